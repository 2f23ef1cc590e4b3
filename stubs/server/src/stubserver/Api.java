// Stand-in for the app's backend: account, home, books, mine, orders, payment and shop actions,
// plus the h5 pages the app opens in its web views.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.BackendServer.Action;
import stubserver.BackendServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Store.fail;
import static stubserver.Store.o;

final class Api {
    private Api() {
    }

    static void register(Map<String, Action> a, Map<String, Action> shop, Store s) {
        // ---- start and account ----
        a.put("publics.checkVersion", r -> {
            JSONObject v = s.db.getJSONObject("version");
            return newer(v.getString("clientVersion"), r.need("version")) ? v : "";
        });
        a.put("user.uToken", r -> {
            JSONObject u = s.userByUuid(r.need("uuid"));
            if (u == null) throw fail("-3", "用户不存在");
            if ("1".equals(r.s("isflush")) || Store.num(u.get("expiresTime")) < Store.num(Store.now())) token(s, u);
            return o("uToken", u.getString("uToken"), "expiresTime", u.getString("expiresTime"));
        });
        a.put("login", r -> login(s, r));
        a.put("login.send_code", r -> sendCode(s, r, "login"));
        a.put("login.send_pcode", r -> sendCode(s, r, "register"));
        a.put("login.register", r -> {
            String mobile = mobile(r.need("mobile"));
            String password = r.need("password");
            s.checkCode(mobile, r.need("smsCode"));
            String key = r.p.containsKey("qqUid") ? "qqUid" : r.p.containsKey("wxUid") ? "wxUid" : null;
            JSONObject u = s.find("users", "mobile", mobile);
            if (u != null) {
                if (key == null || !password.equals(u.getString("password"))) throw fail("8", "该手机号已注册");
                u.put(key, r.s(key));
                r.msg = "绑定成功";
            } else {
                u = s.insert("users", o("uid", s.nextId("users", "uid"), "uuid", s.hex(16), "mobile", mobile, "username", r.s("username").isEmpty() ? mobile : r.s("username"),
                        "password", password, "nickname", "用户" + mobile.substring(7), "fullname", "", "avatar", "", "sex", "0", "companyName", "", "companyShortName", "",
                        "job", "", "tel", mobile, "email", "", "address", "", "point", "0", "balance", "0.00", "circleid", "0", "head", "0", "perfectData", "0",
                        "authStatus", "0", "visitingCard", "", "qqUid", "", "wxUid", "", "inputtime", Store.now()));
                if (key != null) u.put(key, r.s(key));
                r.msg = "注册成功";
            }
            token(s, u);
            return loginBean(s, u);
        });
        a.put("user.resetPassword", r -> {
            String mobile = r.need("mobile");
            JSONObject u = s.find("users", "mobile", mobile);
            if (u == null) throw fail("3", "该手机号未注册");
            s.checkCode(mobile, r.need("smsCode"));
            u.put("password", r.need("newpsw"));
            r.msg = "密码已重置";
            return "";
        });
        a.put("login.updatePhone", r -> {
            JSONObject u = r.s("uuid").isEmpty() ? s.user(r.need("memberid")) : r.user();
            if (u == null) throw fail("-3", "请先登录");
            String phone = mobile(r.need("phone"));
            s.checkCode(phone, r.need("smsCode"));
            if (s.find("users", "mobile", phone) != null) throw fail("8", "该手机号已被使用");
            u.put("mobile", phone);
            r.msg = "手机号修改成功";
            return "";
        });
        a.put("user.updatePassword", r -> {
            JSONObject u = r.user();
            if (!r.need("oldpsw").equals(u.getString("password"))) throw fail("5", "原密码错误");
            u.put("password", r.need("newpsw"));
            r.msg = "密码修改成功";
            return "";
        });
        a.put("user.authInfo", r -> {
            JSONObject u = r.user();
            return o("visitingCard", u.getString("visitingCard"), "authStatus", u.getString("authStatus"));
        });
        a.put("user.updateAuthInfo", r -> {
            JSONObject u = r.user();
            if (!r.s("mobile").isEmpty()) {
                String mobile = mobile(r.s("mobile"));
                s.checkCode(mobile, r.need("smsCode"));
                JSONObject other = s.find("users", "mobile", mobile);
                if (other != null && other != u) throw fail("8", "该手机号已被使用");
                u.put("mobile", mobile);
                r.msg = "绑定成功";
            } else {
                u.put("visitingCard", r.need("visitingCard"));
                u.put("authStatus", "2");
                r.msg = "已提交认证";
            }
            return "";
        });
        a.put("login.save_industry", r -> {
            JSONObject u = r.user();
            u.put("industry1", r.need("parentid"));
            u.put("industry2", r.need("linkageid"));
            return "";
        });
        a.put("visitingcard.detail", r -> {
            JSONObject u = r.user();
            return pick(u, "address", "companyName", "companyShortName", "email", "fullname", "tel", "job", "avatar", "mobile");
        });
        a.put("visitingcard.editInfo", r -> {
            JSONObject u = r.user();
            for (String k : new String[]{"avatar", "companyName", "companyShortName", "fullname", "tel", "address", "email", "job"})
                if (r.p.containsKey(k)) u.put(k, r.s(k));
            if (u.getString("fullname").isEmpty()) throw fail("1", "请填写姓名");
            u.put("perfectData", "1");
            r.msg = "保存成功";
            return "";
        });
        a.put("my", r -> {
            JSONObject u = r.user();
            String uid = u.getString("uid");
            JSONObject c = s.circle(u.getString("circleid"));
            return o("nickname", s.name(u), "avatar", u.getString("avatar"), "job", u.getString("job"), "companyShortName", u.getString("companyShortName"),
                    "circleName", c == null ? "" : c.getString("circleName"), "classid1", c == null ? "" : c.getString("classid1"),
                    "point", u.getString("point"), "authStatus", u.getString("authStatus"), "viptype", c == null ? "0" : Store.first(c.getString("viptype"), "0"),
                    "dynamicNum", count(s.where("dynamics", d -> uid.equals(d.getString("memberid")))),
                    "circleNum", count(s.where("members", m -> uid.equals(m.getString("memberid")))),
                    "fansNum", count(s.where("follows", f -> uid.equals(f.getString("memberid2")))),
                    "focusNum", count(s.where("follows", f -> uid.equals(f.getString("memberid")))));
        });

        // ---- home and search ----
        a.put("data.ad", r -> {
            String cid = r.need("cid");
            JSONArray out = new JSONArray();
            for (JSONObject ad : s.where("ads", x -> cid.equals(x.getString("cid")))) out.add(pick(ad, "id", "title", "imgurl", "url"));
            return out;
        });
        a.put("publics.linkageAll", r -> {
            String keyid = "1".equals(r.s("keyid")) ? "9" : r.need("keyid");
            return o("mtime", s.db.getJSONObject("linkageMtime").getIntValue(keyid), "data", linkTree(s, keyid, "0"));
        });
        a.put("publics.linkage", r -> {
            String keyid = r.need("keyid"), parent = r.need("parentid");
            JSONArray out = new JSONArray();
            for (JSONObject l : links(s, keyid, parent)) out.add(pick(l, "linkageid", "name", "img", "recommend", "parentid"));
            return out;
        });
        a.put("get.news", r -> {
            List<JSONObject> news = s.where("dynamics", d -> "news".equals(d.getString("type")));
            Store.newestFirst(news, "inputtime");
            JSONArray pages = new JSONArray();
            for (int i = 0; i < news.size() && i < 10; i += 2) {
                JSONArray pair = new JSONArray();
                for (JSONObject d : news.subList(i, Math.min(i + 2, news.size())))
                    pair.add(o("title", d.getJSONObject("extData").getString("title"), "dynamicid", d.getString("dynamicid")));
                pages.add(pair);
            }
            return pages;
        });
        a.put("get.indexDefColumn", r -> s.table("columns"));
        a.put("get.hotwords", r -> s.table("hotwords"));
        a.put("get.helpimgs", r -> {
            String id = r.need("id");
            return new JSONArray(new ArrayList<>(s.where("helpimgs", h -> id.equals(h.getString("id")))));
        });
        a.put("get.thumbs", r -> s.table("thumbs"));
        a.put("publics.uploadErrorLog", r -> {
            byte[] log = r.files.get("imgFile");
            if (log == null) throw fail("1", "缺少参数imgFile");
            s.insert("errorlogs", o("inputtime", Store.now(), "text", new String(log, java.nio.charset.StandardCharsets.UTF_8)));
            return "";
        });
        a.put("count", r -> {
            JSONObject c = s.db.getJSONObject("counts");
            if (c == null) s.db.put("counts", c = new JSONObject());
            String key = r.need("act") + ":" + r.s("dataid");
            c.put(key, c.getIntValue(key) + 1);
            return "";
        });
        a.put("hy.getList", r -> {
            String act = r.need("act");
            JSONArray out = new JSONArray();
            for (JSONObject y : s.where("yellowpages", y -> act.equals(y.getString("act"))
                    && (r.s("type").isEmpty() || r.s("type").equals(y.getString("type")))
                    && (r.s("region1").isEmpty() || r.s("region1").equals(y.getString("region1")))))
                out.add(pick(y, "did", "companyName", "companyName_initial", "address", "phone", "type", "region1"));
            out.sort(Comparator.comparing(x -> ((JSONObject) x).getString("companyName_initial")));
            return out;
        });
        a.put("hy.getDetail", r -> {
            JSONObject y = s.get("yellowpages", "did", r.need("did"), "黄页");
            if (!r.s("act").isEmpty() && !r.s("act").equals(y.getString("act"))) throw fail("3", "黄页不存在");
            return pick(y, "did", "companyName", "address", "phone", "phone2", "intro");
        });

        // ---- books ----
        a.put("book.getClass", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : s.where("bookclasses", c -> "0".equals(c.getString("parentid")))) {
                JSONArray child = new JSONArray();
                for (JSONObject x : s.where("bookclasses", x -> c.getString("classid").equals(x.getString("parentid"))))
                    child.add(pick(x, "classid", "classname"));
                out.add(o("classid", c.getString("classid"), "classname", c.getString("classname"), "child", child));
            }
            return out;
        });
        a.put("book.getList", r -> {
            JSONObject v = r.viewer();
            List<JSONObject> books = s.where("dynamics", d -> "book".equals(d.getString("type")) && "3".equals(d.getString("status")) && bookMatches(s, d, r));
            String sort = r.s("sort");
            if (sort.contains("@")) {
                String f = sort.split("@")[0];
                Comparator<JSONObject> cmp = Comparator.comparingDouble(d -> Store.dbl(d.getJSONObject("extData").get(f)));
                books.sort(sort.endsWith("desc") ? cmp.reversed() : cmp);
            } else if ("1".equals(r.s("ishot"))) {
                books.sort(Comparator.comparingInt((JSONObject d) -> Store.num(d.get("seeNum"))).reversed());
            } else {
                Store.newestFirst(books, "inputtime");
            }
            JSONArray out = new JSONArray();
            for (JSONObject d : Store.page(books, r.page(), r.size())) {
                JSONObject it = s.item(d, v);
                if (!r.s("keyword").isEmpty())
                    it.put("name", it.getString("name").replace(r.s("keyword"), "<font color=\"#ff5a00\">" + r.s("keyword") + "</font>"));
                out.add(it);
            }
            return out;
        });
        a.put("book.detail", r -> {
            JSONObject v = r.viewer();
            JSONObject d = book(s, r.need("bookid"));
            d.put("seeNum", String.valueOf(Store.num(d.get("seeNum")) + 1));
            if (v != null) footmark(s, v, d);
            JSONObject it = s.item(d, v), x = d.getJSONObject("extData");
            JSONObject c = s.circle(d.getString("circleid"));
            it.putAll(x);
            it.put("circleName", c.getString("circleName"));
            it.put("logoUrl", c.getString("logoUrl"));
            it.put("bookNum", count(s.where("dynamics", b -> "book".equals(b.getString("type")) && "3".equals(b.getString("status")) && c.getString("circleid").equals(b.getString("circleid")))));
            it.put("dynamicNum", count(s.where("dynamics", b -> c.getString("circleid").equals(b.getString("circleid")))));
            it.put("imgs", x.getJSONArray("imgs") == null ? new JSONArray() : x.getJSONArray("imgs"));
            it.put("status", d.getString("status"));
            return it;
        });
        a.put("book.intentionPurchase", r -> {
            JSONObject u = r.user();
            JSONObject d = book(s, r.need("bookid"));
            JSONObject c = s.circle(d.getString("circleid"));
            JSONObject q = s.insert("consults", o("orderid", s.nextId("consults", "orderid"), "bookid", d.getString("dynamicid"), "memberid", u.getString("uid"),
                    "circleid", c.getString("circleid"), "num", r.s("bookNum"), "name", Store.first(r.s("name"), s.name(u)), "phone", Store.first(r.s("phone"), u.getString("mobile")),
                    "status", "0", "inputtime", Store.now()));
            s.notify(c.getString("memberid"), "1", "咨询订单提醒", s.name(u) + "咨询了《" + d.getJSONObject("extData").getString("name") + "》", u, o("dataid", q.getString("orderid")));
            r.msg = "已提交购买意向，书企会尽快联系您";
            return "";
        });
        a.put("book.consult_order", r -> {
            JSONObject u = r.user();
            String circleid = r.s("circleid");
            boolean received = !circleid.isEmpty() && !"0".equals(circleid);
            if (received && "0".equals(s.role(s.circle(circleid), u))) throw fail("5", "无权查看该企业的咨询订单");
            List<JSONObject> list = s.where("consults", q -> (received ? circleid.equals(q.getString("circleid")) : u.getString("uid").equals(q.getString("memberid")))
                    && (r.s("id").isEmpty() || r.s("id").equals(q.getString("orderid"))) && (r.s("status").isEmpty() || r.s("status").equals(q.getString("status"))));
            Store.newestFirst(list, "inputtime");
            JSONArray out = new JSONArray();
            for (JSONObject q : Store.page(list, r.page(), r.size())) out.add(consult(s, q));
            return out;
        });
        a.put("book.consult_order_ok", r -> {
            JSONObject u = r.user();
            JSONObject q = s.get("consults", "orderid", r.need("orderid"), "咨询订单");
            if (!u.getString("uid").equals(q.getString("memberid")) && "0".equals(s.role(s.circle(q.getString("circleid")), u)))
                throw fail("5", "无权操作该订单");
            if ("1".equals(q.getString("status"))) throw fail("9", "订单已完成");
            q.put("status", "1");
            r.msg = "已确认";
            return "";
        });
        a.put("publish.bookCheck", r -> {
            String isbn = r.need("ISBN"), circleid = r.need("circleid");
            JSONArray same = new JSONArray();
            for (JSONObject d : s.where("dynamics", d -> "book".equals(d.getString("type")) && isbn.equals(d.getJSONObject("extData").getString("ISBN"))
                    && !circleid.equals(d.getString("circleid"))))
                same.add(o("name", d.getJSONObject("extData").getString("name"), "circleName", s.circle(d.getString("circleid")).getString("circleName")));
            if (!same.isEmpty()) throw new RstError("24", "已有书企发布过该ISBN的图书", same);
            return "";
        });
        a.put("publish.isupbook", r -> {
            JSONObject u = r.user();
            JSONObject d = book(s, r.need("dataid"));
            if ("0".equals(s.role(s.circle(d.getString("circleid")), u))) throw fail("5", "无权操作");
            if (!"2".equals(d.getString("status")) && !"3".equals(d.getString("status"))) throw fail("9", "图书未通过审核");
            d.put("status", "1".equals(r.need("status")) ? "3" : "2");
            r.msg = "1".equals(r.s("status")) ? "已上架" : "已下架";
            return "";
        });

        // ---- people ----
        a.put("user.countpage", r -> {
            JSONObject v = r.viewer();
            JSONObject p = person(s, r);
            String id = p.getString("uid");
            return o("nickname", s.name(p), "avatar", p.getString("avatar"), "memberid", id, "uuid", p.getString("uuid"),
                    "circleNum", count(s.where("members", m -> id.equals(m.getString("memberid")))),
                    "fansNum", count(s.where("follows", f -> id.equals(f.getString("memberid2")))),
                    "focusNum", count(s.where("follows", f -> id.equals(f.getString("memberid")))),
                    "isFocus", v != null && follows(s, v.getString("uid"), id) ? 1 : 0);
        });
        a.put("user.focus", r -> {
            JSONObject u = r.user();
            JSONObject p = person(s, r);
            String me = u.getString("uid"), id = p.getString("uid");
            if (me.equals(id)) throw fail("9", "不能关注自己");
            s.rows("follows").removeIf(f -> me.equals(f.getString("memberid")) && id.equals(f.getString("memberid2")));
            if ("1".equals(r.need("status"))) {
                s.insert("follows", o("memberid", me, "memberid2", id));
                s.notify(id, "1", "新粉丝", s.name(u) + "关注了你", u, o("memberid", me, "uuid", u.getString("uuid")));
                r.msg = "关注成功";
            } else {
                r.msg = "已取消关注";
            }
            return "";
        });
        a.put("user.fansList", r -> people(s, r, true));
        a.put("user.focusList", r -> people(s, r, false));

        // ---- messages, points, wallet ----
        a.put("get.msgList", r -> {
            JSONObject u = actor(s, r);
            String[] titles = {"系统通知", "评论", "点赞", "收藏"};
            JSONArray out = new JSONArray();
            for (int t = 1; t <= 4; t++) {
                String type = String.valueOf(t);
                List<JSONObject> ms = s.where("messages", m -> u.getString("uid").equals(m.getString("memberid")) && type.equals(m.getString("type")));
                Store.newestFirst(ms, "addtime");
                JSONObject last = ms.isEmpty() ? null : ms.get(0);
                JSONObject from = last == null ? null : s.user(last.getString("fromid"));
                out.add(o("type", type, "title", titles[t - 1], "content", last == null ? "暂无消息" : last.getString("content"),
                        "msgnum", count(s.where("messages", m -> ms.contains(m) && "0".equals(m.getString("read")))),
                        "addtime", last == null ? "" : last.getString("addtime"), "nickname", s.name(from), "avatar", from == null ? "" : from.getString("avatar")));
            }
            return out;
        });
        a.put("get.msgTypeList", r -> {
            JSONObject u = actor(s, r);
            String type = r.need("type");
            List<JSONObject> ms = s.where("messages", m -> u.getString("uid").equals(m.getString("memberid")) && type.equals(m.getString("type")));
            Store.newestFirst(ms, "addtime");
            JSONArray out = new JSONArray();
            for (JSONObject m : Store.page(ms, r.page(), r.size())) {
                JSONObject from = s.user(m.getString("fromid"));
                out.add(o("msgid", m.getString("msgid"), "type", type, "title", m.getString("title"), "content", m.getString("content"), "addtime", m.getString("addtime"),
                        "nickname", s.name(from), "avatar", from == null ? "" : from.getString("avatar"), "isread", m.getString("read"), "params", m.get("params")));
            }
            return out;
        });
        a.put("user.readAllMsg", r -> {
            JSONObject u = actor(s, r);
            for (JSONObject m : s.where("messages", m -> u.getString("uid").equals(m.getString("memberid")) && (r.s("type").isEmpty() || r.s("type").equals(m.getString("type")))))
                m.put("read", "1");
            r.msg = "已全部标为已读";
            return "";
        });
        a.put("user.getPointDetail", r -> {
            JSONObject u = r.user();
            List<JSONObject> ps = s.where("points", p -> u.getString("uid").equals(p.getString("memberid")));
            Store.newestFirst(ps, "inputtime");
            return new JSONArray(new ArrayList<>(Store.page(ps, r.page(), r.size())));
        });
        a.put("user.getBalance", r -> o("balance", r.user().getString("balance")));
        a.put("user.getBalanceDetail", r -> {
            JSONObject u = r.user();
            List<JSONObject> ls = s.where("balancelog", p -> u.getString("uid").equals(p.getString("memberid")));
            Store.newestFirst(ls, "inputtime");
            return new JSONArray(new ArrayList<>(Store.page(ls, r.page(), r.size())));
        });
        a.put("account.balanceRecharge", r -> {
            JSONObject u = r.user();
            double money = Store.dbl(r.need("money"));
            if (money <= 0) throw fail("1", "请输入正确的充值金额");
            return payOrder(s, u, "balance", money, r.s("payment"), "");
        });
        a.put("account.balanceRechargePrepay", r -> prepay(s, r, r.user()));
        a.put("get.getVIP", r -> {
            JSONObject c = s.circle(r.need("circleid"), r.s("utid"));
            if (c == null) throw fail("3", "圈子不存在");
            JSONObject v = s.rows("vipservices").get(0).clone();
            v.put("circleName", c.getString("circleName"));
            v.put("viptype", Store.first(c.getString("viptype"), "0"));
            v.put("vipEnd", Store.first(c.getString("vipEnd"), ""));
            return v;
        });
        a.put("vip.check", r -> {
            JSONObject d = s.find("discounts", "code", r.need("code"));
            if (d == null) throw fail("3", "优惠码无效");
            JSONArray out = new JSONArray();
            out.add(d);
            return out;
        });
        a.put("vip.vipRecharge", r -> {
            JSONObject u = r.user();
            JSONObject c = s.circle(r.need("circleid"), r.s("utid"));
            if (c == null) throw fail("3", "圈子不存在");
            if (!"1".equals(s.role(c, u))) throw fail("5", "只有企业圈创建者可以开通VIP");
            JSONObject sv = s.get("vipservices", "servid", r.need("servid"), "服务");
            return payOrder(s, u, "vip", Store.dbl(sv.get("price")) - Store.dbl(sv.get("deduction")), r.s("payment"), c.getString("circleid"));
        });
        a.put("vip.vipRechargePrepay", r -> {
            JSONObject u = s.userByUuid(r.s("uuid"));
            if (u == null) {
                JSONObject po = s.get("payorders", "sysSn", r.need("syssn"), "订单");
                u = s.user(po.getString("memberid"));
            }
            return prepay(s, r, u);
        });
        a.put("team.getMyTeams", r -> {
            JSONObject u = r.user();
            JSONArray teams = new JSONArray();
            for (JSONObject m : s.where("members", m -> u.getString("uid").equals(m.getString("memberid")))) {
                JSONObject c = s.circle(m.getString("circleid"));
                teams.add(o("circleid", c.getString("circleid"), "utid", c.getString("utid"), "role", m.getString("role"), "circleName", c.getString("circleName"),
                        "industry1", c.getString("classid1"), "industry2", c.getString("classid2"), "industryStr", industry(s, c),
                        "isSelect", c.getString("circleid").equals(u.getString("circleid")) ? "1" : "0"));
            }
            return o("teams", teams);
        });
        Action setDefault = r -> {
            JSONObject u = r.user();
            JSONObject c = s.circle(Store.first(r.s("circleid"), r.s("teamid")), r.s("utid"));
            if (c == null) throw fail("3", "圈子不存在");
            if ("0".equals(s.role(c, u))) throw fail("5", "你还不是该圈子成员");
            u.put("circleid", c.getString("circleid"));
            r.msg = "已设为主企业";
            return "";
        };
        a.put("team.setDefault", setDefault);
        a.put("circle.setDefault", setDefault);

        a.put("service.add_service", r -> {
            JSONObject u = r.user();
            JSONObject c = s.circle(r.need("circleid"), r.s("utid"));
            if (c == null) throw fail("3", "圈子不存在");
            if (!"1".equals(s.role(c, u)) && !"2".equals(s.role(c, u))) throw fail("5", "只有企业圈管理员可以申请入驻");
            String l = r.need("linkageid");
            if (s.find("linkages", "linkageid", l) == null) throw fail("3", "服务类别不存在");
            if (Store.arr(c, "services").contains(l)) throw fail("9", "已入驻该服务");
            Store.arr(c, "services").add(l);
            r.msg = "申请成功";
            return "";
        });

        // ---- orders ----
        a.put("order.order_list", r -> {
            boolean buyer = "1".equals(r.s("is_procure"));
            String circleid = r.s("circleid");
            JSONObject u = buyer ? r.user() : null;
            // A supplier's tabs are 未处理 "0" (claimed, not done) and 已处理 "1"; a buyer's are 未匹配 "0", 已匹配 "2", 已完成 "1".
            String st = r.s("status");
            List<JSONObject> list = s.where("orders", x -> (buyer ? u.getString("uid").equals(x.getString("memberid")) : claimedBy(x, circleid))
                    && (st.isEmpty() || st.equals(x.getString("status")) || !buyer && "0".equals(st) && !"1".equals(x.getString("status"))));
            Store.newestFirst(list, "inputtime");
            JSONArray out = new JSONArray();
            for (JSONObject x : Store.page(list, r.page(), r.size())) {
                JSONObject buyerU = s.user(x.getString("memberid"));
                JSONObject row = orderRow(x);
                row.putAll(o("nickname", s.name(buyerU), "avatar", buyerU.getString("avatar"), "companyName", buyerU.getString("companyName"),
                        "job", buyerU.getString("job"), "mobile", buyerU.getString("mobile")));
                out.add(row);
            }
            return out;
        });
        a.put("order.order_detail", r -> {
            JSONObject x = s.get("orders", "id", r.need("id"), "订单");
            JSONObject row = orderRow(x);
            for (String k : new String[]{"order_number", "inputtime", "company", "department", "documentMaker", "contact_way", "consignee", "receiving_telephone",
                    "shipping_address", "company_name", "bank", "dut_paragraph", "account_number", "contact", "address", "supplier", "supplier_name", "supplier_tel", "purchase_date"})
                row.put(k, x.getString(k));
            return row;
        });
        a.put("order.update_order", r -> {
            JSONObject x = s.get("orders", "id", r.need("id"), "订单");
            if ("1".equals(x.getString("status"))) throw fail("9", "订单已完成");
            x.put("status", "1");
            r.msg = "订单已处理";
            return "";
        });
        a.put("order.claim_order", r -> {
            JSONObject u = r.user();
            JSONObject x = s.get("orders", "id", r.need("id"), "订单");
            JSONObject c = s.circle(r.need("circleid"), r.s("utid"));
            if (c == null || "0".equals(s.role(c, u))) throw fail("5", "请先加入企业圈再认领");
            List<String> isbns = java.util.Arrays.asList(r.need("ISBN").split(","));
            int n = 0;
            for (Object g : x.getJSONArray("goods_list")) {
                JSONObject gj = (JSONObject) g;
                if (isbns.contains(gj.getString("ISBN")) && "0".equals(gj.getString("claim"))) {
                    gj.put("claim", "1");
                    gj.put("circleid", c.getString("circleid"));
                    n++;
                }
            }
            if (n == 0) throw fail("9", "所选图书已被认领");
            x.put("status", "2");
            x.put("supplier", c.getString("companyName"));
            x.put("supplier_name", s.name(u));
            x.put("supplier_tel", u.getString("mobile"));
            s.notify(x.getString("memberid"), "1", "订购订单提醒", c.getString("circleName") + "认领了你的订单中的" + n + "种图书", u, o("dataid", x.getString("id")));
            r.msg = "认领成功";
            return "";
        });

        // ---- shop addresses (index.php, answered as {status, msg, list}) ----
        shop.put("api.users_address", r -> {
            JSONObject u = actor(s, r);
            return new JSONArray(new ArrayList<>(s.where("addresses", x -> u.getString("uid").equals(x.getString("memberid")))));
        });
        shop.put("api.users_address_add", r -> {
            JSONObject u = actor(s, r);
            JSONObject x = r.s("id").isEmpty() || "0".equals(r.s("id")) ? null : s.find("addresses", "id", r.s("id"));
            if (x != null && !u.getString("uid").equals(x.getString("memberid"))) throw fail("5", "无权修改该地址");
            if (x == null) x = s.insert("addresses", o("id", s.nextId("addresses", "id"), "memberid", u.getString("uid"), "isdefault", "0"));
            for (String k : new String[]{"name", "mobile", "province", "city", "area", "address"}) x.put(k, r.need(k));
            if ("1".equals(r.s("isdefault"))) defaultAddress(s, u, x);
            r.msg = "保存成功";
            return "";
        });
        shop.put("api.users_address_default", r -> {
            JSONObject u = actor(s, r);
            defaultAddress(s, u, address(s, u, r));
            r.msg = "已设为默认地址";
            return "";
        });
        shop.put("api.users_address_del", r -> {
            JSONObject u = actor(s, r);
            s.rows("addresses").remove(address(s, u, r));
            r.msg = "删除成功";
            return "";
        });
    }

    /** An error answer that still carries a rst (publish.bookCheck's list of books). */
    static final class RstError extends Store.ApiError {
        final Object rst;

        RstError(String errno, String msg, Object rst) {
            super(errno, msg);
            this.rst = rst;
        }
    }

    // ---- helpers ----

    static boolean newer(String server, String client) {
        String[] a = server.split("\\."), b = client.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Store.num(a[i]) : 0, y = i < b.length ? Store.num(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    static String mobile(String m) {
        if (!m.matches("1\\d{10}")) throw fail("1", "手机号格式不正确");
        return m;
    }

    static String count(List<?> l) {
        return String.valueOf(l.size());
    }

    static JSONObject pick(JSONObject r, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, r.getString(k) == null ? "" : r.getString(k));
        return o;
    }

    static void token(Store s, JSONObject u) {
        u.put("uToken", s.hex(16));
        u.put("expiresTime", String.valueOf(Long.parseLong(Store.now()) + 7 * 86400));
    }

    static Object sendCode(Store s, Req r, String kind) {
        String mobile = mobile(r.need("mobile"));
        if (!Store.md5(mobile + "_" + r.need("timestamp")).equals(r.need("sign"))) throw fail("7", "签名错误");
        s.sendCode(mobile, kind);
        r.msg = "验证码已发送";
        return "";
    }

    static Object login(Store s, Req r) {
        String t = r.s("t");
        JSONObject u;
        if ("auto".equals(t)) {
            u = s.userByUuid(r.need("uuid"));
            if (u == null || u.getString("uToken") == null || Store.num(u.get("expiresTime")) < Store.num(Store.now())) throw fail("-3", "登录已过期，请重新登录");
            String plain = "clientType=" + r.s("clientType") + "&nonce_str=" + r.s("nonce_str") + "&t=auto&timestamp=" + r.s("timestamp")
                    + "&uToken=" + u.getString("uToken") + "&uuid=" + u.getString("uuid") + "&version=" + r.s("version");
            if (!Store.md5(plain).toUpperCase().equals(r.need("sign"))) throw fail("7", "签名错误");
            return loginBean(s, u);
        } else if ("sms".equals(t)) {
            String mobile = mobile(r.need("mobile"));
            u = s.find("users", "mobile", mobile);
            if (u == null) throw fail("3", "该手机号未注册");
            s.checkCode(mobile, r.need("smsCode"));
        } else if ("qq".equals(t) || "wx".equals(t)) {
            String key = t + "Uid";
            u = s.find("users", key, r.need(key));
            if (u == null) throw fail("4", "请绑定手机号");
            if ("wx".equals(t)) {
                u.put("WXnickname", r.s("wxnickname"));
                u.put("WXavatar", r.s("wxavatar"));
            }
        } else {
            String name = r.need("username");
            u = s.find("users", "mobile", name);
            if (u == null) u = s.find("users", "username", name);
            if (u == null || !r.need("password").equalsIgnoreCase(u.getString("password"))) throw fail("5", "账号或密码错误");
        }
        token(s, u);
        r.msg = "登录成功";
        return loginBean(s, u);
    }

    static JSONObject loginBean(Store s, JSONObject u) {
        String uid = u.getString("uid");
        JSONObject c = s.circle(u.getString("circleid"));
        return o("uid", uid, "uuid", u.getString("uuid"), "uToken", u.getString("uToken"), "expiresTime", u.getString("expiresTime"),
                "nickname", s.name(u), "avatar", u.getString("avatar"), "sex", u.getString("sex"), "mobile", u.getString("mobile"),
                "ismobile", u.getString("mobile") == null || u.getString("mobile").isEmpty() ? "0" : "1", "perfectData", u.getString("perfectData"),
                "head", u.getString("head"), "circleid", c == null ? "0" : c.getString("circleid"), "utid", c == null ? "" : c.getString("utid"),
                "circleName", c == null ? "" : c.getString("circleName"), "logoUrl", c == null ? "" : c.getString("logoUrl"),
                "classid1", c == null ? "" : c.getString("classid1"), "role", c == null ? "" : s.role(c, u),
                "community", count(s.where("members", m -> uid.equals(m.getString("memberid")))),
                "dynamic", count(s.where("dynamics", d -> uid.equals(d.getString("memberid")))),
                "follow", count(s.where("follows", f -> uid.equals(f.getString("memberid")))),
                "follower", count(s.where("follows", f -> uid.equals(f.getString("memberid2")))),
                "WXnickname", Store.first(u.getString("WXnickname")), "WXavatar", Store.first(u.getString("WXavatar")));
    }

    /** The caller by uuid, or by memberid alone for the calls that send only that. */
    static JSONObject actor(Store s, Req r) {
        if (!r.s("uuid").isEmpty()) return r.user();
        JSONObject u = s.user(Store.first(r.s("memberid"), r.s("userid")));
        if (u == null) throw fail("-3", "请先登录");
        return u;
    }

    static JSONObject person(Store s, Req r) {
        JSONObject p = s.user(r.s("memberid2"));
        if (p == null) p = s.userByUuid(r.s("uuid2"));
        if (p == null) throw fail("3", "用户不存在");
        return p;
    }

    static boolean follows(Store s, String a, String b) {
        for (JSONObject f : s.rows("follows")) if (a.equals(f.getString("memberid")) && b.equals(f.getString("memberid2"))) return true;
        return false;
    }

    static JSONArray people(Store s, Req r, boolean fans) {
        JSONObject v = r.viewer();
        JSONObject p = person(s, r);
        String id = p.getString("uid");
        JSONArray out = new JSONArray();
        for (JSONObject f : s.where("follows", f -> id.equals(f.getString(fans ? "memberid2" : "memberid")))) {
            JSONObject x = s.user(f.getString(fans ? "memberid" : "memberid2"));
            if (x == null) continue;
            String xid = x.getString("uid");
            out.add(o("memberid", xid, "uuid", x.getString("uuid"), "nickname", s.name(x), "avatar", x.getString("avatar"),
                    "fansNum", count(s.where("follows", g -> xid.equals(g.getString("memberid2")))),
                    "isFocus", v != null && follows(s, v.getString("uid"), xid) ? "1" : "0",
                    "isFocusMe", v != null && follows(s, xid, v.getString("uid")) ? "1" : "0"));
        }
        return out;
    }

    static List<JSONObject> links(Store s, String keyid, String parent) {
        List<JSONObject> l = s.where("linkages", x -> keyid.equals(x.getString("keyid")) && parent.equals(x.getString("parentid")));
        l.sort(Comparator.comparingInt(x -> Store.num(x.get("listorder"))));
        return l;
    }

    static JSONArray linkTree(Store s, String keyid, String parent) {
        JSONArray out = new JSONArray();
        for (JSONObject l : links(s, keyid, parent)) {
            JSONObject n = pick(l, "linkageid", "parentid", "name", "recommend");
            n.put("icon", Store.first(l.getString("icon"), l.getString("img")));
            n.put("img", Store.first(l.getString("img"), l.getString("icon")));
            n.put("child", linkTree(s, keyid, l.getString("linkageid")));
            out.add(n);
        }
        return out;
    }

    static String industry(Store s, JSONObject c) {
        StringBuilder b = new StringBuilder();
        for (String id : new String[]{c.getString("classid1"), c.getString("classid2")}) {
            JSONObject l = s.find("linkages", "linkageid", id);
            if (l != null) b.append(b.length() > 0 ? " " : "").append(l.getString("name"));
        }
        return b.toString();
    }

    static JSONObject book(Store s, String bookid) {
        JSONObject d = s.find("dynamics", "dataid", bookid);
        if (d == null || !"book".equals(d.getString("type"))) throw fail("3", "图书不存在");
        return d;
    }

    static boolean bookMatches(Store s, JSONObject d, Req r) {
        JSONObject x = d.getJSONObject("extData");
        String kw = r.s("keyword");
        if (!kw.isEmpty() && !(x.getString("name") + x.getString("author") + x.getString("keyword") + x.getString("ISBN")).contains(kw)) return false;
        if (!r.s("circleid").isEmpty() && !r.s("circleid").equals(d.getString("circleid"))) return false;
        if (!r.s("bookclass").isEmpty() && !r.s("bookclass").equals(x.getString("bookclass"))) return false;
        if (!r.s("bookclass2").isEmpty() && !java.util.Arrays.asList(r.s("bookclass2").split(",")).contains(x.getString("bookclass2"))) return false;
        if (!r.s("controlg").isEmpty() && !r.s("controlg").equals(x.getString("controlg"))) return false;
        if (!r.s("publish_time").isEmpty() && !String.valueOf(x.getString("publish_time")).startsWith(r.s("publish_time"))) return false;
        double price = Store.dbl(x.get("pricing")), discount = Store.dbl(x.get("discount"));
        if (!r.s("pricingMin").isEmpty() && price < Store.dbl(r.s("pricingMin"))) return false;
        if (!r.s("pricingMax").isEmpty() && price > Store.dbl(r.s("pricingMax"))) return false;
        if (!r.s("discountMin").isEmpty() && discount < Store.dbl(r.s("discountMin"))) return false;
        return r.s("discountMax").isEmpty() || discount <= Store.dbl(r.s("discountMax"));
    }

    static void footmark(Store s, JSONObject u, JSONObject d) {
        s.rows("footmarks").removeIf(f -> u.getString("uid").equals(f.getString("memberid")) && d.getString("dynamicid").equals(f.getString("dynamicid")));
        s.insert("footmarks", o("memberid", u.getString("uid"), "dynamicid", d.getString("dynamicid"), "inputtime", Store.now()));
    }

    static JSONObject consult(Store s, JSONObject q) {
        JSONObject d = s.find("dynamics", "dataid", q.getString("bookid"));
        JSONObject x = d == null ? new JSONObject() : d.getJSONObject("extData");
        JSONObject c = s.circle(q.getString("circleid")), asker = s.user(q.getString("memberid"));
        return o("orderid", q.getString("orderid"), "status", q.getString("status"), "inputtime", q.getString("inputtime"), "bookid", q.getString("bookid"),
                "circleid", q.getString("circleid"), "circleName", c == null ? "" : c.getString("circleName"), "bookName", x.getString("name"), "name", q.getString("name"),
                "thumb", x.getString("thumb"), "publishing", x.getString("publishing"), "publish_time", x.getString("publish_time"), "pricing", x.getString("pricing"),
                "documentMaker", q.getString("name"), "contact_way", q.getString("phone"), "num", q.getString("num"), "avatar", asker == null ? "" : asker.getString("avatar"),
                "memberid", q.getString("memberid"), "uuid", asker == null ? "" : asker.getString("uuid"), "contact", x.getString("contact"));
    }

    static boolean claimedBy(JSONObject x, String circleid) {
        for (Object g : x.getJSONArray("goods_list")) if (circleid.equals(((JSONObject) g).getString("circleid"))) return true;
        return false;
    }

    static JSONObject orderRow(JSONObject x) {
        int num = 0;
        double sum = 0;
        for (Object g : x.getJSONArray("goods_list")) {
            JSONObject gj = (JSONObject) g;
            num += Store.num(gj.get("num"));
            sum += Store.num(gj.get("num")) * Store.dbl(gj.get("price"));
        }
        return o("id", x.getString("id"), "title", x.getString("title"), "purchase_date", x.getString("purchase_date"), "status", x.getString("status"),
                "num", String.valueOf(num), "sum", String.format("%.2f", sum), "goods_list", x.getJSONArray("goods_list"));
    }

    static JSONObject payOrder(Store s, JSONObject u, String kind, double money, String payment, String circleid) {
        JSONObject po = s.insert("payorders", o("sysSn", "SN" + Store.now() + s.hex(3), "memberid", u.getString("uid"), "kind", kind, "circleid", circleid,
                "money", String.format("%.2f", money), "payment", Store.first(payment, "1"), "paid", "0", "inputtime", Store.now()));
        BackendServer.log("order " + po.getString("sysSn") + " " + kind + " " + po.getString("money") + " unpaid");
        return o("sysSn", po.getString("sysSn"), "money", po.getString("money"));
    }

    static JSONObject prepay(Store s, Req r, JSONObject u) {
        JSONObject po = s.get("payorders", "sysSn", r.need("syssn"), "订单");
        if (u == null || !u.getString("uid").equals(po.getString("memberid"))) throw fail("5", "无权支付该订单");
        if ("1".equals(po.getString("paid"))) throw fail("9", "订单已支付");
        double money = Store.dbl(r.need("money")), price = Store.dbl(po.get("money"));
        // a VIP order may be paid at its price less one served discount code's deduction; it is then for that amount
        if ("vip".equals(po.getString("kind")))
            for (JSONObject d : s.rows("discounts"))
                if (Math.abs(price - Store.dbl(d.get("deduction")) - money) <= 0.005) {
                    price = money;
                    po.put("money", String.format("%.2f", price));
                }
        if (Math.abs(money - price) > 0.005) throw fail("1", "金额与订单不符");
        if (!"1".equals(po.getString("payment"))) throw fail("1", "该支付方式暂不可用");
        // The prepayid is made here from random hex and kept on the order, whereas WeChat Pay
        // issues it in answer to the merchant's unified-order request. The sign below is the
        // uppercase MD5 of the six fields in key order with nothing appended. WeChat Pay's MD5
        // signing instead appends the merchant API key before hashing.
        if (po.getString("prepayid") == null) po.put("prepayid", "wx" + s.hex(14));
        JSONObject w = s.db.getJSONObject("wechatPay");
        JSONObject p = o("appid", w.getString("appid"), "partnerid", w.getString("partnerid"), "prepayid", po.getString("prepayid"), "noncestr", s.hex(8),
                "timestamp", Store.now(), "package", "Sign=WXPay");
        p.put("sign", Store.md5("appid=" + p.getString("appid") + "&noncestr=" + p.getString("noncestr") + "&package=Sign=WXPay&partnerid="
                + p.getString("partnerid") + "&prepayid=" + p.getString("prepayid") + "&timestamp=" + p.getString("timestamp")).toUpperCase());
        return p;
    }

    static void defaultAddress(Store s, JSONObject u, JSONObject x) {
        for (JSONObject y : s.where("addresses", y -> u.getString("uid").equals(y.getString("memberid")))) y.put("isdefault", y == x ? "1" : "0");
    }

    static JSONObject address(Store s, JSONObject u, Req r) {
        JSONObject x = s.get("addresses", "id", Store.first(r.s("id"), r.s("addressid")), "地址");
        if (!u.getString("uid").equals(x.getString("memberid"))) throw fail("5", "无权操作该地址");
        return x;
    }

    // ---- h5 pages opened in web views ----

    static String page(Store s, String m, Req r) {
        String title, body;
        JSONObject p = s.find("pages", "key", "h5".equals(m) ? (r.s("id").isEmpty() ? r.s("f") : "contents." + r.s("id")) : m);
        if (p != null) {
            title = p.getString("title");
            body = p.getString("body");
        } else if ("default.book_details".equals(m)) {
            JSONObject x = book(s, r.need("bookid")).getJSONObject("extData");
            title = x.getString("name");
            body = "<p>作者：" + x.getString("author") + "</p><p>ISBN：" + x.getString("ISBN") + "</p><p>定价：" + x.getString("pricing") + "</p>"
                    + Store.first(x.getString("content")) + Store.first(x.getString("directory")) + Store.first(x.getString("authorintro"));
        } else if ("default.license".equals(m)) {
            JSONObject c = s.circle(r.need("circleid"));
            JSONObject auth = c == null ? null : c.getJSONObject("auth");
            if (auth == null) throw fail("3", "圈子不存在");
            title = "证件信息";
            body = "<p>" + Store.first(auth.getString("companyName")) + "</p><p>" + Store.first(auth.getString("number")) + "</p><img src=\"" + Store.IMG + Store.first(auth.getString("img")) + "\">";
        } else if ("default.enterprise_vip".equals(m)) {
            JSONObject v = s.rows("vipservices").get(0);
            title = v.getString("title");
            body = "<p>价格：" + v.getString("price") + "元/" + v.getString("days") + "天</p><a href=\"openVip\">开通VIP</a>";
        } else if ("default.activity".equals(m)) {
            JSONObject x = s.get("activities", "activityid", r.need("activityid"), "活动");
            x.put("readNum", String.valueOf(Store.num(x.get("readNum")) + 1));
            title = x.getString("title");
            body = "<p>" + Store.first(x.getString("startDate")) + " - " + Store.first(x.getString("endDate")) + "</p><p>" + Store.first(x.getString("address")) + "</p>";
        } else if ("default.invitation".equals(m)) {
            JSONObject inv = s.get("invitations", "code", r.need("code"), "邀请");
            JSONObject c = s.circle(inv.getString("circleid"));
            title = "邀请你加入" + c.getString("circleName");
            body = "<p>" + c.getString("intro") + "</p><p>邀请人：" + s.name(s.user(inv.getString("memberid"))) + "</p>";
        } else if ("homepage.preview".equals(m)) {
            JSONObject c = s.find("circles", "utid", r.need("utid"));
            if (c == null) throw fail("3", "圈子不存在");
            title = c.getString("circleName");
            body = "<p>" + c.getString("intro") + "</p><p>" + c.getString("address") + " " + c.getString("contact") + "</p>";
        } else if ("activity.saveCache".equals(m)) {
            JSONObject all = s.db.getJSONObject("activityCache");
            JSONObject c = all == null ? null : all.getJSONObject(r.need("uuid"));
            if (c == null) throw fail("3", "没有可预览的活动");
            title = c.getString("title");
            body = "<p>" + Store.first(c.getString("startDate")) + " - " + Store.first(c.getString("endDate")) + "</p><p>" + Store.first(c.getString("address")) + "</p>";
        } else if (m.startsWith("default.") && r.p.keySet().stream().anyMatch(k -> k.endsWith("id"))) {
            String id = r.p.entrySet().stream().filter(e -> e.getKey().endsWith("id")).map(Map.Entry::getValue).findFirst().orElse("");
            JSONObject x = s.dynamic(id).getJSONObject("extData");
            title = Store.first(x.getString("title"), x.getString("name"), "详情");
            body = Store.first(x.getString("description"), x.getString("content"));
        } else {
            throw fail("3", "页面不存在：" + m);
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** The image search the cover picker calls: uploaded and seed thumbnails as {data:[...]}. */
    static JSONObject imageSearch(Store s, Req r) {
        JSONArray data = new JSONArray();
        for (JSONObject t : s.rows("thumbs")) data.add(o("middleURL", Store.IMG + t.getString("img"), "width", 640, "height", 480));
        return o("queryExt", r.s("word"), "listNum", data.size(), "data", data);
    }
}
