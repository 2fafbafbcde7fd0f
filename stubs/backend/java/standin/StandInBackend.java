// Part of the stand-in for the app's server (the HTTP API behind ApiEndpoint): server, routing,
// auth, seed state and JSON helpers. In memory, seeded from stubs/backend/seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class StandInBackend {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** Mutable state: a deep copy of the seed plus what the app has sent since the last reset. */
    static JsonObject db;
    /** access token -> {user id, expiry in epoch millis}; refresh token -> user id. */
    static final Map<String, long[]> tokens = new HashMap<>();
    static final Map<String, Integer> refreshTokens = new HashMap<>();
    static final Map<String, byte[]> pictures = new HashMap<>();
    /** Last mail link (confirmation or password reset) sent to each e-mail address. */
    static final Map<String, String> mails = new HashMap<>();
    static int nextId;
    /** How far the stand-in's clock runs ahead of the real one. */
    private static long minutesPassed;
    static String base;
    private static HttpServer server;
    private static final List<Object[]> ROUTES = new ArrayList<>();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A non-JSON reply (HTML page, picture). */
    static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Ends a request with an error status and a JSON body. */
    static class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    static class Req {
        String method;
        String[] segs;
        Map<String, String> query = new HashMap<>();
        Headers headers;
        byte[] raw;
        JsonObject user;
        String lang;

        JsonObject body() {
            String s = new String(raw, StandardCharsets.UTF_8).trim();
            return s.isEmpty() ? new JsonObject() : new JsonParser().parse(s).getAsJsonObject();
        }

        Map<String, String> form() {
            return decode(new String(raw, StandardCharsets.UTF_8));
        }

        int id(int seg) {
            return Integer.parseInt(segs[seg]);
        }
    }

    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            AccountApi.routes();
            TripApi.routes();
            reset();
            server.createContext("/", StandInBackend::serve);
            server.start();
        }
        return base;
    }

    public static void reset() {
        synchronized (StandInBackend.class) {
            try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)) {
                db = new JsonParser().parse(in).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            tokens.clear();
            refreshTokens.clear();
            pictures.clear();
            mails.clear();
            nextId = 1000;
            minutesPassed = 0;
            for (String key : new String[]{"notifications", "devices", "contactForms", "adViews"}) {
                db.add(key, new JsonArray());
            }
            AccountApi.drawAd();
            TripApi.seedTrips();
        }
    }

    public static void expireAccessTokens() {
        synchronized (StandInBackend.class) {
            for (long[] t : tokens.values()) {
                t[1] = 0;
            }
        }
    }

    /** Moves the stand-in's clock on, as if that many minutes had passed (trips move on with it). */
    public static void passMinutes(long minutes) {
        synchronized (StandInBackend.class) {
            minutesPassed += minutes;
        }
    }

    /** The link the stand-in would have mailed last to this address, or null. */
    public static String lastMailLink(String email) {
        synchronized (StandInBackend.class) {
            return mails.get(email.toLowerCase(Locale.ROOT));
        }
    }

    /** Sets the oldest supported and the latest app version that VersionCheck compares with. */
    public static void setVersions(String minimum, String latest) {
        synchronized (StandInBackend.class) {
            db.getAsJsonObject("versions").addProperty("minimum", minimum);
            db.getAsJsonObject("versions").addProperty("latest", latest);
        }
    }

    /** A table of the current state as JSON text, e.g. "devices" or "contactForms". */
    public static String table(String name) {
        synchronized (StandInBackend.class) {
            return GSON.toJson(db.get(name));
        }
    }

    /** Path segments: literal (case-insensitive), "#" a number, "*" anything. */
    static void on(String method, String path, boolean auth, Handler handler) {
        ROUTES.add(new Object[]{method, path.split("/"), auth, handler});
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Object result;
            synchronized (StandInBackend.class) {
                result = dispatch(ex);
            }
            if (result instanceof Raw) {
                type = ((Raw) result).type;
                out = ((Raw) result).bytes;
            } else {
                out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = GSON.toJson(f.body).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(obj("description", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Object dispatch(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.segs = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        if (ex.getRequestURI().getRawQuery() != null) {
            r.query = decode(ex.getRequestURI().getRawQuery());
        }
        r.headers = ex.getRequestHeaders();
        r.raw = ex.getRequestBody().readAllBytes();
        r.lang = language(r.headers.getFirst("Accept-Language"));
        r.user = tokenUser(r.headers.getFirst("Authorization"));
        TripApi.deliverCosts();
        for (Object[] route : ROUTES) {
            String[] p = (String[]) route[1];
            if (!route[0].equals(r.method) || p.length != r.segs.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < p.length && match; i++) {
                match = p[i].equals("*") || (p[i].equals("#") ? r.segs[i].matches("\\d+") : p[i].equalsIgnoreCase(r.segs[i]));
            }
            if (match) {
                if ((Boolean) route[2] && r.user == null) {
                    throw new Fail(401, obj("message", "Authorization has been denied for this request."));
                }
                return ((Handler) route[3]).handle(r);
            }
        }
        throw new Fail(404, obj("description", "No such endpoint: " + r.method + " " + ex.getRequestURI().getPath()));
    }

    private static JsonObject tokenUser(String header) {
        if (header == null || !header.toLowerCase(Locale.ROOT).startsWith("bearer ")) {
            return null;
        }
        long[] t = tokens.get(header.substring(7).trim());
        return t == null || t[1] < System.currentTimeMillis() ? null : byId("users", (int) t[0]);
    }

    static JsonObject issueToken(int userId, String refresh) {
        String access = UUID.randomUUID().toString().replace("-", "");
        long lifetime = i(db, "tokenLifetimeSeconds");
        tokens.put(access, new long[]{userId, System.currentTimeMillis() + lifetime * 1000});
        refreshTokens.put(refresh, userId);
        return obj("access_token", access, "refresh_token", refresh, "token_type", "bearer", "expires_in", lifetime);
    }

    /** The seed language closest to an Accept-Language value ("tr-TR", "tr", "en-US"). */
    private static String language(String header) {
        JsonObject all = db.getAsJsonObject("translations");
        String wanted = header == null ? "" : header.split("[,;]")[0].trim();
        for (String lang : all.keySet()) {
            if (lang.equalsIgnoreCase(wanted)) {
                return lang;
            }
        }
        for (String lang : all.keySet()) {
            if (!wanted.isEmpty() && lang.regionMatches(true, 0, wanted, 0, 2)) {
                return lang;
            }
        }
        return all.keySet().iterator().next();
    }

    /** A translated text of the seed (section, key), formatted with args; the key when missing. */
    static String text(Req r, String section, String key) {
        JsonObject s = db.getAsJsonObject("translations").getAsJsonObject(r.lang).getAsJsonObject(section);
        return s != null && s.has(key) ? s.get(key).getAsString() : key;
    }

    /** Server message in the request's language; its placeholders are all %s. */
    static String say(Req r, String key, Object... args) {
        return String.format(Locale.ROOT, text(r, "Api", key), args);
    }

    /** A stored message {key, args} in the request's language. */
    static String say(Req r, JsonObject message) {
        return say(r, s(message, "key"), (Object[]) GSON.fromJson(message.get("args"), String[].class));
    }

    /** A message kept as key and arguments, so it is shown in the language of whoever reads it. */
    static JsonObject message(String key, Object... args) {
        String[] a = new String[args.length];
        for (int k = 0; k < args.length; k++) {
            a[k] = String.valueOf(args[k]);
        }
        return obj("key", key, "args", a);
    }

    /** A seed value that is either plain text or an object keyed by language. */
    static String local(Req r, JsonElement e) {
        if (e == null || !e.isJsonObject()) {
            return e == null ? null : e.getAsString();
        }
        JsonObject o = e.getAsJsonObject();
        return o.has(r.lang) ? o.get(r.lang).getAsString() : o.entrySet().iterator().next().getValue().getAsString();
    }

    static Fail fail(int status, String text) {
        JsonObject error = obj("description", text);
        JsonArray errors = new JsonArray();
        errors.add(obj("error", text, "field", ""));
        error.add("errors", errors);
        return new Fail(status, error);
    }

    static JsonObject done(String description) {
        return obj("description", description, "type", "Success");
    }

    // ---- JSON and state helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    static List<JsonObject> all(String table) {
        return list(db, table);
    }

    static JsonObject byId(String table, int id) {
        for (JsonObject o : all(table)) {
            if (i(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    static JsonObject userByEmail(String email) {
        for (JsonObject u : all("users")) {
            if (email != null && email.trim().equalsIgnoreCase(s(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    static JsonObject customer(JsonObject user) {
        return byId("customers", i(user, "customerId"));
    }

    static String fullName(JsonObject o) {
        return s(o, "name") + " " + s(o, "lastname");
    }

    /** Owned record of the table, or 404. */
    static JsonObject own(Req r, String table, int id) {
        JsonObject o = byId(table, id);
        if (o == null || i(o, "userId") != i(r.user, "id")) {
            throw fail(404, say(r, "Not found."));
        }
        return o;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** A grid page as the list screens read it: {total, data}. */
    static JsonObject page(List<JsonObject> items) {
        return obj("total", items.size(), "data", array(items));
    }

    static boolean matches(String q, String... fields) {
        if (q == null || q.trim().isEmpty()) {
            return true;
        }
        String needle = q.trim().toLowerCase(Locale.ROOT);
        for (String f : fields) {
            if (f != null && f.toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /** Sorts by a spec like "createdDate-desc" or "[isRead-asc,date-desc]". */
    static List<JsonObject> sorted(List<JsonObject> items, String spec) {
        Comparator<JsonObject> order = (x, y) -> 0;
        if (spec != null) {
            for (String part : spec.replaceAll("[\\[\\]\\s]", "").split(",")) {
                final String[] fd = part.split("-");
                if (fd[0].isEmpty()) {
                    continue;
                }
                Comparator<JsonObject> c = (x, y) -> compare(x.get(fd[0]), y.get(fd[0]));
                order = order.thenComparing(fd.length > 1 && fd[1].equalsIgnoreCase("desc") ? c.reversed() : c);
            }
        }
        items.sort(order);
        return items;
    }

    private static int compare(JsonElement x, JsonElement y) {
        if (x == null || x.isJsonNull() || y == null || y.isJsonNull()) {
            return (x == null || x.isJsonNull() ? 0 : 1) - (y == null || y.isJsonNull() ? 0 : 1);
        }
        if (x.getAsJsonPrimitive().isNumber()) {
            return Double.compare(x.getAsDouble(), y.getAsDouble());
        }
        if (x.getAsJsonPrimitive().isBoolean()) {
            return Boolean.compare(x.getAsBoolean(), y.getAsBoolean());
        }
        return x.getAsString().compareTo(y.getAsString());
    }

    static Map<String, String> decode(String s) {
        Map<String, String> m = new HashMap<>();
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    static LocalDateTime now() {
        return LocalDateTime.now().plusMinutes(minutesPassed).withNano(0);
    }

    static String fmt(LocalDateTime t) {
        return t.format(SERVER_DATE);
    }

    static LocalDateTime time(String s) {
        return LocalDateTime.parse(s);
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
