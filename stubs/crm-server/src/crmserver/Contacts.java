// Stand-in for the CRM server's contact and business-opportunity endpoints: lists by scope, filter and
// search, the contacts' open sea, the details' tabs, save, transfer and claim; business types and stages.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A row of "contacts" is a CrmContactsBean (contactsId, name, mobile, sex, post, ..., customerId,
 * customerName, projectRole) plus ownerUserId (null while the contact is in the open sea) and
 * rwUserIdList (the team besides the owner). A row of "business" is a CrmBusinessBean (businessId,
 * businessName, customerId, typeId, statusId, ..., rwUserIdList) plus ownerUserId. Ids are numbers.
 */
final class Contacts {
    private Contacts() {
    }

    /** Fields of a saved body that the server keeps to itself. */
    private static final List<String> OWN = Arrays.asList("ownerUserId", "createUserId", "createTime", "checked", "opensea");

    /** Body keys of a list request that are not filters on a row field. */
    private static final List<String> NOT_FILTERS = Arrays.asList("name", "businessName", "findType");

    static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Whether the owner is the viewer's subordinate, directly or further down. */
    private static boolean under(Store store, String me, String ownerId) {
        JsonObject user = store.find("users", "userId", ownerId);
        while (user != null && text(user, "parentId") != null && !text(user, "parentId").isEmpty()) {
            if (text(user, "parentId").equals(me)) {
                return true;
            }
            user = store.find("users", "userId", text(user, "parentId"));
        }
        return false;
    }

    /** Whether the department is below the given one in config "depts" ([{deptId, name, parentId}]). */
    private static boolean deptUnder(Store store, String deptId, String topId) {
        JsonElement depts = store.config("depts");
        for (int guard = 0; deptId != null && depts != null && guard < 100; guard++) {
            String parentId = null;
            for (JsonElement dept : depts.getAsJsonArray()) {
                if (deptId.equals(text(dept.getAsJsonObject(), "deptId"))) {
                    parentId = text(dept.getAsJsonObject(), "parentId");
                }
            }
            if (topId.equals(parentId)) {
                return true;
            }
            deptId = parentId;
        }
        return false;
    }

    /**
     * The list scopes of the app's dropdown: 1 mine, 2 my subordinates', 0 the ones whose team I am in,
     * 3 my department's, 4 my sub-departments', 5 all.
     */
    static boolean inScope(Store store, JsonObject user, JsonObject row, int dataType) {
        String me = user.get("userId").getAsString();
        String ownerId = text(row, "ownerUserId");
        JsonObject owner = store.find("users", "userId", ownerId);
        switch (dataType) {
            case 0:
                return Work.ids(row.get("rwUserIdList")).contains(me);
            case 1:
                return me.equals(ownerId);
            case 2:
                return under(store, me, ownerId);
            case 3:
                return owner != null && text(user, "deptId").equals(text(owner, "deptId"));
            case 4:
                return owner != null && deptUnder(store, text(owner, "deptId"), text(user, "deptId"));
            case 5:
                return true;
            default:
                return false;
        }
    }

