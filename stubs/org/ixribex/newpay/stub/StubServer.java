// StubServer: the stand-in server that the app and its tests talk to, on 127.0.0.1 only.
// One JDK HttpServer on a free port serves:
//   HEAD /api/v1/health/, HEAD /rest/v1/health/  -> 200
//   /api/v2/...  backend REST, answers wrapped in {"error_code":1,"error_message":"","result":...}
//   /api/v2/...  the Home screen's endpoints are always there (see StubBackend, backendState())
//   /rest/v1/... hep node REST, plain JSON answers, errors as HTTP 400 {"message":"..."}
//   POST /rpc and POST /  chain node JSON-RPC (see StubChain: a real in-memory chain)
// The socket.io notification feed runs on its own free port (see StubSocket, socketUrl()).
// Endpoints are added by tests/later work with backend(path, handler) and hep(path, handler);
// a handler reads the parsed request and returns any object (serialized with Gson) or throws Fail.
package org.ixribex.newpay.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class StubServer {

    /** Thrown by a handler to answer a failure: error_code 0 (backend) or HTTP 400 (hep). */
    public static class Fail extends RuntimeException {
        public Fail(String message) { super(message); }
    }

    /** One parsed HTTP request as a handler sees it. */
    public static class Request {
        public final String method;
        public final String path;      // full path, e.g. /api/v2/user/login
        public final String body;      // raw body as UTF-8 text
        /** Query parameters plus form / JSON object / multipart fields, all as strings. */
        public final Map<String, String> fields = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final JsonElement json;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            body = new String(raw, StandardCharsets.UTF_8);
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            parseUrlEncoded(ex.getRequestURI().getRawQuery());
            String type = header("content-type") == null ? "" : header("content-type").toLowerCase();
            JsonElement parsed = null;
            if (type.contains("application/x-www-form-urlencoded")) {
                parseUrlEncoded(body);
            } else if (type.contains("multipart/form-data")) {
                parseMultipart(raw, header("content-type"));
            } else if (type.contains("json") || body.trim().startsWith("{") || body.trim().startsWith("[")) {
                try { parsed = new JsonParser().parse(body); } catch (RuntimeException notJson) { parsed = null; }
                if (parsed != null && parsed.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        fields.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
            json = parsed;
        }

        public String field(String name) { return fields.get(name); }
        public String header(String name) { return headers.get(name.toLowerCase()); }
        /** The body parsed as JSON, or null when it was not JSON. */
        public JsonElement json() { return json; }

        private void parseUrlEncoded(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        // Simple multipart/form-data: each part's name -> its content as text (file parts too).
        private void parseMultipart(byte[] raw, String contentType) {
            int b = contentType.toLowerCase().indexOf("boundary=");
            if (b < 0) return;
            String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
            String all = new String(raw, StandardCharsets.ISO_8859_1); // 1 byte = 1 char, split safely
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher m = java.util.regex.Pattern
                        .compile("(?i)content-disposition:[^\r\n]*?\\bname=\"([^\"]*)\"").matcher(head);
                if (m.find()) {
                    String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    fields.put(m.group(1), value);
                }
            }
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final StubChain chain = new StubChain();
    private final StubSocket socket;
    private final Map<String, Function<Request, Object>> backend = new ConcurrentHashMap<>();
    private final Map<String, Function<Request, Object>> hep = new ConcurrentHashMap<>();
    private final StubBackend backendState = new StubBackend();

    private StubServer() throws IOException {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        socket = new StubSocket();
    }

    /** Starts the HTTP server and the socket.io feed, each on a free port of 127.0.0.1. */
    public static StubServer start() {
        try {
            StubServer server = new StubServer();
            server.backendState.register(server);
            new StubTransfers().register(server);
            new StubStaking().register(server);
            StubPockets.register(server);
            StubNodes.register(server);
            StubMining.register(server);
            StubDApps.register(server);
            StubHep.register(server);
            new StubUsers().register(server);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port() + "/"; }
    public String socketUrl() { return socket.url(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        socket.stop();
    }

    // ---- registration -------------------------------------------------------------------------

    /** Adds a backend endpoint; path like "user/login" or "/api/v2/user/login/"; "wallet/*" matches below. */
    public void backend(String path, Function<Request, Object> handler) { backend.put(key(path, "/api/v2/"), handler); }

    /** Adds a hep node endpoint; path like "orders" or "/rest/v1/orders/"; "orders/*" matches below. */
    public void hep(String path, Function<Request, Object> handler) { hep.put(key(path, "/rest/v1/"), handler); }

    /** The state behind the built-in backend endpoints, with its seed methods. */
    public StubBackend backendState() { return backendState; }

    // ---- chain and feed -----------------------------------------------------------------------

    public StubChain chain() { return chain; }
    public void fund(String address, BigInteger wei) { chain.fund(address, wei); }
    public BigInteger balanceOf(String address) { return chain.balanceOf(address); }
    /** Emits event "message" with this object to every socket client subscribed to the address; returns how many. */
    public int notify(String address, JsonObject message) { return socket.notify(address, message); }
    /** Waits until some socket client subscribed to the address. */
    public boolean awaitSubscribed(String address, long timeoutMillis) { return socket.awaitSubscribed(address, timeoutMillis); }

    // ---- HTTP dispatch ------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String trimmed = path.endsWith("/") ? path : path + "/";
            if (trimmed.equals("/api/v1/health/") || trimmed.equals("/rest/v1/health/")) {
                reply(ex, 200, method.equals("HEAD") ? null : "{\"status\":\"ok\"}");
            } else if (path.startsWith("/api/v2/")) {
                Request req = new Request(ex);
                JsonObject env = new JsonObject();
                try {
                    Function<Request, Object> h = find(backend, key(path, "/api/v2/"));
                    if (h == null) throw new Fail("unknown endpoint");
                    JsonElement result = GSON.toJsonTree(h.apply(req));
                    env.addProperty("error_code", 1);
                    env.addProperty("error_message", "");
                    env.add("result", result);
                } catch (RuntimeException e) {
                    if (!(e instanceof Fail)) e.printStackTrace();
                    env.addProperty("error_code", 0);
                    env.addProperty("error_message", e instanceof Fail ? e.getMessage() : e.toString());
                    env.add("result", JsonNull.INSTANCE);
                }
                reply(ex, 200, GSON.toJson(env));
            } else if (path.startsWith("/rest/v1/")) {
                Request req = new Request(ex);
                Function<Request, Object> h = find(hep, key(path, "/rest/v1/"));
                if (h == null) {
                    reply(ex, 404, message("unknown endpoint"));
                    return;
                }
                try {
                    reply(ex, 200, GSON.toJson(h.apply(req)));
                } catch (Fail f) {
                    reply(ex, 400, message(f.getMessage()));
                }
            } else if (method.equals("POST") && (path.equals("/rpc") || path.equals("/rpc/") || path.equals("/"))) {
                reply(ex, 200, chain.handle(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else {
                reply(ex, 404, message("not found"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, message(e.toString()));
        } finally {
            ex.close();
        }
    }

    private static String message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return GSON.toJson(o);
    }

    /** "/api/v2/user/login/" or "user/login" -> "user/login". */
    private static String key(String path, String prefix) {
        String p = path.startsWith(prefix) ? path.substring(prefix.length()) : path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    /** Exact key first, then the longest registered "prefix/*" that covers it. */
    private static Function<Request, Object> find(Map<String, Function<Request, Object>> map, String key) {
        Function<Request, Object> h = map.get(key);
        for (String k = key; h == null && k.contains("/"); ) {
            k = k.substring(0, k.lastIndexOf('/'));
            h = map.get(k + "/*");
        }
        return h != null ? h : map.get("*");
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the server, prints its URL (first line of stdout) and runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        System.out.println(s.url());
        System.out.println("socket " + s.socketUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
