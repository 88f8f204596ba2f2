// Stand-in for the CRM server's work endpoints: the work lists over the shared table "actionRecords",
// visit approvals with their examine steps, members for the pickers, regions and sign addresses.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A row of "actionRecords" is what the work lists show (VisitJournalAuditEntity):
 * {actionId, type, receivedType?, querytype, userId, logId, createTime, content, joinUserIds,
 * adminRecord? | adminJournal? | workMark? | workHoliday?}.
 * <ul>
 * <li>querytype: "visit", "journal", "attendance" or "leave" (the kind of the row);</li>
 * <li>userId: the maker; logId: the id of the record the row shows (what the detail screens ask for);</li>
 * <li>joinUserIds: comma-separated ids of the others who receive it (auditors, copies, collaborators);</li>
 * <li>type: the type the maker sees (0 visit, 2 journal, 4 leave, ...); receivedType: the one the others
 * see (1 visit, 3 journal, 5 leave), same as type when absent; userTypes: {userId: type} for single users
 * (a visit's collaborators 10, copies 14);</li>
 * <li>the part's adminUser is filled from the maker on every answer (see {@link #view}).</li>
 * </ul>
 * A user sees the rows he made, received, or whose maker is in his data scope ({@link #inScope}).
 */
final class Work {
    private Work() {
    }

    static final String ACTIONS = "actionRecords";

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A user as a member bean (MemberEntity): id, name, avatar. */
    static JsonObject member(Store store, String userId) {
        JsonObject user = store.find("users", "userId", userId);
        JsonObject member = new JsonObject();
        member.addProperty("userId", userId);
        member.addProperty("realname", user == null ? "" : user.get("realname").getAsString());
        member.addProperty("img", user == null || !user.has("img") ? "" : user.get("img").getAsString());
        return member;
    }

    static List<String> ids(JsonElement value) {
        List<String> ids = new ArrayList<>();
        if (value == null || value.isJsonNull()) {
            return ids;
        }
        if (value.isJsonArray()) {
            value.getAsJsonArray().forEach(id -> ids.add(id.getAsString().replaceAll("\\.0$", "")));
            return ids;
        }
        for (String id : value.getAsString().split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** Whether the maker is within the viewer's data scope (his dataType, see Common.withinLevel). */
    static boolean inScope(Store store, JsonObject viewer, String userId) {
        return Common.withinLevel(store, viewer, userId, viewer.get("dataType").getAsInt());
    }

    static boolean mine(JsonObject row, String userId) {
        return row.get("userId").getAsString().equals(userId);
    }

    static boolean received(JsonObject row, String userId) {
        return ids(row.get("joinUserIds")).contains(userId);
    }

    /** A row as the viewer sees it: his type, and the maker as the part's adminUser. */
    static JsonObject view(Store store, JsonObject row, String viewerId) {
        JsonObject copy = row.deepCopy();
        JsonObject userTypes = row.has("userTypes") ? row.getAsJsonObject("userTypes") : new JsonObject();
        if (userTypes.has(viewerId)) {
            copy.add("type", userTypes.get(viewerId));
        } else if (!mine(row, viewerId) && row.has("receivedType")) {
            copy.add("type", row.get("receivedType"));
        }
        copy.remove("receivedType");
        copy.remove("userTypes");
        for (String part : new String[]{"adminRecord", "adminJournal", "workMark", "workHoliday"}) {
            if (copy.has(part) && copy.get(part).isJsonObject()) {
                copy.getAsJsonObject(part).add("adminUser", member(store, row.get("userId").getAsString()));
            }
        }
        return copy;
    }

    /** The rows the user sees, newest first. */
    static List<JsonObject> visible(Store store, JsonObject user) {
        String me = user.get("userId").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(ACTIONS)) {
            if (mine(row, me) || received(row, me) || inScope(store, user, row.get("userId").getAsString())) {
                rows.add(0, row);
            }
        }
        return rows;
    }

    static boolean ofQuery(JsonObject row, String querytype) {
        String kind = row.get("querytype").getAsString();
        switch (querytype) {
            case "all":
                return true;
            case "attendance":
                return kind.equals("attendance") || kind.equals("leave");
            case "mobai":
            case "audit":
                if (!kind.equals("visit")) {
                    return false;
                }
                return !querytype.equals("mobai") || !text(row.getAsJsonObject("adminRecord"), "mobaiName").isEmpty();
            default:
                return kind.equals(querytype);
        }
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int status(JsonObject record) {
        return record.get("recordStatus").getAsInt();
    }

    /** Members for ids, each refused when unknown. */
    static JsonArray members(Store store, List<String> ids) {
        JsonArray members = new JsonArray();
        for (String id : ids) {
            store.get("users", "userId", id);
            members.add(member(store, id));
        }
        return members;
    }

    /** The user's default auditors: his superiors, nearest first. */
    static List<String> examineUsers(Store store, JsonObject user) {
        List<String> ids = new ArrayList<>();
        JsonObject superior = user;
        while ((superior = store.find("users", "userId", text(superior, "parentId"))) != null
                && !ids.contains(superior.get("userId").getAsString())) {
            ids.add(superior.get("userId").getAsString());
        }
        return ids;
    }

    /** The visit row whose record has this id. */
    static JsonObject visitRow(Store store, String recordId) {
        for (JsonObject row : store.table(ACTIONS)) {
            if (row.get("querytype").getAsString().equals("visit") && text(row, "logId").equals(recordId)) {
                return row;
            }
        }
        throw new CrmServer.ApiError(1, "拜访记录不存在");
    }

    static JsonObject runningStep(JsonObject record) {
        for (JsonElement step : record.getAsJsonArray("examinesteps")) {
            if (step.getAsJsonObject().get("steping").getAsBoolean()) {
                return step.getAsJsonObject();
            }
        }
        return null;
    }

    static void log(Store store, JsonObject record, String userId, String remarks) {
        JsonObject log = new JsonObject();
        log.add("user", member(store, userId));
        log.addProperty("createTime", now());
        log.addProperty("remarks", remarks);
        record.getAsJsonArray("examineLogs").add(log);
    }

    static boolean collaborator(JsonObject record, String userId) {
        return ids(record.get("userIds")).contains(userId);
    }

    /** Related kinds of a visit: body prefix, CrmTypeConstant type, table, id field, name field, what is missing. */
    static final String[][] RELATIONS = {
            {"customer", "1", "customers", "customerId", "customerName", "客户"},
            {"contacts", "2", "contacts", "contactsId", "name", "联系人"},
            {"business", "3", "business", "businessId", "businessName", "商机"}};

    static List<JsonObject> addresses(JsonObject record) {
        List<JsonObject> addresses = new ArrayList<>();
        for (String[] relation : RELATIONS) {
            if (record.has(relation[0] + "AddressList")) {
                record.getAsJsonArray(relation[0] + "AddressList").forEach(address -> addresses.add(address.getAsJsonObject()));
            }
        }
        return addresses;
    }

    static void register(CrmServer server) {
        Store store = server.store;

        server.on("p/oaActionRecord/list", request -> {
            String me = request.userId();
            // A work list page that was never shown refreshes on events before it knows its type: it gets every kind.
            String querytype = request.param("querytype") == null ? "all" : request.param("querytype");
            String findtype = request.param("findtype");
            String auditStatus = request.param("auditStatus");
            String operationId = request.param("operationId");
            String startTime = request.param("startTime");
            String endTime = request.param("endTime");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : visible(store, request.user)) {
                String day = text(row, "createTime");
                day = day.length() >= 10 ? day.substring(0, 10) : day;
                if (!ofQuery(row, querytype)
                        || "0".equals(findtype) && !mine(row, me)
                        || "1".equals(findtype) && mine(row, me)
                        || operationId != null && !row.get("userId").getAsString().equals(operationId)
                        || startTime != null && day.compareTo(startTime) < 0
                        || endTime != null && day.compareTo(endTime) > 0) {
                    continue;
                }
                if (auditStatus != null && (!row.has("adminRecord")
                        || !Arrays.asList(auditStatus.split(",")).contains(String.valueOf(status(row.getAsJsonObject("adminRecord")))))) {
                    continue;
                }
                rows.add(view(store, row, me));
            }
            return Store.page(rows, request.page(), request.rows());
        });

        // Visits made by the user whose mobai customer still waits for its content (mobaiStatus 1).
        server.on("p/oaActionRecord/notSupplementMobaiCount", request -> {
            int count = 0;
            for (JsonObject row : store.table(ACTIONS)) {
                JsonObject record = row.has("adminRecord") ? row.getAsJsonObject("adminRecord") : null;
                if (record != null && mine(row, request.userId()) && "1".equals(text(record, "mobaiStatus"))
                        && status(record) != 2 && status(record) != 4) {
                    count++;
                }
            }
            return count;
        });

        server.on("p/oaActionRecord/get", request -> {
            String key = request.field("primaryKey");
            if (key == null || key.isEmpty()) {
                throw new CrmServer.ApiError(1, "缺少参数primaryKey");
            }
            JsonObject row = store.get(ACTIONS, "logId", key);
            if (!visible(store, request.user).contains(row)) {
                throw new CrmServer.ApiError(1, "无权查看该记录");
            }
            return view(store, row, request.userId());
        });

        // The user's visit approvals to pick from (his own or those he joins): type 1 outside, 2 by phone.
        server.on("p/oaActionRecord/getVisitRecordList", request -> {
            String me = request.userId();
            String type = request.param("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : visible(store, request.user)) {
                JsonObject record = row.getAsJsonObject("adminRecord");
                if (!ofQuery(row, request.required("querytype")) || !mine(row, me) && !collaborator(record, me)
                        || "1".equals(type) && record.get("recordTpye").getAsInt() != 0
                        || "2".equals(type) && record.get("recordTpye").getAsInt() != 1) {
                    continue;
                }
                rows.add(view(store, row, me));
            }
            return rows;
        });

        server.on("p/adminExamine/getExamineUsers", request -> members(store, examineUsers(store, request.user)));

        server.on("p/copyConfig/getCopyUsers", request -> {
            JsonElement copies = store.config("copyUsers").getAsJsonObject().get(request.required("type"));
            if (copies == null) {
                throw new CrmServer.ApiError(1, "抄送类型不存在");
            }
            List<String> ids = ids(copies);
            ids.remove(request.userId());
            return members(store, ids);
        });

        server.on("p/adminRecord/saveVisitWithAddress", request -> {
            JsonObject body = request.bodyObject();
            String me = request.userId();
            int method = Integer.parseInt(request.required("recordTpye"));
            String content = request.required("content");
            if (content.length() < 10) {
                throw new CrmServer.ApiError(1, "拜访事由不得少于10个字");
            }
            List<String> auditors = examineUsers(store, request.user);
            if (auditors.isEmpty()) {
                throw new CrmServer.ApiError(1, "未配置默认发送，请联系管理员");
            }
            String recordId = store.nextId();
            JsonObject record = new JsonObject();
            record.addProperty("recordId", recordId);
            record.addProperty("recordTpye", method);
            record.addProperty("createUserId", me);
            record.addProperty("createTime", now());
            record.addProperty("visitTime", request.required("visitTime"));
            record.addProperty("visitEndTime", request.required("visitEndTime"));
            record.addProperty("content", content);
            boolean related = false;
            boolean mobaiCustomer = false;
            for (String[] relation : RELATIONS) {
                JsonArray relIds = new JsonArray();
                JsonArray addresses = new JsonArray();
                JsonArray picked = body.has(relation[0] + "AddressList") ? body.getAsJsonArray(relation[0] + "AddressList") : new JsonArray();
                for (JsonElement item : picked) {
                    String relId = text(item.getAsJsonObject(), "relId");
                    JsonObject subject = store.get(relation[2], relation[3], relId);
                    String address = text(item.getAsJsonObject(), "address");
                    if (method == 0 && address.isEmpty()) {
                        throw new CrmServer.ApiError(1, "存在" + relation[5] + "未设置拜访地址");
                    }
                    JsonObject bean = new JsonObject();
                    bean.addProperty("id", store.nextId());
                    bean.addProperty("recordId", recordId);
                    bean.addProperty("type", Integer.parseInt(relation[1]));
                    bean.addProperty("relName", text(subject, relation[4]));
                    bean.addProperty("address", address);
                    bean.addProperty("latitude", text(item.getAsJsonObject(), "latitude"));
                    bean.addProperty("longitude", text(item.getAsJsonObject(), "longitude"));
                    bean.addProperty("editCount", 0);
                    bean.add("editMaxCount", store.config("signAddressEditMax"));
                    addresses.add(bean);
                    relIds.add(Integer.parseInt(relId));
                    mobaiCustomer |= relation[0].equals("customer") && relId.equals("1");
                    related = true;
                }
                record.add(relation[0] + "Ids", relIds);
                record.add(relation[0] + "AddressList", addresses);
            }
            if (!related) {
                throw new CrmServer.ApiError(1, "请关联业务");
            }
            String mobaiName = request.param("mobaiName");
            if (mobaiCustomer && (mobaiName == null || mobaiName.isEmpty())) {
                throw new CrmServer.ApiError(1, "请输入陌拜客户名称");
            }
            if (mobaiName != null && !mobaiName.isEmpty()) {
                record.addProperty("mobaiName", mobaiName);
                record.addProperty("mobaiStatus", 1);
            }
            List<String> collaborators = ids(body.get("userIds"));
            List<String> copies = ids(body.get("copyIds"));
            record.addProperty("userIds", String.join(",", collaborators));
            record.add("users", members(store, collaborators));
            record.addProperty("copyIds", String.join(",", copies));
            record.add("copyUserList", members(store, copies));
            String examineId = store.nextId();
            record.addProperty("examineId", examineId);
            JsonArray steps = new JsonArray();
            for (String auditor : auditors) {
                JsonObject step = new JsonObject();
                step.addProperty("stepId", store.nextId());
                step.addProperty("stepNum", steps.size() + 1);
                step.addProperty("examineId", examineId);
                step.addProperty("checkUserId", auditor);
                step.add("adminUser", member(store, auditor));
                step.addProperty("steping", steps.size() == 0);
                steps.add(step);
            }
            record.add("examinesteps", steps);
            record.add("examineLogs", new JsonArray());
            record.addProperty("recordStatus", 0);

            JsonObject row = new JsonObject();
            row.addProperty("actionId", store.nextId());
            row.addProperty("type", 0);
            row.addProperty("receivedType", 1);
            JsonObject userTypes = new JsonObject();
            List<String> joined = new ArrayList<>(auditors);
            for (String copy : copies) {
                userTypes.addProperty(copy, 14);
            }
            for (String id : collaborators) {
                userTypes.addProperty(id, 10);
            }
            for (String id : userTypes.keySet()) {
                if (!joined.contains(id)) {
                    joined.add(id);
                }
            }
            for (String auditor : auditors) {
                userTypes.remove(auditor);
            }
            row.add("userTypes", userTypes);
            row.addProperty("querytype", "visit");
            row.addProperty("userId", me);
            row.addProperty("logId", recordId);
            row.addProperty("createTime", record.get("createTime").getAsString());
            row.addProperty("content", content);
            joined.remove(me);
            row.addProperty("joinUserIds", String.join(",", joined));
            row.add("adminRecord", record);
            store.table(ACTIONS).add(row);
            return view(store, row, me).get("adminRecord");
        });

        server.on("p/adminRecord/get", request -> {
            String key = request.field("primaryKey");
            JsonObject row = visitRow(store, key == null ? "" : key);
            if (!visible(store, request.user).contains(row)) {
                throw new CrmServer.ApiError(1, "无权查看该记录");
            }
            return view(store, row, request.userId()).get("adminRecord");
        });

        // The auditor whose step runs passes (the next step runs, or the record is passed) or rejects.
        server.on("p/adminRecord/examineVisit", request -> {
            JsonObject record = visitRow(store, request.required("adminRecordId")).getAsJsonObject("adminRecord");
            String examineStatus = request.required("examineStatus");
            String remarks = request.param("remarks");
            JsonObject step = runningStep(record);
            if (status(record) != 0 && status(record) != 3 || step == null) {
                throw new CrmServer.ApiError(1, "该审批已结束");
            }
            if (!step.get("checkUserId").getAsString().equals(request.userId())) {
                throw new CrmServer.ApiError(1, "当前审批人不是您");
            }
            if (examineStatus.equals("1")) {
                JsonArray steps = record.getAsJsonArray("examinesteps");
                int next = step.get("stepNum").getAsInt();
                step.addProperty("steping", false);
                if (next < steps.size()) {
                    steps.get(next).getAsJsonObject().addProperty("steping", true);
                    record.addProperty("recordStatus", 3);
                } else {
                    record.addProperty("recordStatus", 1);
                }
            } else if (examineStatus.equals("2")) {
                if (remarks == null || remarks.trim().isEmpty()) {
                    throw new CrmServer.ApiError(1, "请输入审批意见");
                }
                record.addProperty("recordStatus", 2);
            } else {
                throw new CrmServer.ApiError(1, "审批状态错误");
            }
            log(store, record, request.userId(), remarks == null ? "" : remarks);
            return null;
        });

        // The maker takes back a visit still in approval whose mobai customer is not yet updated.
        server.on("p/adminRecord/revokeVisit", request -> {
            JsonObject row = visitRow(store, request.required("adminRecordId"));
            JsonObject record = row.getAsJsonObject("adminRecord");
            if (!mine(row, request.userId())) {
                throw new CrmServer.ApiError(1, "只有发起人可以撤回");
            }
            if (status(record) != 0 && status(record) != 3 || "2".equals(text(record, "mobaiStatus"))) {
                throw new CrmServer.ApiError(1, "当前状态不能撤回");
            }
            String remarks = request.required("remarks");
            record.addProperty("recordStatus", 4);
            for (JsonElement step : record.getAsJsonArray("examinesteps")) {
                step.getAsJsonObject().addProperty("steping", false);
            }
            log(store, record, request.userId(), remarks);
            return null;
        });

        // The maker or a collaborator fills in the mobai customer's content once (mobaiStatus 1 -> 2).
        server.on("p/adminRecord/updateMobai", request -> {
            JsonObject row = visitRow(store, request.required("recordId"));
            JsonObject record = row.getAsJsonObject("adminRecord");
            String me = request.userId();
            if (!mine(row, me) && !collaborator(record, me)) {
                throw new CrmServer.ApiError(1, "无权更新陌拜客户");
            }
            if (!"1".equals(text(record, "mobaiStatus")) || status(record) == 2 || status(record) == 4) {
                throw new CrmServer.ApiError(1, "当前状态不能更新陌拜客户");
            }
            record.addProperty("mobaiStatus", 2);
            record.addProperty("mobaiContent", text(request.bodyObject(), "mobaiContent"));
            record.addProperty("mobaiUpdateTime", now());
            record.add("updateUserInfo", member(store, me));
            return view(store, row, me).get("adminRecord");
        });

        server.on("p/adminRecord/relationAddressList", request -> {
            JsonObject row = visitRow(store, request.required("recordId"));
            if (!visible(store, request.user).contains(row)) {
                throw new CrmServer.ApiError(1, "无权查看该记录");
            }
            return addresses(row.getAsJsonObject("adminRecord"));
        });

        // A visit address moved by its maker or a collaborator, at most editMaxCount times.
        server.on("p/adminRecord/editSignAddress", request -> {
            String id = request.required("id");
            String me = request.userId();
            for (JsonObject row : store.table(ACTIONS)) {
                if (!row.get("querytype").getAsString().equals("visit")) {
                    continue;
                }
                for (JsonObject address : addresses(row.getAsJsonObject("adminRecord"))) {
                    if (!address.get("id").getAsString().equals(id)) {
                        continue;
                    }
                    if (!mine(row, me) && !collaborator(row.getAsJsonObject("adminRecord"), me)) {
                        throw new CrmServer.ApiError(1, "无权调整该地址");
                    }
                    if (address.get("editCount").getAsInt() >= address.get("editMaxCount").getAsInt()) {
                        throw new CrmServer.ApiError(1, "地址调整次数已用完");
                    }
                    address.addProperty("address", request.required("address"));
                    address.addProperty("latitude", request.required("latitude"));
                    address.addProperty("longitude", request.required("longitude"));
                    address.addProperty("editCount", address.get("editCount").getAsInt() + 1);
                    return address;
                }
            }
            throw new CrmServer.ApiError(1, "地址不存在");
        });

        // The provinces with their cities (type 1).
        server.on("p/region/province/city/list", request -> {
            if (!"1".equals(request.param("type"))) {
                throw new CrmServer.ApiError(1, "区域类型错误");
            }
            return store.config("regions");
        });
    }
}
