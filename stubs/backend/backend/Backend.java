// Stand-in for the app's backend server (the real remote API behind ApiService cannot be had).
// A small in-memory HTTP server on the loopback address answering the ApiService paths with the JSON shapes
// the app's beans read. User data starts empty; what one call saves the next one returns.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;

public class Backend {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final String OK = "0000", FAIL = "0001", NO_TOKEN = "0004";

    interface Route { Object run(Req r) throws Exception; }

    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    static Fail fail(String msg) { return new Fail(FAIL, msg); }

    /** A success answer with its own message. */
    static class Msg {
        final Object body;
        final String text;
        Msg(Object body, String text) { this.body = body; this.text = text; }
    }

    static class User {
        String id, phone;
        JsonObject p = new JsonObject(), bind, picc, preg;
        int score, lastScore;
        String scoreTime = "";
        final Map<String, List<JsonObject>> c = new HashMap<>();
        List<JsonObject> l(String kind) { return c.computeIfAbsent(kind, k -> new ArrayList<>()); }
    }

    static class Req {
        Map<String, String> q = new HashMap<>();
        JsonObject b = new JsonObject();
        User u;
        String fileName;
        byte[] file;
        String s(String k) { return b.has(k) ? str(b, k) : q.getOrDefault(k, ""); }
        JsonElement e(String k) { return b.get(k); }
    }

    final Map<String, Route> routes = new HashMap<>();
    final Set<String> open = new HashSet<>();
    final Map<String, User> users = new LinkedHashMap<>(), byPhone = new HashMap<>(), byToken = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> codeTime = new HashMap<>();
    final Map<String, Integer> codeTries = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    final List<JsonObject> products = new ArrayList<>();
    final Map<String, JsonObject> powers = new HashMap<>();
    String latestVersion, versionDesc = "";
    boolean versionCoerce;
    HttpServer http;
    int port, seq = 1000;
    String host = "";

    public Backend() {
        Care.install(this);
        Shop.install(this);
    }

