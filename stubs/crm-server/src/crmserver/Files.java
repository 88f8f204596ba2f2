// Stand-in for the CRM server's photo upload: photos arrive in batches (a batch id and its file parts);
// a later save (journal punches, sign-ins, leave) names the batch by its id.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/** A row of "files": {batchId, filePath}, filePath the address where the stand-in serves the photo. */
final class Files {
    private Files() {
    }

    static final String FILES = "files";

    /** The photos of a batch as the app's MarkFileBean: {filePath, path}. */
    static JsonArray ofBatch(Store store, String batchId) {
        JsonArray files = new JsonArray();
        for (JsonObject file : store.table(FILES)) {
            if (file.get("batchId").getAsString().equals(batchId)) {
                JsonObject bean = new JsonObject();
                bean.add("filePath", file.get("filePath"));
                bean.add("path", file.get("filePath"));
                files.add(bean);
            }
        }
        return files;
    }

    static void register(CrmServer server) {
        Store store = server.store;

        server.on("p/adminFile/uploadPhoto", request -> {
            String batchId = request.field("body");
            if (batchId == null || batchId.isEmpty()) {
                throw new CrmServer.ApiError(1, "缺少参数body");
            }
            if (request.files.isEmpty()) {
                throw new CrmServer.ApiError(1, "缺少参数file");
            }
            for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("batchId", batchId);
                row.addProperty("filePath", server.address() + "/files/" + store.saveFile(file.getKey(), file.getValue()));
                store.table(FILES).add(row);
            }
            return batchId;
        });
    }
}
