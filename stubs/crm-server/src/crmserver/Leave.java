// Stand-in for the CRM server's leave endpoints: leave types and the attendance rule, default
// approvers, leave requests with their examine steps, approval and withdrawal.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * A leave request (AskForLeaveEntity) lives as the workHoliday of its row in "actionRecords"
 * (querytype "leave", logId = the request's id), so the work lists and the detail show it as stored.
 * Its reviewers approve one after another: each has an examine step, the running one has steping.
 * Status: 0 pending, 1 passed, 2 rejected, 3 withdrawn.
 */
final class Leave {
    private Leave() {
    }

    /** The row of a leave request, refused when there is none. */
    static JsonObject row(Store store, String id) {
        for (JsonObject row : store.table(Work.ACTIONS)) {
            if ("leave".equals(Work.text(row, "querytype")) && id.equals(Work.text(row, "logId"))) {
                return row;
            }
        }
        throw new CrmServer.ApiError(1, "请假记录不存在");
    }

    /** The leave types of the configuration, each as {id, type, holidayType}. */
    static JsonObject holidayType(Store store, String type) {
        for (JsonElement config : store.config("workHolidayConfigs").getAsJsonArray()) {
            if (Work.text(config.getAsJsonObject(), "type").equals(type)) {
                return config.getAsJsonObject();
            }
        }
        throw new CrmServer.ApiError(1, "请假类型不存在");
    }

    static JsonObject pending(Store store, String id) {
        JsonObject holiday = row(store, id).getAsJsonObject("workHoliday");
        if (holiday.get("status").getAsInt() != 0) {
            throw new CrmServer.ApiError(1, "该请假已处理");
        }
        return holiday;
    }

    static void register(CrmServer server) {
        Store store = server.store;

        server.on("p/workHoliday/userHolidayConfigs", request -> {
            JsonObject data = new JsonObject();
            data.add("WorkHolidayConfigs", store.config("workHolidayConfigs"));
            data.add("AdminAttendance", store.config("attendanceRule"));
            return data;
        });

        // His superiors approve a user's leave, nearest first.
        server.on("p/workHoliday/getReviewer", request -> Work.members(store, Work.examineUsers(store, request.user)));

        server.on("p/workHoliday/saveWorkHoliday", request -> {
            JsonObject body = request.bodyObject();
            holidayType(store, request.required("type"));
            String startTime = request.required("startTime");
            String endTime = request.required("endTime");
            if (endTime.compareTo(startTime) <= 0) {
                throw new CrmServer.ApiError(1, "结束时间必须大于开始时间");
            }
            String reason = request.required("reason");
            List<String> reviewerIds = Work.ids(body.get("reviewerIds"));
            if (reviewerIds.isEmpty()) {
                throw new CrmServer.ApiError(1, "审批人不能为空");
            }
            List<String> copyerIds = Work.ids(body.get("copyerIds"));
            String id = store.nextId();
            String now = Work.now();

            JsonObject holiday = new JsonObject();
            holiday.addProperty("id", id);
            holiday.addProperty("userId", request.userId());
            holiday.add("type", body.get("type"));
            holiday.addProperty("startTime", startTime);
            holiday.addProperty("endTime", endTime);
            holiday.addProperty("introduce", request.param("introduce"));
            holiday.addProperty("reason", reason);
            holiday.addProperty("status", 0);
            holiday.addProperty("createtime", now);
            String batchId = request.param("batchId");
            holiday.addProperty("batchId", batchId);
            holiday.add("files", batchId == null ? new JsonArray() : Files.ofBatch(store, batchId));
            holiday.add("reviewerIds", body.get("reviewerIds"));
            holiday.add("reviewerUsers", Work.members(store, reviewerIds));
            holiday.add("copyerIds", body.get("copyerIds"));
            holiday.add("copyerUsers", Work.members(store, copyerIds));
            JsonArray steps = new JsonArray();
            for (int i = 0; i < reviewerIds.size(); i++) {
                JsonObject step = new JsonObject();
                step.addProperty("stepId", store.nextId());
                step.addProperty("stepNum", i + 1);
                step.addProperty("checkUserId", reviewerIds.get(i));
                step.add("adminUser", Work.member(store, reviewerIds.get(i)));
                step.addProperty("steping", i == 0);
                steps.add(step);
            }
            holiday.add("examinesteps", steps);

            JsonObject row = new JsonObject();
            row.addProperty("actionId", store.nextId());
            row.addProperty("type", 4);
            row.addProperty("receivedType", 5);
            JsonObject userTypes = new JsonObject();
            reviewerIds.forEach(reviewer -> userTypes.addProperty(reviewer, 6));
            row.add("userTypes", userTypes);
            row.addProperty("querytype", "leave");
            row.addProperty("userId", request.userId());
            row.addProperty("logId", id);
            row.addProperty("createTime", now);
            row.addProperty("content", reason);
            row.addProperty("joinUserIds", String.join(",", reviewerIds) + (copyerIds.isEmpty() ? "" : "," + String.join(",", copyerIds)));
            row.add("workHoliday", holiday);
            store.table(Work.ACTIONS).add(row);
            return Work.view(store, row, request.userId()).get("workHoliday");
        });

        // The reviewer of the running step passes (the next step runs, or the leave is passed
        // after the last) or rejects it.
        server.on("p/workHoliday/auditHoliday", request -> {
            JsonObject holiday = pending(store, request.required("id"));
            String status = request.required("status");
            if (!status.equals("1") && !status.equals("2")) {
                throw new CrmServer.ApiError(1, "审核状态错误");
            }
            JsonArray steps = holiday.getAsJsonArray("examinesteps");
            JsonObject step = Work.runningStep(holiday);
            if (step == null || !Work.text(step, "checkUserId").equals(request.userId())) {
                throw new CrmServer.ApiError(1, "您不是当前审批人");
            }
            int current = 0;
            while (steps.get(current) != step) {
                current++;
            }
            String opinion = request.param("revieweOpinion");
            step.addProperty("steping", false);
            step.addProperty("remarks", opinion);
            step.addProperty("createTime", Work.now());
            if (status.equals("1") && current + 1 < steps.size()) {
                steps.get(current + 1).getAsJsonObject().addProperty("steping", true);
            } else {
                holiday.addProperty("status", Integer.parseInt(status));
            }
            holiday.addProperty("reviewer", request.userId());
            holiday.addProperty("revieweOpinion", opinion);
            holiday.addProperty("reviewtime", Work.now());
            return null;
        });

        // Only the maker withdraws, and only while it waits for approval.
        server.on("p/workHoliday/revoke", request -> {
            String id = request.required("id");
            if (!Work.mine(row(store, id), request.userId())) {
                throw new CrmServer.ApiError(1, "只有申请人可以撤回");
            }
            JsonObject holiday = pending(store, id);
            for (JsonElement step : holiday.getAsJsonArray("examinesteps")) {
                step.getAsJsonObject().addProperty("steping", false);
            }
            holiday.addProperty("status", 3);
            holiday.addProperty("remark", request.param("remark"));
            return null;
        });
    }
}
