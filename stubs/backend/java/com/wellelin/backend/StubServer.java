// Stand-in for the app's backend server (API host, image host and law page host in one), on
// 127.0.0.1. Answers every path the app asks as {"success","code","msg","data"}; serves the files
// under /files/ (and uploads under /upload/) with Range support, also as /app/templateDownLoad?path=.
package com.wellelin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StubServer {

    private static StubServer shared;

    private final HttpServer http;
    private final Store store;
    private final Map<String, Function<Map<String, String>, Object>> routes = new LinkedHashMap<>();
    private final List<String> calls = new ArrayList<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    /**
     * The stand-in of this class loader, started on first use; points the app's address setting
     * (system properties wellelin.host, wellelin.img, wellelin.law) at it.
     */
    public static synchronized StubServer shared() {
        if (shared == null) {
            shared = new StubServer(0);
            for (String k : new String[]{"wellelin.host", "wellelin.img", "wellelin.law"}) {
                System.setProperty(k, shared.url());
            }
        }
        return shared;
    }

    /** Starts on 127.0.0.1:port (0: a free port). */
    public StubServer(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        store = new Store(url());
        Store s = store;
        routes.put("/app/user/login", s::login);
        routes.put("/app/user/smsToLogin", s::sendSms);
        routes.put("/app/user/telQuickLogin", s::codeLogin);
        routes.put("/app/user/registerUser", s::register);
        routes.put("/app/user/updateUserInformation", s::updateUser);
        routes.put("/app/appNeedUpLoad", p -> s.app());
        routes.put("/app/document/queryProjectAndDocument", s::documents);
        routes.put("/app/document/getDocumentTitle", s::days);
        routes.put("/imageSource/queryImageList", s::images);
        routes.put("/documentUserRelation/document/insertDocumentUserRelation", s::relate);
        routes.put("/documentUserRelation/document/queryProjectAndDocument", s::relations);
        routes.put("/documentUserRelation/document/queryDocumentUserRelationCountsByID", s::readCount);
        routes.put("/documentComment/document/queryDocumentCommentList", s::comments);
        routes.put("/documentComment/document/insertDocumentComment", s::addComment);
        routes.put("/message/queryMessageCounts", s::messageCount);
        routes.put("/message/queryMessageByUser", s::messages);
        routes.put("/message/queryMessageByID", s::message);
        routes.put("/message/updateMessage", s::readMessage);
        routes.put("/email/sendEmail", s::sendEmail);
        routes.put("/wechat/getWebChatToken", s::wechatLogin);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        log("listening on " + url());
    }

    /** http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** The API requests received since the last reset, as "path {param=value, ...}". */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** Data back to the seed, calls cleared. */
    public synchronized void reset() {
        store.reset();
        calls.clear();
    }

    public void stop() {
        http.stop(0);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            readParams(ex, params, files);
            if (path.equals("/app/templateDownLoad")) {
                sendFile(ex, Store.str(params.get("path")));
                return;
            }
            if (path.equals("/app/addTemplateUpLoadHeadImage")) {
                String name = params.get("file");
                answer(ex, path, params, p -> store.upload(name, files.get("file")));
                return;
            }
            Function<Map<String, String>, Object> route = routes.get(path);
            if (route != null) {
                answer(ex, path, params, route);
            } else {
                sendFile(ex, path.equals("/index.html") ? "/files/index.html" : path);
            }
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), 0);
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, String path, Map<String, String> params,
                        Function<Map<String, String>, Object> route) throws IOException {
        synchronized (this) {
            calls.add(path + " " + new TreeMap<>(params));
        }
        JsonObject ret = new JsonObject();
        JsonElement data;
        try {
            data = gson.toJsonTree(route.apply(params));
            ret.addProperty("success", true);
            ret.addProperty("code", "200");
            ret.addProperty("msg", "成功");
        } catch (Store.Fail f) {
            data = null;
            ret.addProperty("success", false);
            ret.addProperty("code", "500");
            ret.addProperty("msg", f.getMessage());
        }
        ret.add("data", data);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(ret).getBytes(StandardCharsets.UTF_8), 0);
    }

    /** A file of /files/ or an upload; honours "Range: bytes=N-". */
    private void sendFile(HttpExchange ex, String path) throws IOException {
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        byte[] bytes = store.upload(path);
        if (bytes == null && path.startsWith("/files/") && !path.contains("..")) {
            try (InputStream in = StubServer.class.getResourceAsStream(path)) {
                bytes = in == null ? null : readAll(in);
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8), 0);
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from >= bytes.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(ex, 416, "text/plain", new byte[0], 0);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, from > 0 || range != null ? 206 : 200, type(path), bytes, from);
    }

    private static String type(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "html": return "text/html; charset=utf-8";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "pdf": return "application/pdf";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, int from) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        int len = body.length - from;
        ex.sendResponseHeaders(status, len == 0 ? -1 : len);
        if (len > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body, from, len);
            }
        }
    }

    /** Query string, then a JSON body (HttpClient type 3), a form or a multipart body (type 2). */
    private static void readParams(HttpExchange ex, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = Store.str(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("application/json")) {
            JsonObject o = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        }
    }

    /** Form fields go to params; a file part's name maps to its file name in params, its bytes in files. */
    private static void readMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);  // one char per byte
        String delim = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delim))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                params.put(name, fileName);
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in alone: java com.wellelin.backend.StubServer [port] */
    public static void main(String[] args) throws Exception {
        new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Thread.currentThread().join();
    }
}
