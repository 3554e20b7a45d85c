/*
 * Stand-in for the app's servers, which can't be had: the four config mirrors
 * (http://mirror1..4.example/static/bg.gif), the app API (api/..., core/...) at the hosts the mirror
 * lists, the captcha and QR images, the pages the app opens (agreement, help, ad) and the IP lookup
 * at http://myip.example. One JDK HttpServer on 127.0.0.1; the fixed hosts reach it through the
 * JVM's http proxy setting. Every answer is computed from the request and the State (seed.json).
 * Run alone: java -cp <classes>:gson.jar standin.server.StandInServer [port]
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static standin.server.State.find;
import static standin.server.State.n;
import static standin.server.State.now;
import static standin.server.State.s;

/**
 * Serves every request on one JDK HttpServer with a single handler. The handler runs under the
 * instance lock, so requests are answered one at a time, and the public query methods take the
 * same lock, so each sees state between requests and never in the middle of one. A request is
 * routed by Host header first (down, parked, IP lookup), then by fixed paths (config file, images,
 * pages), and otherwise to api(), whose answers are JSON envelopes built by env() and ok().
 */
public class StandInServer {
    /**
     * Eleven digits with a leading 1. String.matches needs the whole string to fit, so a longer
     * number with extra characters is refused.
     */
    private static final String PHONE = "1\\d{10}";
    /**
     * One page of order, use or IP-history rows, and also the most IPs one ip_rand call returns.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * One bit mask per digit, indexed by the digit's value. Bit b of a mask lights rectangle b in
     * png().
     */
    private static final int[] SEG = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    /**
     * HTML escaping is off, so characters such as '<', '=' and '&' appear as they are in the JSON
     * text. This matters where a JSON string is URL-encoded into the payment order text.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Unseeded, so captcha, SMS and QR codes, order-free shuffles and random line picks differ
     * from run to run.
     */
    private final Random random = new Random();
    private final State st;
    /**
     * Request path to the parameters of the last request to that path, replaced on each new
     * request. It is filled before the down and parked checks, so refused hosts are recorded too.
     */
    private final Map<String, JsonObject> last = new LinkedHashMap<>();
    private HttpServer http;

