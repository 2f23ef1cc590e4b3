// Stand-in for the app's backend: the in-memory data model and the helpers the actions share.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Tables of JSON records loaded from the seed file; every answer is computed from them. */
final class Store {
    static final String IMG = "https://static.example/static";
    final JSONObject db;
    final SecureRandom random = new SecureRandom();
    /** SMS codes by mobile: {code, time}. */
    final Map<String, String[]> codes = new HashMap<>();

    Store(Path seed) throws Exception {
        db = JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
    }

    /** An error answer: errno other than "0" and a message. */
    static class ApiError extends RuntimeException {
        final String errno;

        ApiError(String errno, String msg) {
            super(msg);
            this.errno = errno;
        }
    }

    static ApiError fail(String errno, String msg) {
        return new ApiError(errno, msg);
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    /** JSON text without fastjson's $ref back-references (the app's parsers do not resolve them). */
    static String json(Object o) {
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static int num(Object v) {
        try {
            return (int) Double.parseDouble(String.valueOf(v));
        } catch (Exception e) {
            return 0;
        }
    }

    static double dbl(Object v) {
        try {
            return Double.parseDouble(String.valueOf(v));
        } catch (Exception e) {
            return 0;
        }
    }

    JSONArray table(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) db.put(name, a = new JSONArray());
        return a;
    }

    @SuppressWarnings("unchecked")
    List<JSONObject> rows(String name) {
        return (List<JSONObject>) (List<?>) table(name);
    }

    List<JSONObject> where(String name, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows(name)) if (p.test(r)) out.add(r);
        return out;
    }

    JSONObject find(String name, String key, String value) {
        for (JSONObject r : rows(name)) if (value != null && value.equals(r.getString(key))) return r;
        return null;
    }

    JSONObject get(String name, String key, String value, String what) {
        JSONObject r = find(name, key, value);
        if (r == null) throw fail("3", what + "不存在");
        return r;
    }

    String nextId(String name, String key) {
        int max = 0;
        for (JSONObject r : rows(name)) max = Math.max(max, num(r.get(key)));
        return String.valueOf(max + 1);
    }

    JSONObject insert(String name, JSONObject row) {
        table(name).add(row);
        return row;
    }

    static JSONArray arr(JSONObject r, String key) {
        JSONArray a = r.getJSONArray(key);
        if (a == null) r.put(key, a = new JSONArray());
        return a;
    }

    /** Adds or removes a member id in a set-like array; returns whether it is now present. */
    static boolean toggle(JSONObject r, String key, String id, boolean on) {
        JSONArray a = arr(r, key);
        a.remove(id);
        if (on) a.add(id);
        return on;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) return Collections.emptyList();
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static void newestFirst(List<JSONObject> list, String key) {
        list.sort((a, b) -> Long.compare(Long.parseLong("0" + b.getString(key)), Long.parseLong("0" + a.getString(key))));
    }

    // ---- users and circles ----

    JSONObject user(String uid) {
        return find("users", "uid", uid);
    }

    JSONObject userByUuid(String uuid) {
        return uuid == null || uuid.isEmpty() ? null : find("users", "uuid", uuid);
    }

    String name(JSONObject u) {
        if (u == null) return "匿名";
        String n = u.getString("nickname");
        return n == null || n.isEmpty() ? u.getString("mobile") : n;
    }

    JSONObject circle(String id) {
        return find("circles", "circleid", id);
    }

    /** A circle by its id, or by its utid when the id is missing or wrong. */
    JSONObject circle(String id, String utid) {
        JSONObject c = circle(id);
        if (c == null && utid != null && !utid.isEmpty()) c = find("circles", "utid", utid);
        return c;
    }

    JSONObject member(String circleid, String uid) {
        for (JSONObject m : rows("members"))
            if (m.getString("circleid").equals(circleid) && m.getString("memberid").equals(uid)) return m;
        return null;
    }

    /** "1" owner, "2" admin, "3" member, "0" visitor. */
    String role(JSONObject c, JSONObject u) {
        JSONObject m = c == null || u == null ? null : member(c.getString("circleid"), u.getString("uid"));
        return m == null ? "0" : m.getString("role");
    }

    List<JSONObject> members(String circleid) {
        return where("members", m -> m.getString("circleid").equals(circleid));
    }

    JSONObject circleRow(JSONObject c, JSONObject viewer) {
        JSONObject auth = c.getJSONObject("auth");
        String authStatus = auth == null ? "0" : auth.getString("authStatus");
        JSONObject owner = user(c.getString("memberid"));
        return o("circleid", c.getString("circleid"), "utid", c.getString("utid"), "circleName", c.getString("circleName"),
                "logoUrl", c.getString("logoUrl"), "companyName", c.getString("companyName"), "type", c.getString("type"),
                "classid1", c.getString("classid1"), "employeeNum", String.valueOf(members(c.getString("circleid")).size()),
                "nickname", name(owner), "inputtime", c.getString("inputtime"), "role", role(c, viewer),
                "isJoin", "0".equals(role(c, viewer)) ? "0" : "1", "auth", "1".equals(authStatus) ? "1" : "0", "authStatus", authStatus);
    }

    // ---- dynamics ----

    JSONObject dynamic(String id) {
        return get("dynamics", "dynamicid", id, "动态");
    }

