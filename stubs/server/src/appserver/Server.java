/*
 * Stand-in for the app's server: the REST API, the uploads host, the SignalR chat hub, the social web
 * login page and the payment page, all answered from an in-memory store seeded from a data file.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Server implements AutoCloseable {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "app-server"); t.setDaemon(true); return t; });
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "hub-ping"); t.setDaemon(true); return t; });
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final Store store;
    private final Api api;
    private final String base;

    private Server(int port, Path dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(dataFile, base);
        api = new Api(store, this);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        pinger.scheduleAtFixedRate(() -> { for (Conn c : conns) c.send("ping", new JsonArray()); }, 15, 15, TimeUnit.SECONDS);
    }

    public static Server start(int port, Path dataFile) throws IOException {
        return new Server(port, dataFile);
    }

    public String baseUrl() { return base; }

    public Store store() { return store; }

    public void stop() {
        for (Conn c : conns) c.close();
        pinger.shutdownNow();
        http.stop(0);
        pool.shutdownNow();
    }

    @Override public void close() { stop(); }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "8080"));
        Path data = Paths.get(System.getProperty("server.data", "stubs/server/data/app.json"));
        Server s = start(port, data);
        System.out.println("App server stand-in on " + s.baseUrl() + " with " + data);
    }

    /** One request as the handlers see it. */
    static final class Req {
        String method, path;
        Map<String, String> q = new LinkedHashMap<>(), p = new LinkedHashMap<>();
        byte[] body;
        HttpExchange ex;
        JsonObject user;

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        JsonElement json() { return body.length == 0 ? new JsonObject() : com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8)); }
        JsonObject obj() { return json().getAsJsonObject(); }
        Map<String, String> form() { return parseQuery(new String(body, StandardCharsets.UTF_8)); }
        Integer qi(String k) { String v = q.get(k); return v == null || v.isEmpty() ? null : Integer.valueOf(v); }
        int pi(String k) { return Integer.parseInt(p.get(k)); }
    }

    /** A reply other than 200 JSON. */
    static final class Resp {
        final int status; final String type; final byte[] body; final Map<String, String> headers = new LinkedHashMap<>();
        Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Resp html(String html) { return new Resp(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)); }
        static Resp redirect(String to) { Resp r = new Resp(302, null, new byte[0]); r.headers.put("Location", to); return r; }
    }

    /** An error answered as {"message": ...} with the given status. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    static Map<String, String> parseQuery(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            m.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        String raw = ex.getRequestURI().getRawPath();
        r.path = raw.substring(1);
        r.q = parseQuery(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) { r.body = in.readAllBytes(); }
        Object out;
        try {
            if (r.path.equalsIgnoreCase("signalr/connect") && r.method.equals("GET")) { connect(r); return; }
            out = api.dispatch(r);
        } catch (Exception e) {
            if (!(e instanceof Fail)) e.printStackTrace();
            JsonObject m = new JsonObject();
            m.addProperty("message", e instanceof Fail ? e.getMessage() : "Bad request: " + e);
            out = new Resp(e instanceof Fail f ? f.status : 400, "application/json; charset=utf-8", Store.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
        }
        Resp resp = out instanceof Resp ? (Resp) out
                : new Resp(200, out == null ? "text/plain" : "application/json; charset=utf-8",
                out == null ? new byte[0] : Store.GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
        if (resp.type != null) ex.getResponseHeaders().set("Content-Type", resp.type);
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        if (resp.body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(resp.body); }
        ex.close();
    }

    // --- SignalR hub: one JSON object per line on a kept-open response ---

    private static final class Conn {
        final int userId; final HttpExchange ex; final OutputStream os;
        Conn(int userId, HttpExchange ex) { this.userId = userId; this.ex = ex; this.os = ex.getResponseBody(); }

        /**
         * Writes each hub event as one newline-ended JSON object with hub, event and args keys,
         * and the 15-second ping uses the same frame as an ordinary event named ping. A real
         * SignalR server frames messages differently: ASP.NET Core SignalR ends each JSON message
         * with a record separator character, names the hub method in a target field and sends
         * pings as their own message type. Only a client that reads this line-per-object format
         * can follow the stream.
         */
        synchronized boolean send(String event, JsonArray args) {
            JsonObject m = new JsonObject();
            m.addProperty("hub", "ChatHub");
            m.addProperty("event", event);
            m.add("args", args);
            try {
                os.write((Store.GSON.toJson(m) + "\n").getBytes(StandardCharsets.UTF_8));
                os.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() { try { ex.close(); } catch (RuntimeException ignored) { } }
    }

    private void connect(Req r) throws IOException {
        Integer user = store.userOfToken(r.q.get("bearer_token"));
        if (user == null || !"ChatHub".equalsIgnoreCase(r.q.getOrDefault("hub", "ChatHub"))) {
            r.ex.sendResponseHeaders(401, -1);
            r.ex.close();
            return;
        }
        r.ex.getResponseHeaders().set("Content-Type", "application/x-ndjson; charset=utf-8");
        r.ex.sendResponseHeaders(200, 0);
        r.ex.getResponseBody().flush();
        conns.add(new Conn(user, r.ex));
    }

    /** Delivers a hub event to every open connection of the given users. */
    void push(Iterable<Integer> users, String event, java.util.function.IntFunction<JsonElement> argFor) {
        List<Conn> dead = new ArrayList<>();
        for (Integer u : users)
            for (Conn c : conns)
                if (c.userId == u) {
                    JsonArray args = new JsonArray();
                    args.add(argFor.apply(u));
                    if (!c.send(event, args)) dead.add(c);
                }
        conns.removeAll(dead);
    }
}