    public synchronized Backend start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        this.port = http.getAddress().getPort();
        host = http.getAddress().getAddress().getHostAddress();
        log("listening on " + base());
        return this;
    }

    public synchronized void stop() { if (http != null) http.stop(0); http = null; }

    public int port() { return port; }

    public String base() { return "http://" + host + ":" + port; }

    /** The last security code issued for a phone (also logged), or null. */
    public synchronized String codeFor(String phone) { return codes.get(phone); }

    /** Version the server reports as the newest app version; null means "same as the app". */
    public synchronized void setLatestVersion(String version, String description, boolean coerce) {
        latestVersion = version; versionDesc = description == null ? "" : description; versionCoerce = coerce;
    }

    public void setLatestVersion(String version) { setLatestVersion(version, "", false); }

    /** Test-only: set an order's status (shop order or report payment, by id or order number): "1" unpaid,
     *  "2"/"7" paid, "3" shipped, "9" report uploaded, ...; any status but "1"/"6" counts as paid. */
    public synchronized boolean setOrderStatus(String orderId, String status) { return Shop.setStatus(this, orderId, status); }

    /** Test-only: the staff side of the chat; a doctor (Seed.STAFF id) sends a user a message ("text", "img", "voice", "video"). */
    public synchronized void staffMessage(String phone, String staffId, String type, String content, int seconds) {
        Care.staffMessage(this, byPhone.get(phone), staffId, type, content, seconds);
    }

    /** Test-only: a band reading saved some days ago (as the band's sync would have saved it then). */
    public synchronized void reading(String phone, int daysAgo, int systolic, int diastolic, int heartRate, int steps) {
        byPhone.get(phone).l("reading").add(o("createTime", daysAgo(daysAgo), "sickPersonId", byPhone.get(phone).id,
                "shrinkBloodPressure", String.valueOf(systolic), "diastolicBloodPressure", String.valueOf(diastolic),
                "heartRate", String.valueOf(heartRate), "movementSteps", String.valueOf(steps)));
    }

    /** Test-only: a file kept as if uploaded; returns its URL. */
    public synchronized String putFile(String name, byte[] data) {
        files.put(name, data);
        return base() + "/file/" + name;
    }

    /** Test-only: what the server keeps for a user, as JSON: "profile", or a record list ("rescue", "reading", ...). */
    public synchronized String data(String phone, String kind) {
        User u = byPhone.get(phone);
        return u == null ? null : G.toJson(kind.equals("profile") ? u.p : u.l(kind));
    }

    public static void main(String[] a) throws IOException {
        String p = a.length > 0 ? a[0] : System.getProperty("backend.port", "0");
        new Backend().start(Integer.parseInt(p));
    }

    void on(String path, Route r) { routes.put(path, r); }

    void pub(String path, Route r) { on(path, r); open.add(path); }

    static void log(String s) { System.out.println("[backend] " + s); }

    String nid(String prefix) { return prefix + (++seq); }

    // ---- HTTP ----

    synchronized void handle(HttpExchange x) throws IOException {
        String raw = x.getRequestURI().toString().replaceFirst("[?#].*$", "").replaceFirst("^[a-zA-Z]+://[^/]+", "");
        String path = raw.replaceAll("/+", "/").replaceFirst("^/", "");
        try {
            byte[] body = x.getRequestBody().readAllBytes();
            Map<String, String> q = query(x.getRequestURI().getRawQuery());
            if (serveStatic(x, path, q)) return;
            String key = path;
            while (!routes.containsKey(key) && key.contains("/")) key = key.substring(key.indexOf('/') + 1);
            Route rt = routes.get(key);
            if (rt == null) { send(x, 404, "application/json", env("0404", "not found: " + path, null)); return; }
            Req r = new Req();
            r.q = q;
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) multipart(r, ct, body);
            else if (body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.b = e.getAsJsonObject();
            }
            String out;
            r.u = byToken.get(String.valueOf(x.getRequestHeaders().getFirst("token")));
            String platform = x.getRequestHeaders().getFirst("platform");
            if (platform != null && !platform.equals("SICK")) out = env(FAIL, "不支持的客户端平台", null);
            else if (r.u == null && !open.contains(key)) out = env(NO_TOKEN, "登录已失效，请重新登录", null);
            else {
                try {
                    Object res = rt.run(r);
                    out = res instanceof Msg ? env(OK, ((Msg) res).text, ((Msg) res).body) : env(OK, "操作成功", res);
                }
                catch (Fail f) { out = env(f.code, f.getMessage(), null); }
            }
            log(x.getRequestMethod() + " /" + path + " -> " + out.substring(9, 13));
            send(x, 200, "application/json;charset=utf-8", out);
        } catch (Exception e) {
            log("error on /" + path + ": " + e);
            send(x, 200, "application/json;charset=utf-8", env("0500", "服务器错误: " + e.getMessage(), null));
        }
    }

    String env(String code, String msg, Object body) {
        JsonObject o = o("code", code, "message", msg, "success", OK.equals(code),
                "timestamp", String.valueOf(System.currentTimeMillis()), "body", body);
        return G.toJson(o).replace("\"@/", "\"" + base() + "/");
    }

    void send(HttpExchange x, int status, String type, String s) throws IOException {
        send(x, status, type, s.getBytes(StandardCharsets.UTF_8));
    }

    void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = x.getResponseBody()) { os.write(b); }
    }

    boolean serveStatic(HttpExchange x, String path, Map<String, String> q) throws IOException {
        if (path.startsWith("file/")) {
            String name = path.substring(5);
            byte[] b = files.get(name);
            if (b == null) send(x, 404, "text/plain", "no such file");
            else send(x, 200, URLConnection.guessContentTypeFromName(name) == null ? "application/octet-stream"
                    : URLConnection.guessContentTypeFromName(name), b);
            return true;
        }
        if (path.startsWith("img/") || path.startsWith("pay/qr/")) {
            send(x, 200, "image/png", Seed.png(path.substring(path.lastIndexOf('/') + 1)));
            return true;
        }
        if (path.startsWith("h5/")) {
            send(x, 200, "text/html;charset=utf-8", "<html><body><p>" + Shop.h5(this, path.substring(3), q) + "</p></body></html>");
            return true;
        }
        return false;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        return m;
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static void multipart(Req r, String ct, byte[] body) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!bm.find()) return;
        byte[] bd = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, bd, 0);
        while (i >= 0) {
            int hs = i + bd.length;
            if (hs + 2 > body.length || body[hs] == '-') break;
            int he = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), hs);
            int next = he < 0 ? -1 : indexOf(body, bd, he + 4);
            if (next < 0) break;
            String head = new String(body, hs, he - hs, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, he + 4, Math.max(he + 4, next - 2));
            String name = attr(head, "name"), fn = attr(head, "filename");
            if (fn != null) { r.file = data; r.fileName = fn; }
            else if (name != null) r.b.addProperty(name, new String(data, StandardCharsets.UTF_8));
            i = next;
        }
    }

    static String attr(String head, String a) {
        Matcher m = Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = from; i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) { return v instanceof JsonElement ? (JsonElement) v : G.toJsonTree(v); }

    static JsonArray arr(Collection<?> c) {
        JsonArray a = new JsonArray();
        for (Object v : c) a.add(tree(v));
        return a;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Integer num(JsonObject o, String k) {
        try { return (int) Math.round(Double.parseDouble(str(o, k).trim())); } catch (Exception e) { return null; }
    }

    static double dbl(String s) {
        try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; }
    }

    static JsonObject copy(JsonObject o) { return o.deepCopy(); }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k) && !src.get(k).isJsonNull()) o.add(k, src.get(k));
        return o;
    }

    static List<String> strings(JsonElement e) {
        List<String> l = new ArrayList<>();
        if (e == null || e.isJsonNull()) return l;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
        else for (String s : e.getAsString().split(",")) if (!s.isBlank()) l.add(s.trim());
        return l;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String daysAgo(int d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - d * 86400000L));
    }

    static String need(Req r, String k, String msg) {
        String v = r.s(k).trim();
        if (v.isEmpty()) throw fail(msg);
        return v;
    }

    static JsonObject byId(List<JsonObject> l, String id, String what) {
        for (JsonObject o : l) if (str(o, "id").equals(id)) return o;
        throw fail(what + "不存在");
    }

    static List<JsonObject> newestFirst(List<JsonObject> l, String timeKey) {
        List<JsonObject> r = new ArrayList<>(l);
        Collections.reverse(r);
        r.sort((a, b) -> str(b, timeKey).compareTo(str(a, timeKey)));
        return r;
    }

    static JsonObject page(List<JsonObject> all, Req r, int defSize) {
        int no = Math.max(1, num(r.b, "pageNo") == null ? 1 : num(r.b, "pageNo"));
        int size = num(r.b, "pageSize") == null || num(r.b, "pageSize") < 1 ? defSize : num(r.b, "pageSize");
        int from = Math.min(all.size(), (no - 1) * size), to = Math.min(all.size(), from + size);
        return o("data", arr(all.subList(from, to)), "pageNo", no, "pageSize", size, "totalCount", all.size(),
                "pageCount", (all.size() + size - 1) / size);
    }

    static int cmpVersion(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ---- account ----

    Object securityCode(Req r) {
        String phone = r.s("loginName").trim();
        if (!phone.matches("\\d{6,15}")) throw fail("请输入正确的手机号");
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(phone, code);
        codeTime.put(phone, System.currentTimeMillis());
        codeTries.remove(phone);
        log("security code for " + phone + ": " + code);
        return "发送成功";
    }

    Object login(Req r) {
        String phone = need(r, "loginName", "请输入手机号"), code = need(r, "securityCode", "请输入验证码");
        Long t = codeTime.get(phone);
        if (!code.equals(codes.get(phone)) || t == null || System.currentTimeMillis() - t > 10 * 60000L) {
            if (codes.containsKey(phone) && codeTries.merge(phone, 1, Integer::sum) >= 5) codes.remove(phone);
            throw fail("验证码错误或已过期");
        }
        codeTries.remove(phone);
        codes.remove(phone);
        User u = byPhone.get(phone);
        boolean isNew = u == null;
        if (isNew) {
            u = new User();
            u.id = String.valueOf(100000 + (++seq));
            u.phone = phone;
            for (String k : new String[]{"userName", "gender", "bloodType", "stature", "weight", "identityNo",
                    "homeAddress", "icon", "cityId", "cityName", "agentDistributionId", "agentPersonName"})
                u.p.addProperty(k, "");
            users.put(u.id, u);
            byPhone.put(phone, u);
        }
        final User fu = u;
        byToken.values().removeIf(x -> x == fu);
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        String token = new java.math.BigInteger(1, b).toString(16);
        byToken.put(token, u);
        u.p.addProperty("deviceToken", r.s("deviceToken"));
        log("login " + phone + " user " + u.id + (isNew ? " (new)" : ""));
        return o("accessToken", token, "userId", u.id, "userName", str(u.p, "userName"), "userSex", str(u.p, "gender"),
                "userIcon", str(u.p, "icon"), "loginName", phone, "isNew", isNew, "new", isNew);
    }

    JsonObject person(User u) {
        JsonObject o = copy(u.p);
        o.remove("deviceToken");
        o.addProperty("loginName", u.phone);
        o.addProperty("sickPersonId", u.id);
        o.addProperty("id", u.id);
        return o;
    }

    Object update(Req r) {
        for (Map.Entry<String, JsonElement> e : r.b.entrySet())
            if (!Set.of("sickPersonId", "id", "loginName", "agentDistributionId", "agentPersonName").contains(e.getKey()))
                r.u.p.add(e.getKey(), e.getValue());
        return null;
    }

    Object upload(Req r) {
        if (r.file == null) throw fail("请选择文件");
        String fn = r.fileName == null ? "" : r.fileName.replace('\\', '/');
        fn = fn.substring(fn.lastIndexOf('/') + 1);
        String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        String name = nid("f") + ext;
        files.put(name, r.file);
        return o("filePath", "@/file/" + name, "fileName", fn, "url", "@/file/" + name);
    }

    Object version(Req r) {
        String mine = r.s("version");
        String latest = latestVersion == null ? mine : latestVersion;
        boolean isNew = latestVersion != null && cmpVersion(latestVersion, mine) > 0;
        return o("newVersion", isNew, "isNewVersion", isNew, "coerce", isNew && versionCoerce, "isCoerce", isNew && versionCoerce,
                "version", latest, "description", isNew ? versionDesc : "", "url", isNew ? "@/h5/download" : "");
    }

    Object deleteAccount(Req r) {
        users.remove(r.u.id);
        byPhone.remove(r.u.phone);
        byToken.values().removeIf(x -> x == r.u);
        powers.values().removeIf(w -> str(w, "userId").equals(r.u.id));
        log("account deleted " + r.u.phone);
        return null;
    }

    Object regions(Req r) {
        String id = r.s("id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : Seed.REGIONS) if (str(o, "parentId").equals(id.equals("0") ? "" : id)) l.add(o);
        return arr(l);
    }

    {
        pub("sick/openApi/auth/getSecurityCode", this::securityCode);
        pub("sick/openApi/auth/login", this::login);
        pub("sys/api/checkAppVersion", this::version);
        pub("sys/regionCity/getSubListById", this::regions);
        on("sick/openApi/auth/deleted", this::deleteAccount);
        on("sick/openApi/info/findSickPersonInfo", r -> person(r.u));
        on("sick/openApi/info/update", this::update);
        on("sys/api/upload", this::upload);
    }
}