    List<JSONObject> commentsOf(String dynamicid) {
        return where("comments", c -> dynamicid.equals(c.getString("dynamicid")) && "0".equals(c.getString("cid")));
    }

    JSONObject share(JSONObject d) {
        JSONObject x = d.getJSONObject("extData");
        String title = first(x.getString("title"), x.getString("name"), x.getString("content"), "分享");
        JSONArray res = x.getJSONArray("resource");
        String img = res != null && !res.isEmpty() ? res.getJSONObject(0).getString("img") : first(x.getString("thumb"), "/seed/logo.png");
        return o("shareTit", title.length() > 30 ? title.substring(0, 30) : title, "shareDesc", first(x.getString("description"), x.getString("content"), title),
                "shareUrl", "https://portal.example/h5.php?m=default.dynamic&dynamicid=" + d.getString("dynamicid"), "shareImg", IMG + img);
    }

    static String first(String... v) {
        for (String s : v) if (s != null && !s.isEmpty()) return s;
        return "";
    }

    /** A feed row (ServiceDataBean / DynamicDetailsBean) for the viewer. */
    JSONObject item(JSONObject d, JSONObject viewer) {
        JSONObject author = user(d.getString("memberid"));
        JSONObject c = circle(d.getString("circleid"));
        String vid = viewer == null ? "" : viewer.getString("uid");
        JSONArray favs = arr(d, "favs");
        JSONArray favUsers = new JSONArray();
        for (int i = favs.size() - 1; i >= 0 && favUsers.size() < 8; i--) {
            JSONObject u = user(favs.getString(i));
            if (u != null) favUsers.add(o("nickname", name(u), "avatar", u.getString("avatar"), "memberid", u.getString("uid"), "uuid", u.getString("uuid")));
        }
        // a question's comments are its answers (ServiceDetailAdapter's QUIZ row reads commentNum and commentUsers)
        List<JSONObject> comments = "answer".equals(d.getString("type")) ? where("answers", a -> d.getString("dynamicid").equals(a.getString("questionid")))
                : commentsOf(d.getString("dynamicid"));
        JSONArray commentUsers = new JSONArray();
        for (JSONObject cm : comments.subList(Math.max(0, comments.size() - 3), comments.size()))
            commentUsers.add(o("nickname", name(user(cm.getString("memberid"))), "content", cm.getString("content")));
        JSONObject x = d.getJSONObject("extData").clone();
        if (!x.containsKey("resource")) x.put("resource", new JSONArray());
        JSONObject r = o("type", d.getString("type"), "dynamicid", d.getString("dynamicid"), "dataid", d.getString("dataid"),
                "circleid", d.getString("circleid"), "utid", c == null ? "" : c.getString("utid"), "circleName", c == null ? "" : c.getString("circleName"),
                "classid", d.getString("classid"), "classid2", d.getString("classid2"),
                "memberid", d.getString("memberid"), "uuid", author == null ? "" : author.getString("uuid"), "nickname", name(author),
                "avatar", author == null ? "" : author.getString("avatar"), "inputtime", d.getString("inputtime"),
                "updatetime", first(d.getString("updatetime"), d.getString("inputtime")), "istop", first(d.getString("istop"), "0"),
                "favourNum", String.valueOf(favs.size()), "commentNum", String.valueOf(comments.size()), "seeNum", first(d.getString("seeNum"), "0"),
                "isFav", favs.contains(vid) ? "1" : "0", "isCollect", arr(d, "collects").contains(vid) ? "1" : "0",
                "favsUsers", favUsers, "commentUsers", commentUsers, "share", share(d), "extData", x);
        if ("book".equals(d.getString("type"))) {
            r.put("bookid", d.getString("dataid"));
            for (String k : new String[]{"name", "thumb", "publishing", "publish_time", "pricing", "discount", "bookclass", "bookclass2", "contact"})
                r.put(k, x.getString(k));
            r.put("companyName", c == null ? "" : c.getString("companyName"));
        } else {
            r.put("title", x.getString("title"));
            r.put("thumb", x.getString("thumb"));
        }
        return r;
    }

    // ---- messages and points ----

    void notify(String toUid, String type, String title, String content, JSONObject from, JSONObject params) {
        if (toUid == null || (from != null && toUid.equals(from.getString("uid")))) return;
        insert("messages", o("msgid", nextId("messages", "msgid"), "memberid", toUid, "type", type, "title", title, "content", content,
                "fromid", from == null ? "" : from.getString("uid"), "addtime", now(), "read", "0", "params", params));
    }

    void points(JSONObject u, String title, int n) {
        u.put("point", String.valueOf(num(u.get("point")) + n));
        insert("points", o("memberid", u.getString("uid"), "title", title, "integral", String.valueOf(n), "inputtime", now()));
    }

    /** A random SMS code for the mobile, printed to the log (there is no SMS gateway). */
    String sendCode(String mobile, String kind) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS " + kind + " code for " + mobile + ": " + code);
        return code;
    }

    /** Checks and uses up the code sent to the mobile (valid 10 minutes). */
    void checkCode(String mobile, String code) {
        String[] c = codes.get(mobile);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > 600_000)
            throw fail("6", "验证码错误或已过期");
        codes.remove(mobile);
    }
}
