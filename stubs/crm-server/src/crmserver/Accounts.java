// Stand-in for the CRM server's account endpoints: login, register, profile, password, version.
package crmserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Accounts {
    private Accounts() {
    }

    /** A user as the app sees it: every stored field but the password. */
    static JsonObject view(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    static void register(CrmServer server) {
        Store store = server.store;

        server.onOpen("login", request -> {
            String username = request.required("username");
            JsonObject user = store.find("users", "username", username);
            if (user == null) {
                user = store.find("users", "mobile", username);
            }
            if (user == null || !user.get("password").getAsString().equals(request.param("password"))) {
                throw new CrmServer.ApiError(1, "用户名或密码错误");
            }
            JsonObject data = new JsonObject();
            data.addProperty("Admin-Token", store.login(user));
            data.add("user", view(user));
            return data;
        });

        server.onOpen("register", request -> {
            String mobile = request.required("mobile");
            if (store.find("users", "mobile", mobile) != null || store.find("users", "username", mobile) != null) {
                throw new CrmServer.ApiError(1, "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", store.nextId());
            user.addProperty("username", mobile);
            user.addProperty("mobile", mobile);
            user.addProperty("realname", request.required("realname"));
            user.addProperty("password", request.required("password"));
            user.addProperty("sex", 0);
            user.addProperty("dataType", 1);
            for (Map.Entry<String, JsonElement> field : store.config("newUser").getAsJsonObject().entrySet()) {
                user.add(field.getKey(), field.getValue());
            }
            store.table("users").add(user);
            return null;
        });

        server.on("loginout", request -> {
            store.logout(request.userId());
            return null;
        });

        server.on("getAppVersion", request -> {
            JsonObject version = store.config("appVersion").getAsJsonObject().deepCopy();
            version.addProperty("url", server.url(version.get("url").getAsString()));
            return version;
        });

        server.on("p/adminUser/mine", request -> view(request.user));

        server.on("p/adminUser/modify", request -> {
            for (String field : new String[]{"realname", "email", "sex"}) {
                String value = request.param(field);
                if (value != null) {
                    if (value.trim().isEmpty()) {
                        throw new CrmServer.ApiError(1, "缺少参数" + field);
                    }
                    request.user.add(field, request.bodyObject().get(field));
                }
            }
            return null;
        });

        server.on("p/adminUser/modifypwd", request -> {
            if (!request.user.get("password").getAsString().equals(request.param("oldPwd"))) {
                throw new CrmServer.ApiError(1, "原密码错误");
            }
            String newPwd = request.required("newPwd");
            if (!newPwd.equals(request.param("repeatPwd"))) {
                throw new CrmServer.ApiError(1, "两次密码不一致");
            }
            request.user.addProperty("password", newPwd);
            return null;
        });

        server.on("p/unRegister", request -> {
            store.logout(request.userId());
            store.table("users").remove(request.user);
            return null;
        });
    }
}
