// Stand-in for the CRM server's attendance endpoints: clock in and out against the configured rule,
// monthly statistics, and out-of-office sign-in for a visit.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A mark of "workMarks" (WorkMarkEntity): {workMarkId, userId, type (1 clock-in, 2 clock-out, 3 sign-in),
 * status (0 normal, 1 late, 2 early), effective (1 inside the range), latitude, longitude, address,
 * markTime "yyyy-MM-dd HH:mm:ss", batchId, files, remark, recordId?, recordRelId?, adminRecord?}.
 * Each mark also goes into the work lists as an "actionRecords" row (querytype attendance, type 7).
 * The rule (config "attendanceRule": onWork, offWork "HH:mm", address, latitude, longitude, radius in
 * metres, takePicture) decides range and status: a clock-in after onWork is late, a clock-out before
 * offWork early (minutes compared). A day counts its first clock-in and its last clock-out.
 */
final class Attendance {
    private Attendance() {
    }

    static final String MARKS = "workMarks";
    static final int ACTION_TYPE = 7;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static double number(String value, String name) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new CrmServer.ApiError(1, "参数错误" + name);
        }
    }

    /** The user's marks of a day ("yyyy-MM-dd"), oldest first. */
    static List<JsonObject> marksOfDay(Store store, String userId, String day) {
        List<JsonObject> marks = new ArrayList<>();
        for (JsonObject mark : store.table(MARKS)) {
            if (mark.get("userId").getAsString().equals(userId) && mark.get("markTime").getAsString().startsWith(day)) {
                marks.add(mark);
            }
        }
        marks.sort(Comparator.comparing(mark -> mark.get("markTime").getAsString()));
        return marks;
    }

    static JsonObject first(List<JsonObject> marks, int type) {
        for (JsonObject mark : marks) {
            if (mark.get("type").getAsInt() == type) {
                return mark;
            }
        }
        return null;
    }

    static JsonObject last(List<JsonObject> marks, int type) {
        JsonObject found = null;
        for (JsonObject mark : marks) {
            if (mark.get("type").getAsInt() == type) {
                found = mark;
            }
        }
        return found;
    }

    /** "HH:mm" of a mark time. */
    static String minutes(String markTime) {
        return markTime.substring(11, 16);
    }

    static int status(JsonObject rule, int type, String markTime) {
        if (type == 1 && minutes(markTime).compareTo(rule.get("onWork").getAsString()) > 0) {
            return 1;
        }
        if (type == 2 && minutes(markTime).compareTo(rule.get("offWork").getAsString()) < 0) {
            return 2;
        }
        return 0;
    }

    /** Stores a mark and its row of the work lists. */
    static JsonObject save(Store store, CrmServer.Request request, int type, int status, int effective) {
        String now = LocalDateTime.now().format(TIME);
        JsonObject mark = new JsonObject();
        mark.addProperty("workMarkId", Integer.parseInt(store.nextId()));
        mark.addProperty("userId", Integer.parseInt(request.userId()));
        mark.addProperty("type", type);
        mark.addProperty("status", status);
        mark.addProperty("effective", effective);
        mark.addProperty("latitude", request.required("latitude"));
        mark.addProperty("longitude", request.required("longitude"));
        mark.addProperty("address", request.param("address"));
        mark.addProperty("markTime", now);
        mark.addProperty("batchId", request.param("batchId"));
        mark.add("files", request.param("batchId") == null ? new JsonArray() : Files.ofBatch(store, request.param("batchId")));
        mark.addProperty("remark", request.param("remark"));
        store.table(MARKS).add(mark);

        JsonObject row = new JsonObject();
        row.addProperty("actionId", Integer.parseInt(store.nextId()));
        row.addProperty("type", ACTION_TYPE);
        row.addProperty("querytype", "attendance");
        row.addProperty("userId", request.userId());
        row.add("logId", mark.get("workMarkId"));
        row.addProperty("createTime", now);
        row.addProperty("content", type == 3 ? request.param("remark") : type == 1 ? "上班打卡" : "下班打卡");
        row.addProperty("joinUserIds", "");
        row.add("workMark", mark);
        store.table(Work.ACTIONS).add(row);
        return mark;
    }

    static void register(CrmServer server) {
        Store store = server.store;

        server.on("p/attendance/getMarkConfig", request -> {
            JsonObject rule = store.config("attendanceRule").getAsJsonObject();
            JsonObject config = new JsonObject();
            for (String field : new String[]{"onWork", "offWork", "address", "takePicture"}) {
                config.add(field, rule.get(field));
            }
            return config;
        });

        // The user's marks of today, the next mark's type and status, and whether the place is in range.
        server.on("p/attendance/getWorkMarkInfo", request -> {
            JsonObject rule = store.config("attendanceRule").getAsJsonObject();
            double distance = distance(number(request.required("latitude"), "latitude"),
                    number(request.required("longitude"), "longitude"),
                    rule.get("latitude").getAsDouble(), rule.get("longitude").getAsDouble());
            List<JsonObject> today = marksOfDay(store, request.userId(), LocalDate.now().toString());
            JsonObject on = first(today, 1);
            JsonObject off = last(today, 2);
            int type = on == null ? 1 : 2;
            JsonObject info = new JsonObject();
            info.addProperty("type", type);
            info.addProperty("status", status(rule, type, LocalDateTime.now().format(TIME)));
            info.addProperty("effective", distance <= rule.get("radius").getAsDouble() ? 1 : 0);
            info.add("lastOnMark", on == null ? null : on.get("markTime"));
            info.add("lastOffMark", off == null ? null : off.get("markTime"));
            return info;
        });

        server.on("p/attendance/saveWorkMark", request -> {
            JsonObject rule = store.config("attendanceRule").getAsJsonObject();
            int type = (int) number(request.required("type"), "type");
            if (type != 1 && type != 2) {
                throw new CrmServer.ApiError(1, "参数错误type");
            }
            if (rule.get("takePicture").getAsInt() == 1 && Files.ofBatch(store, request.required("batchId")).size() == 0) {
                throw new CrmServer.ApiError(1, "请拍照");
            }
            double distance = distance(number(request.required("latitude"), "latitude"),
                    number(request.required("longitude"), "longitude"),
                    rule.get("latitude").getAsDouble(), rule.get("longitude").getAsDouble());
            return save(store, request, type, status(rule, type, LocalDateTime.now().format(TIME)),
                    distance <= rule.get("radius").getAsDouble() ? 1 : 0);
        });

        // Every day of the month with its marks; average hours from the first clock-in to the last
        // clock-out of the days that have both; days whose last clock-out was early; sign-ins.
        server.on("p/attendance/getWorkCalendar", request -> {
            JsonObject rule = store.config("attendanceRule").getAsJsonObject();
            YearMonth month;
            try {
                month = YearMonth.parse(request.required("time"));
            } catch (RuntimeException e) {
                throw new CrmServer.ApiError(1, "参数错误time");
            }
            JsonArray days = new JsonArray();
            double hours = 0;
            int workedDays = 0;
            int late = 0;
            int early = 0;
            int signs = 0;
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                String day = month.atDay(d).toString();
                List<JsonObject> marks = marksOfDay(store, request.userId(), day);
                JsonObject on = first(marks, 1);
                JsonObject off = last(marks, 2);
                if (on != null && off != null && off.get("markTime").getAsString().compareTo(on.get("markTime").getAsString()) > 0) {
                    workedDays++;
                    hours += java.time.Duration.between(LocalDateTime.parse(on.get("markTime").getAsString(), TIME),
                            LocalDateTime.parse(off.get("markTime").getAsString(), TIME)).getSeconds() / 3600.0;
                }
                if (on != null && status(rule, 1, on.get("markTime").getAsString()) == 1) {
                    late++;
                }
                if (off != null && status(rule, 2, off.get("markTime").getAsString()) == 2) {
                    early++;
                }
                JsonArray dayMarks = new JsonArray();
                for (JsonObject mark : marks) {
                    signs += mark.get("type").getAsInt() == 3 ? 1 : 0;
                    dayMarks.add(mark);
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("time", day);
                entry.add("dayWorkMarks", dayMarks);
                days.add(entry);
            }
            JsonObject statistic = new JsonObject();
            statistic.add("calendarDtos", days);
            statistic.addProperty("workingHours", workedDays == 0 ? 0 : hours / workedDays);
            statistic.addProperty("late", late);
            statistic.addProperty("early", early);
            statistic.addProperty("singCount", signs);
            return statistic;
        });

        server.on("p/attendance/getMarkListByDay", request -> {
            JsonElement types = request.bodyObject().get("types");
            List<JsonObject> marks = new ArrayList<>();
            for (JsonObject mark : marksOfDay(store, request.userId(), request.required("markTime"))) {
                if (types == null || types.isJsonNull() || types.getAsJsonArray().contains(mark.get("type"))) {
                    marks.add(mark);
                }
            }
            return marks;
        });

        server.on("p/workSign/getSignCount", request -> {
            int count = 0;
            for (JsonObject mark : marksOfDay(store, request.userId(), LocalDate.now().toString())) {
                count += mark.get("type").getAsInt() == 3 ? 1 : 0;
            }
            return count;
        });

        server.on("p/workSign/getSignConfig", request -> store.config("workSignConfig"));

        // A sign-in for a subject of a visit approval; with relateLatLng 1 it must be within
        // signCoverRadius of the subject's address (when that has coordinates).
        server.on("p/workSign/saveWorkMark", request -> {
            JsonObject record = Work.visitRow(store, request.required("recordId")).getAsJsonObject("adminRecord");
            JsonObject subject = null;
            for (JsonObject address : Work.addresses(record)) {
                if (address.get("id").getAsString().equals(request.required("recordRelId"))) {
                    subject = address;
                }
            }
            if (subject == null) {
                throw new CrmServer.ApiError(1, "拜访对象不存在");
            }
            if (Files.ofBatch(store, request.required("batchId")).size() == 0) {
                throw new CrmServer.ApiError(1, "请拍照");
            }
            JsonObject config = store.config("workSignConfig").getAsJsonObject();
            String latitude = Work.text(subject, "latitude");
            String longitude = Work.text(subject, "longitude");
            if (config.get("relateLatLng").getAsInt() == 1 && !latitude.isEmpty() && !longitude.isEmpty()
                    && distance(number(request.required("latitude"), "latitude"), number(request.required("longitude"), "longitude"),
                    Double.parseDouble(latitude), Double.parseDouble(longitude)) >= config.get("signCoverRadius").getAsDouble()) {
                throw new CrmServer.ApiError(1, "未进入签到有效范围");
            }
            JsonObject mark = save(store, request, 3, 0, 1);
            mark.add("recordId", record.get("recordId"));
            mark.add("recordRelId", subject.get("id"));
            mark.add("adminRecord", record);
            return mark;
        });
    }
}
