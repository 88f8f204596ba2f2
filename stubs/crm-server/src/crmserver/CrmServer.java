// Stand-in for the app's CRM server, which is not to be had: a small HTTP server that stores what the
// app sends (in memory, seeded from data.json beside it) and computes each answer from that.
package crmserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CrmServer {

    /** One endpoint: computes the answer's data from the request and the store. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A refusal: answered with its code and message. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What the app sent: the form fields, uploaded files and the user that the token names. */
    public static class Request {
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public JsonObject user;

        public String field(String name) {
            return form.get(name);
        }

        /** The field `body` as JSON: an object, or a bare value. */
        public JsonElement body() {
            String body = form.get("body");
            if (body == null || body.isEmpty()) {
                return new JsonObject();
            }
            try {
                return JsonParser.parseString(body);
            } catch (RuntimeException e) {
                return new com.google.gson.JsonPrimitive(body);
            }
        }

        public JsonObject bodyObject() {
            JsonElement body = body();
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        /** A value of the body object, or a required one refused when missing. */
        public String param(String name) {
            JsonElement value = bodyObject().get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        public String required(String name) {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(1, "缺少参数" + name);
            }
            return value;
        }

        public int page() {
            String page = field("page");
            return page == null ? 1 : Integer.parseInt(page);
        }

        public int rows() {
            String rows = field("rows");
            return rows == null ? 10 : Integer.parseInt(rows);
        }

        public String userId() {
            return user.get("userId").getAsString();
        }
    }

    public final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private HttpServer server;

    public CrmServer(File data) throws IOException {
        store = new Store(data);
        Accounts.register(this);
        Customers.register(this);
        Common.register(this);
        crmserver.Files.register(this);
        Journals.register(this);
        Study.register(this);
        Contacts.register(this);
        Leave.register(this);
        Attendance.register(this);
        Work.register(this);
    }

    /** Registers a path that needs a logged-in user. */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Registers a path that answers without a token. */
    public void onOpen(String path, Handler handler) {
        handlers.put(path, handler);
        open.add(path);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address that the app's server setting takes. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A path on this server (e.g. "files/x") as an address; an absolute address stays as it is. */
    public String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : address() + "/" + path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        // Not getPath(): a path starting with "//" (the app's "/p/adminJournal/saveJournal") parses as an authority.
        String path = exchange.getRequestURI().getSchemeSpecificPart().replaceAll("\\?.*", "")
                .replaceAll("/+", "/").replaceAll("^/|/$", "");
        if (path.startsWith("files/")) {
            byte[] file = store.file(path.substring("files/".length()));
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            Handler handler = handlers.get(path);
            if (handler == null) {
                send(exchange, 404, new byte[0]);
                return;
            }
            Request request = read(exchange);
            String token = exchange.getRequestHeaders().getFirst("Admin-Token");
            synchronized (store) {
                request.user = store.userByToken(token);
                if (request.user == null && !open.contains(path)) {
                    throw new ApiError(100, "请登录");
                }
                Object data = handler.handle(request);
                answer.addProperty("code", 0);
                answer.addProperty("message", "");
                answer.add("data", data == null ? JsonNull.INSTANCE : Store.GSON.toJsonTree(data));
            }
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("message", e.getMessage());
        }
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        byte[] bytes = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            readMultipart(request, bytes, type.substring(type.indexOf("boundary=") + 9));
        } else if (type != null && type.startsWith("application/json")) {
            request.form.put("body", new String(bytes, StandardCharsets.UTF_8));
        } else {
            for (String pair : new String(bytes, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return request;
    }

    private static void readMultipart(Request request, byte[] bytes, String boundary) {
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            String name = between(headers, "name=\"", "\"");
            String fileName = between(headers, "filename=\"", "\"");
            byte[] value = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                request.files.put(fileName, value);
            } else if (name != null) {
                request.form.put(name, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        return text.substring(from, text.indexOf(end, from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in on 127.0.0.1: the port, then optionally the data file. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File data = new File(args.length > 1 ? args[1] : "stubs/crm-server/data.json");
        CrmServer crmServer = new CrmServer(data);
        crmServer.start(port);
        System.out.println("CRM server stand-in on " + crmServer.address());
    }

    static byte[] readFile(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
