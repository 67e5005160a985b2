// Stands in for the apps' server (lorriza and docchat) on loopback: one in-memory store, routes in the Lorriza*Routes and Docchat*Routes files (one a part).
package com.lorriza.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Replies carry the bean itself with status 200, as both apps' AsyncHttpListener parse the body
 * straight into the caller's type; failures carry {"code","msg"} (the FailureBean) with a 4xx
 * status. Code 4002 means the session is no longer valid. Which app sent a request is told by its
 * headers (x-docchat-* or x-juliye-terminal-id: docchat; x-juliye-application-*: lorriza).
 */
public class StubServer {

    public interface Handler {
        Object handle(Req r);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RANDOM = new Random();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private static HttpServer server;
    private static final Map<String, List<Route>> ROUTES = new HashMap<>();
    /** Base of every URL the server hands out, e.g. http://127.0.0.1:8080. */
    static String base;
    static Store store;

    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + s.getAddress().getPort();
        store = new Store();
        ROUTES.clear();
        route("", "GET /img/:name", r -> r.bytes(PNG, "image/png"));
        LorrizaRoutes.register();
        DocchatRoutes.register();
        LorrizaAccountRoutes.register();
        LorrizaOrderRoutes.register();
        LorrizaRecordRoutes.register();
        LorrizaBrokerRoutes.register();
        DocchatAccountRoutes.register();
        DocchatIndexRoutes.register();
        DocchatHealthRoutes.register();
        DocchatMoneyRoutes.register();
        s.createContext("/", StubServer::serve);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Usage: StubServer [port]; port 0 or none binds any free port. Blocks until killed. */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.err.println("[stub-server] listening on http://127.0.0.1:" + port
                + "  (-Dlorriza.host=http://127.0.0.1:" + port + " -Ddocchat.host=http://127.0.0.1:" + port + ")");
        Thread.currentThread().join();
    }

    /** The SMS code last sent to a phone, or null. */
    public static synchronized String smsCode(String phone) {
        return store == null ? null : store.codes.get(phone);
    }

    /** Registers "METHOD /path/:var" for app "lorriza", "docchat" or "" (both); routes without variables are tried first. */
    static void route(String app, String spec, Handler h) {
        List<Route> list = ROUTES.computeIfAbsent(app, k -> new ArrayList<>());
        int at = 0;
        while (!spec.contains(":") && at < list.size() && !list.get(at).spec.contains(":")) at++;
        list.add(spec.contains(":") ? list.size() : at, new Route(spec, h));
    }

