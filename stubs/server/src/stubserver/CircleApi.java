// Stand-in for the app's backend: circles, members, dynamics, comments, publishing, questions and
// activity (event) actions.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.BackendServer.Action;
import stubserver.BackendServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Api.count;
import static stubserver.Api.pick;
import static stubserver.Store.fail;
import static stubserver.Store.o;

/**
 * Holds no state: register binds every action to the Store passed in, and the static helpers below
 * build rows and run the role checks those actions share.
 */
final class CircleApi {
    private CircleApi() {
    }

    /** Form fields copied into a published item's extData. */
    static final String[] EXT = {"title", "content", "description", "thumb", "name", "keyword", "ISBN", "pricing", "author", "publishing", "publish_time",
            "controlg", "bookclass", "bookclass2", "discount", "language", "setnumber", "format", "binding", "color", "paper", "pagenum", "contact",
            "directory", "authorintro", "feature", "prospectus", "companyName", "region", "region1", "region2", "region3", "agentType", "classify",
            "audio", "audio_duration"};

    /**
     * Fills a with one lambda per call name. Several names share one Action, and each alias copied
     * with a.get must come after the name it copies, because a.get gives null before that;
     * circle.delQuestion instead looks up dynamic.del when it runs.
     */
    static void register(Map<String, Action> a, Store s) {
        // ---- circles ----
        a.put("circle.getMyJoin", r -> {
            // The user is taken from uuid when it resolves, else from memberid, and a miss on both
            // fails with code 3.
            JSONObject p = s.userByUuid(r.s("uuid"));
            if (p == null) p = s.user(r.need("memberid"));
            if (p == null) throw fail("3", "用户不存在");
            String id = p.getString("uid");
            JSONArray out = new JSONArray();
            // Each membership row of that user gives one circle. An empty type keeps every circle;
            // any other type keeps only circles with an equal type.
            for (JSONObject m : s.where("members", m -> id.equals(m.getString("memberid")))) {
                JSONObject c = s.circle(m.getString("circleid"));
                if (r.s("type").isEmpty() || r.s("type").equals(c.getString("type"))) out.add(s.circleRow(c, p));
            }
            return out;
        });
        // Filters all circles, sorts them and pages them. Every filter is skipped when its
        // parameter is empty.
        a.put("circle.getlist", r -> {
            JSONObject v = r.viewer();
            String kw = r.s("keyword");
            // keyword is searched in circleName and companyName joined together, so a match can
            // straddle them: name AB with company CD matches BC. bookclass must equal one
            // comma-separated entry of both class fields. A non-empty classid2 lets every classid1
            // pass, and classid2 also matches an entry of the circle's services array.
            List<JSONObject> list = s.where("circles", c -> (r.s("type").isEmpty() || r.s("type").equals(c.getString("type")))
                    && (!"1".equals(r.s("isrecommend")) || "1".equals(c.getString("isrecommend")))
                    && (kw.isEmpty() || (c.getString("circleName") + c.getString("companyName")).contains(kw))
                    && (r.s("bookclass").isEmpty() || Arrays.asList((c.getString("bookclass") + "," + c.getString("bookclass2")).split(",")).contains(r.s("bookclass")))
                    && (r.s("classid1").isEmpty() || r.s("classid1").equals(c.getString("classid1")) || !r.s("classid2").isEmpty())
                    && (r.s("classid2").isEmpty() || r.s("classid2").equals(c.getString("classid2")) || Store.arr(c, "services").contains(r.s("classid2")))
                    && (r.s("region1").isEmpty() || r.s("region1").equals(c.getString("region1"))));
            // Sorts by the numeric visitTotal, most visited first, before paging, so page 2
            // continues the same order.
            list.sort(Comparator.comparingInt((JSONObject c) -> Store.num(c.get("visitTotal"))).reversed());
            JSONArray out = new JSONArray();
            for (JSONObject c : Store.page(list, r.page(), r.size())) out.add(s.circleRow(c, v));
            return out;
        });
        a.put("circle.recommendList", r -> {
            JSONObject v = r.viewer();
            JSONArray out = new JSONArray();
            // Role 0 means not joined, since circle.userJoin accepts only that role, so this lists
            // recommended circles the viewer has not joined. There is no paging.
            for (JSONObject c : s.where("circles", c -> "1".equals(c.getString("isrecommend")) && "0".equals(s.role(c, v)))) out.add(s.circleRow(c, v));
            return out;
        });
        a.put("circle.index", r -> {
            JSONObject v = r.viewer();
            JSONObject c = circle(s, r);
            // Counts one visit per call and stores the count back as a string; circle.detail
            // returns the same shape without counting.
            c.put("visitTotal", String.valueOf(Store.num(c.get("visitTotal")) + 1));
            return circleDetail(s, c, v);
        });
        a.put("circle.detail", r -> circleDetail(s, circle(s, r), r.viewer()));
        a.put("circle.create", r -> {
            JSONObject u = r.user();
            // A user without a real name cannot create a circle (code 2). Circle names must be
            // unique across all circles (code 8).
            if (Store.first(u.getString("fullname")).isEmpty()) throw fail("2", "请先完善真实姓名");
            String name = r.need("circleName");
            if (s.find("circles", "circleName", name) != null) throw fail("8", "圈子名称已存在");
            String id = s.nextId("circles", "circleid");
            // New circles start unrecommended, unauthenticated and with both ungrouped permissions
            // on; circle.userJoin copies those permissions into each new member.
            JSONObject c = s.insert("circles", o("circleid", id, "utid", s.hex(16), "circleName", name, "type", Store.first(r.s("type"), "1"), "memberid", u.getString("uid"),
                    "inputtime", Store.now(), "seeNum", "0", "visitTotal", "0", "isrecommend", "0", "region1", "", "services", new JSONArray(), "viptype", "0",
                    "auth", o("authStatus", "0"), "ungroupedIsComment", "1", "ungroupedIsPublishDynamic", "1"));
            // These keys are copied whether or not they were sent, unlike circle.update, which
            // writes only keys present in the request.
            for (String k : new String[]{"surfaceImg", "logoUrl", "intro", "companyName", "address", "contact", "classid", "classid1", "classid2", "bookclass", "bookclass2"})
                c.put(k, r.s(k));
            // The creator becomes member role 1 (owner) with groupid -1, which inner() counts as
            // an inner member.
            s.insert("members", o("circleid", id, "memberid", u.getString("uid"), "role", "1", "isComment", "1", "isPublishDynamic", "1",
                    "fullName", Store.first(r.s("fullName"), u.getString("fullname")), "groupid", "-1", "inviter", "", "inputtime", Store.now()));
            // addClass gives 动态 a 全部 child but not 关于, so a new circle starts with three class
            // rows.
            addClass(s, c, "0", "动态", 0);
            addClass(s, c, "0", "关于", 1);
            // The new circle becomes the user's default when issetdef is 1 or the user had none
            // (circleid 0).
            if ("1".equals(r.s("issetdef")) || "0".equals(u.getString("circleid"))) u.put("circleid", id);
            r.msg = "创建成功";
            return o("circleid", id, "utid", c.getString("utid"));
        });
        a.put("circle.update", r -> {
            JSONObject u = r.user();
            JSONObject c = circle(s, r);
            // Only role 1, the creator, may edit; admins (role 2) are refused with code 5.
            if (!"1".equals(s.role(c, u))) throw fail("5", "只有创建者可以修改圈子");
            for (String k : new String[]{"circleName", "surfaceImg", "logoUrl", "intro", "companyName", "address", "contact", "classid", "classid1", "classid2", "bookclass", "bookclass2"})
                if (r.p.containsKey(k)) c.put(k, r.s(k));
            r.msg = "修改成功";
            return circleDetail(s, c, u);
        });
        a.put("circle.userJoin", r -> {
            JSONObject u = r.user();
            JSONObject c = circle(s, r);
            // Joining twice fails with code 9. The new member gets role 3 and the circle's current
            // ungrouped comment and publish flags.
            if (!"0".equals(s.role(c, u))) throw fail("9", "你已经是该圈子成员");
            s.insert("members", o("circleid", c.getString("circleid"), "memberid", u.getString("uid"), "role", "3", "isComment", c.getString("ungroupedIsComment"),
                    "isPublishDynamic", c.getString("ungroupedIsPublishDynamic"), "fullName", Store.first(r.s("fullName"), u.getString("fullname"), s.name(u)),
                    "groupid", "-1", "inviter", "", "inputtime", Store.now()));
            // As in circle.create, the joined circle becomes the default only if the user had
            // none.
            if ("0".equals(u.getString("circleid"))) u.put("circleid", c.getString("circleid"));
            // The circle's creator is told with notify type 1.
            s.notify(c.getString("memberid"), "1", "新成员加入", s.name(u) + "加入了" + c.getString("circleName"), u, o("circleid", c.getString("circleid")));
            r.msg = "加入成功";
            return "";
        });
        a.put("circle.quit", r -> {
            JSONObject u = r.user();
            JSONObject c = circle(s, r);
            String role = s.role(c, u);
            // Non-members fail with code 9 and the creator cannot leave (code 5), so only admins
            // and ordinary members get past.
            if ("0".equals(role)) throw fail("9", "你不是该圈子成员");
            if ("1".equals(role)) throw fail("5", "创建者不能退出圈子");
            s.rows("members").remove(s.member(c.getString("circleid"), u.getString("uid")));
            // If this circle was the user's default, the default goes back to 0, the value that
            // create and userJoin check for.
            if (c.getString("circleid").equals(u.getString("circleid"))) u.put("circleid", "0");
            s.notify(c.getString("memberid"), "1", "成员退出", s.name(u) + "退出了" + c.getString("circleName"), u, o("circleid", c.getString("circleid")));
            r.msg = "已退出圈子";
            return "";
        });
        a.put("circle.isCircle", r -> {
            JSONObject u = r.user();
            JSONObject c = s.circle(Store.first(r.s("circleid"), r.s("teamid")), r.s("utid"));
            if (c == null) throw fail("3", "圈子不存在");
            // Every call stores a new invitation with groupid -1, even for members. The is field
            // is 1 for any role but 0.
            String code = invitation(s, c, u, "-1");
            return o("is", "0".equals(s.role(c, u)) ? "0" : "1", "invitation", code, "http", "https://portal.example/h5.php?m=default.invitation&code=" + code);
        });
        a.put("circle.invitation", r -> {
            JSONObject u = r.user();
            JSONObject c = s.find("circles", "utid", r.need("utid"));
            if (c == null) throw fail("3", "圈子不存在");
            // Only members may invite (code 5). groupid defaults to -1, the ungrouped value.
            // shareDesc is the content sent, else the circle's intro.
            if ("0".equals(s.role(c, u))) throw fail("5", "加入圈子后才能邀请");
            String code = invitation(s, c, u, Store.first(r.s("groupid"), "-1"));
            return o("shareTit", "邀请你加入" + c.getString("circleName"), "shareDesc", Store.first(r.s("content"), c.getString("intro")),
                    "shareUrl", "https://portal.example/h5.php?m=default.invitation&code=" + code, "shareImg", Store.IMG + c.getString("logoUrl"), "shortUrl", "");
        });
        a.put("homepage.shareInfo", r -> {
            // Builds the share card for the circle's home page; the circle is found by the
            // required utid only, not by circleid.
            JSONObject c = s.find("circles", "utid", r.need("utid"));
            if (c == null) throw fail("3", "圈子不存在");
            return o("shareTit", c.getString("circleName") + "的微主页", "shareDesc", c.getString("intro"),
                    "shareUrl", "https://share.example/h5.php?m=homepage.preview&v=1.2&utid=" + c.getString("utid"), "shareImg", Store.IMG + c.getString("logoUrl"));
        });
        a.put("circle.authInfo", r -> {
            // auth() creates and stores the default record if it is missing, so even a read leaves
            // one behind. A blank authStatus is reported as 0.
            JSONObject auth = auth(circle(s, r));
            JSONObject out = pick(auth, "authStatus", "IDtype", "companyName", "number", "region", "region1", "region2", "regionStr", "address", "img", "img2",
                    "legalPerson", "legalPersonIDCard");
            out.put("authStatus", Store.first(auth.getString("authStatus"), "0"));
            return out;
        });
        a.put("circle.saveAuthInfo", r -> {
            JSONObject c = circle(s, r);
            // Only the owner or an admin may save.
            admin(s, c, r);
            JSONObject auth = auth(c);
            String[] fields = {"IDtype", "img", "companyName", "number", "region", "region1", "region2", "address", "legalPerson", "legalPersonIDCard"};
            // company is true when any company field is sent; img2 alone does not count, so img2
            // can still change after authentication.
            boolean company = Arrays.stream(fields).anyMatch(r.p::containsKey);
            // Once authStatus is 1, the company fields are locked (code 9).
            if (company && "1".equals(auth.getString("authStatus"))) throw fail("9", "企业已认证，信息不能修改");
            for (String k : fields) if (r.p.containsKey(k)) auth.put(k, r.s(k));
            if (r.p.containsKey("img2")) auth.put("img2", r.need("img2"));
            if (company) {
                StringBuilder region = new StringBuilder();
                // Looks up region names in the order region1, region2, region and joins them with
                // spaces. A name already contained in the string built so far is skipped: with AB
                // first, a later B is left out.
                for (String id : new String[]{r.s("region1"), r.s("region2"), r.s("region")}) {
                    JSONObject l = s.find("linkages", "linkageid", id);
                    if (l != null && region.indexOf(l.getString("name")) < 0) region.append(region.length() > 0 ? " " : "").append(l.getString("name"));
                }
                auth.put("regionStr", region.toString());
                // Status becomes 1 only when companyName, number and img are all non-empty, else
                // it drops back to 0. A complete record also copies companyName onto the circle.
                boolean complete = !Store.first(auth.getString("companyName")).isEmpty() && !Store.first(auth.getString("number")).isEmpty()
                        && !Store.first(auth.getString("img")).isEmpty();
                auth.put("authStatus", complete ? "1" : "0");
                if (complete) c.put("companyName", auth.getString("companyName"));
            }
            // While img2 is set, this circle's books in status 1 move to 3, the status that
            // visible() shows to everyone. publish gives new books status 3 directly in that case.
            if (!Store.first(auth.getString("img2")).isEmpty())
                for (JSONObject d : s.where("dynamics", d -> "book".equals(d.getString("type")) && "1".equals(d.getString("status")) && c.getString("circleid").equals(d.getString("circleid"))))
                    d.put("status", "3");
            // The message follows the final status, even when only img2 was sent.
            r.msg = "1".equals(auth.getString("authStatus")) ? "认证信息已保存" : "已保存，请补全认证资料";
            return "";
        });
        a.put("circle.getClass", r -> {
            JSONObject c = circle(s, r);
            JSONArray out = new JSONArray();
            // Returns two levels: each top class (parentid 0) with its direct children, both in
            // listorder.
            for (JSONObject k : classes(s, c.getString("circleid"), "0")) {
                JSONObject row = classRow(c, k);
                JSONArray child = new JSONArray();
                for (JSONObject x : classes(s, c.getString("circleid"), k.getString("classid"))) child.add(classRow(c, x));
                row.put("childClass", child);
                out.add(row);
            }
            return out;
        });
        a.put("circle.saveClass", r -> {
            // the app sends no uuid here: the circle's utid is the only credential
            JSONObject c = circle(s, r);
            String parent = Store.first(r.s("parentid"), "0");
            // Each id in delClass removes that class of this circle and its direct children.
            for (Object id : r.list("delClass")) {
                s.rows("classes").removeIf(k -> c.getString("circleid").equals(k.getString("circleid")) && (id.equals(k.getString("classid")) || id.equals(k.getString("parentid"))));
            }
            JSONArray keep = r.list("newClass");
            // newClass is the full ordered list, and its index becomes listorder. An unknown
            // classid, or one from another circle, creates a new class under parent (with a 全部
            // child when parent is 0). A known classid is renamed and reordered. The request's
            // classname is stored as className.
            for (int i = 0; i < keep.size(); i++) {
                JSONObject n = keep.getJSONObject(i);
                JSONObject k = s.find("classes", "classid", n.getString("classid"));
                if (k == null || !c.getString("circleid").equals(k.getString("circleid"))) addClass(s, c, parent, n.getString("classname"), i);
                else {
                    k.put("className", n.getString("classname"));
                    k.put("listorder", String.valueOf(i));
                }
            }
            r.msg = "保存成功";
            return "";
        });
        a.put("circle.getAuthorization", r -> {
            JSONObject c = circle(s, r);
            JSONObject v = r.viewer();
            // A viewer with no membership row gets 0 for both permissions.
            JSONObject m = v == null ? null : s.member(c.getString("circleid"), v.getString("uid"));
            return o("isComment", m == null ? "0" : m.getString("isComment"), "isPublishDynamic", m == null ? "0" : m.getString("isPublishDynamic"), "role", s.role(c, v));
        });
        a.put("circle.insideEmployees", r -> {
            JSONObject c = circle(s, r);
            JSONArray out = new JSONArray();
            // Inner members are those whose groupid is -1 or blank; see inner().
            for (JSONObject m : s.members(c.getString("circleid"))) if (inner(m)) out.add(employee(s, c, m));
            return out;
        });
        a.put("circle.outsideEmployees", r -> {
            JSONObject c = circle(s, r);
            JSONArray out = new JSONArray();
            // Returns one entry per group in listorder, even for empty groups. employee is sent as
            // a JSON string, not an array.
            for (JSONObject g : groups(s, c)) {
                JSONArray emp = new JSONArray();
                for (JSONObject m : s.members(c.getString("circleid"))) if (g.getString("groupid").equals(m.getString("groupid"))) emp.add(employee(s, c, m));
                out.add(o("groupid", g.getString("groupid"), "groupName", g.getString("groupName"), "employeeNum", String.valueOf(emp.size()), "employee", Store.json(emp)));
            }
            return out;
        });
        a.put("circle.employeeSetting", r -> {
            JSONObject c = circle(s, r);
            // employeeid is a user id. It fails with code 3 when the user or the user's membership
            // in this circle is missing.
            JSONObject e = s.user(r.need("employeeid"));
            JSONObject m = e == null ? null : s.member(c.getString("circleid"), e.getString("uid"));
            if (m == null) throw fail("3", "成员不存在");
            String id = e.getString("uid");
            JSONObject g = s.find("groups", "groupid", m.getString("groupid"));
            JSONObject inviter = s.user(m.getString("inviter"));
            // type is 1 for inner members and 2 for grouped ones. groupName is 内部成员 when the group
            // row is gone. favourNum sums the favs of all the member's dynamics: two dynamics with
            // 3 and 1 favs give 4. These counts cover the whole store, not only this circle.
            return o("avatar", e.getString("avatar"), "nickname", s.name(e), "fullName", m.getString("fullName"), "role", appRole(m), "type", inner(m) ? "1" : "2",
                    "isComment", m.getString("isComment"), "isPublishDynamic", m.getString("isPublishDynamic"), "groupid", m.getString("groupid"),
                    "groupName", g == null ? "内部成员" : g.getString("groupName"), "inviter", s.name(inviter), "inviter_uuid", inviter == null ? "" : inviter.getString("uuid"),
                    "inputtime", m.getString("inputtime"), "fansNum", count(s.where("follows", f -> id.equals(f.getString("memberid2")))),
                    "circleNum", count(s.where("members", x -> id.equals(x.getString("memberid")))),
                    "dynamicNum", count(s.where("dynamics", d -> id.equals(d.getString("memberid")))),
                    "favourNum", String.valueOf(s.where("dynamics", d -> id.equals(d.getString("memberid"))).stream().mapToInt(d -> Store.arr(d, "favs").size()).sum()),
                    "commentNum", count(s.where("comments", x -> id.equals(x.getString("memberid")))));
        });
        a.put("circle.updateEmployeeSetting", r -> {
            JSONObject c = circle(s, r);
            // Only the owner or an admin may change settings, and the target must be a member of
            // this circle.
            JSONObject me = admin(s, c, r);
            JSONObject m = s.member(c.getString("circleid"), r.need("employeeid"));
            if (m == null) throw fail("3", "成员不存在");
            // Maps the switch to store roles: 1 gives 2 (admin), and anything else gives 3
            // (member).
            String role = "1".equals(r.s("role")) ? "2" : "3"; // the 设为管理员 switch: "1" on, "0" off
            // The role changes only when role was sent, the target is not the creator and the role
            // actually differs. Only the creator may make that change, but an admin can still set
            // the other fields.
            if (r.p.containsKey("role") && !"1".equals(m.getString("role")) && !role.equals(m.getString("role"))) {
                if (!"1".equals(s.role(c, me))) throw fail("5", "只有创建者可以设置管理员");
                m.put("role", role);
            }
            // groupid is written as sent, so moving a member into a group makes that member
            // grouped rather than inner.
            for (String k : new String[]{"isComment", "isPublishDynamic", "fullName", "groupid"}) if (r.p.containsKey(k)) m.put(k, r.s(k));
            r.msg = "设置成功";
            return "";
        });
        a.put("circle.delEmployee", r -> {
            JSONObject c = circle(s, r);
            admin(s, c, r);
            JSONObject m = s.member(c.getString("circleid"), r.need("employeeid"));
            if (m == null) throw fail("3", "成员不存在");
            // The creator cannot be removed. Removal leaves the user's default circleid unchanged,
            // unlike circle.quit.
            if ("1".equals(m.getString("role"))) throw fail("5", "不能移除创建者");
            s.rows("members").remove(m);
            r.msg = "已移出圈子";
            return "";
        });
        a.put("circle.getEmployeeGroup", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject g : groups(s, circle(s, r))) out.add(pick(g, "groupid", "groupName", "listorder"));
            return out;
        });
        a.put("circle.saveEmployeeGroup", r -> {
            JSONObject c = circle(s, r);
            admin(s, c, r);
            for (Object id : r.list("delGroup")) {
                // Deleting a group moves its members back to groupid -1, so they count as inner
                // members again.
                s.rows("groups").removeIf(g -> id.equals(g.getString("groupid")) && c.getString("circleid").equals(g.getString("circleid")));
                for (JSONObject m : s.members(c.getString("circleid"))) if (id.equals(m.getString("groupid"))) m.put("groupid", "-1");
            }
            JSONArray keep = r.list("newGroup");
            // Follows the same list rule as circle.saveClass. An unknown or foreign groupid
            // creates a group with both permissions on, and the index becomes listorder.
            for (int i = 0; i < keep.size(); i++) {
                JSONObject n = keep.getJSONObject(i);
                JSONObject g = s.find("groups", "groupid", n.getString("groupid"));
                if (g == null || !c.getString("circleid").equals(g.getString("circleid")))
                    g = s.insert("groups", o("groupid", s.nextId("groups", "groupid"), "circleid", c.getString("circleid"), "isComment", "1", "isPublishDynamic", "1"));
                g.put("groupName", n.getString("groupName"));
                g.put("listorder", String.valueOf(i));
            }
            r.msg = "保存成功";
            return "";
        });
        a.put("circle.authorization", r -> {
            JSONObject c = circle(s, r);
            JSONArray gs = new JSONArray();
            for (JSONObject g : groups(s, c)) gs.add(pick(g, "groupid", "groupName", "isComment", "isPublishDynamic"));
            // Each group entry carries that group's own flags; the ungrouped flags are the
            // circle's defaults.
            return o("group", gs, "ungroupedIsComment", c.getString("ungroupedIsComment"), "ungroupedIsPublishDynamic", c.getString("ungroupedIsPublishDynamic"));
        });
        a.put("circle.updateAuthorization", r -> {
            JSONObject c = circle(s, r);
            // Any val other than 1 turns the flag off.
            String key = r.need("key"), val = "1".equals(r.s("val")) ? "1" : "0";
            // An ungrouped key sets the circle's default and copies it onto every inner member
            // except the creator.
            if (key.startsWith("ungrouped")) {
                c.put(key, val);
                // Drops the 9-character prefix and lower-cases the next letter: ungroupedIsComment
                // gives isComment.
                String field = key.substring(9, 10).toLowerCase() + key.substring(10);
                for (JSONObject m : s.members(c.getString("circleid"))) if (inner(m) && !"1".equals(m.getString("role"))) m.put(field, val);
            } else if ("isComment".equals(key) || "isPublishDynamic".equals(key)) {
                // Otherwise key names one group's flag. That group is looked up with Store.get,
                // and the flag is copied onto each member of the group.
                JSONObject g = s.get("groups", "groupid", r.need("groupid"), "分组");
                g.put(key, val);
                for (JSONObject m : s.members(c.getString("circleid"))) if (g.getString("groupid").equals(m.getString("groupid"))) m.put(key, val);
            } else throw fail("1", "参数key错误");
            r.msg = "设置成功";
            return "";
        });

        // ---- dynamics ----
        Action list = r -> {
            // This Action serves both dynamic.getList and circle.dynamicList. It filters with
            // visible(), orders the result, pages it, then builds each row with Store.item.
            JSONObject v = r.viewer();
            List<JSONObject> l = s.where("dynamics", d -> visible(s, d, r, v));
            boolean inCircle = !r.s("circleid").isEmpty();
            // Footmark mode orders items by the viewer's footmark rows, newest first, not by the
            // items' own times. An item appears once for each matching footmark row.
            if ("footmark".equals(r.s("act")) && v != null) {
                List<JSONObject> marks = s.where("footmarks", f -> v.getString("uid").equals(f.getString("memberid")));
                Store.newestFirst(marks, "inputtime");
                List<JSONObject> ordered = new ArrayList<>();
                for (JSONObject f : marks) for (JSONObject d : l) if (d.getString("dynamicid").equals(f.getString("dynamicid"))) ordered.add(d);
                l = ordered;
            } else {
                Store.newestFirst(l, "inputtime");
                // List.sort is stable, so within one circle the topped items move ahead and each
                // part keeps its newest-first order: a topped T1 older than a normal N1 still
                // gives T1, N1.
                if (inCircle) l.sort(Comparator.comparing((JSONObject d) -> !"1".equals(d.getString("istop"))));
            }
            JSONArray out = new JSONArray();
            for (JSONObject d : Store.page(l, r.page(), r.size())) {
                JSONObject it = s.item(d, v);
                // status is shown only in the book manage mode that visible() also uses;
                // repeat_audit is always 0.
                if ("book".equals(r.s("t")) && !r.s("bookStatus").isEmpty()) it.put("status", d.getString("status"));
                it.put("repeat_audit", "0");
                out.add(it);
            }
            return out;
        };
        a.put("dynamic.getList", list);
        a.put("circle.dynamicList", list);
        // This Action serves both dynamic.detail and marketingInfo.detail. Each call counts a view
        // and, for a signed-in viewer, records a footmark.
        Action detail = r -> {
            JSONObject v = r.viewer();
            JSONObject d = s.dynamic(Store.first(r.s("dynamicid"), r.s("infoid")));
            d.put("seeNum", String.valueOf(Store.num(d.get("seeNum")) + 1));
            if (v != null) Api.footmark(s, v, d);
            JSONObject it = s.item(d, v);
            JSONObject c = s.circle(d.getString("circleid"));
            // employeeNum counts the membership rows of the item's circle, or is 0 if the circle
            // is gone.
            it.put("employeeNum", c == null ? "0" : count(s.members(c.getString("circleid"))));
            it.put("isFocus", v != null && Api.follows(s, v.getString("uid"), d.getString("memberid")) ? "1" : "0");
            // contact is taken from extData; seeType defaults to 1.
            it.put("contact", it.getJSONObject("extData").getString("contact"));
            it.put("seeType", Store.first(d.getString("seeType"), "1"));
            it.put("seeGroupids", Store.first(d.getString("seeGroupids")));
            return it;
        };
        a.put("dynamic.detail", detail);
        a.put("marketingInfo.detail", detail);
        a.put("dynamic.favour", r -> {
            // The acting user comes from Api.actor rather than the user() check that most writes
            // here use; dynamic.collect does the same.
            JSONObject u = Api.actor(s, r);
            JSONObject d = s.dynamic(Store.first(r.s("dynamicid"), r.s("infoid")));
            // status 1 turns the like on, anything else turns it off. Only a switch to on notifies
            // the author (type 3).
            boolean on = Store.toggle(d, "favs", u.getString("uid"), "1".equals(r.need("status")));
            if (on) s.notify(d.getString("memberid"), "3", "点赞", "赞了你的" + kind(d), u, o("dynamicid", d.getString("dynamicid"), "memberid", u.getString("uid"), "uuid", u.getString("uuid")));
            r.msg = on ? "点赞成功" : "已取消点赞";
            return o("favourNum", String.valueOf(Store.arr(d, "favs").size()));
        });
        a.put("marketingInfo.favour", a.get("dynamic.favour"));
        a.put("dynamic.favourList", r -> {
            JSONObject d = s.dynamic(r.need("dynamicid"));
            JSONArray favs = Store.arr(d, "favs");
            List<JSONObject> rows = new ArrayList<>();
            // Walks favs from the end, so the last entries come first. Users that no longer
            // resolve are dropped before paging, so every page counts only listed users.
            for (int i = favs.size() - 1; i >= 0; i--) {
                JSONObject u = s.user(favs.getString(i));
                if (u != null) rows.add(o("memberid", u.getString("uid"), "uuid", u.getString("uuid"), "nickname", s.name(u), "avatar", u.getString("avatar"),
                        "job", u.getString("job"), "companyName", u.getString("companyName")));
            }
            return new JSONArray(new ArrayList<>(Store.page(rows, r.page(), r.size())));
        });
        a.put("dynamic.collect", r -> {
            JSONObject u = Api.actor(s, r);
            // The item is found by dynamicid, else by the required dataid. publish sets dataid
            // equal to dynamicid for new items, so either key reaches the same row.
            JSONObject d = s.find("dynamics", "dynamicid", r.s("dynamicid"));
            if (d == null) d = s.get("dynamics", "dataid", r.need("dataid"), "内容");
            // Uses the same toggle rule as dynamic.favour, with notify type 4.
            boolean on = Store.toggle(d, "collects", u.getString("uid"), "1".equals(r.need("status")));
            if (on) s.notify(d.getString("memberid"), "4", "收藏", "收藏了你的" + kind(d), u, o("dynamicid", d.getString("dynamicid"), "memberid", u.getString("uid"), "uuid", u.getString("uuid")));
            r.msg = on ? "收藏成功" : "已取消收藏";
            return "";
        });
        a.put("user.collect", a.get("dynamic.collect"));
        a.put("dynamic.share", r -> {
            JSONObject d = s.find("dynamics", "dynamicid", r.s("dynamicid"));
            if (d == null) d = s.get("dynamics", "dataid", r.need("dataid"), "内容");
            // Counts a share on every call, then returns the Store's share data for the item.
            d.put("shares", String.valueOf(Store.num(d.get("shares")) + 1));
            return s.share(d);
        });
        a.put("dynamic.del", r -> {
            JSONObject d = s.dynamic(Store.first(r.s("dynamicid"), r.s("infoid")));
            // Only the author or an admin of the item's circle may delete (code 5).
            owner(s, d, r);
            s.rows("dynamics").remove(d);
            // The item's comments go with it, replies included, because replies carry the same
            // dynamicid.
            s.rows("comments").removeIf(c -> d.getString("dynamicid").equals(c.getString("dynamicid")));
            r.msg = "删除成功";
            return "";
        });
        a.put("marketingInfo.delete", a.get("dynamic.del"));
        a.put("dynamic.top", r -> {
            JSONObject d = s.dynamic(r.need("dynamicid"));
            // admin() fails with code 5 when the circle is gone as well as for non-admins.
            admin(s, s.circle(d.getString("circleid")), r);
            // status 1 tops the item, and any other value untops it.
            d.put("istop", "1".equals(r.need("status")) ? "1" : "0");
            r.msg = "1".equals(d.getString("istop")) ? "置顶成功" : "已取消置顶";
            return "";
        });
        Action comment = r -> {
            // This Action serves three comment names and keeps threads two levels deep.
            JSONObject u = r.user();
            JSONObject d = s.dynamic(Store.first(r.s("dynamicid"), r.s("infoid")));
            String content = r.need("content");
            JSONObject m = s.member(d.getString("circleid"), u.getString("uid"));
            // A member whose isComment is 0 is refused (code 5). Non-members pass, because m is
            // null for them.
            if (m != null && "0".equals(m.getString("isComment"))) throw fail("5", "你没有评论权限");
            JSONObject parent = s.find("comments", "commentid", r.s("cid"));
            // A cid that belongs to another item is ignored, and the comment becomes top-level.
            if (parent != null && !d.getString("dynamicid").equals(parent.getString("dynamicid"))) parent = null;
            // A cid that names a reply is raised to that reply's top comment: replying to reply 7
            // under comment 3 stores cid 3. One step is enough, because this action never stores a
            // reply under a reply.
            if (parent != null && !"0".equals(parent.getString("cid"))) parent = s.find("comments", "commentid", parent.getString("cid"));
            JSONObject reply = s.user(r.s("reply_memberid"));
            // reply_memberid is the named user when found, else the parent's author for a reply,
            // else empty.
            JSONObject cm = s.insert("comments", o("commentid", s.nextId("comments", "commentid"), "dynamicid", d.getString("dynamicid"),
                    "cid", parent == null ? "0" : parent.getString("commentid"), "memberid", u.getString("uid"), "content", content, "inputtime", Store.now(), "praiseNum", "0",
                    "reply_memberid", reply != null ? reply.getString("uid") : parent == null ? "" : parent.getString("memberid")));
            // Notifies the parent's author for a reply, else the item's author (type 2). The
            // commenter earns 1 point.
            s.notify(parent == null ? d.getString("memberid") : parent.getString("memberid"), "2", "评论", content, u,
                    o("dynamicid", d.getString("dynamicid"), "memberid", u.getString("uid"), "uuid", u.getString("uuid")));
            s.points(u, "发表评论", 1);
            r.msg = "评论成功";
            return o("commentid", cm.getString("commentid"));
        };
        a.put("dynamic.comment", comment);
        a.put("circle.dynamicComment", comment);
        a.put("marketingInfo.comment", comment);
        Action comments = r -> {
            JSONObject d = s.dynamic(Store.first(r.s("dynamicid"), r.s("infoid")));
            // Questions are dynamics of type answer, and their comment list is their answers
            // reshaped: commentid takes the answerid, praiseNum takes favourNum, and reply becomes
            // a JSON string.
            if ("answer".equals(d.getString("type"))) {
                // a question's detail lists its answers as its comments
                List<JSONObject> l = s.where("answers", x -> d.getString("dynamicid").equals(x.getString("questionid")));
                Store.newestFirst(l, "inputtime");
                JSONArray out = new JSONArray();
                for (JSONObject x : Store.page(l, r.page(), r.size())) {
                    JSONObject row = answer(s, x);
                    row.put("commentid", x.getString("answerid"));
                    row.put("praiseNum", row.getString("favourNum"));
                    row.put("isDo", "0");
                    row.put("reply", Store.json(row.get("reply")));
                    out.add(row);
                }
                return out;
            }
            // Other items list the rows from Store.commentsOf, newest first. Each row then gets
            // its direct replies (cid equal to its commentid) as a JSON string, with their count.
            List<JSONObject> l = s.commentsOf(d.getString("dynamicid"));
            Store.newestFirst(l, "inputtime");
            JSONArray out = new JSONArray();
            for (JSONObject c : Store.page(l, r.page(), r.size())) {
                JSONArray replies = new JSONArray();
                for (JSONObject x : s.where("comments", x -> c.getString("commentid").equals(x.getString("cid")))) replies.add(commentRow(s, x));
                JSONObject row = commentRow(s, c);
                row.put("replyNum", String.valueOf(replies.size()));
                row.put("reply", Store.json(replies));
                out.add(row);
            }
            return out;
        };
        a.put("dynamic.commentList", comments);
        a.put("marketingInfo.commentList", comments);
        a.put("dynamic.replyList", r -> {
            // The comment is looked up with Store.get first; its replies are paged in store order.
            String id = s.get("comments", "commentid", r.need("commentid"), "评论").getString("commentid");
            JSONArray out = new JSONArray();
            for (JSONObject x : Store.page(s.where("comments", x -> id.equals(x.getString("cid"))), r.page(), r.size())) out.add(commentRow(s, x));
            return out;
        });
        Action delComment = r -> {
            JSONObject u = r.user();
            JSONObject c = s.get("comments", "commentid", r.need("commentid"), "评论");
            JSONObject d = s.find("dynamics", "dynamicid", c.getString("dynamicid"));
            // The comment's author, the item's author, or an owner or admin of the item's circle
            // may delete. Comments on answers carry an empty dynamicid, so for them only the
            // comment's author passes.
            boolean mayDelete = u.getString("uid").equals(c.getString("memberid")) || (d != null && (u.getString("uid").equals(d.getString("memberid"))
                    || Arrays.asList("1", "2").contains(s.role(s.circle(d.getString("circleid")), u))));
            if (!mayDelete) throw fail("5", "无权删除该评论");
            // Removes the comment and its direct replies, matching the comment itself by identity
            // and the replies by cid.
            s.rows("comments").removeIf(x -> x == c || c.getString("commentid").equals(x.getString("cid")));
            r.msg = "删除成功";
            return "";
        };
        a.put("dynamic.delComment", delComment);
        a.put("marketingInfo.delComment", delComment);
        a.put("dynamic.commentFavour", r -> {
            JSONObject c = s.get("comments", "commentid", r.need("commentid"), "评论");
            // Only the count changes, with no record of who liked: status 1 adds one, anything
            // else takes one off, and the count never goes below 0.
            c.put("praiseNum", String.valueOf(Math.max(0, Store.num(c.get("praiseNum")) + ("1".equals(r.need("status")) ? 1 : -1))));
            return o("praiseNum", c.getString("praiseNum"));
        });
        a.put("marketingInfo.getSectionClass", r -> {
            // Lists only top-level classes, using the same circle lookup as circle() but written
            // inline.
            JSONObject c = s.circle(Store.first(r.s("circleid"), r.s("teamid")), r.s("utid"));
            if (c == null) throw fail("3", "圈子不存在");
            JSONArray out = new JSONArray();
            for (JSONObject k : classes(s, c.getString("circleid"), "0")) out.add(o("classid", k.getString("classid"), "className", k.getString("className")));
            return out;
        });
        a.put("publish", r -> publish(s, r));

        // ---- questions and answers ----
        a.put("circle.questionList", r -> {
            JSONObject v = r.viewer();
            JSONObject c = circle(s, r);
            // Lists the circle's questions (dynamics of type answer), newest first, each built by
            // quiz().
            List<JSONObject> l = s.where("dynamics", d -> "answer".equals(d.getString("type")) && c.getString("circleid").equals(d.getString("circleid")));
            Store.newestFirst(l, "inputtime");
            JSONArray out = new JSONArray();
            for (JSONObject d : Store.page(l, r.page(), r.size())) out.add(quiz(s, d, v));
            return out;
        });
        // The question is found by questionid, else by dynamicid.
        a.put("circle.questionDetail", r -> quiz(s, s.dynamic(Store.first(r.s("questionid"), r.s("dynamicid"))), r.viewer()));
        a.put("circle.answer", r -> {
            JSONObject u = r.user();
            JSONObject q = s.dynamic(r.need("questionid"));
            // Answers attach only to dynamics of type answer (code 3).
            if (!"answer".equals(q.getString("type"))) throw fail("3", "问题不存在");
            JSONArray imgs = r.list("imgs");
            // An answer needs text or at least one image (code 1).
            if (r.s("content").isEmpty() && imgs.isEmpty()) throw fail("1", "请填写回答内容");
            JSONArray resource = new JSONArray();
            // Each image's url fills both img and url of a type-1 resource, the same shape that
            // publish builds.
            for (Object o : imgs) resource.add(o("t", "1", "img", ((JSONObject) o).getString("url"), "url", ((JSONObject) o).getString("url")));
            JSONObject x = s.insert("answers", o("answerid", s.nextId("answers", "answerid"), "questionid", q.getString("dynamicid"), "memberid", u.getString("uid"),
                    "content", r.s("content"), "inputtime", Store.now(), "favourNum", "0", "resource", resource, "audio", "", "audio_duration", ""));
            // The question's author is notified with type 2.
            s.notify(q.getString("memberid"), "2", "回答", r.s("content"), u, o("dynamicid", q.getString("dynamicid"), "memberid", u.getString("uid"), "uuid", u.getString("uuid")));
            r.msg = "回答成功";
            return o("answerid", x.getString("answerid"));
        });
        a.put("circle.answerList", r -> {
            String q = s.dynamic(r.need("questionid")).getString("dynamicid");
            List<JSONObject> l = s.where("answers", x -> q.equals(x.getString("questionid")));
            Store.newestFirst(l, "inputtime");
            JSONArray out = new JSONArray();
            for (JSONObject x : Store.page(l, r.page(), r.size())) out.add(answer(s, x));
            return out;
        });
        a.put("circle.answerFavour", r -> {
            JSONObject x = s.get("answers", "answerid", r.need("answerid"), "回答");
            // Uses the same counter rule as dynamic.commentFavour.
            x.put("favourNum", String.valueOf(Math.max(0, Store.num(x.get("favourNum")) + ("1".equals(r.need("status")) ? 1 : -1))));
            return o("favourNum", x.getString("favourNum"));
        });
        a.put("circle.answerComment", r -> {
            JSONObject u = r.user();
            JSONObject x = s.get("answers", "answerid", r.need("answerid"), "回答");
            // The comment is stored with an empty dynamicid and the answerid, and answer() lists
            // it as a reply. cid is always 0, so comments under an answer stay flat.
            JSONObject cm = s.insert("comments", o("commentid", s.nextId("comments", "commentid"), "dynamicid", "", "answerid", x.getString("answerid"),
                    "cid", "0", "memberid", u.getString("uid"), "content", r.need("content"), "inputtime", Store.now(), "praiseNum", "0",
                    "reply_memberid", r.s("reply_memberid")));
            // Notifies the answer's author, with the question as the linked item.
            s.notify(x.getString("memberid"), "2", "评论", r.s("content"), u, o("dynamicid", x.getString("questionid"), "memberid", u.getString("uid"), "uuid", u.getString("uuid")));
            r.msg = "评论成功";
            return o("commentid", cm.getString("commentid"));
        });
        a.put("circle.delAnswer", r -> {
            JSONObject u = r.user();
            JSONObject x = s.get("answers", "answerid", r.need("answerid"), "回答");
            JSONObject q = s.find("dynamics", "dynamicid", x.getString("questionid"));
            // Only the answer's author or the question's author may delete (code 5).
            if (!u.getString("uid").equals(x.getString("memberid")) && (q == null || !u.getString("uid").equals(q.getString("memberid"))))
                throw fail("5", "无权删除该回答");
            s.rows("answers").remove(x);
            r.msg = "删除成功";
            return "";
        });
        a.put("circle.delQuestion", r -> {
            // Writes questionid into the dynamicid parameter, which dynamic.del prefers over
            // infoid, then runs dynamic.del with its owner check.
            r.p.put("dynamicid", r.need("questionid"));
            return a.get("dynamic.del").run(r);
        });

        // ---- activities (events) ----
        a.put("activity.getSysEnrollFields", r -> s.table("sysfields"));
        // Both reads build the stored row through activityBean, so their lists arrive as JSON
        // strings.
        a.put("activity.getTplData", r -> activityBean(s.get("templates", "tplid", r.need("tplid"), "模板")));
        a.put("activity.detail", r -> activityBean(s.get("activities", "activityid", r.need("activityid"), "活动")));
        // publish passes null to create an activity; editInfo passes the stored one to update it.
        a.put("activity.publish", r -> saveActivity(s, r, null));
        a.put("activity.editInfo", r -> saveActivity(s, r, s.get("activities", "activityid", r.need("activityid"), "活动")));
        a.put("activity.saveCache", r -> {
            JSONObject u = r.user();
            // The activityCache object is created on first use and keeps one preview per caller
            // uuid, which a later save replaces. The activities table is not touched.
            JSONObject cache = s.db.getJSONObject("activityCache");
            if (cache == null) s.db.put("activityCache", cache = new JSONObject());
            // activityFields applies the isDate rule and the four lists to the preview too.
            JSONObject c = activityFields(r, new JSONObject());
            c.put("teamid", r.s("teamid"));
            cache.put(u.getString("uuid"), c);
            r.msg = "已保存预览";
            return "";
        });
        a.put("activity.getList", r -> {
            JSONObject u = r.user();
            // Lists only the caller's own activities, with status 1 unless another status is asked
            // for.
            String status = Store.first(r.s("status"), "1");
            List<JSONObject> l = s.where("activities", x -> u.getString("uid").equals(x.getString("memberid")) && status.equals(x.getString("status")));
            Store.newestFirst(l, "inputtime");
            JSONArray out = new JSONArray();
            for (JSONObject x : Store.page(l, r.page(), r.size())) {
                JSONObject row = pick(x, "activityid", "title", "type", "thumb", "inputtime", "readNum", "status", "startDate", "endDate");
                row.put("uuid", u.getString("uuid"));
                row.put("issuer", s.name(u));
                // enrollNum counts every sign-up row of the activity.
                row.put("enrollNum", count(joins(s, x)));
                out.add(row);
            }
            return out;
        });
        a.put("activity.manage", r -> {
            JSONObject x = myActivity(s, r);
            // One URL serves as the detail, share and short URL; enrollfield is sent as a JSON
            // string.
            JSONObject row = pick(x, "activityid", "status", "isDate", "startDate", "endDate", "readNum", "shareNum", "commentNum", "collectNum", "thumb", "title", "ispayment");
            String url = "https://portal.example/h5.php?m=default.activity&activityid=" + x.getString("activityid");
            row.putAll(o("enrollNum", count(joins(s, x)), "enrollfield", Store.json(x.getJSONArray("enrollfield")), "detailUrl", url, "shareUrl", url,
                    "shortUrl", url, "shareDesc", Store.first(x.getString("sponsorName"), x.getString("title"))));
            return row;
        });
        a.put("activity.updateStatus", r -> {
            JSONObject x = myActivity(s, r);
            // Status 2 takes the activity off the shelf; any other value puts it back as 1.
            x.put("status", "2".equals(r.need("status")) ? "2" : "1");
            r.msg = "2".equals(x.getString("status")) ? "活动已下架" : "活动已上架";
            return "";
        });
        a.put("activity.delete", r -> {
            // Only the author may delete, as myActivity checks.
            s.rows("activities").remove(myActivity(s, r));
            r.msg = "删除成功";
            return "";
        });
        a.put("activity.getJoinList", r -> {
            JSONObject x = s.get("activities", "activityid", r.need("activityid"), "活动");
            // Filters the newest-first sign-ups, skipping each filter whose parameter is empty.
            // keyword is searched in fullName and mobile joined together.
            List<JSONObject> l = joins(s, x);
            l.removeIf(j -> (!r.s("payStatus").isEmpty() && !r.s("payStatus").equals(j.getString("payStatus")))
                    || (!r.s("isuse").isEmpty() && !r.s("isuse").equals(j.getString("isuse")))
                    || (!r.s("keyword").isEmpty() && !(j.getString("fullName") + j.getString("mobile")).contains(r.s("keyword"))));
            JSONArray out = new JSONArray();
            for (JSONObject j : Store.page(l, r.page(), r.size())) out.add(joinRow(j));
            return out;
        });
        a.put("activity.getUserJoinDetail", r -> {
            JSONObject j = s.get("joins", "joinid", r.need("joinid"), "报名");
            // An activityid that does not match the sign-up gives the same not-found code 3.
            if (!r.s("activityid").isEmpty() && !r.s("activityid").equals(j.getString("activityid"))) throw fail("3", "报名不存在");
            return joinRow(j);
        });
        // A typed code and a scanned text both go to checkIn, which takes the code out of a
        // scanned string.
        a.put("activity.checkEvoucher", r -> checkIn(s, r, r.need("evoucherNo")));
        a.put("activity.scanCode", r -> checkIn(s, r, r.need("str")));
    }

    // ---- helpers ----

    static JSONObject circle(Store s, Req r) {
        // Finds the circle by circleid, falling back to teamid, or by utid; a miss fails with code
        // 3.
        JSONObject c = s.circle(Store.first(r.s("circleid"), r.s("teamid")), r.s("utid"));
        if (c == null) throw fail("3", "圈子不存在");
        return c;
    }

    /** The caller, who must be the circle's owner or an admin. */
    static JSONObject admin(Store s, JSONObject c, Req r) {
        JSONObject u = r.user();
        // Roles 1 and 2 pass. A null circle also fails with code 5, so callers may pass a lookup
        // without checking it first.
        if (c == null || !Arrays.asList("1", "2").contains(s.role(c, u))) throw fail("5", "只有圈主或管理员可以操作");
        return u;
    }

    /** The caller, who must be the author of the item or an admin of its circle. */
    static JSONObject owner(Store s, JSONObject d, Req r) {
        JSONObject u = r.user();
        // The author passes without any circle lookup; anyone else needs role 1 or 2 in the item's
        // circle.
        if (!u.getString("uid").equals(d.getString("memberid")) && !Arrays.asList("1", "2").contains(s.role(s.circle(d.getString("circleid")), u)))
            throw fail("5", "无权操作该内容");
        return u;
    }

    static JSONObject auth(JSONObject c) {
        JSONObject auth = c.getJSONObject("auth");
        // Creates and stores {authStatus 0} when auth is missing, so later writes to the returned
        // object land in the circle.
        if (auth == null) c.put("auth", auth = o("authStatus", "0"));
        return auth;
    }

    static String kind(JSONObject d) {
        // Gives the noun for notification texts: book, question (type answer) or dynamic.
        return "book".equals(d.getString("type")) ? "图书" : "answer".equals(d.getString("type")) ? "提问" : "动态";
    }

    static JSONObject circleDetail(Store s, JSONObject c, JSONObject v) {
        String id = c.getString("circleid");
        JSONObject owner = s.user(c.getString("memberid"));
        JSONObject m = v == null ? null : s.member(id, v.getString("uid"));
        JSONArray employee = new JSONArray();
        // The preview holds at most 8 members whose user row resolves, while employeeNum still
        // counts all membership rows.
        for (JSONObject x : s.members(id)) {
            JSONObject u = s.user(x.getString("memberid"));
            if (u != null && employee.size() < 8) employee.add(o("memberid", u.getString("uid"), "uuid", u.getString("uuid"), "nickname", s.name(u), "avatar", u.getString("avatar")));
        }
        JSONObject auth = c.getJSONObject("auth");
        JSONObject out = pick(c, "circleid", "utid", "circleName", "type", "logoUrl", "surfaceImg", "intro", "companyName", "address", "contact",
                "classid", "classid1", "classid2", "bookclass", "bookclass2", "seeNum", "visitTotal", "memberid", "inputtime", "viptype");
        // role uses the store's codes (1 owner, 2 admin, 3 member, 0 none), not appRole.
        // industryStr and classidStr carry the same text.
        out.putAll(o("nickname", s.name(owner), "avatar", owner == null ? "" : owner.getString("avatar"), "employee", employee,
                "employeeNum", count(s.members(id)), "role", s.role(c, v), "isJoin", m == null ? "0" : "1",
                "isComment", m == null ? "0" : m.getString("isComment"), "isPublishDynamic", m == null ? "0" : m.getString("isPublishDynamic"),
                "industry1", c.getString("classid1"), "industry2", c.getString("classid2"), "industryStr", Api.industry(s, c), "classidStr", Api.industry(s, c),
                "authStatus", auth == null ? "0" : Store.first(auth.getString("authStatus"), "0"),
                "share", o("shareTit", c.getString("circleName"), "shareDesc", c.getString("intro"),
                        "shareUrl", "https://share.example/h5.php?m=homepage.preview&v=1.2&utid=" + c.getString("utid"), "shareImg", Store.IMG + c.getString("logoUrl"))));
        return out;
    }

    static String invitation(Store s, JSONObject c, JSONObject u, String groupid) {
        // Every call adds a row, and older codes for the same circle and inviter remain.
        JSONObject inv = s.insert("invitations", o("code", s.hex(6), "circleid", c.getString("circleid"), "memberid", u.getString("uid"), "groupid", groupid, "inputtime", Store.now()));
        return inv.getString("code");
    }

    static List<JSONObject> classes(Store s, String circleid, String parent) {
        List<JSONObject> l = s.where("classes", k -> circleid.equals(k.getString("circleid")) && parent.equals(k.getString("parentid")));
        // listorder is compared as a number, so 10 sorts after 9.
        l.sort(Comparator.comparingInt(k -> Store.num(k.get("listorder"))));
        return l;
    }

    static JSONObject classRow(JSONObject c, JSONObject k) {
        // apiurl and dataType come back as strings even when unset, and every row repeats the
        // circle's ids.
        return o("classid", k.getString("classid"), "className", k.getString("className"), "parentid", k.getString("parentid"), "listorder", k.getString("listorder"),
                "apiurl", Store.first(k.getString("apiurl")), "dataType", Store.first(k.getString("dataType")), "circleid", c.getString("circleid"), "utid", c.getString("utid"));
    }

    /** A new class; a first-level one other than 关于 gets its 全部 child, which the app needs. */
    static void addClass(Store s, JSONObject c, String parent, String name, int order) {
        // Takes the id before inserting, then a second id for the 全部 child, which gets listorder
        // 0.
        String id = s.nextId("classes", "classid");
        s.insert("classes", o("classid", id, "circleid", c.getString("circleid"), "parentid", parent, "className", name, "listorder", String.valueOf(order), "apiurl", "", "dataType", ""));
        if ("0".equals(parent) && !"关于".equals(name))
            s.insert("classes", o("classid", s.nextId("classes", "classid"), "circleid", c.getString("circleid"), "parentid", id, "className", "全部", "listorder", "0", "apiurl", "", "dataType", ""));
    }

    /** A member's role as the member screens read it: "2" owner, "1" admin, "0" member (the store's is 1 owner / 2 admin / 3 member). */
    static String appRole(JSONObject m) {
        return "1".equals(m.getString("role")) ? "2" : "2".equals(m.getString("role")) ? "1" : "0";
    }

    static boolean inner(JSONObject m) {
        // A blank groupid counts like -1, so rows without a group are inner members.
        return "-1".equals(m.getString("groupid")) || Store.first(m.getString("groupid")).isEmpty();
    }

    static List<JSONObject> groups(Store s, JSONObject c) {
        List<JSONObject> l = s.where("groups", g -> c.getString("circleid").equals(g.getString("circleid")));
        // Uses the same numeric listorder sort as classes().
        l.sort(Comparator.comparingInt(g -> Store.num(g.get("listorder"))));
        return l;
    }

    static JSONObject employee(Store s, JSONObject c, JSONObject m) {
        JSONObject u = s.user(m.getString("memberid"));
        JSONObject g = s.find("groups", "groupid", m.getString("groupid"));
        // isCreator compares with the circle's memberid, not the role. groupName falls back to
        // 内部成员 when the group row is gone.
        return o("memberid", m.getString("memberid"), "uuid", u == null ? "" : u.getString("uuid"), "role", appRole(m),
                "isCreator", c.getString("memberid").equals(m.getString("memberid")) ? "1" : "0", "fullName", m.getString("fullName"), "nickname", s.name(u),
                "avatar", u == null ? "" : u.getString("avatar"), "groupid", m.getString("groupid"), "groupName", g == null ? "内部成员" : g.getString("groupName"),
                "job", u == null ? "" : u.getString("job"), "mobile", u == null ? "" : u.getString("mobile"));
    }

    /** Whether the dynamic is in the list the call asks for. */
    static boolean visible(Store s, JSONObject d, Req r, JSONObject v) {
        String type = d.getString("type"), vid = v == null ? "" : v.getString("uid");
        // author comes from memberid2, or else from the user that uuid2 names; an empty author
        // means no author filter.
        String author = Store.first(r.s("memberid2"), s.userByUuid(r.s("uuid2")) == null ? "" : s.userByUuid(r.s("uuid2")).getString("uid"));
        boolean manage = "book".equals(r.s("t")) && !r.s("bookStatus").isEmpty();
        // Books outside status 3 are hidden, except in manage mode (t=book with a bookStatus) for
        // an owner or admin of the book's circle.
        if ("book".equals(type) && !"3".equals(d.getString("status"))) {
            if (!manage || v == null || !Arrays.asList("1", "2").contains(s.role(s.circle(d.getString("circleid")), v))) return false;
        }
        // Manage mode keeps only books whose status equals bookStatus.
        if (manage && !r.s("bookStatus").equals(d.getString("status"))) return false;
        // t may list several types separated by commas: t=book,answer keeps both.
        if (!r.s("t").isEmpty() && !Arrays.asList(r.s("t").split(",")).contains(type)) return false;
        if (!r.s("circleid").isEmpty() && !r.s("circleid").equals(d.getString("circleid"))) return false;
        if (!r.s("classid").isEmpty() && !r.s("classid").equals(d.getString("classid"))) return false;
        if (!r.s("classid2").isEmpty() && !r.s("classid2").equals(d.getString("classid2"))) return false;
        if (!r.s("linkageid").isEmpty() && !r.s("linkageid").equals(d.getString("linkageid"))) return false;
        if ("1".equals(r.s("isrecommend")) && !"1".equals(d.getString("isrecommend"))) return false;
        if (!author.isEmpty() && !author.equals(d.getString("memberid"))) return false;
        String kw = r.s("keyword");
        // keyword is matched against the serialized extData text, not against a single field.
        if (!kw.isEmpty() && !Store.json(d.getJSONObject("extData")).contains(kw)) return false;
        switch (r.s("act")) {
            case "focus":
                // && binds tighter than ||, so an item passes when its author is followed, or when
                // the viewer has a role in the item's circle and did not write it.
                return Api.follows(s, vid, d.getString("memberid")) || !"0".equals(s.role(s.circle(d.getString("circleid")), v)) && !vid.equals(d.getString("memberid"));
            case "collect":
                // Keeps the items the viewer collected.
                return Store.arr(d, "collects").contains(vid);
            case "footmark":
                // Footmark filtering only needs a viewer; the list action does the ordering.
                return !vid.isEmpty();
            default:
                return true;
        }
    }

    /** m=publish: a new item of the given type, or an edit of dataid / bookid. */
    static Object publish(Store s, Req r) {
        JSONObject u = r.user();
        String type = r.need("type");
        // dataid or bookid names an item to edit. An unknown one fails with code 3 before any
        // other check.
        String editId = Store.first(r.s("dataid"), r.s("bookid"));
        JSONObject d = editId.isEmpty() ? null : s.find("dynamics", "dataid", editId);
        if (!editId.isEmpty() && d == null) throw fail("3", "要编辑的内容不存在");
        // Edits need the author or an admin of the item's circle.
        if (d != null) owner(s, d, r);
        JSONObject found = s.circle(r.s("circleid"), r.s("utid"));
        // An edit that names no circle reuses its item's circle.
        if (found == null && d != null) found = s.circle(d.getString("circleid"));
        if (found == null) throw fail("3", "圈子不存在");
        JSONObject c = found;
        String role = s.role(c, u);
        JSONObject m = s.member(c.getString("circleid"), u.getString("uid"));
        // News needs the user's head flag set to 1.
        if ("news".equals(type) && !"1".equals(u.getString("head"))) throw fail("5", "没有发布头条的权限");
        // For these types a non-member is refused, and a member only when isPublishDynamic is 0
        // and the role is 3; owners and admins publish regardless of the flag.
        if (Arrays.asList("dynamic", "service", "book", "goods").contains(type) && (m == null || "0".equals(m.getString("isPublishDynamic")) && "3".equals(role)))
            throw fail("5", "没有在该圈子发布的权限");
        // An edit writes into the stored extData, so fields not sent keep their values; only the
        // EXT keys present are copied.
        JSONObject x = d == null ? new JSONObject() : d.getJSONObject("extData");
        for (String k : EXT) if (r.p.containsKey(k)) x.put(k, r.s(k));
        // bookclass2 ids are turned into class names unless className was sent. Ids with no
        // bookclasses row are skipped: ids 4,9 with only 4 known give one name.
        if (r.p.containsKey("bookclass2") && !r.p.containsKey("className")) { // a book's class names, as book.detail shows them
            StringBuilder names = new StringBuilder();
            for (String id : r.s("bookclass2").split(",")) {
                JSONObject k = s.find("bookclasses", "classid", id);
                if (k != null) names.append(names.length() > 0 ? "," : "").append(k.getString("classname"));
            }
            if (names.length() > 0) x.put("className", names.toString());
        }
        if ("book".equals(type)) {
            // Books need an owner or admin (code 5), an authenticated circle (-22), an ISBN and a
            // name, and an ISBN that no other book of this circle has (-21). The item being edited
            // is left out of that check.
            if (!Arrays.asList("1", "2").contains(role)) throw fail("5", "只有书企管理员可以发布图书");
            JSONObject auth = c.getJSONObject("auth");
            if (auth == null || !"1".equals(auth.getString("authStatus"))) throw fail("-22", "书企未认证");
            String isbn = r.need("ISBN");
            r.need("name");
            JSONObject self = d;
            for (JSONObject b : s.where("dynamics", b -> b != self && "book".equals(b.getString("type")) && c.getString("circleid").equals(b.getString("circleid"))))
                if (isbn.equals(b.getJSONObject("extData").getString("ISBN"))) throw fail("-21", "该ISBN的图书已发布");
        } else if (Store.first(x.getString("title"), x.getString("content"), x.getString("description"), x.getString("name")).isEmpty()) {
            throw fail("1", "请填写内容");
        }
        JSONArray imgs = r.list("imgs");
        // Images are replaced when sent and always set on new items, even as an empty list, so an
        // edit without imgs keeps the old ones. The first image becomes thumb when thumb is empty.
        if (!imgs.isEmpty() || d == null) {
            JSONArray resource = new JSONArray();
            for (Object o : imgs) resource.add(o("t", "1", "img", ((JSONObject) o).getString("url"), "url", ((JSONObject) o).getString("url")));
            x.put("imgs", imgs);
            x.put("resource", resource);
            if (!imgs.isEmpty() && Store.first(x.getString("thumb")).isEmpty()) x.put("thumb", imgs.getJSONObject(0).getString("url"));
        }
        // wapContent and tags are replaced only when some indexed key such as tags[0] was sent, so
        // an edit without them keeps the old lists.
        if (r.p.keySet().stream().anyMatch(k -> k.startsWith("wapContent["))) x.put("wapContent", r.list("wapContent"));
        if (r.p.keySet().stream().anyMatch(k -> k.startsWith("tags["))) {
            JSONArray tags = r.list("tags");
            x.put("tags", tags);
        }
        if ("news".equals(type)) {
            JSONArray pics = new JSONArray();
            // Collects, in order, the src of each img tag whose src is in double quotes.
            Matcher mm = Pattern.compile("<img[^>]+src=\"([^\"]+)\"").matcher(Store.first(x.getString("content")));
            while (mm.find()) pics.add(mm.group(1));
            x.put("newsImgs", pics);
        }
        if (d == null) {
            String id = s.nextId("dynamics", "dynamicid");
            // A new item's dataid equals its dynamicid. classify goes into linkageid, which
            // visible() filters on.
            d = s.insert("dynamics", o("dynamicid", id, "type", type, "circleid", c.getString("circleid"), "classid", r.s("classid"), "classid2", r.s("classid2"),
                    "memberid", u.getString("uid"), "dataid", id, "inputtime", Store.now(), "istop", "0", "isrecommend", "0", "seeNum", "0",
                    "linkageid", r.s("classify"), "favs", new JSONArray(), "collects", new JSONArray()));
            if ("book".equals(type)) {
                JSONObject auth = c.getJSONObject("auth");
                // A book goes straight to status 3 when the circle has an img2, else to 1, which
                // keeps it hidden until circle.saveAuthInfo stores an img2.
                d.put("status", Store.first(auth.getString("img2")).isEmpty() ? "1" : "3");
            }
            // relay keeps the source circle's ids when isrelay is 1.
            if ("1".equals(r.s("isrelay"))) d.put("relay", o("circleid", r.s("relay_circleid"), "utid", r.s("relay_utid")));
            // Publishing earns 5 points; edits earn none.
            s.points(u, "发布内容", 5);
            r.msg = "发布成功";
        } else {
            d.put("updatetime", Store.now());
            // On an edit, classid and classid2 change only when sent, and type, circle and author
            // stay as they were.
            if (r.p.containsKey("classid")) d.put("classid", r.s("classid"));
            if (r.p.containsKey("classid2")) d.put("classid2", r.s("classid2"));
            r.msg = "修改成功";
        }
        for (String k : new String[]{"seeType", "seeGroupids"}) if (r.p.containsKey(k)) d.put(k, r.s(k)); // who may see it, as the edit form reads it back
        // extData is stored last so that a new item also gets it; for an edit it is the same
        // object already changed above.
        d.put("extData", x);
        return o("dynamicid", d.getString("dynamicid"), "dataid", d.getString("dataid"));
    }

    static JSONObject commentRow(Store s, JSONObject c) {
        JSONObject u = s.user(c.getString("memberid"));
        JSONObject to = s.user(c.getString("reply_memberid"));
        // replyNum 0 and reply [] are defaults that the comment list overwrites for top-level
        // rows.
        return o("commentid", c.getString("commentid"), "cid", c.getString("cid"), "memberid", c.getString("memberid"), "uuid", u == null ? "" : u.getString("uuid"),
                "nickname", s.name(u), "avatar", u == null ? "" : u.getString("avatar"), "content", c.getString("content"), "inputtime", c.getString("inputtime"),
                "praiseNum", Store.first(c.getString("praiseNum"), "0"), "replyNum", "0", "reply", "[]",
                "reply_memberid", to == null ? "" : to.getString("uid"), "reply_uuid", to == null ? "" : to.getString("uuid"), "reply_nickname", to == null ? "" : s.name(to),
                "audio", "", "audio_duration", "");
    }

    static JSONObject quiz(Store s, JSONObject d, JSONObject v) {
        JSONObject it = s.item(d, v);
        JSONObject x = d.getJSONObject("extData");
        List<JSONObject> answers = s.where("answers", a -> d.getString("dynamicid").equals(a.getString("questionid")));
        JSONArray preview = new JSONArray();
        // The preview shows the first two answers in store order, while answerNum counts all of
        // them.
        for (JSONObject a : answers.subList(0, Math.min(2, answers.size()))) {
            JSONObject u = s.user(a.getString("memberid"));
            preview.add(o("content", a.getString("content"), "nickname", s.name(u), "avatar", u == null ? "" : u.getString("avatar")));
        }
        // questionid is the dynamic's id, and teamName repeats the circleName from Store.item.
        it.putAll(o("questionid", d.getString("dynamicid"), "content", x.getString("content"), "answerNum", String.valueOf(answers.size()), "answer", preview,
                "teamName", it.getString("circleName"), "resource", x.getJSONArray("resource") == null ? new JSONArray() : x.getJSONArray("resource"),
                "audio", Store.first(x.getString("audio")), "audio_duration", Store.first(x.getString("audio_duration"))));
        return it;
    }

    static JSONObject answer(Store s, JSONObject a) {
        JSONObject u = s.user(a.getString("memberid"));
        JSONArray replies = new JSONArray();
        // Its replies are the comments that carry this answerid, as circle.answerComment stores
        // them.
        for (JSONObject c : s.where("comments", c -> a.getString("answerid").equals(c.getString("answerid")))) replies.add(commentRow(s, c));
        return o("answerid", a.getString("answerid"), "questionid", a.getString("questionid"), "memberid", a.getString("memberid"), "uuid", u == null ? "" : u.getString("uuid"),
                "nickname", s.name(u), "avatar", u == null ? "" : u.getString("avatar"), "content", a.getString("content"), "inputtime", a.getString("inputtime"),
                "favourNum", Store.first(a.getString("favourNum"), "0"), "replyNum", String.valueOf(replies.size()), "reply", replies,
                "resource", a.getJSONArray("resource") == null ? new JSONArray() : a.getJSONArray("resource"), "audio", Store.first(a.getString("audio")),
                "audio_duration", Store.first(a.getString("audio_duration")));
    }

    /** ActivityDetailsBean: its banner, enrollfield, costSetting and wapContent are JSON strings. */
    static JSONObject activityBean(JSONObject x) {
        JSONObject out = pick(x, "activityid", "title", "thumb", "classid", "situs", "isDate", "startDate", "endDate", "ispayment", "lat", "lng", "address",
                "qrcode", "salesWay", "sponsorName", "contact", "status");
        out.put("activityTit", x.getString("title"));
        for (String k : new String[]{"banner", "enrollfield", "costSetting", "wapContent"}) {
            JSONArray list = x.getJSONArray(k) == null ? new JSONArray() : x.getJSONArray(k);
            if ("wapContent".equals(k)) {
                JSONArray copy = new JSONArray();
                for (Object o : list) {
                    // Each wapContent block is copied before its imgs becomes a string, so the
                    // stored activity keeps its array.
                    JSONObject b = (JSONObject) ((JSONObject) o).clone();
                    b.put("imgs", Store.json(b.getJSONArray("imgs") == null ? new JSONArray() : b.getJSONArray("imgs")));
                    copy.add(b);
                }
                list = copy;
            }
            // A missing list becomes the string of an empty array.
            out.put(k, Store.json(list));
        }
        return out;
    }

    static JSONObject activityFields(Req r, JSONObject x) {
        // Only keys present in the request are written, so an edit keeps the scalar fields it did
        // not send.
        for (String k : new String[]{"title", "thumb", "classid", "type", "situs", "isDate", "startDate", "endDate", "ispayment", "lat", "lng", "address",
                "qrcode", "salesWay", "sponsorName", "contact"})
            if (r.p.containsKey(k)) x.put(k, r.s(k));
        // the form's default 不限时 posts no isDate (or "0") and its unchosen "请选择:00" as dates: no time limit, no dates
        if (!"1".equals(x.getString("isDate"))) x.putAll(o("isDate", "0", "startDate", "", "endDate", ""));
        // The four lists are replaced on every save with what the request carries.
        x.put("banner", r.list("banner"));
        x.put("enrollfield", r.list("enrollfield"));
        x.put("costSetting", r.list("costSetting"));
        x.put("wapContent", r.list("wapContent"));
        return x;
    }

    static Object saveActivity(Store s, Req r, JSONObject x) {
        JSONObject u = r.user();
        // Looks for teamid before circleid, the reverse of circle().
        JSONObject c = s.circle(Store.first(r.s("teamid"), r.s("circleid")), r.s("utid"));
        if (c == null) throw fail("3", "圈子不存在");
        // Publishing or editing needs an owner or admin of the circle, and an edit also needs the
        // activity's author.
        if (!Arrays.asList("1", "2").contains(s.role(c, u))) throw fail("5", "只有圈主或管理员可以发布活动");
        if (x != null && !u.getString("uid").equals(x.getString("memberid"))) throw fail("5", "无权修改该活动");
        // title is checked before the insert, so a failed publish adds no row.
        r.need("title");
        if (x == null) {
            x = s.insert("activities", o("activityid", s.nextId("activities", "activityid"), "memberid", u.getString("uid"), "status", "1", "inputtime", Store.now(),
                    "readNum", "0", "shareNum", "0", "commentNum", "0", "collectNum", "0"));
            r.msg = "发布成功";
        } else {
            r.msg = "修改成功";
        }
        // The circle is written on every save, so an edit can move the activity to another circle.
        x.put("circleid", c.getString("circleid"));
        activityFields(r, x);
        JSONArray fields = x.getJSONArray("enrollfield");
        for (int i = 0; i < fields.size(); i++) {
            JSONObject f = fields.getJSONObject(i);
            // Fills gaps in each enroll field. A missing fieldid becomes 100 plus its index, so
            // the third field gets 102; the defaults are isselected 1, ismust 0, issys 0 and
            // fieldType text.
            if (Store.first(f.getString("fieldid")).isEmpty()) f.put("fieldid", String.valueOf(100 + i));
            for (String[] d : new String[][]{{"isselected", "1"}, {"ismust", "0"}, {"issys", "0"}, {"fieldType", "text"}})
                if (Store.first(f.getString(d[0])).isEmpty()) f.put(d[0], d[1]);
        }
        String url = "https://portal.example/h5.php?m=default.activity&activityid=" + x.getString("activityid");
        return o("activityid", x.getString("activityid"), "shareTit", x.getString("title"), "shareDesc", Store.first(x.getString("sponsorName"), c.getString("circleName")),
                "shareUrl", url, "shareImg", Store.IMG + Store.first(x.getString("thumb"), c.getString("logoUrl")), "shortUrl", url);
    }

    static JSONObject myActivity(Store s, Req r) {
        JSONObject u = r.user();
        JSONObject x = s.get("activities", "activityid", r.need("activityid"), "活动");
        // Only the author may manage the activity; circle admins cannot, unlike in checkIn.
        if (!u.getString("uid").equals(x.getString("memberid"))) throw fail("5", "无权管理该活动");
        return x;
    }

    static List<JSONObject> joins(Store s, JSONObject x) {
        List<JSONObject> l = s.where("joins", j -> x.getString("activityid").equals(j.getString("activityid")));
        // Lists the newest sign-ups first.
        Store.newestFirst(l, "inputtime");
        return l;
    }

    /** Checks in the sign-up with the code (typed, or carried by a scanned text as evoucherNo=...): once, by the event's owner or its circle's admins. */
    static Object checkIn(Store s, Req r, String text) {
        JSONObject u = r.user();
        // When the text holds evoucherNo=, the word characters after it are the code; otherwise
        // the whole text is the code. For example, ...?evoucherNo=AB12&t=1 gives AB12.
        Matcher m = Pattern.compile("evoucherNo=(\\w+)").matcher(text);
        JSONObject j = s.find("joins", "evoucherNo", m.find() ? m.group(1) : text);
        if (j == null) throw fail("3", "验证码不存在");
        JSONObject x = s.get("activities", "activityid", j.getString("activityid"), "活动");
        // The event's author, or an owner or admin of its circle, may check in a sign-up (code 5
        // otherwise).
        if (!u.getString("uid").equals(x.getString("memberid")) && !Arrays.asList("1", "2").contains(s.role(s.circle(x.getString("circleid")), u)))
            throw fail("5", "无权核销该活动的报名");
        // A code can be used once; a second check-in fails with code 9.
        if ("1".equals(j.getString("isuse"))) throw fail("9", "该验证码已使用");
        j.put("isuse", "1");
        r.msg = j.getString("fullName") + "签到成功";
        return joinRow(j);
    }

    static JSONObject joinRow(JSONObject j) {
        JSONObject row = pick(j, "joinid", "activityid", "fullName", "mobile", "wxnickname", "wxavatar", "inputtime", "money", "payStatus", "isuse", "sourcePerson");
        // other is sent as a JSON string, or {} when it is absent.
        row.put("other", Store.json(j.getJSONObject("other") == null ? new JSONObject() : j.getJSONObject("other")));
        return row;
    }
}
