/*
 * Stand-in for the app's server: one HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that answers
 * the main API (POST /app/<method>, AppCalls), the contract and run-once APIs (POST /contract/<method>,
 * /once/<method>, ContractCalls), the photo upload (POST /upload, multipart part "files", stored in
 * memory), serves stored files at GET /file/<path> and, through SealVerifyEndpoints, the seal
 * verification endpoints. State lives in memory, seeded from seed.json;
 * every answer is computed from the request and that state. Login issues a random token that every
 * other call must carry as form field "token" (except /app/login, /app/getMsgType,
 * /once/searchOrganization and the files).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

    private static HttpServer server;
    private static String baseUrl;
    private static volatile JsonObject state;
    /** path -> bytes of every seeded and uploaded file, served at /file/<path>. */
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private static final Object LOCK = new Object();

    /** Starts the server once per JVM on a free port, points xixin.baseUrl at it and returns that URL. */
    public static synchronized String start() {
        if (server == null) {
            startOn(0);
        }
        return baseUrl;
    }

    /** Reseeds the state from seed.json; tokens, uploads and the request log start empty. */
    public static void reset() {
        synchronized (LOCK) {
            try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
                state = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("seed.json", e);
            }
            for (JsonElement e : state.getAsJsonArray("applications")) {
                fillDefaults(e.getAsJsonObject());
            }
            for (JsonElement e : state.getAsJsonArray("contracts")) {
                ContractCalls.syncApplication(e.getAsJsonObject());
            }
            files.clear();
            for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("files").entrySet()) {
                files.put(e.getKey(), placeholder(e.getValue().getAsString()));
            }
            requests.clear();
        }
    }

    /** The live state (users, tokens, applications, contracts, messages, uploads, ...; shapes as in seed.json). */
    public static JsonObject state() {
        return state;
    }

    /** "path?key=value&..." of every request received (values decoded), newest last. */
    public static List<String> requests() {
        return requests;
    }

    /** For people: serves on 127.0.0.1:8089, the app's default base URL. */
    public static void main(String[] args) {
        startOn(8089);
        System.out.println("Backend stand-in serving " + baseUrl);
    }

    private static void startOn(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        server.createContext("/", BackendServer::handle);
        SealVerifyEndpoints.register(server);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("xixin.baseUrl", baseUrl);
        if (state == null) {
            reset();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Req req = new Req(path);
            readQuery(exchange.getRequestURI().getRawQuery(), req.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                readMultipart(body, type, req);
            } else {
                readQuery(new String(body, StandardCharsets.UTF_8), req.params);
            }
            log(req);
            if (path.startsWith("/file/")) {
                byte[] data = files.get(path.substring("/file/".length()));
                send(exchange, data == null ? 404 : 200, contentType(path), data == null ? new byte[0] : data);
                return;
            }
            JsonObject answer;
            synchronized (LOCK) {
                try {
                    answer = dispatch(req);
                } catch (Refused r) {
                    answer = new JsonObject();
                    answer.addProperty("code", "1");
                    answer.addProperty("msg", r.getMessage());
                }
            }
            send(exchange, answer == null ? 404 : 200, "application/json;charset=UTF-8",
                    (answer == null ? fail("接口不存在") : answer).toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json;charset=UTF-8", fail("服务器错误").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject dispatch(Req req) {
        String path = req.path;
        if (!path.equals("/app/login") && !path.equals("/app/getMsgType") && !path.equals("/once/searchOrganization")) {
            String userId = str(state.getAsJsonObject("tokens"), req.get("token"));
            if (userId == null) {
                throw new Refused("登录已失效");
            }
            req.user = user(userId);
        }
        if (path.equals("/upload")) {
            return upload(req);
        } else if (path.startsWith("/app/")) {
            return AppCalls.call(path.substring(5), req);
        } else if (path.startsWith("/contract/") || path.startsWith("/once/")) {
            return ContractCalls.call(path.substring(1), req);
        }
        return null;
    }

    private static JsonObject upload(Req req) {
        JsonArray data = new JsonArray();
        for (Part part : req.parts) {
            if (!"files".equals(part.name) || part.fileName == null) {
                continue;
            }
            JsonArray uploads = state.getAsJsonArray("uploads");
            String path = "uploads/" + (uploads.size() + 1) + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]+", "_");
            files.put(path, part.data);
            JsonObject record = new JsonObject();
            record.addProperty("path", path);
            record.addProperty("fileName", part.fileName);
            record.addProperty("fileSize", String.valueOf((part.data.length + 1023) / 1024));
            record.addProperty("userId", str(req.user, "userId"));
            record.addProperty("addTime", now());
            uploads.add(record);
            JsonObject item = new JsonObject();
            item.addProperty("path", path);
            data.add(item);
        }
        if (data.size() == 0) {
            throw new Refused("没有上传文件");
        }
        JsonObject answer = ok(data);
        answer.addProperty("msg", "上传成功");
        return answer;
    }

    // ---- helpers shared by AppCalls and ContractCalls ----

    /** A refused call: answered {"code":"1","msg":message}. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** One request: its path, its form/query fields, its multipart parts and the user its token names. */
    static class Req {
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();
        JsonObject user;

        Req(String path) {
            this.path = path;
        }

        /** The field's value, "" when absent. */
        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        String userId() {
            return str(user, "userId");
        }
    }

    static class Part {
        String name;
        String fileName;
        byte[] data;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = okMsg("成功");
        answer.add("data", data);
        return answer;
    }

    static JsonObject okMsg(String msg) {
        return reply("0", msg);
    }

    static JsonObject fail(String msg) {
        return reply("1", msg);
    }

    private static JsonObject reply(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    static JsonArray list(String name) {
        return state.getAsJsonArray(name);
    }

    /** The string member, or null when absent or JSON null. */
    static String str(JsonObject o, String name) {
        if (o == null || name == null || !o.has(name) || o.get(name).isJsonNull()) {
            return null;
        }
        return o.get(name).getAsString();
    }

    /** The first element of the named state list whose member key equals value, or null. */
    static JsonObject find(String listName, String key, String value) {
        for (JsonElement e : list(listName)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject user(String userId) {
        return find("users", "userId", userId);
    }

    static String userName(String userId) {
        return str(user(userId), "userName");
    }

    static String entName(JsonObject user) {
        return str(find("enterprises", "entId", str(user, "entId")), "entName");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Adds an unread message for the user. */
    static void addMessage(String userId, String msgType, String title) {
        if (user(userId) == null) {
            return;
        }
        JsonArray messages = list("messages");
        JsonObject message = new JsonObject();
        message.addProperty("msgId", String.valueOf(messages.size() + 1));
        message.addProperty("userId", userId);
        message.addProperty("msgType", msgType);
        message.addProperty("msgTitle", title);
        message.addProperty("addTime", now());
        message.addProperty("read", false);
        messages.add(message);
    }

    private static void fillDefaults(JsonObject a) {
        String[][] defaults = {{"signetState", "0"}, {"remark", ""}, {"applyTaskId", "T" + str(a, "applyId")},
                {"useAddr", ""}, {"startDate", ""}, {"endDate", ""}};
        for (String[] d : defaults) {
            if (!a.has(d[0])) {
                a.addProperty(d[0], d[1]);
            }
        }
        String[][] numbers = {{"contractCount", "1"}, {"useCount", "1"}, {"surplusTimes", "0"}, {"usedCount", "0"}};
        for (String[] d : numbers) {
            if (!a.has(d[0])) {
                a.addProperty(d[0], Integer.parseInt(d[1]));
            }
        }
        for (String name : new String[]{"files", "signetFiles", "comments"}) {
            if (!a.has(name)) {
                a.add(name, new JsonArray());
            }
        }
        for (JsonElement c : a.getAsJsonArray("comments")) {
            if (!c.getAsJsonObject().has("files")) {
                c.getAsJsonObject().add("files", new JsonArray());
                c.getAsJsonObject().addProperty("ccUserIds", "");
            }
        }
    }

    /** "#rrggbb WxH" -> a solid PNG; "pdf" -> a one-page blank PDF. */
    private static byte[] placeholder(String spec) {
        if (spec.equals("pdf")) {
            return ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                    + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n")
                    .getBytes(StandardCharsets.US_ASCII);
        }
        String[] colorAndSize = spec.split(" ");
        String[] size = colorAndSize[1].split("x");
        BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(colorAndSize[0]));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- HTTP plumbing ----

    private static void log(Req req) {
        StringBuilder line = new StringBuilder(req.path);
        char sep = '?';
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            line.append(sep).append(e.getKey()).append('=').append(e.getValue());
            sep = '&';
        }
        for (Part part : req.parts) {
            if (part.fileName != null) {
                line.append(sep).append(part.name).append('=').append(part.fileName);
                sep = '&';
            }
        }
        requests.add(line.toString());
    }

    private static void readQuery(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(key)) {
                into.put(key, value);
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void readMultipart(byte[] body, String type, Req req) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            Matcher name = NAME.matcher(head);
            Matcher fileName = FILE_NAME.matcher(head);
            part.name = name.find() ? name.group(1) : "";
            part.fileName = fileName.find() ? fileName.group(1) : null;
            part.data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (part.fileName == null) {
                req.params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            } else {
                req.parts.add(part);
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String contentType(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