    private static void serve(HttpExchange ex) {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(ex);
            Route route = find(r);
            Object result;
            synchronized (StubServer.class) {
                if (route == null) {
                    System.err.println("[stub-server] no route (" + r.app + "): " + r.method + " " + ex.getRequestURI());
                    status = 404;
                    result = o("code", 404, "msg", "no such call: " + r.method + " " + r.path);
                } else {
                    try {
                        result = route.handler.handle(r);
                    } catch (Fail f) {
                        status = f.status;
                        result = o("code", f.code, "msg", f.getMessage());
                    }
                }
            }
            if (result instanceof Raw) {
                out = ((Raw) result).data;
                type = ((Raw) result).type;
            } else {
                out = GSON.toJson(result == null ? new JsonObject() : GSON.toJsonTree(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(o("code", 500, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static Route find(Req r) {
        List<String> apps = new ArrayList<>();
        apps.add("");
        if (!r.app.equals("docchat")) apps.add("lorriza");
        if (!r.app.equals("lorriza")) apps.add("docchat");
        for (String app : apps) {
            List<Route> list = ROUTES.get(app);
            if (list == null) continue;
            // A path written out beats one with variables in the same place: /1/services/template before /1/services/:id.
            Route best = null;
            for (Route route : list) {
                if (route.matches(r) && (best == null || route.literals() > best.literals())) best = route;
            }
            if (best != null) {
                best.matches(r);
                return best;
            }
        }
        return null;
    }

    // ---- small helpers for the route files ----

    /** A JSON object from name/value pairs; values go through Gson. */
    static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            obj.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return obj;
    }

    static JsonArray a(Object... items) {
        JsonArray arr = new JsonArray();
        for (Object item : items) {
            arr.add(item instanceof JsonElement ? (JsonElement) item : GSON.toJsonTree(item));
        }
        return arr;
    }

    /** Page pageNum (0-based) of pageSize rows; pageSize 0 or less returns all. */
    static JsonArray page(List<JsonObject> rows, int pageNum, int pageSize) {
        JsonArray arr = new JsonArray();
        int from = pageSize > 0 ? pageNum * pageSize : 0;
        int to = pageSize > 0 ? Math.min(rows.size(), from + pageSize) : rows.size();
        for (int i = Math.max(0, from); i < to; i++) arr.add(rows.get(i));
        return arr;
    }

    static String img(String name) {
        return base + "/img/" + name + ".png";
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A fresh 6-digit SMS code for phone, kept in the store and logged to stderr. */
    static String sendCode(String phone, String how) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.codes.put(phone, code);
        System.err.println("[stub-server] " + how + " code for " + phone + ": " + code);
        return code;
    }

    /** Checks and consumes the code sent to phone. */
    static void checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(store.codes.get(phone))) {
            throw new Fail(400, 4003, "验证码错误");
        }
        store.codes.remove(phone);
    }

    /** Copies body members into the record, leaving out the named ones. */
    static JsonObject merge(JsonObject into, JsonObject from, String... skip) {
        outer:
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            for (String s : skip) {
                if (s.equals(e.getKey())) continue outer;
            }
            into.add(e.getKey(), e.getValue());
        }
        return into;
    }

    static String str(JsonObject obj, String name) {
        JsonElement e = obj == null ? null : obj.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---- core types ----

    /** A failure reply: HTTP status plus the FailureBean's code and msg. */
    static class Fail extends RuntimeException {
        final int status;
        final int code;

        Fail(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    static class Raw {
        final byte[] data;
        final String type;

        Raw(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    /** Tables of JSON records keyed by id, plus the SMS codes keyed by phone. */
    static class Store {
        final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
        final Map<String, String> codes = new HashMap<>();
        private int seq = 1000;

        Map<String, JsonObject> t(String table) {
            return tables.computeIfAbsent(table, k -> new LinkedHashMap<>());
        }

        JsonObject get(String table, String id) {
            return id == null ? null : t(table).get(id);
        }

        JsonObject put(String table, String id, JsonObject obj) {
            t(table).put(id, obj);
            return obj;
        }

        List<JsonObject> list(String table) {
            return new ArrayList<>(t(table).values());
        }

        JsonObject find(String table, String field, String value) {
            for (JsonObject obj : t(table).values()) {
                if (value != null && value.equals(str(obj, field))) return obj;
            }
            return null;
        }

        String nextId() {
            return String.valueOf(++seq);
        }
    }

    static class Route {
        final String method;
        final String spec;
        final String[] segs;
        final Handler handler;

        Route(String spec, Handler handler) {
            this.spec = spec;
            int sp = spec.indexOf(' ');
            this.method = spec.substring(0, sp);
            this.segs = spec.substring(sp + 1).split("/");
            this.handler = handler;
        }

        int literals() {
            int n = 0;
            for (String seg : segs) {
                if (!seg.startsWith(":")) n++;
            }
            return n;
        }

        boolean matches(Req r) {
            if (!method.equals("*") && !method.equals(r.method)) return false;
            String[] p = r.path.split("/");
            if (p.length != segs.length) return false;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < p.length; i++) {
                if (segs[i].startsWith(":")) vars.put(segs[i].substring(1), p[i]);
                else if (!segs[i].equals(p[i])) return false;
            }
            r.vars.clear();
            r.vars.putAll(vars);
            return true;
        }
    }

    /** One request: path variables, query, JSON body and headers. */
    static class Req {
        final String method;
        final String path;
        final String app;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        final JsonObject body;
        private final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = ex.getRequestURI().getRawPath();
            parseQuery(ex.getRequestURI().getRawQuery());
            String text = readAll(ex.getRequestBody());
            JsonObject parsed = null;
            if (text.trim().startsWith("{")) {
                parsed = new JsonParser().parse(text).getAsJsonObject();
            } else if (text.contains("=")) {
                parseQuery(text);
            }
            this.body = parsed != null ? parsed : new JsonObject();
            String a = "";
            for (String h : ex.getRequestHeaders().keySet()) {
                String k = h.toLowerCase();
                if (k.startsWith("x-docchat-") || k.equals("x-juliye-terminal-id")) a = "docchat";
                else if (k.startsWith("x-juliye-application-") && a.isEmpty()) a = "lorriza";
            }
            this.app = a;
        }

        private void parseQuery(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private static String readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
            return bos.toString("UTF-8");
        }

        /** A path variable, query parameter or body member, as text. */
        String p(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (query.containsKey(name)) return query.get(name);
            return str(body, name);
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (Exception e) {
                return def;
            }
        }

        String h(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null || v.isEmpty() ? null : v;
        }

        Raw bytes(byte[] data, String type) {
            return new Raw(data, type);
        }
    }
}
