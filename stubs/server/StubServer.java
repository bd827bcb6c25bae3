// Stand-in for the app's backend (webapi.example, api.service.example and the other names in stubs/hosts): answers the Retrofit routes of API/service from seed.json plus what the app posts, over HTTPS and plain HTTP.
import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;

public class StubServer {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, List<JsonObject>> DB = new HashMap<>();
    static final List<Route> ROUTES = new ArrayList<>();
    static final Map<String, Handler> H = new HashMap<>();
    static Path FILES;
    static int seq = 1000;

    interface Handler { Rep run(Req q) throws Exception; }

    /** One Retrofit method: its template split in segments, its reply type and its body type. */
    static class Route {
        String method, key, type, raw, body;
        String[] segs; boolean[] param; boolean multipart, form;
    }

    static class Req {
        Route r; Map<String, String> p = new LinkedHashMap<>(); JsonElement body;
        Map<String, String> parts = new HashMap<>(); byte[] file; String fileName;
        String p(String... names) { for (String n : names) { String v = p.get(norm(n)); if (v != null) return v; } return null; }
        JsonObject b() { return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }
        List<JsonObject> bl() { return objs(body); }
        String b(String... names) { return s(b(), names); }
        String pb(String... names) { String v = p(names); return v != null ? v : b(names); }
    }

    static class Rep {
        int status = 1; String msg = "Success"; List<JsonElement> list = new ArrayList<>(); Integer count; JsonElement raw;
    }

    // ------------------------------------------------------------------ start-up

