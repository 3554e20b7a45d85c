/*
 * Stand-in (with StandInServer) for the app's servers, which can't be had: the state they keep.
 * Accounts, sessions, the captcha/SMS/QR codes issued, lines, IP pool, stars, groups, remarks,
 * use records, packages, orders and content; seeded from stubs/server/seed.json, then changed
 * only by the requests the server answers.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class State {
    final JsonObject seed;
    final List<JsonObject> users, lines, pool, packages, coupons, help, messages, uses, ipUses;
    final List<JsonObject> sessions = new ArrayList<>(), orders = new ArrayList<>();
    final List<JsonObject> stars = new ArrayList<>(), groups = new ArrayList<>();
    final Map<String, String> captchas = new HashMap<>();   // cookie -> code
    final Map<String, String[]> sms = new HashMap<>();      // phone -> {kind, code}
    final Map<String, String> scenes = new HashMap<>();     // QR scene -> uid ("" until scanned)
    final Map<String, String> remarks = new HashMap<>();    // uid/line_id -> remark
    String lastCaptcha, lastScene;
    int nextId = 1000;

    State(Path file) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = now();
        users = list("users");
        for (JsonObject u : users) {
            u.addProperty("s_vip_time", days(u, "s_vip_days", now));
            u.addProperty("n_vip_time", days(u, "n_vip_days", now));
            u.addProperty("vip_start", now - n(u, "used_days") * 86400);
            u.addProperty("radius_pass", token());
        }
        lines = list("lines");
        pool = list("pool");
        for (JsonObject p : pool) p.addProperty("expire", now + n(p, "expire_min") * 60);
        packages = list("packages");
        coupons = list("coupons");
        help = list("help");
        messages = list("messages");
        uses = list("uses");
        for (JsonObject r : uses) r.addProperty("time", now - n(r, "hours_ago") * 3600);
        ipUses = list("pool_uses");
        for (JsonObject r : ipUses) r.addProperty("time", now - n(r, "hours_ago") * 3600);
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private static long days(JsonObject u, String key, long now) {
        return n(u, key) > 0 ? now + n(u, key) * 86400 : 0;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long n(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static JsonObject find(List<JsonObject> l, String key, String value) {
        for (JsonObject o : l) if (s(o, key).equals(value)) return o;
        return null;
    }

    /** By user name, or by phone for accounts that have one. */
    JsonObject userByName(String name) {
        for (JsonObject u : users)
            if (s(u, "username").equals(name) || (!s(u, "phone").isEmpty() && s(u, "phone").equals(name))) return u;
        return null;
    }

    JsonObject addUser(String username, String password, String phone, String nickname, String openid, String unionid) {
        long uid = 0;
        for (JsonObject u : users) uid = Math.max(uid, n(u, "uid"));
        JsonObject u = new JsonObject();
        u.addProperty("uid", uid + 1);
        u.addProperty("username", username);
        u.addProperty("password", password);
        u.addProperty("phone", phone);
        u.addProperty("nickname", nickname);
        u.addProperty("openid", openid);
        u.addProperty("unionid", unionid);
        u.addProperty("s_vip_time", 0);
        u.addProperty("n_vip_time", 0);
        u.addProperty("vip_start", now());
        u.addProperty("radius_pass", token());
        users.add(u);
        return u;
    }

    List<JsonObject> mine(List<JsonObject> l, JsonObject user) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) if (s(o, "uid").equals(s(user, "uid"))) r.add(o);
        return r;
    }

    /** Last time the user connected through a pool line (0 if never). */
    long lastUse(JsonObject user, String lineId) {
        long t = 0;
        for (JsonObject r : mine(ipUses, user)) if (s(r, "line_id").equals(lineId)) t = Math.max(t, n(r, "time"));
        return t;
    }
}
