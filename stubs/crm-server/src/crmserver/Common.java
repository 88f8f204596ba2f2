// Stand-in for the CRM server's shared endpoints: dictionaries by group and the member lists.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Dictionaries are seeded in config "dictionaries": {groupFlag: [{name, value}]}.
 */
final class Common {
    private Common() {
    }

    /** The entries of a dictionary group; an unknown group has none. */
    static JsonArray dictionary(Store store, String groupFlag) {
        JsonElement group = store.config("dictionaries").getAsJsonObject().get(groupFlag);
        return group == null ? new JsonArray() : group.getAsJsonArray();
    }

    /**
     * Whether the user may see records that the other user owns at the given data level: the union
     * of the list scopes 1 (mine) up to that level (2 subordinates, 3 department, 4 sub-departments,
     * 5 all).
     */
    static boolean withinLevel(Store store, JsonObject user, String otherId, int level) {
        JsonObject owned = new JsonObject();
        owned.addProperty("ownerUserId", otherId);
        for (int type = 1; type <= level; type++) {
            if (Contacts.inScope(store, user, owned, type)) {
                return true;
            }
        }
        return false;
    }

    static void register(CrmServer server) {
        Store store = server.store;

        server.on("p/adminConfig/list", request -> dictionary(store, request.required("groupFlag")));

        // The members within the asked data level (the user's own by default), the user only with hasSelf "y".
        server.on("p/adminUser/userList", request -> {
            String dataType = request.field("dataType");
            int level = dataType == null ? request.user.get("dataType").getAsInt() : Integer.parseInt(dataType);
            boolean hasSelf = "y".equals(request.param("hasSelf"));
            JsonArray members = new JsonArray();
            for (JsonObject user : store.table("users")) {
                String userId = user.get("userId").getAsString();
                if (userId.equals(request.userId()) ? hasSelf : withinLevel(store, request.user, userId, level)) {
                    members.add(Work.member(store, userId));
                }
            }
            return members;
        });

        server.on("p/adminUser/allUserList", request -> {
            JsonArray members = new JsonArray();
            for (JsonObject user : store.table("users")) {
                members.add(Work.member(store, user.get("userId").getAsString()));
            }
            return members;
        });
    }
}