    /**
     * One page of a list: rows newest first, in the open sea (findType "00") or else owned and in the
     * scope that dataType names, whose name field holds the searched text, equal to every filter.
     */
    private static List<JsonObject> list(Store store, CrmServer.Request request, String table, String nameField) {
        JsonObject body = request.bodyObject();
        boolean openSea = "00".equals(request.param("findType"));
        String dataType = request.field("dataType");
        String name = request.param(nameField);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            boolean owned = text(row, "ownerUserId") != null;
            if (openSea ? owned : !owned || !inScope(store, request.user, row, dataType == null ? 1 : Integer.parseInt(dataType))) {
                continue;
            }
            if (name != null && (text(row, nameField) == null || !text(row, nameField).contains(name))) {
                continue;
            }
            boolean matches = true;
            for (Map.Entry<String, JsonElement> filter : body.entrySet()) {
                if (!NOT_FILTERS.contains(filter.getKey()) && !filter.getValue().isJsonNull()
                        && !filter.getValue().getAsString().equals(text(row, filter.getKey()))) {
                    matches = false;
                }
            }
            if (matches) {
                rows.add(0, row);
            }
        }
        return Store.page(rows, request.page(), request.rows());
    }

    /** The rows of a table whose customer is the given one. */
    static List<JsonObject> ofCustomer(Store store, String table, String customerId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if (customerId != null && customerId.equals(text(row, "customerId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The team of a row: its owner (teamRole 0), then the read-write members (teamRole 2). */
    static List<JsonObject> team(Store store, JsonObject row) {
        List<JsonObject> team = new ArrayList<>();
        List<String> ids = Work.ids(row.get("rwUserIdList"));
        if (text(row, "ownerUserId") != null) {
            ids.add(0, text(row, "ownerUserId"));
        }
        for (int i = 0; i < ids.size(); i++) {
            JsonObject user = store.find("users", "userId", ids.get(i));
            if (user == null) {
                continue;
            }
            JsonObject member = Work.member(store, ids.get(i));
            member.addProperty("roleName", text(user, "post"));
            member.addProperty("teamRole", i == 0 && text(row, "ownerUserId") != null ? 0 : 2);
            team.add(member);
        }
        return team;
    }

    /** The filter fields of a config ([{name, fieldName, options | groupFlag}]); a groupFlag names the options' dictionary. */
    static JsonArray selection(Store store, String config) {
        JsonArray fields = new JsonArray();
        for (JsonElement item : store.config(config).getAsJsonArray()) {
            JsonObject field = item.getAsJsonObject().deepCopy();
            if (field.has("groupFlag")) {
                field.add("options", Common.dictionary(store, field.remove("groupFlag").getAsString()));
            }
            fields.add(field);
        }
        return fields;
    }

    /** One page of the journals that the user sees, newest first, written for a visit record listing the id. */
    static List<JsonObject> journals(Store store, CrmServer.Request request, String idsField, String id) {
        List<JsonObject> journals = new ArrayList<>();
        for (JsonObject row : Work.visible(store, request.user)) {
            if (row.has("adminJournal") && row.has("adminRecord")
                    && Work.ids(row.getAsJsonObject("adminRecord").get(idsField)).contains(id)) {
                journals.add(Work.view(store, row, request.userId()).getAsJsonObject("adminJournal"));
            }
        }
        String limit = request.field("limit");
        return Store.page(journals, request.page(), limit == null ? 10 : Integer.parseInt(limit));
    }

    /** A record named by the bare id in the body. */
    static JsonObject byBodyId(Store store, CrmServer.Request request, String table, String key) {
        JsonElement body = request.body();
        if (!body.isJsonPrimitive()) {
            throw new CrmServer.ApiError(1, "缺少参数" + key);
        }
        return store.get(table, key, body.getAsString());
    }

    /** Copies the saved body onto a new or stored row; the customer must exist and names itself. */
    private static JsonObject save(Store store, CrmServer.Request request, String table, String key) {
        JsonObject body = request.bodyObject();
        JsonObject customer = store.get("customers", "customerId", request.required("customerId"));
        JsonObject row;
        String id = request.param(key);
        if (id != null) {
            row = store.get(table, key, id);
        } else {
            row = new JsonObject();
            row.addProperty(key, Integer.parseInt(store.nextId()));
            row.addProperty("ownerUserId", request.userId());
            row.addProperty("createUserId", request.userId());
            row.addProperty("createTime", Work.now());
            store.table(table).add(row);
        }
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (!OWN.contains(field.getKey()) && !field.getKey().equals(key)) {
                row.add(field.getKey(), field.getValue());
            }
        }
        row.add("customerName", customer.get("customerName"));
        return row;
    }

    /** The item of a config list whose field has the value, refused when there is none. */
    private static JsonObject configItem(Store store, String config, String field, String value) {
        for (JsonElement item : store.config(config).getAsJsonArray()) {
            if (value.equals(text(item.getAsJsonObject(), field))) {
                return item.getAsJsonObject();
            }
        }
        throw new CrmServer.ApiError(1, "记录不存在");
    }

    private static void transfer(Store store, CrmServer.Request request, JsonObject row) {
        String moveToUid = request.required("moveToUid");
        store.get("users", "userId", moveToUid);
        if (moveToUid.equals(text(row, "ownerUserId"))) {
            throw new CrmServer.ApiError(1, "已是该同事负责");
        }
        row.addProperty("ownerUserId", moveToUid);
    }

    static void register(CrmServer server) {
        Store store = server.store;

        server.on("p/adminConfig/contactsSearchSelection", request -> selection(store, "contactsSearchSelection"));
        server.on("p/adminConfig/businessSearchSelection", request -> selection(store, "businessSearchSelection"));

        server.on("p/crmContacts/list", request -> list(store, request, "contacts", "name"));

        server.on("p/crmContacts/save", request -> {
            request.required("name");
            request.required("mobile");
            return save(store, request, "contacts", "contactsId");
        });

        server.on("p/crmContacts/movePublic", request -> {
            JsonObject contact = store.get("contacts", "contactsId", request.required("contactsId"));
            if (text(contact, "ownerUserId") == null) {
                throw new CrmServer.ApiError(1, "该联系人已在公海");
            }
            contact.add("ownerUserId", null);
            return null;
        });

        server.on("p/crmContacts/moveContacts", request -> {
            transfer(store, request, store.get("contacts", "contactsId", request.required("contactsId")));
            return null;
        });

        server.on("p/crmContacts/receiveContacts", request -> {
            JsonObject contact = store.get("contacts", "contactsId", request.required("contactsId"));
            if (text(contact, "ownerUserId") != null) {
                throw new CrmServer.ApiError(1, "该联系人不在公海");
            }
            contact.addProperty("ownerUserId", request.userId());
            return null;
        });

        server.on("p/crmContacts/teamlistByContactsId",
                request -> team(store, byBodyId(store, request, "contacts", "contactsId")));

        server.on("p/adminJournal/listByContactsId", request -> journals(store, request, "contactsIds",
                text(byBodyId(store, request, "contacts", "contactsId"), "contactsId")));

        server.on("p/adminJournal/listByBusinessId", request -> journals(store, request, "businessIds",
                text(byBodyId(store, request, "business", "businessId"), "businessId")));

        server.on("p/crmContacts/listByBusinessId", request -> ofCustomer(store, "contacts",
                text(byBodyId(store, request, "business", "businessId"), "customerId")));

        server.on("p/crmBusiness/list", request -> list(store, request, "business", "businessName"));

        server.on("p/crmBusiness/save", request -> {
            request.required("businessName");
            String typeId = request.param("typeId");
            String statusId = request.param("statusId");
            JsonObject type = typeId == null ? null : configItem(store, "businessTypes", "typeId", typeId);
            JsonObject status = statusId == null ? null : configItem(store, "businessStatuses", "statusId", statusId);
            if (status != null && !text(status, "typeId").equals(typeId)) {
                throw new CrmServer.ApiError(1, "商机阶段不属于该商机类型");
            }
            JsonObject business = save(store, request, "business", "businessId");
            business.add("typeName", type == null ? null : type.get("name"));
            business.add("statusName", status == null ? null : status.get("name"));
            business.add("businessType", type);
            business.add("businessStatus", status);
            return null;
        });

        server.on("p/crmBusiness/move", request -> {
            transfer(store, request, store.get("business", "businessId", request.required("businessId")));
            return null;
        });

        server.on("p/crmBusiness/teamlistByBusinessId",
                request -> team(store, byBodyId(store, request, "business", "businessId")));

        server.on("p/crmBusiness/listByContactsId", request -> ofCustomer(store, "business",
                text(byBodyId(store, request, "contacts", "contactsId"), "customerId")));

        server.on("p/crmBusinessType/list", request -> {
            JsonArray types = new JsonArray();
            String status = request.param("status");
            for (JsonElement type : store.config("businessTypes").getAsJsonArray()) {
                if (status == null || status.equals(text(type.getAsJsonObject(), "status"))) {
                    types.add(type);
                }
            }
            return types;
        });

        server.on("p/crmBusinessStatus/list", request -> {
            String typeId = request.required("typeId");
            configItem(store, "businessTypes", "typeId", typeId);
            JsonArray statuses = new JsonArray();
            for (JsonElement status : store.config("businessStatuses").getAsJsonArray()) {
                if (typeId.equals(text(status.getAsJsonObject(), "typeId"))) {
                    statuses.add(status);
                }
            }
            return statuses;
        });
    }
}
