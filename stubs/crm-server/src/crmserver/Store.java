// Stand-in for the CRM server's storage: tables of JSON records in memory, seeded from data.json.
package crmserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long lastId = 1000;

    Store(File data) throws IOException {
        seed = JsonParser.parseString(new String(CrmServer.readFile(data), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("tables").entrySet()) {
            List<JsonObject> rows = table(entry.getKey());
            entry.getValue().getAsJsonArray().forEach(row -> rows.add(row.getAsJsonObject()));
        }
        // Seeded files (config "files": name → text), served under /files/ like uploaded ones.
        JsonElement seedFiles = config("files");
        if (seedFiles != null) {
            for (Map.Entry<String, JsonElement> entry : seedFiles.getAsJsonObject().entrySet()) {
                files.put(entry.getKey(), entry.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** The records of a table, created empty on first use. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** Server-owned data of the seed file (dictionaries, configurations). */
    public JsonElement config(String name) {
        return seed.getAsJsonObject("config").get(name);
    }

    public JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            JsonElement field = row.get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** A record that must exist, refused otherwise. */
    public JsonObject get(String table, String key, String value) {
        JsonObject row = find(table, key, value);
        if (row == null) {
            throw new CrmServer.ApiError(1, "记录不存在");
        }
        return row;
    }

    public String nextId() {
        return String.valueOf(++lastId);
    }

    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("userId").getAsString());
        return token;
    }

    public void logout(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    public JsonObject userByToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : find("users", "userId", userId);
    }

    /** Keeps an uploaded file under a new name and gives that name. */
    public String saveFile(String name, byte[] content) {
        String stored = nextId() + "_" + name;
        files.put(stored, content);
        return stored;
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    /** One page (1-based) of a list. */
    public static <T> List<T> page(List<T> list, int page, int rows) {
        int from = Math.min(list.size(), (page - 1) * rows);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + rows)));
    }
}