    public static void main(String[] a) throws Exception {
        Path root = Paths.get(a[0]);
        loadRoutes(root.resolve("src/main/java/com/belvotec/pevonia/API/service"));
        JsonObject seed = parse(Files.readString(root.resolve("stubs/server/seed.json"))).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet())
            if (e.getValue().isJsonArray()) DB.put(e.getKey(), objs(dates(e.getValue())));
        FILES = root.resolve("target/stub-files");
        Files.createDirectories(FILES);
        Handlers.register();
        Set<String> keys = new HashSet<>();
        for (Route r : ROUTES) keys.add(r.key);
        for (String k : H.keySet()) if (!keys.contains(k)) System.out.println("warning: handler without route: " + k);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(a[2]))) { ks.load(in, a[3].toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, a[3].toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(a[1])), 64);
        s.setHttpsConfigurator(new HttpsConfigurator(ctx));
        s.createContext("/", StubServer::serve);
        s.start();
        HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 64); // plain HTTP too: the help page http://help.example/loginhelp.html
        h.createContext("/", StubServer::serve);
        h.start();
        System.out.println("stub server on 127.0.0.1:" + a[1] + " and :80, " + ROUTES.size() + " routes");
    }

    /** Seed values "@today", "@today-3", "@today+10" become dates relative to the start day. */
    static JsonElement dates(JsonElement e) {
        if (e.isJsonArray()) { JsonArray a = new JsonArray(); e.getAsJsonArray().forEach(x -> a.add(dates(x))); return a; }
        if (e.isJsonObject()) { JsonObject o = new JsonObject(); e.getAsJsonObject().entrySet().forEach(kv -> o.add(kv.getKey(), dates(kv.getValue()))); return o; }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("@today([+-]\\d+)?"))
            return new JsonPrimitive(LocalDate.now().plusDays(e.getAsString().length() > 6 ? Integer.parseInt(e.getAsString().substring(6).replace("+", "")) : 0).toString());
        return e;
    }

    /** Reads the @GET/@POST methods of the Retrofit interfaces. */
    static void loadRoutes(Path dir) throws IOException {
        Pattern ann = Pattern.compile("@(GET|POST)\\s*\\(\\s*\"([^\"]*)\"\\s*\\)(.*?)\\)\\s*;", Pattern.DOTALL);
        Pattern call = Pattern.compile("Call<(.+?)>\\s+\\w+\\s*\\(", Pattern.DOTALL);
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.java")) {
            for (Path f : ds) {
                String src = Files.readString(f).replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\n]*", " ").replace("\\\"", "");
                Matcher m = ann.matcher(src);
                while (m.find()) {
                    Route r = new Route();
                    r.method = m.group(1);
                    List<String> segs = new ArrayList<>();
                    for (String x : m.group(2).trim().split("/")) if (!x.isEmpty()) segs.add(x);
                    r.segs = segs.toArray(new String[0]);
                    r.param = new boolean[r.segs.length];
                    StringBuilder key = new StringBuilder(r.method).append(' ');
                    for (int i = 0; i < r.segs.length; i++) {
                        r.param[i] = r.segs[i].startsWith("{");
                        if (r.param[i]) r.segs[i] = r.segs[i].substring(1, r.segs[i].length() - 1);
                        else key.append(key.charAt(key.length() - 1) == ' ' ? "" : "/").append(r.segs[i].toLowerCase());
                    }
                    r.key = key.toString().toLowerCase();
                    String rest = m.group(3);
                    Matcher c = call.matcher(rest);
                    if (c.find()) {
                        String t = c.group(1).replaceAll("[\\w.]*\\.(?=[A-Z])", "");
                        if (t.startsWith("APIResponse<")) r.type = t.substring(12, t.length() - 1);
                        else if (!t.equals("APIResponse")) r.raw = t;
                    }
                    Matcher b = Pattern.compile("@Body\\s+([\\w.<>]+)").matcher(rest);
                    if (b.find()) r.body = b.group(1).replaceAll("[\\w.]*\\.(?=[A-Z])", "");
                    r.multipart = rest.contains("@Part");
                    r.form = rest.contains("@Field");
                    ROUTES.add(r);
                }
            }
        }
    }

    // ------------------------------------------------------------------ HTTP

    static void serve(HttpExchange x) throws IOException {
        String method = x.getRequestMethod(), path = x.getRequestURI().getRawPath();
        byte[] in = x.getRequestBody().readAllBytes();
        int code = 200; byte[] out; String ctype = "application/json; charset=utf-8";
        try {
            List<String> segs = new ArrayList<>();
            for (String sg : path.split("/")) if (!sg.isEmpty()) segs.add(URLDecoder.decode(sg.replace("+", "%2B"), "UTF-8").trim());
            Route r = match(method, segs);
            // a trailing "/" ends an empty last parameter (e.g. ClaimDetails/.../{type}/{remarks} with no remarks)
            if (r == null && path.endsWith("/")) { segs.add(""); r = match(method, segs); }
            if (r == null) {
                Object[] st = Handlers.staticFile(segs);
                if (st == null) { code = 404; out = "{\"Status\":0,\"Message\":\"Not found\",\"list\":[],\"Count\":0}".getBytes(StandardCharsets.UTF_8); }
                else { ctype = (String) st[0]; out = (byte[]) st[1]; }
            } else {
                Req q = new Req(); q.r = r;
                for (int i = 0; i < r.segs.length; i++) if (r.param[i]) q.p.put(norm(r.segs[i]), segs.get(i));
                String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
                if (ct.startsWith("multipart/")) multipart(q, ct, in);
                else if (ct.startsWith("application/x-www-form-urlencoded")) {
                    for (String kv : new String(in, StandardCharsets.UTF_8).split("&")) {
                        int e = kv.indexOf('=');
                        if (e > 0) q.parts.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
                    }
                } else if (in.length > 0) q.body = parse(new String(in, StandardCharsets.UTF_8));
                Handler h = H.getOrDefault(r.key, Handlers::dflt);
                Rep rep;
                synchronized (DB) {
                    String cc = q.p("companyCode", "company_Code");
                    rep = cc != null && DB.get("Company").stream().noneMatch(c -> c.get("Company_Code").getAsString().equalsIgnoreCase(cc.trim()))
                            ? fail(0, "Invalid company code.") : h.run(q);
                }
                out = G.toJson(clean(rep.raw != null ? rep.raw : envelope(rep))).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = G.toJson(envelope(fail(0, "Server error: " + e))).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(LocalDateTime.now().withNano(0) + " " + method + " " + x.getRequestHeaders().getFirst("Host") + path
                + " " + (in.length > 2000 ? in.length + " bytes" : new String(in, StandardCharsets.ISO_8859_1).replaceAll("\\s+", " "))
                + " -> " + code + " " + (out.length > 600 ? new String(out, 0, 600, StandardCharsets.UTF_8) + "..." : new String(out, StandardCharsets.UTF_8)));
        x.getResponseHeaders().set("Content-Type", ctype);
        x.sendResponseHeaders(code, out.length);
        try (OutputStream os = x.getResponseBody()) { os.write(out); }
    }

    /** Same method and segment count; literals compared ignoring case; the route with most literals wins. */
    static Route match(String method, List<String> segs) {
        Route best = null; int bestLit = -1;
        for (Route r : ROUTES) {
            if (!r.method.equals(method) || r.segs.length != segs.size()) continue;
            int lit = 0; boolean ok = true;
            for (int i = 0; i < r.segs.length && ok; i++)
                if (!r.param[i]) { ok = r.segs[i].equalsIgnoreCase(segs.get(i)); lit++; }
            if (ok && lit > bestLit) { best = r; bestLit = lit; }
        }
        return best;
    }

    /** Parts are kept by their name; the one with a file name is the file. Content-Disposition is read leniently. */
    static void multipart(Req q, String ct, byte[] in) {
        String boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(in, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) q.file = bytes;
            else q.parts.put(n.group(1).trim(), new String(bytes, StandardCharsets.UTF_8));
        }
        q.fileName = q.parts.get("localFileName");
    }

    static JsonObject envelope(Rep rep) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", rep.status);
        o.addProperty("Message", rep.msg);
        JsonArray l = new JsonArray();
        rep.list.forEach(l::add);
        o.add("list", l);
        o.addProperty("Count", rep.count != null ? rep.count : rep.list.size());
        return o;
    }

    /** Copy without the "$" keys (server-side bookkeeping). */
    static JsonElement clean(JsonElement e) {
        if (e.isJsonArray()) { JsonArray a = new JsonArray(); e.getAsJsonArray().forEach(x -> a.add(clean(x))); return a; }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet())
            if (!kv.getKey().startsWith("$")) o.add(kv.getKey(), clean(kv.getValue()));
        return o;
    }

    // ------------------------------------------------------------------ small helpers

    static JsonElement parse(String s) { return new JsonParser().parse(s); }

    static String norm(String s) { return s.toLowerCase().replace("_", ""); }

    static List<JsonObject> objs(JsonElement e) {
        List<JsonObject> l = new ArrayList<>();
        if (e == null || e.isJsonNull()) return l;
        if (e.isJsonObject()) l.add(e.getAsJsonObject());
        else if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) l.add(x.getAsJsonObject());
        return l;
    }

    /** Field value as text, the key matched ignoring case and underscores. */
    static String s(JsonObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            JsonElement v = o.get(k);
            if (v == null) for (Map.Entry<String, JsonElement> e : o.entrySet()) if (norm(e.getKey()).equals(norm(k))) { v = e.getValue(); break; }
            if (v != null && !v.isJsonNull()) return v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }
        return null;
    }

    static int i(JsonObject o, String... keys) { return num(s(o, keys)); }

    static int num(String v) {
        try { return v == null || v.isBlank() ? 0 : (int) Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return 0; }
    }

    static boolean eq(String a, String b) { return a != null && b != null && a.trim().equalsIgnoreCase(b.trim()); }

    static boolean blank(String s) { return s == null || s.isBlank() || s.equalsIgnoreCase("null"); }

    static String first(String... v) { for (String x : v) if (!blank(x)) return x; return null; }

    /** "a,b," style list; blank or "ALL" = any. */
    static Set<String> set(String v) {
        if (blank(v) || v.trim().equalsIgnoreCase("all")) return null;
        Set<String> r = new HashSet<>();
        for (String x : v.split(",")) if (!x.isBlank()) r.add(x.trim().toLowerCase());
        return r.isEmpty() ? null : r;
    }

    static boolean in(Set<String> set, String v) { return set == null || (v != null && set.contains(v.trim().toLowerCase())); }

    static List<JsonObject> t(String table) { return DB.computeIfAbsent(table, k -> new ArrayList<>()); }

    static int next() { return ++seq; }

    static String today() { return LocalDate.now().toString(); }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    /** A date as yyyy-MM-dd (accepts yyyy-MM-dd..., dd-MM-yyyy, dd/MM/yyyy, dd-MMM-yyyy, MM/dd/yyyy hh:mm). */
    static String d10(String d) {
        if (blank(d)) return null;
        d = d.trim();
        if (d.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
            String[] p = d.substring(0, Math.min(d.length(), 10)).split("[-T ]");
            return String.format("%s-%02d-%02d", p[0], num(p[1]), num(p[2]));
        }
        for (String f : new String[]{"dd-MM-yyyy", "dd/MM/yyyy", "dd-MMM-yyyy", "d-MMM-yyyy", "MM/dd/yyyy", "M/d/yyyy"})
            try { return LocalDate.parse(d.split(" ")[0], DateTimeFormatter.ofPattern(f, Locale.ENGLISH)).toString(); } catch (Exception ignored) { }
        return d;
    }

    static boolean between(String d, String from, String to) {
        d = d10(d); from = d10(from); to = d10(to);
        if (d == null) return from == null && to == null;
        return (from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0);
    }

    static Rep ok(Collection<? extends JsonElement> l) { Rep r = new Rep(); r.list.addAll(l); return r; }

    static Rep ok(Collection<? extends JsonElement> l, String msg) { Rep r = ok(l); r.msg = msg; return r; }

    static Rep fail(int status, String msg) { Rep r = new Rep(); r.status = status; r.msg = msg; return r; }

    static Rep count(int n, String msg) { Rep r = new Rep(); r.count = n; r.msg = msg; return r; }

    static Rep raw(JsonElement e) { Rep r = new Rep(); r.raw = e; return r; }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[k], (Boolean) v);
            else o.addProperty((String) kv[k], v.toString());
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> l) { JsonArray a = new JsonArray(); l.forEach(a::add); return a; }
}
