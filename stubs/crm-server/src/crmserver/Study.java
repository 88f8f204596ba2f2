// Stand-in for the CRM server's study endpoints: courses and their categories (seeded in data.json's
// "config"), course detail with each video's position reached, study progress and its statistics.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * config "courseCategories": [{id, name, attributeValues: [{id, attributeValue}]}];
 * config "courses": [{id, cname, cimage, attributeValueIds: [value id], videos: [{videoId, title, url,
 * coverImage}]}], image and video paths relative to the server unless absolute.
 * Table "studyRecords": one row per progress report {userId, videoId, lessonLocation (s), interval (s),
 * createTime}; a user's position in a video is that of his last report.
 */
final class Study {
    private Study() {
    }

    static final String RECORDS = "studyRecords";

    static void register(CrmServer server) {
        Store store = server.store;

        server.on("p/coursecategory/filters", request -> store.config("courseCategories"));

        server.on("p/course/list", request -> {
            String cname = request.param("cname");
            String firstAttrId = request.param("firstAttrId");
            String secondAttrId = request.param("secondAttrId");
            List<String> groupValues = firstAttrId == null ? null : groupValues(store, firstAttrId);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : store.config("courses").getAsJsonArray()) {
                JsonObject course = element.getAsJsonObject();
                if (cname != null && !course.get("cname").getAsString().contains(cname)) {
                    continue;
                }
                List<String> values = Work.ids(course.get("attributeValueIds"));
                // A category alone ("全部") takes the courses with any of its values.
                if (groupValues != null && (secondAttrId != null ? !values.contains(secondAttrId)
                        : values.stream().noneMatch(groupValues::contains))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("id", course.get("id"));
                item.add("cname", course.get("cname"));
                item.addProperty("cimage", url(server, course.get("cimage").getAsString()));
                found.add(item);
            }
            return Store.page(found, request.page(), request.rows());
        });

        server.on("p/course/get", request -> {
            String id = request.field("primaryKey");
            if (id == null || id.isEmpty()) {
                throw new CrmServer.ApiError(1, "缺少参数primaryKey");
            }
            JsonObject course = course(store, id);
            JsonObject detail = new JsonObject();
            detail.add("id", course.get("id"));
            detail.add("cname", course.get("cname"));
            detail.addProperty("cimage", url(server, course.get("cimage").getAsString()));
            JsonArray videos = new JsonArray();
            for (JsonElement element : course.getAsJsonArray("videos")) {
                JsonObject video = element.getAsJsonObject().deepCopy();
                video.addProperty("url", url(server, video.get("url").getAsString()));
                video.addProperty("coverImage", url(server, video.get("coverImage").getAsString()));
                JsonObject record = null;
                for (JsonObject row : store.table(RECORDS)) {
                    if (row.get("userId").getAsString().equals(request.userId())
                            && row.get("videoId").getAsInt() == video.get("videoId").getAsInt()) {
                        record = new JsonObject();
                        record.add("lessonLocation", row.get("lessonLocation"));
                    }
                }
                video.add("crmVideoRecord", record);
                videos.add(video);
            }
            detail.add("videos", videos);
            return detail;
        });

        server.on("p/crmVideo/subStudyProcess", request -> {
            int videoId = number(request, "videoId");
            if (video(store, videoId) == null) {
                throw new CrmServer.ApiError(1, "视频不存在");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", store.nextId());
            row.addProperty("userId", request.userId());
            row.addProperty("videoId", videoId);
            row.addProperty("lessonLocation", number(request, "lessonLocation"));
            row.addProperty("interval", number(request, "interval"));
            row.addProperty("createTime", Work.now());
            store.table(RECORDS).add(row);
            return null;
        });

        // body: the number of days up to today. Minutes per day of everyone's study, and the users
        // ranked by their minutes in those days.
        server.on("p/crmVideoReport/getStatisticByDay", request -> {
            JsonElement body = request.body();
            if (!body.isJsonPrimitive() || !body.getAsString().matches("[1-9][0-9]*")) {
                throw new CrmServer.ApiError(1, "缺少参数days");
            }
            LocalDate first = LocalDate.now().minusDays(body.getAsInt() - 1);
            Map<String, Integer> secondsByDay = new LinkedHashMap<>();
            for (LocalDate day = first; !day.isAfter(LocalDate.now()); day = day.plusDays(1)) {
                secondsByDay.put(day.toString(), 0);
            }
            Map<String, Integer> secondsByUser = new LinkedHashMap<>();
            for (JsonObject row : store.table(RECORDS)) {
                String day = row.get("createTime").getAsString().substring(0, 10);
                if (secondsByDay.containsKey(day)) {
                    int seconds = row.get("interval").getAsInt();
                    secondsByDay.merge(day, seconds, Integer::sum);
                    secondsByUser.merge(row.get("userId").getAsString(), seconds, Integer::sum);
                }
            }
            JsonArray lineData = new JsonArray();
            secondsByDay.forEach((day, seconds) -> {
                JsonObject point = new JsonObject();
                point.addProperty("time", day);
                point.addProperty("value", seconds / 60);
                lineData.add(point);
            });
            List<Map.Entry<String, Integer>> users = new ArrayList<>(secondsByUser.entrySet());
            users.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray ranking = new JsonArray();
            for (Map.Entry<String, Integer> user : users) {
                JsonObject member = Work.member(store, user.getKey());
                JsonObject item = new JsonObject();
                item.add("username", member.get("realname"));
                item.add("image", member.get("img"));
                item.addProperty("lessonLocation", user.getValue() / 60);
                ranking.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("lineData", lineData);
            data.add("studyRanking", ranking);
            return data;
        });
    }

    /** The value ids of a category, refused when there is no such category. */
    private static List<String> groupValues(Store store, String categoryId) {
        for (JsonElement element : store.config("courseCategories").getAsJsonArray()) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("id").getAsString().equals(categoryId)) {
                List<String> values = new ArrayList<>();
                category.getAsJsonArray("attributeValues").forEach(value ->
                        values.add(value.getAsJsonObject().get("id").getAsString()));
                return values;
            }
        }
        throw new CrmServer.ApiError(1, "分类不存在");
    }

    private static JsonObject course(Store store, String id) {
        for (JsonElement element : store.config("courses").getAsJsonArray()) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new CrmServer.ApiError(1, "课程不存在");
    }

    private static JsonObject video(Store store, int videoId) {
        for (JsonElement course : store.config("courses").getAsJsonArray()) {
            for (JsonElement video : course.getAsJsonObject().getAsJsonArray("videos")) {
                if (video.getAsJsonObject().get("videoId").getAsInt() == videoId) {
                    return video.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A whole number of the body, refused when missing or not a number. */
    private static int number(CrmServer.Request request, String name) {
        String value = request.required(name);
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new CrmServer.ApiError(1, "参数" + name + "有误");
        }
    }

    /** A seeded path as an address on this server. */
    private static String url(CrmServer server, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : server.address() + "/" + path;
    }
}