    public StandInServer() {
        try {
            // The seed file comes from the standin.seed system property, falling back to a path
            // relative to the working directory. A read failure is rethrown unchecked because a
            // constructor cannot declare it for callers that expect none.
            st = new State(Paths.get(System.getProperty("standin.seed", "stubs/server/seed.json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void start() throws IOException {
        // Port 0 lets the system pick a free port, so callers must ask port() afterwards rather
        // than assume a number.
        bind(0);
    }

    private void bind(int port) throws IOException {
        // Bound to the loopback interface only. A backlog of 0 leaves the queue length to the
        // system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 stops at once without waiting for exchanges still in progress.
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer();
        // An optional first argument fixes the port; a non-numeric one fails in parseInt before
        // anything is bound.
        server.bind(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
    }

    /** Hosts (as the Host header names them) that are down: they answer 503. */
    public final Set<String> down = ConcurrentHashMap.newKeySet();
    /** Hosts that answer every request with a plain page, as a parked domain does. */
    public final Set<String> parked = ConcurrentHashMap.newKeySet();

    /** The last SMS code "sent" to this phone (the stand-in for the phone), or null. */
    public synchronized String smsCode(String phone) {
        // Each phone keeps only its latest code as {kind, code}, so index 1 is the code and a
        // newer send replaces an older one.
        String[] sent = st.sms.get(phone);
        return sent == null ? null : sent[1];
    }

    /** The captcha code drawn for this cookie value; null cookie: the last one drawn. */
    public synchronized String captcha(String cookie) {
        // Codes are kept per sid cookie. lastCaptcha lets a caller who never saw the cookie read
        // the code drawn most recently.
        return cookie == null ? st.lastCaptcha : st.captchas.get(cookie);
    }

    /** The parameters of the last request to this path (e.g. "/api/pond/ip_rand"), or null. */
    public synchronized JsonObject lastRequest(String path) {
        return last.get(path);
    }

    /** Prints each request it answers. */
    public boolean verbose;

    /** Marks the last QR scene issued as scanned by this account (the stand-in for WeChat on a phone). */
    public synchronized void scanQr(String username) {
        // The scene drawn by the latest get_qr is mapped to the account's uid, so the next scan_qr
        // poll for that scene opens a session for it.
        st.scenes.put(st.lastScene, s(st.userByName(username), "uid"));
    }

    /** When the session last sent a heartbeat (epoch seconds), 0 if never. */
    public synchronized long beatTime(String sessionId) {
        // beat_time is written by api/client/c_heartbeat. A session that never sent one is
        // expected to read as 0 through State.n.
        JsonObject s = find(st.sessions, "session_id", sessionId);
        return s == null ? 0 : n(s, "beat_time");
    }

    /**
     * Signals a refused request. Inside api() it becomes a JSON envelope with ret 1, code "0" and
     * the message. Anywhere else in handle() it ends as a bare 404 with the message as the body.
     */
    private static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    private static void need(boolean ok, String msg) {
        if (!ok) throw new Refused(msg);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // String.valueOf turns a missing header into the text "null", so the set lookups and
            // startsWith below never meet a null.
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            JsonObject p = params(ex);
            // Parameters are read before any branch so the body is always consumed and recorded,
            // even when the host then answers 503.
            last.put(path, p);
            if (verbose) System.out.println("[server] " + host + path);
            if (down.contains(host)) {
                // Length -1 sends no body at all.
                ex.sendResponseHeaders(503, -1);
            } else if (parked.contains(host)) {
                send(ex, "text/html", "<html><body>This domain is parked.</body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (host.startsWith("myip.example")) {
                send(ex, "application/json", gson.toJson(ipLookup(p)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/static/bg.gif")) {
                // base() ends in a slash; cutting the 7-character scheme prefix and that slash
                // leaves host and port. The same text with localhost in place of the numeric host
                // is appended after a '|', so the list names this one server twice.
                String list = base().substring(7, base().length() - 1);
                // The two entries are joined, Base64 encoded as UTF-8 bytes, and then each byte of
                // that text is written as two upper-case hex digits between fixed start and end
                // markers. For example, a 20-character Base64 text becomes 40 hex digits.
                String text = Base64.getEncoder().encodeToString((list + "|" + list.replace("127.0.0.1", "localhost")).getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : text.getBytes(StandardCharsets.UTF_8)) hex.append(String.format("%02X", b));
                send(ex, "text/plain", ("5B2D3E" + hex + "3C2D5D").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/account/verify")) {
                // A new sid is issued only when the request carries none, so a client keeps one
                // captcha slot across reloads, and a new draw replaces the code stored for that
                // sid.
                String sid = cookie(ex);
                if (sid == null) {
                    sid = State.token();
                    ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
                }
                // Four digits, zero padded, so a draw of 7 gives "0007". The image is drawn from
                // these same digits.
                st.lastCaptcha = String.format("%04d", random.nextInt(10000));
                st.captchas.put(sid, st.lastCaptcha);
                send(ex, "image/png", png(st.lastCaptcha, 120, 44, new Color(0xE8F0FF)));
            } else if (path.startsWith("/static/qr/")) {
                // "/static/qr/" is 11 characters, so what remains is the scene id that get_qr put
                // into the image URL, drawn as digits.
                send(ex, "image/png", png(path.substring(11).replace(".png", ""), 240, 60, Color.WHITE));
            } else if (path.equals("/static/ad.png")) {
                // An empty digit string draws only the background colour.
                send(ex, "image/png", png("", 600, 150, new Color(0xFFB74D)));
            } else if (path.startsWith("/page/")) {
                // Help pages are looked up by the text after "/page/help/" (11 characters), which
                // matches the URLs built by api/ji/help_list.
                JsonObject page = path.equals("/page/agreement") ? st.seed.getAsJsonObject("agreement")
                        : path.equals("/page/ad") ? st.seed.getAsJsonObject("ads") : find(st.help, "id", path.substring(11));
                // This Refused is thrown outside api(), so an unknown page ends as a 404 in the
                // outer catch, not as a JSON envelope.
                need(page != null, "页面不存在");
                send(ex, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + s(page, "title")
                        + "</title></head><body><h3>" + s(page, "title") + "</h3><p>" + s(page, "text")
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                JsonElement r;
                try {
                    // The leading slash is dropped, so routes are matched as "api/..." or
                    // "core/...".
                    r = api(path.substring(1), p, ex);
                } catch (Refused e) {
                    // Refusals become ordinary 200 answers with ret 1 and code "0", so the app
                    // reads the message from the body rather than from the HTTP status.
                    r = env(1, "0", e.getMessage(), null);
                }
                send(ex, "application/json; charset=utf-8", gson.toJson(r).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
            // Refused gives 404 and any other failure gives 500, in both cases with the exception
            // message, or "null" when it has none, as a plain body.
            ex.sendResponseHeaders(e instanceof Refused ? 404 : 500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            // Closing in finally ends the exchange even after a failed write, so the connection is
            // not left open.
            ex.close();
        }
    }

    private String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The exact body length is sent ahead of the bytes, so the client reads a fixed-length
        // body rather than a chunked one.
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    /** Query string, then the body: a JSON object (upJson) or form fields. */
    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        // Query pairs go in first. Body keys with the same name then overwrite them, because
        // JsonObject.add and addProperty replace an existing member.
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        // A body starting with '{' is taken as a JSON object whose members are copied as they are,
        // numbers and nested values included. Any other body is parsed as form pairs.
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) p.add(e.getKey(), e.getValue());
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String text, JsonObject p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            // A pair without '=' becomes a key with an empty value. Only the first '=' splits, so
            // "a=b=c" gives key a and value "b=c".
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            // URLDecoder also turns '+' into a space.
            p.addProperty(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String cookie(HttpExchange ex) {
        // Every Cookie header is searched and each is split on ';'. The first sid value found
        // wins, and null means the request has no sid cookie.
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList()))
            for (String c : h.split(";"))
                if (c.trim().startsWith("sid=")) return c.trim().substring(4);
        return null;
    }

    private static JsonObject env(int ret, String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        // A null payload leaves ret_data out entirely rather than writing a JSON null.
        if (data != null) o.add("ret_data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        // Success is ret 0, code "1", msg "ok". Other answers use env directly with their own
        // code, such as "overtop", "wait", "bind" or "order_id".
        return env(0, "1", "ok", data);
    }

    /**
     * Arguments alternate key and value, so an even count with a String at each even index is
     * required. JSON values are added as they are, numbers stay numbers, null becomes a JSON null
     * and anything else becomes its String.valueOf text.
     */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
        }
        return o;
    }

    private static String fmt(long seconds, String pattern) {
        // Epoch seconds are turned into milliseconds and formatted in the JVM's default time zone
        // and locale.
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    private static JsonArray page(List<JsonObject> all, String page) {
        // Pages are 1-based. Null, empty, 0 or negative all give the first page, while non-numeric
        // text throws and ends as a 500. Page 3 starts at row 20 and takes rows 20 to 29. A page
        // past the end gives an empty array.
        int from = (Math.max(1, Integer.parseInt(page == null || page.isEmpty() ? "1" : page)) - 1) * PAGE_SIZE;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) a.add(all.get(i));
        return a;
    }

    private JsonObject session(HttpExchange ex) {
        // A missing zm-session-id header is looked up as the text "null".
        return find(st.sessions, "session_id", String.valueOf(ex.getRequestHeaders().getFirst("zm-session-id")));
    }

    /** The user the zm-session-id header names. */
    private JsonObject user(HttpExchange ex) {
        JsonObject s = session(ex);
        need(s != null, "session not exist");
        // Refuses with "session not exist" when no session matches. The user is then looked up by
        // the session's uid.
        return find(st.users, "uid", s(s, "uid"));
    }

    private void checkCaptcha(HttpExchange ex, String verify) {
        // The code is compared with trimming and without regard to case. It is not removed after a
        // match, so it stays valid until a new draw for the same cookie.
        String code = st.captchas.get(cookie(ex));
        need(code != null && verify != null && code.equalsIgnoreCase(verify.trim()), "图形验证码错误");
    }

    private void sendSms(String phone, String kind) {
        // Six digits, zero padded. The kind is stored with the code, and checkSms later requires
        // the same kind, so a code sent for one flow never passes another.
        String code = String.format("%06d", random.nextInt(1000000));
        st.sms.put(phone, new String[]{kind, code});
        System.out.println("[stand-in SMS] to " + phone + ": 验证码 " + code);
    }

    private void checkSms(String phone, String kind, String code) {
        String[] sent = st.sms.get(phone);
        // A match requires a code on record for the phone, the same kind and the exact code text.
        // Callers remove the code themselves once their change succeeds.
        need(sent != null && sent[0].equals(kind) && sent[1].equals(code), "短信验证码错误");
    }

    private static void checkPassword(String pwd) {
        // Length only, 6 to 30 characters inclusive. Any characters are allowed.
        need(pwd != null && pwd.length() >= 6 && pwd.length() <= 30, "密码格式应该为6-30位任意字符");
    }

    private JsonObject userInfo(JsonObject u, String token) {
        // The display name is the phone if set, otherwise the nickname, otherwise the username.
        String show = !s(u, "phone").isEmpty() ? s(u, "phone") : !s(u, "nickname").isEmpty() ? s(u, "nickname") : s(u, "username");
        return obj("uid", s(u, "uid"), "username", s(u, "username"), "nick_name", s(u, "nickname"), "phone", s(u, "phone"),
                "email", s(u, "email"), "origin", s(u, "origin"), "show_name", show, "token", token,
                "radius_pass", s(u, "radius_pass"));
    }

    private JsonArray terminals(List<JsonObject> sessions) {
        JsonArray a = new JsonArray();
        for (JsonObject s : sessions)
            a.add(obj("session_id", s(s, "session_id"), "platform", s(s, "platform"), "login_ip", s(s, "login_ip")));
        return a;
    }

    /** Opens a session; a client logging in again replaces its own; past the limit: "overtop". */
    private JsonObject openSession(HttpExchange ex, JsonObject u, String client) {
        // Without a client_id, the zm-union-id header names the client, or "null" when that header
        // is missing too.
        if (client == null || client.isEmpty()) client = String.valueOf(ex.getRequestHeaders().getFirst("zm-union-id"));
        // Sessions of the same client are dropped first, so logging in again from one client
        // replaces its session and never counts against the limit.
        for (JsonObject s : st.mine(st.sessions, u))
            if (s(s, "client").equals(client)) st.sessions.remove(s);
        List<JsonObject> open = st.mine(st.sessions, u);
        // With a terminal_limit of 2 and two other clients open, a third is refused. The list of
        // open sessions is returned with the refusal so the app can offer to close one through
        // api/client/clear_session.
        if (open.size() >= n(st.seed, "terminal_limit"))
            return env(1, "overtop", "登录终端数已达上限,请先下线其他终端", terminals(open));
        String platform = ex.getRequestHeaders().getFirst("zm-platform");
        // The session id and the token are two separate random values. The token goes into the
        // user info, while the zm-session-id header must carry the id.
        JsonObject s = obj("session_id", State.token(), "uid", s(u, "uid"), "client", client, "token", State.token(),
                "platform", platform == null || platform.isEmpty() ? "pc" : platform,
                "login_ip", ex.getRemoteAddress().getAddress().getHostAddress());
        st.sessions.add(s);
        return ok(obj("session_id", s(s, "session_id"), "info", userInfo(u, s(s, "token"))));
    }

    private JsonObject busInfo(JsonObject u) {
        // left is the time to the later of the two expiries, never below 0.
        long now = now(), sv = n(u, "s_vip_time"), nv = n(u, "n_vip_time"), left = Math.max(0, Math.max(sv, nv) - now);
        boolean days = left >= 86400;
        // vip_type is "1" while s_vip_time lies ahead, else "2" while n_vip_time does, else "0".
        // The remaining time is in whole days from one day upward, otherwise in minutes: 90000 s
        // gives 1 day, and 3000 s gives 50 minutes.
        return obj("vip_type", sv > now ? "1" : nv > now ? "2" : "0", "s_vip_time", sv, "n_vip_time", nv, "vip_time", nv,
                "expire_time", Math.max(sv, nv), "last_time", days ? left / 86400 : left / 60,
                "last_time_type", days ? "天" : "分钟");
    }

    private JsonObject lineEntity(JsonObject l) {
        return obj("id", n(l, "id"), "name", s(l, "city"), "ip", s(l, "ip"), "new_port", s(l, "new_port"),
                "proxy_ip", s(l, "proxy_ip"), "proxy_port", s(l, "proxy_port"), "agree_type", s(l, "agree_type"));
    }

    private static boolean flag(JsonObject o, String key) {
        // An absent key counts as false.
        return o.has(key) && o.get(key).getAsBoolean();
    }

    /** The IP lookup the app makes after connecting: where the line in nas_ip leaves. */
    private JsonObject ipLookup(JsonObject p) {
        String nas = s(p, "nas_ip");
        // nas_ip is "host:port". Without a match, the answer is the part before the first colon
        // with an empty province and city.
        JsonObject r = obj("ip", nas.replaceAll(":.*", ""), "province", "", "city", "");
        // A line matches on either its main or its proxy endpoint. Pool entries are checked
        // afterwards, so a pool match replaces a line match, and within each loop the last match
        // wins.
        for (JsonObject l : st.lines)
            if (nas.equals(s(l, "ip") + ":" + s(l, "new_port")) || nas.equals(s(l, "proxy_ip") + ":" + s(l, "proxy_port")))
                r = obj("ip", s(l, "ip"), "province", s(l, "province"), "city", s(l, "city"));
        for (JsonObject e : st.pool)
            if (nas.equals(s(e, "ip") + ":" + s(e, "port")))
                r = obj("ip", s(e, "ip"), "province", s(e, "region"), "city", s(e, "city"));
        JsonObject u = st.userByName(s(p, "username"));
        // Known users get a use record with zero traffic, which api/ji/use_list later lists.
        if (u != null)
            st.uses.add(obj("uid", s(u, "uid"), "nas_ip", nas, "out", "0MB", "conn_sec", "0", "time", now()));
        return r;
    }

    private JsonObject ipEntity(JsonObject u, JsonObject e) {
        JsonObject star = null;
        // If several stars of the user share the line, the last one decides the group.
        for (JsonObject s : st.mine(st.stars, u)) if (s(s, "line_id").equals(s(e, "line_id"))) star = s;
        String remark = st.remarks.get(s(u, "uid") + "/" + s(e, "line_id"));
        // A line without a remark shows "0", and an unstarred line shows group "0".
        return obj("id", n(e, "id"), "line_id", s(e, "line_id"), "region", s(e, "region"), "city", s(e, "city"),
                "mark", s(e, "ip") + ":" + s(e, "port"), "agreement", s(e, "agreement"),
                "mark_expire_time", fmt(n(e, "expire"), "MM-dd HH:mm"), "update_time", st.lastUse(u, s(e, "line_id")),
                "is_collect", star == null ? 0 : 1, "group_id", star == null ? "0" : s(star, "group_id"),
                "remark", remark == null ? "0" : remark);
    }

    /** ip_expire (index: at least 0/5m/30m/1h/3h/6h/12h left), ip_used (index: not used in 0/1/3/7/30 days), ip_area + city_list. */
    private boolean matches(JsonObject u, JsonObject p, JsonObject e) {
        // Index tables for the two filters. ip_expire 3 needs at least 60 minutes left, and
        // ip_used 2 drops lines this user used within the last 3 days. Indexes above the tables
        // are capped at 6 and 4, and index 0 turns the used filter off.
        int[] expireMin = {0, 5, 30, 60, 180, 360, 720}, usedDays = {0, 1, 3, 7, 30};
        int exp = Math.min(6, Integer.parseInt(s(p, "ip_expire").isEmpty() ? "0" : s(p, "ip_expire")));
        int used = Math.min(4, Integer.parseInt(s(p, "ip_used").isEmpty() ? "0" : s(p, "ip_used")));
        if (n(e, "expire") - now() < expireMin[exp] * 60L) return false;
        if (used > 0 && st.lastUse(u, s(e, "line_id")) > now() - usedDays[used] * 86400L) return false;
        List<String> cities = new ArrayList<>();
        // "[3, 5]" loses its brackets and spaces and gives "3" and "5". An empty list gives one
        // empty entry, which matches no city id.
        for (String c : s(p, "city_list").replaceAll("[\\[\\] ]", "").split(",")) cities.add(c);
        boolean in = cities.contains(s(e, "city_id"));
        // ip_area "1" keeps only listed cities, "2" keeps only unlisted ones, and any other value
        // keeps both.
        return !("1".equals(s(p, "ip_area")) && !in) && !("2".equals(s(p, "ip_area")) && in);
    }

    private JsonObject poolEntry(String lineId) {
        // Checks that a line exists in the pool before it is starred or given a remark, refusing
        // otherwise.
        JsonObject e = find(st.pool, "line_id", lineId);
        need(e != null, "线路不存在");
        return e;
    }

    private JsonElement api(String path, JsonObject p, HttpExchange ex) throws Exception {
        JsonObject u;
        JsonArray a = new JsonArray();
        switch (path) {
            case "api/index/check":
                return env(0, "1", "ok", null);
            case "api/account/get_url": {
                JsonObject wx = st.seed.getAsJsonObject("wechat");
                Base64.Encoder b64 = Base64.getEncoder();
                return ok(obj("ji_agreement_url", base() + "page/agreement",
                        "open_appid_jiguang", b64.encodeToString(s(wx, "appid").getBytes(StandardCharsets.UTF_8)),
                        "open_appid_jiguang_new", b64.encodeToString(s(wx, "appid").getBytes(StandardCharsets.UTF_8)),
                        "open_appsecret_jiguang", b64.encodeToString(s(wx, "secret").getBytes(StandardCharsets.UTF_8))));
            }
            case "api/account/get_code_new": {
                String phone = s(p, "num");
                checkCaptcha(ex, s(p, "verify"));
                need(phone.matches(PHONE), "手机号格式错误");
                // A code of kind fgt_pass needs an existing account. Any other kind, including
                // rst_pass used by registration and phone binding, needs the number to be
                // unregistered.
                if ("fgt_pass".equals(s(p, "code"))) need(st.userByName(phone) != null, "该手机号未注册");
                else need(st.userByName(phone) == null, "该手机号已注册");
                sendSms(phone, s(p, "code"));
                return ok(null);
            }
            case "api/account/reg_new_v1_v2": {
                String phone = s(p, "phone"), pwd = s(p, "password");
                need(phone.matches(PHONE), "手机号格式错误");
                need(st.userByName(phone) == null, "该手机号已注册");
                checkPassword(pwd);
                need(pwd.equals(s(p, "re_password")), "两次输入的密码不一致");
                // Registration accepts only a code requested with kind rst_pass. The code is
                // removed after use so it cannot register twice.
                checkSms(phone, "rst_pass", s(p, "phone_code"));
                st.sms.remove(phone);
                st.addUser(phone, pwd, phone, "", "", "");
                return ok(null);
            }
            case "api/account/login_v2":
                u = st.userByName(s(p, "username"));
                // A stored password that is empty never matches, even against an empty input.
                need(u != null && !s(u, "password").isEmpty() && s(u, "password").equals(s(p, "password")), "账号或密码错误");
                return openSession(ex, u, s(p, "client_id"));
            case "api/wx/wx_login": {
                String openid = s(p, "openid");
                need(!openid.isEmpty(), "微信授权失败");
                u = find(st.users, "openid", openid);
                // The first WeChat login for an openid creates an account named "wx_" plus the
                // openid.
                if (u == null) u = st.addUser("wx_" + openid, "", "", s(p, "nickname"), openid, s(p, "unionid"));
                return openSession(ex, u, null);
            }
            case "api/wx/get_qr":
                // Eight digits, zero padded. The empty uid marks the scene as issued but not yet
                // scanned.
                st.lastScene = String.format("%08d", random.nextInt(100000000));
                st.scenes.put(st.lastScene, "");
                return ok(obj("image_url", base() + "static/qr/" + st.lastScene + ".png", "sence_id", st.lastScene));
            case "api/wx/scan_qr": {
                String uid = st.scenes.get(s(p, "sence_id"));
                need(uid != null, "二维码已失效");
                // An unscanned scene answers ret 1 with code "wait", and the app keeps polling. A
                // scanned scene is removed, so it opens exactly one session.
                if (uid.isEmpty()) return env(1, "wait", "等待扫码", null);
                st.scenes.remove(s(p, "sence_id"));
                return openSession(ex, find(st.users, "uid", uid), null);
            }
            case "api/wx/bind_account": {
                u = user(ex);
                JsonObject other = st.userByName(s(p, "username"));
                // The new username must be non-empty and belong to no other account. Keeping one's
                // own name is allowed.
                need(!s(p, "username").isEmpty() && (other == null || other == u), "该账号已存在");
                checkPassword(s(p, "password"));
                u.addProperty("username", s(p, "username"));
                u.addProperty("password", s(p, "password"));
                return ok(null);
            }
            case "api/account/forget_pwd_new":
                // Two steps share this route. A request with a verify field checks the captcha and
                // sends the SMS; one without only checks the SMS code and leaves it in place for
                // api/account/forget_pwd.
                if (p.has("verify")) {
                    checkCaptcha(ex, s(p, "verify"));
                    need(st.userByName(s(p, "num")) != null, "该手机号未注册");
                    sendSms(s(p, "num"), "fgt_pass");
                } else {
                    checkSms(s(p, "num"), "fgt_pass", s(p, "code"));
                }
                return ok(null);
            case "api/account/forget_pwd":
                checkSms(s(p, "num"), "fgt_pass", s(p, "code"));
                checkPassword(s(p, "password"));
                u = st.userByName(s(p, "num"));
                need(u != null, "该手机号未注册");
                u.addProperty("password", s(p, "password"));
                st.sms.remove(s(p, "num"));
                // Changing the password closes every session of the account.
                st.sessions.removeAll(st.mine(st.sessions, u));
                return ok(null);
            case "api/account/set_pass":
                u = user(ex);
                checkCaptcha(ex, s(p, "verify"));
                need(s(u, "password").equals(s(p, "password")), "原密码错误");
                checkPassword(s(p, "new_password"));
                u.addProperty("password", s(p, "new_password"));
                // This also closes the caller's own session, so the app must log in again.
                st.sessions.removeAll(st.mine(st.sessions, u));
                return ok(null);
            case "api/account/set_phone":
            case "api/account/set_phone_new": {
                u = user(ex);
                String phone = s(p, "phone");
                JsonObject other = st.userByName(phone);
                need(other == null || other == u, "该手机号已被绑定");
                checkSms(phone, "rst_pass", s(p, "phone_code"));
                // The _new variant also replaces the password in the same step.
                if (path.endsWith("_new")) {
                    checkPassword(s(p, "password"));
                    u.addProperty("password", s(p, "password"));
                }
                u.addProperty("phone", phone);
                st.sms.remove(phone);
                return ok(null);
            }
            case "api/account/quit":
                // The session id comes from the token parameter. An unknown id finds nothing,
                // removal reports false and the request is refused.
                need(st.sessions.remove(find(st.sessions, "session_id", s(p, "token"))), "session not exist");
                return ok(null);
            case "api/account/online_list":
                return ok(terminals(st.mine(st.sessions, user(ex))));
            case "api/client/clear_session": {
                // Only the caller's own sessions are searched, so another account's session cannot
                // be closed this way.
                JsonObject s = find(st.mine(st.sessions, user(ex)), "session_id", s(p, "session_id"));
                need(s != null, "终端不存在");
                st.sessions.remove(s);
                return ok(null);
            }
            case "api/client/c_heartbeat":
                need(session(ex) != null, "session not exist");
                session(ex).addProperty("beat_time", now());
                return ok(null);
            case "api/account/get_user_all":
                return ok(userInfo(user(ex), s(session(ex), "token")));
            case "api/account/get_info":
                return ok(busInfo(user(ex)));
            case "api/ji/use_detail": {
                u = user(ex);
                // total runs from vip_start to the later expiry. last is the time still remaining,
                // held between 0 and total. With total 1000 and last 250, use is 750, use_per 75
                // and last_per 25. A total of 0 gives 0 for both percentages.
                long end = Math.max(n(u, "s_vip_time"), n(u, "n_vip_time")), total = Math.max(0, end - n(u, "vip_start"));
                long last = Math.max(0, Math.min(total, end - now()));
                return ok(obj("total", total, "use", total - last, "last", last, "use_per", total > 0 ? 100 - last * 100 / total : 0,
                        "last_per", total > 0 ? last * 100 / total : 0));
            }
            case "api/account/chk_account_enable":
                need(session(ex) != null, "用户登录信息已过期,请重新登录");
                u = user(ex);
                // These answers use ret 0 with a code other than "1", so they are not failures.
                // The code tells the app to ask for a phone or a top-up.
                if (s(u, "phone").isEmpty()) return env(0, "bind", "请绑定手机号", null);
                if (Math.max(n(u, "s_vip_time"), n(u, "n_vip_time")) <= now()) return env(0, "recharge", "时长已用完", null);
                return ok(null);
            case "api/server/line_list_new": {
                user(ex);
                Map<String, JsonArray> byProvince = new LinkedHashMap<>();
                for (JsonObject l : st.lines) {
                    // A line is skipped unless its static flag equals whether is_static is the
                    // text "true". Senior lines need is_all "1", and foreign lines need is_foreign
                    // "1".
                    if (flag(l, "static") != "true".equals(s(p, "is_static")) || (flag(l, "senior") && !"1".equals(s(p, "is_all")))
                            || (flag(l, "foreign") && !"1".equals(s(p, "is_foreign")))) continue;
                    // The LinkedHashMap keeps provinces in the order of their first line.
                    byProvince.computeIfAbsent(s(l, "province"), k -> new JsonArray()).add(lineEntity(l));
                }
                for (Map.Entry<String, JsonArray> e : byProvince.entrySet()) a.add(obj("province", e.getKey(), "city_list", e.getValue()));
                return ok(a);
            }
            case "api/server/get_rand_srv_new": {
                u = user(ex);
                List<JsonObject> usable = new ArrayList<>();
                for (JsonObject l : st.lines)
                    if (!flag(l, "static") && (!flag(l, "senior") || "1".equals(s(busInfo(u), "vip_type")))
                            && (!flag(l, "foreign") || "1".equals(s(p, "is_foreign")))) usable.add(l);
                need(!usable.isEmpty(), "暂无可用线路");
                return ok(lineEntity(usable.get(random.nextInt(usable.size()))));
            }
            case "api/pond/ip_rand": {
                u = user(ex);
                List<JsonObject> hits = new ArrayList<>();
                // Lines are kept only if still unexpired and passing the filters. The shuffle uses
                // the server's Random, and at most one page is returned.
                for (JsonObject e : st.pool) if (n(e, "expire") > now() && matches(u, p, e)) hits.add(e);
                Collections.shuffle(hits, random);
                for (JsonObject e : hits.subList(0, Math.min(PAGE_SIZE, hits.size()))) a.add(ipEntity(u, e));
                return ok(a);
            }
            case "api/pond/ip_use_list": {
                u = user(ex);
                List<JsonObject> rows = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                // action "2" lists starred lines in reverse stored order, so the last added comes
                // first. Otherwise it lists the user's IP uses, newest time first.
                List<JsonObject> src = st.mine("2".equals(s(p, "action")) ? st.stars : st.ipUses, u);
                if (!"2".equals(s(p, "action"))) src.sort((x, y) -> Long.compare(n(y, "time"), n(x, "time")));
                else Collections.reverse(src);
                for (JsonObject r : src) {
                    JsonObject e = find(st.pool, "line_id", s(r, "line_id"));
                    // Only the first row per line_id is kept, which is the newest. Rows whose line
                    // left the pool or fails the filters are dropped before paging.
                    if (e == null || seen.contains(s(r, "line_id")) || !matches(u, p, e)) continue;
                    if ("2".equals(s(p, "action")) && !s(p, "group_id").isEmpty() && !s(p, "group_id").equals(s(r, "group_id"))) continue;
                    seen.add(s(r, "line_id"));
                    rows.add(ipEntity(u, e));
                }
                return ok(obj("list", page(rows, s(p, "page"))));
            }
            case "api/pond/line_store": {
                u = user(ex);
                poolEntry(s(p, "line_id"));
                // Any earlier star of this line is removed first, so storing again moves it to the
                // end with the new group. is_stored other than "1" only removes the star.
                st.stars.remove(find(st.mine(st.stars, u), "line_id", s(p, "line_id")));
                if ("1".equals(s(p, "is_stored")))
                    st.stars.add(obj("uid", s(u, "uid"), "line_id", s(p, "line_id"), "ip", s(p, "ip"),
                            "group_id", s(p, "group_id").isEmpty() ? "0" : s(p, "group_id")));
                return ok(null);
            }
            case "api/pond/remark_update":
                u = user(ex);
                poolEntry(s(p, "line_id"));
                st.remarks.put(s(u, "uid") + "/" + s(p, "line_id"), s(p, "remark"));
                return ok(null);
            case "api/pond/ip_use_add":
                u = user(ex);
                st.ipUses.add(obj("uid", s(u, "uid"), "line_id", s(p, "line_id"), "ip", s(p, "ip"), "type", s(p, "type"), "time", now()));
                return ok(null);
            case "api/pond/update_group": {
                u = user(ex);
                need("add".equals(s(p, "type")) && !s(p, "name").trim().isEmpty(), "分组名称不能为空");
                // nextId is one counter for both group ids and order ids, so neither sequence is
                // gapless.
                JsonObject g = obj("id", st.nextId++, "uid", s(u, "uid"), "name", s(p, "name").trim());
                st.groups.add(g);
                return ok(obj("id", n(g, "id")));
            }
            case "api/pond/group_list":
                for (JsonObject g : st.mine(st.groups, user(ex))) a.add(obj("id", n(g, "id"), "name", s(g, "name")));
                return ok(a);
            case "api/pond/del_group": {
                u = user(ex);
                JsonObject g = find(st.mine(st.groups, u), "id", s(p, "id"));
                need(g != null, "分组不存在");
                st.groups.remove(g);
                // Stars of a deleted group fall back to group "0" rather than being removed.
                for (JsonObject s : st.mine(st.stars, u)) if (s(s, "group_id").equals(s(p, "id"))) s.addProperty("group_id", "0");
                return ok(null);
            }
            case "api/pond/get_province":
            case "api/pond/get_city": {
                user(ex);
                List<String> seen = new ArrayList<>();
                boolean cities = path.endsWith("city");
                for (JsonObject e : st.pool) {
                    String id = s(e, cities ? "city_id" : "region_id");
                    // Ids are deduplicated in pool order. Cities are limited to the requested
                    // region_id.
                    if (seen.contains(id) || (cities && !s(e, "region_id").equals(s(p, "region_id")))) continue;
                    seen.add(id);
                    a.add(cities ? obj("city_id", n(e, "city_id"), "city", s(e, "city")) : obj("region_id", n(e, "region_id"), "region", s(e, "region")));
                }
                return ok(a);
            }
            case "api/buy/package_new":
                user(ex);
                // Only packages of the requested type are listed. The saving shown is orig_price
                // minus price in whole units.
                for (JsonObject k : st.packages)
                    if (s(k, "type").equals(s(p, "type")))
                        a.add(obj("id", n(k, "id"), "name", s(k, "name"), "single_price", "原价¥" + s(k, "orig_price"),
                                "reduction_text", "立省" + (n(k, "orig_price") - n(k, "price")) + "元", "show_price", s(k, "price"),
                                "desc", s(k, "days") + "天 · " + s(k, "terminals") + "台设备"));
                return ok(a);
            case "core/bus/gateway": {
                u = user(ex);
                JsonObject k = find(st.packages, "id", s(p, ""));
                need(k != null, "套餐不存在");
                // num defaults to 1 and is at least 1.
                long num = Math.max(1, Long.parseLong(s(p, "num").isEmpty() ? "1" : s(p, "num")));
                long sum = n(k, "price") * num;
                JsonObject c = find(st.coupons, "code", s(p, "coupon")), info = null;
                // coupon_info appears only when a coupon is sent: code "1" with its value if
                // known, else code "0" with 0. A known coupon is taken off once from the total,
                // not per unit, and never below 0. Price 30, num 2 and coupon 10 give 50.
                if (!s(p, "coupon").isEmpty()) info = obj("code", c == null ? "0" : "1", "price", c == null ? 0 : n(c, "price"));
                if (c != null) sum = Math.max(0, sum - n(c, "price"));
                JsonObject d = obj("new_price", n(k, "price"), "sum_terminal", n(k, "terminals") * num, "sum_price", sum,
                        "auto_coupon_price", 0, "auto_layer_text", "", "coupon_info", info);
                // Only req_type "2" places an order. Any other value returns the quote alone.
                if (!"2".equals(s(p, "req_type"))) return ok(d);
                if (info != null && c == null) return env(0, "coupon", "优惠券不可用", null);
                // money must equal the total as the exact decimal text, so "50" passes and "50.00"
                // does not.
                need(s(p, "money").equals(String.valueOf(sum)), "订单金额有误");
                // The order id is the local time to the second followed by the shared counter.
                String id = fmt(now(), "yyyyMMddHHmmss") + st.nextId++;
                st.orders.add(obj("order_id", id, "uid", s(u, "uid"), "pak_name", s(k, "name"), "money", sum,
                        "create_time", now(), "status", "unpaid"));
                d.addProperty("order", id);
                return env(0, "order_id", "ok", d);
            }
            case "core/unionpay/api_ali_sign_jiguang": {
                JsonObject o = find(st.mine(st.orders, user(ex)), "order_id", s(p, "order_id"));
                need(o != null, "订单不存在");
                String biz = gson.toJson(obj("out_trade_no", s(o, "order_id"), "total_amount", s(o, "money") + ".00", "subject", s(o, "pak_name")));
                // The order text lists its keys in fixed alphabetical order, with the business
                // JSON URL-encoded and a '+' between date and time. The signature is the
                // lower-case MD5 of that text, appended as a last parameter. This answer is not
                // wrapped in an envelope.
                String order = "app_id=" + s(st.seed.getAsJsonObject("alipay"), "app_id") + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                        + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + fmt(now(), "yyyy-MM-dd+HH:mm:ss") + "&version=1.0";
                return obj("sign", order + "&sign=" + md5(order));
            }
            case "core/unionpay/jiguang_api_wx_sign_new": {
                JsonObject o = find(st.mine(st.orders, user(ex)), "order_id", s(p, "order_id"));
                need(o != null, "订单不存在");
                JsonObject wx = st.seed.getAsJsonObject("wechat");
                JsonObject pay = obj("appid", s(wx, "appid"), "noncestr", State.token(), "partnerid", s(wx, "mch_id"),
                        "prepayid", "wx" + s(o, "order_id"), "timestamp", String.valueOf(now()));
                // The text to sign lists its fields in a fixed key order, with the app secret
                // appended as key. Its MD5 is given in upper case, and the answer carries ret as
                // the text "0", outside the usual envelope.
                String text = "appid=" + s(pay, "appid") + "&noncestr=" + s(pay, "noncestr") + "&package=Sign=WXPay&partnerid="
                        + s(pay, "partnerid") + "&prepayid=" + s(pay, "prepayid") + "&timestamp=" + s(pay, "timestamp") + "&key=" + s(wx, "secret");
                pay.addProperty("sign", md5(text).toUpperCase());
                return obj("ret", "0", "msg", pay);
            }
            case "api/ji/order_list": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : st.mine(st.orders, user(ex)))
                    rows.add(0, obj("order_id", s(o, "order_id"), "money", n(o, "money"), "pak_name", s(o, "pak_name"), "create_time", n(o, "create_time")));
                return ok(page(rows, s(p, "page")));
            }
            case "api/ji/use_list": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : st.mine(st.uses, user(ex)))
                    rows.add(0, obj("create_time", fmt(n(r, "time"), "yyyy-MM-dd HH:mm"), "nas_ip", s(r, "nas_ip"), "out", s(r, "out"), "conn_sec", s(r, "conn_sec")));
                return ok(page(rows, s(p, "page")));
            }
            case "api/ji/help_list":
                user(ex);
                for (JsonObject h : st.help)
                    a.add(obj("title", s(h, "title"), "desc", s(h, "desc"), "time", s(h, "time"), "url", base() + "page/help/" + s(h, "id")));
                return ok(a);
            case "api/ucenter/msg_list":
                user(ex);
                for (JsonObject m : st.messages) a.add(obj("title", s(m, "title"), "send_date", s(m, "send_date"), "content", s(m, "content")));
                return ok(a);
            case "api/account/get_ads_ji":
                user(ex);
                return ok(obj("android_image", base() + "static/ad.png", "android_link", base() + "page/ad"));
            case "api/service/kefu":
                user(ex);
                return ok(st.seed.getAsJsonObject("kefu"));
            default:
                throw new Refused("no such api: " + path);
        }
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Lower-case hex with two digits per byte, so the result always has 32 characters.
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** A PNG showing the digits as seven-segment figures (no fonts needed). */
    private static byte[] png(String digits, int w, int h, Color bg) throws IOException {
        // Headless mode is set before any AWT class is used, so drawing works without a display.
        System.setProperty("java.awt.headless", "true");
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x33428C));
        // Each digit gets an equal cell of the width. For the 120 by 44 captcha with 4 digits:
        // cell 30, segment width 18, thickness 3, half height 18, top margin 4. An empty string
        // gives one full-width cell and draws nothing.
        int cell = w / Math.max(1, digits.length()), sw = cell * 3 / 5, t = Math.max(2, cell / 10), sh = (h - 8) / 2, y = 4;
        for (int i = 0; i < digits.length(); i++) {
            // A character that is not a digit indexes outside SEG and throws, which ends the
            // request as a 500.
            int seg = SEG[digits.charAt(i) - '0'], x = i * cell + cell / 5;
            // Rectangles 0 to 6 are top, upper right, lower right, bottom, lower left, upper left
            // and middle. Bit b of the digit's mask decides whether rectangle b is filled.
            int[][] r = {{x, y, sw, t}, {x + sw - t, y, t, sh}, {x + sw - t, y + sh, t, sh}, {x, y + 2 * sh - t, sw, t},
                    {x, y + sh, t, sh}, {x, y, t, sh}, {x, y + sh - t / 2, sw, t}};
            for (int b = 0; b < 7; b++) if ((seg >> b & 1) == 1) g.fillRect(r[b][0], r[b][1], r[b][2], r[b][3]);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }
}
