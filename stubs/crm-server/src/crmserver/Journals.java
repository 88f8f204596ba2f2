// Stand-in for the CRM server's visit journals and comments: a journal is written on a visit approval and
// kept as a journal row of "actionRecords"; comments hang on a journal or on a work mark.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A journal row: {actionId, type 2, receivedType 3, querytype "journal", userId, logId = journalId, createTime,
 * content, joinUserIds, adminRecord (the approval's record), adminJournal (VisitJournalBean: journalId, recordId,
 * journalcontent, trouble, createTime, userIds, users, sendUserIds, sendUsers, marks, readStatus, replyStatus)}.
 * A row of "comments": {commentId, kind "journal" | "mark", mainId, logId, userId, content, createTime}.
 */
final class Journals {
    private Journals() {
    }

    static final String COMMENTS = "comments";

    /** The row whose part (adminJournal, workMark) has this id. */
    static JsonObject rowOf(Store store, String part, String idField, String id) {
        for (JsonObject row : store.table(Work.ACTIONS)) {
            if (row.has(part) && row.get(part).isJsonObject() && id.equals(Work.text(row.getAsJsonObject(part), idField))) {
                return row;
            }
        }
        throw new CrmServer.ApiError(1, "记录不存在");
    }

    /** The punches "lat@lng@address@batchId@time", comma-separated, as JournalMarkBean with their photos. */
    static JsonArray marks(Store store, String markString) {
        JsonArray marks = new JsonArray();
        if (markString == null || markString.isEmpty()) {
            return marks;
        }
        for (String text : markString.split(",")) {
            String[] part = text.split("@", -1);
            if (part.length != 5) {
                throw new CrmServer.ApiError(1, "参数错误markString");
            }
            JsonObject mark = new JsonObject();
            mark.addProperty("markId", store.nextId());
            mark.addProperty("latitude", "null".equals(part[0]) ? "" : part[0]);
            mark.addProperty("longitude", "null".equals(part[1]) ? "" : part[1]);
            mark.addProperty("address", part[2]);
            mark.addProperty("batchId", part[3]);
            mark.addProperty("markTime", part[4]);
            mark.add("files", Files.ofBatch(store, part[3]));
            marks.add(mark);
        }
        return marks;
    }

    /** The comments of a journal or a work mark, oldest first, as ReplyDataBean. */
    static JsonArray comments(Store store, String kind, String mainId) {
        JsonArray comments = new JsonArray();
        for (JsonObject comment : store.table(COMMENTS)) {
            if (comment.get("kind").getAsString().equals(kind) && comment.get("mainId").getAsString().equals(mainId)) {
                comments.add(reply(store, comment));
            }
        }
        return comments;
    }

    static JsonObject reply(Store store, JsonObject comment) {
        JsonObject reply = new JsonObject();
        reply.add("user", Work.member(store, comment.get("userId").getAsString()));
        reply.add("createTime", comment.get("createTime"));
        reply.add("content", comment.get("content"));
        return reply;
    }

    /** Stores a comment {logId, mainId, content} on the row found for mainId. */
    static JsonObject comment(Store store, CrmServer.Request request, String kind, JsonObject row) {
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", store.nextId());
        comment.addProperty("kind", kind);
        comment.addProperty("mainId", request.required("mainId"));
        comment.add("logId", row.get("actionId"));
        comment.addProperty("userId", request.userId());
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new CrmServer.ApiError(1, "缺少参数content");
        }
        comment.addProperty("content", content.trim());
        comment.addProperty("createTime", Work.now());
        store.table(COMMENTS).add(comment);
        return reply(store, comment);
    }

    static void register(CrmServer server) {
        Store store = server.store;

        server.on("p/adminJournal/saveJournal", request -> {
            JsonObject approval = Work.visitRow(store, request.required("recordId"));
            String content = request.param("journalcontent");
            if (content == null || content.isEmpty()) {
                throw new CrmServer.ApiError(1, "请输入拜访具体内容");
            }
            List<String> sendUserIds = Work.ids(request.bodyObject().get("sendUserIds"));
            if (sendUserIds.isEmpty()) {
                throw new CrmServer.ApiError(1, "请选择默认发送");
            }
            List<String> userIds = Work.ids(request.bodyObject().get("userIds"));
            String now = Work.now();
            String journalId = store.nextId();
            JsonObject journal = new JsonObject();
            journal.addProperty("journalId", journalId);
            journal.add("recordId", approval.getAsJsonObject("adminRecord").get("recordId"));
            journal.addProperty("journalcontent", content);
            journal.addProperty("trouble", request.param("trouble"));
            journal.addProperty("createTime", now);
            journal.addProperty("userIds", String.join(",", userIds));
            journal.add("users", Work.members(store, userIds));
            journal.addProperty("sendUserIds", String.join(",", sendUserIds));
            journal.add("sendUsers", Work.members(store, sendUserIds));
            journal.add("marks", marks(store, request.param("markString")));
            journal.addProperty("readStatus", 0);
            journal.addProperty("replyStatus", 0);

            Set<String> others = new LinkedHashSet<>(sendUserIds);
            others.addAll(userIds);
            others.remove(request.userId());
            JsonObject row = new JsonObject();
            row.addProperty("actionId", store.nextId());
            row.addProperty("type", 2);
            row.addProperty("receivedType", 3);
            row.addProperty("querytype", "journal");
            row.addProperty("userId", request.userId());
            row.addProperty("logId", journalId);
            row.addProperty("createTime", now);
            row.addProperty("content", content);
            row.addProperty("joinUserIds", String.join(",", others));
            row.add("adminRecord", approval.get("adminRecord"));
            row.add("adminJournal", journal);
            store.table(Work.ACTIONS).add(row);
            return null;
        });

        server.on("p/adminComment/getCommentByMainId", request -> comments(store, "journal", request.field("body")));

        server.on("p/adminComment/save", request -> {
            JsonObject row = rowOf(store, "adminJournal", "journalId", request.required("mainId"));
            JsonObject reply = comment(store, request, "journal", row);
            if (!Work.mine(row, request.userId())) {
                row.getAsJsonObject("adminJournal").addProperty("replyStatus", 1);
            }
            return reply;
        });

        server.on("p/adminComment/getCommentByMarkId", request -> comments(store, "mark", request.field("body")));

        server.on("p/adminComment/saveMarkComment", request ->
                comment(store, request, "mark", rowOf(store, "workMark", "workMarkId", request.required("mainId"))));
    }
}
