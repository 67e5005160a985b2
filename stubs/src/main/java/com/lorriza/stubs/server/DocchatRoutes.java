// Stands in for the docchat app's server routes (paths from docchat's http/APIConstant, replies shaped as its beans).
package com.lorriza.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lorriza.stubs.server.StubServer.a;
import static com.lorriza.stubs.server.StubServer.base;
import static com.lorriza.stubs.server.StubServer.img;
import static com.lorriza.stubs.server.StubServer.o;
import static com.lorriza.stubs.server.StubServer.page;
import static com.lorriza.stubs.server.StubServer.store;
import static com.lorriza.stubs.server.StubServer.str;

import com.lorriza.stubs.server.StubServer.Fail;
import com.lorriza.stubs.server.StubServer.Req;

/**
 * Registers HTTP handlers for the app "docchat" and first seeds the shared in-memory store with
 * fixed sample data: an ad, a release, banners, map points and vendors around Beijing with their
 * shop accounts, articles, health types and doctors. Each handler reads or changes JSON objects in
 * the store's "dc." collections and answers from them. Sign-in and code checks go through
 * StubServer. user() resolves the caller from session headers, while view() drops the password and
 * pay token from replies. Reading msgReadStatus also resets the unread flags that flag() raises.
 */
class DocchatRoutes {

    private static final String APP = "docchat";
    private static final String V = "/1";

    static void register() {
        seed();
        // MainTabActivity -> AccountTask.getOpenAd: the start-up ad the server holds; UpgradeHelper: the release
        route("GET /1/config/loading_page", r -> store.get("dc.info", "openAd"));
        route("GET /androidVersion-c.json", r -> store.get("dc.info", "release"));

        // ---- login: GET_AUTHCODE, LOGIN (byAuthCode / byPwd), GET_LOGIN_TOKEN ----
        route("GET " + V + "/common/authCode", r -> {
            String phone = r.p("phoneNum");
            if (phone == null || phone.isEmpty()) throw new Fail(400, 4000, "手机号不能为空");
            StubServer.sendCode(phone, "1".equals(r.p("isVoiceCode")) ? "docchat voice" : "docchat SMS");
            return new JsonObject();
        });
        route("POST " + V + "/customer/login", r -> {
            String phone = r.p("phoneNum");
            JsonObject user = store.find("dc.users", "phoneNum", phone);
            if ("byPwd".equals(r.p("loginType"))) {
                if (user == null) throw new Fail(400, 4004, "该手机号尚未注册");
                if (r.p("password") == null || !r.p("password").equals(str(user, "password"))) {
                    throw new Fail(400, 4001, "密码错误");
                }
            } else {
                StubServer.checkCode(phone, r.p("authCode"));
                if (user == null) user = newUser(phone, r.p("storeChannel"));
            }
            user.addProperty("sessionToken", StubServer.newToken());
            return view(user);
        });
        // LoginApi: a bound third-party account signs its user in; an unknown one gets no session (BindPhoneActivity binds a phone)
        route("POST " + V + "/customer/thirdPartyLogin", r -> {
            JsonObject bound = null;
            for (JsonObject t : store.list("dc.thirdParties")) {
                if (String.valueOf(r.p("from")).equals(str(t, "from")) && String.valueOf(r.p("id")).equals(str(t, "id"))) bound = t;
            }
            JsonObject user = bound == null ? null : store.get("dc.users", str(bound, "userId"));
            if (user == null) return new JsonObject();
            user.addProperty("sessionToken", StubServer.newToken());
            return view(user);
        });
        route("POST " + V + "/customer/thirdPartyRegister", r -> {
            String phone = r.p("phoneNum");
            StubServer.checkCode(phone, r.p("authCode"));
            JsonObject user = store.find("dc.users", "phoneNum", phone);
            if (user == null) user = newUser(phone, r.p("storeChannel"));
            store.put("dc.thirdParties", str(user, "id") + "/" + r.p("from"),
                    o("userId", str(user, "id"), "from", r.p("from"), "id", r.p("id"), "nickName", r.p("nickName")));
            user.addProperty("sessionToken", StubServer.newToken());
            return view(user);
        });
        route("GET " + V + "/lorriza/get_token", r -> {
            JsonObject u = store.get("dc.users", r.p("user_id"));
            if (u == null) throw new Fail(404, 4004, "用户不存在");
            u.addProperty("payToken", StubServer.newToken());
            return o("token_id", u.get("payToken"));
        });
        route("PUT " + V + "/customer/setPwdByAuthCode", r -> {
            StubServer.checkCode(r.p("phoneNum"), r.p("authCode"));
            JsonObject u = store.find("dc.users", "phoneNum", r.p("phoneNum"));
            if (u == null) throw new Fail(400, 4004, "该手机号尚未注册");
            u.addProperty("password", r.p("password"));
            u.addProperty("hasPwd", true);
            return new JsonObject();
        });

        // ---- user: UPDATE_INFO, INIT_INFO, GET_USER_INFO, PRIVATE_INFO, setLocation ----
        route("PUT " + V + "/customer/updateBaseInfo", r -> view(update(user(r, true), r.body)));
        route("PUT " + V + "/customer/initUserInfo", r -> view(update(user(r, true), r.body)));
        route("GET " + V + "/customer/infoById", r -> {
            JsonObject u = store.get("dc.users", r.p("userId"));
            if (u == null) throw new Fail(404, 4004, "用户不存在");
            return view(u);
        });
        route("GET " + V + "/customer/privateInfoById", r -> view(user(r, true)));
        route("PUT " + V + "/customer/setLocation", r -> {
            StubServer.merge(user(r, true), r.body);
            return new JsonObject();
        });
        route("PUT " + V + "/customer/bindJPush", r -> {
            user(r, true).addProperty("jPushId", r.p("jPushId"));
            return new JsonObject();
        });
        // RecentFragment / MessageFragment: reading the flags also clears them
        route("GET " + V + "/customer/msgReadStatus", r -> {
            JsonObject u = user(r, false);
            if (u == null) return new JsonObject();
            JsonObject status = u.getAsJsonObject("msgReadStatus").deepCopy();
            u.add("msgReadStatus", o("moment", false, "personal", false, "sys", false));
            return status;
        });
        route("GET " + V + "/common/cdn", r -> store.get("dc.info", "cdn"));

        // ---- BusinessMapFragment: moment types, map moments (box "lat,lon;lat,lon"), banner ----
        route("GET " + V + "/map/moment_types", r -> store.get("dc.info", "momentTypes"));
        route("GET " + V + "/red_paper/activity_v414", r -> {
            double[] box = coords(r.p("coordinate"));
            String type = r.p("type");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject m : store.list("dc.mapMoments")) {
                double[] c = latLon(m);
                boolean inBox = box.length < 4 || (c[0] >= Math.min(box[0], box[2]) && c[0] <= Math.max(box[0], box[2])
                        && c[1] >= Math.min(box[1], box[3]) && c[1] <= Math.max(box[1], box[3]));
                if (inBox && (type == null || type.isEmpty() || "all".equals(type) || type.equals(str(m, "type")))) hits.add(m);
            }
            JsonObject u = user(r, false);
            return o("isActive", u != null, "chanceNumber", u != null ? 3 : 0, "items", page(hits, 0, r.i("maxSize", 20)));
        });
        route("GET " + V + "/common/banners", r -> o("data", a(store.list("dc.banners").toArray()),
                "lastUpdate", store.get("dc.info", "bannersUpdatedAt").get("at")));

        // ---- RecentFragment: venders within "scope" metres of "lat,lon" ----
        route("GET " + V + "/customer/coordinate/venders", r -> {
            double[] at = coords(r.p("coordinate"));
            int scope = r.i("scope", 2000);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject v : store.list("dc.venders")) {
                if (at.length < 2 || distance(at, latLon(v)) <= scope) hits.add(v);
            }
            return o("isActive", false, "chanceNumber", 0, "items", page(hits, 0, r.i("maxSize", 6)));
        });

        // ---- MessageFragment: IM conversations of the current user ----
        route("GET " + V + "/im/message_list", r -> {
            JsonObject u = user(r, false);
            List<JsonObject> rows = new ArrayList<>();
            if (u != null) {
                for (JsonObject c : store.list("dc.conversations")) {
                    if (str(u, "id").equals(str(c, "ownerId"))) rows.add(c);
                }
            }
            return o("items", page(rows, 0, 0));
        });

        // ---- health top line: channels, hot words, articles (pageNum 0-based) ----
        route("GET " + V + "/lorriza/page/banner", r -> o("banner", a(store.list("dc.channels").toArray())));
        route("GET " + V + "/lorriza/page/hotSearch", r -> o("hot", store.get("dc.info", "hot").get("words")));
        route("GET " + V + "/lorriza/page/topPage", r -> {
            List<String> ids = Arrays.asList(String.valueOf(r.p("bannerIds")).split(","));
            boolean top = "1".equals(r.p("isNeedTop"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : store.list("dc.articles")) {
                if (ids.contains(str(n, "belongType")) && (top || n.get("topStatus").getAsInt() != 1)) rows.add(n);
            }
            return o("items", page(rows, r.i("pageNum", 0), r.i("pageSize", 20)));
        });
        route("GET " + V + "/lorriza/page/search", r -> {
            String key = String.valueOf(r.p("key"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : store.list("dc.articles")) {
                if (str(n, "title").contains(key) || str(n, "desc").contains(key)) rows.add(n);
            }
            return o("items", page(rows, r.i("pageNum", 0), r.i("pageSize", 20)));
        });

        // ---- ZlyHealthFragment / ZlyHealthNewFragment: service categories by type ----
        route("GET " + V + "/lorriza/types", r -> {
            JsonObject types = store.get("dc.healthTypes", r.p("type"));
            return o("items", types == null ? new JsonArray() : types.get("items"));
        });

        // ---- MemberServiceFragment: doctor search (all filters optional) ----
        route("GET " + V + "/servicepackage/searchDoctors", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : store.list("dc.doctors")) {
                if (matches(d, "departmentName", r.p("department")) && matches(d, "areaId", r.p("areaId"))
                        && matches(d, "servicePackageIds", r.p("servicePackageId"))
                        && (r.p("keys") == null || (str(d, "name") + str(d, "hospitalName") + str(d, "departmentName")).contains(r.p("keys")))) {
                    rows.add(o("doctor", d));
                }
            }
            return o("items", page(rows, r.i("pageNum", 0), r.i("pageSize", 20)), "query",
                    o("areaId", r.p("areaId"), "areaType", r.p("areaType"), "departmentName", r.p("department")));
        });
    }

    /** The user the session headers name; a mismatched token gives 4002, no user at all gives 4002 only if required. */
    static JsonObject user(Req r, boolean required) {
        String id = r.h("x-docchat-user-id") != null ? r.h("x-docchat-user-id") : r.h("x-juliye-user-id");
        JsonObject u = store.get("dc.users", id);
        if (u == null) {
            if (required) throw new Fail(401, 4002, "请先登录");
            return null;
        }
        String token = r.h("x-docchat-session-token");
        boolean ok = token != null ? token.equals(str(u, "sessionToken")) : String.valueOf(r.h("x-juliye-session-token")).equals(str(u, "payToken"));
        if (!ok) throw new Fail(401, 4002, "登录已失效，请重新登录");
        return u;
    }

    /** Raises one of the user's unread flags (moment, personal, sys); GET msgReadStatus clears them. */
    static void flag(String userId, String kind) {
        JsonObject u = store.get("dc.users", userId);
        if (u != null && u.has("msgReadStatus")) u.getAsJsonObject("msgReadStatus").addProperty(kind, true);
    }

    private static JsonObject newUser(String phone, String channel) {
        String id = store.nextId();
        return store.put("dc.users", id, o("id", id, "phoneNum", phone, "name", "", "avatar", "",
                "hasPwd", false, "hasPayPwd", false, "storeChannel", channel,
                "msgReadStatus", o("moment", false, "personal", false, "sys", false),
                "im", o("imUserName", "im" + id, "imPassword", StubServer.newToken())));
    }

    private static JsonObject update(JsonObject u, JsonObject body) {
        StubServer.merge(u, body, "userId", "id", "sessionToken", "payToken");
        if (body.has("password")) u.addProperty("hasPwd", true);
        return u;
    }

    /** The user as sent to the app: without the password and pay token. */
    private static JsonObject view(JsonObject u) {
        JsonObject copy = u.deepCopy();
        copy.remove("password");
        copy.remove("payToken");
        return copy;
    }

    private static boolean matches(JsonObject d, String field, String want) {
        if (want == null || want.isEmpty()) return true;
        JsonElement e = d.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (want.equals(x.getAsString())) return true;
            return false;
        }
        return want.equals(str(d, field));
    }

    /** "lat,lon" or "lat,lon;lat,lon" as numbers; empty when absent or malformed. */
    private static double[] coords(String text) {
        try {
            String[] parts = text.split("[,;]");
            double[] out = new double[parts.length];
            for (int i = 0; i < parts.length; i++) out[i] = Double.parseDouble(parts[i].trim());
            return out;
        } catch (Exception e) {
            return new double[0];
        }
    }

    private static double[] latLon(JsonObject o) {
        JsonArray c = o.getAsJsonArray("coordinate");
        return new double[]{c.get(0).getAsDouble(), c.get(1).getAsDouble()};
    }

    /** Metres between two lat,lon points (haversine). */
    private static double distance(double[] p, double[] q) {
        double dLat = Math.toRadians(q[0] - p[0]), dLon = Math.toRadians(q[1] - p[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(p[0])) * Math.cos(Math.toRadians(q[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static void seed() {
        long now = System.currentTimeMillis();
        store.put("dc.info", "openAd", o("img_url", img("open-ad"), "type", 1, "value", base + "/web/ad/open"));
        store.put("dc.info", "release", o("versionCode", 134, "versionName", "5.5.2", "url", base + "/download/docchat.apk",
                "description", "", "force", false));
        store.put("dc.info", "cdn", o("uri", base + "/img/", "token", "", "smallView", "?s=small", "middleView", "?s=middle"));
        store.put("dc.info", "momentTypes", o("version", 1, "items", a(o("type", "all", "name", "全部"),
                o("type", "hongbao", "name", "红包"), o("type", "coupon", "name", "优惠券"), o("type", "moment", "name", "动态"))));
        store.put("dc.info", "hot", o("words", a("高血压", "糖尿病", "儿童感冒", "体检")));
        store.put("dc.info", "bannersUpdatedAt", o("at", now));

        String[][] banners = {{"b1", "春季健康节", "1"}, {"b2", "名医在线问诊", "2"}};
        for (String[] b : banners) {
            store.put("dc.banners", b[0], o("bannerImage", img("banner-" + b[0]), "img_url", img("banner-" + b[0]),
                    "title", b[1], "link", base + "/web/banner/" + b[0], "type", Integer.parseInt(b[2]),
                    "isShare", false, "commercialLinkType", 0, "ts_online", now, "ts_interval", 5000));
        }

        // map points and venders around Beijing, coordinate = [lat, lon]
        Object[][] points = {
                {"p1", "仁和大药房", "hongbao", 39.9087, 116.3975, "10"},
                {"p2", "康宁诊所", "coupon", 39.9150, 116.4040, "20"},
                {"p3", "安心体检中心", "moment", 39.9010, 116.3890, ""},
                {"p4", "朝阳社区医院", "coupon", 39.9219, 116.4430, "15"}};
        for (Object[] p : points) {
            JsonObject point = o("userId", p[0], "name", p[1], "type", p[2], "coordinate", a(p[3], p[4]),
                    "couponValue", p[5], "couponValueNum", p[5].toString().isEmpty() ? 0 : Float.parseFloat(p[5].toString()),
                    "avatar", img("vender-" + p[0]), "redPaperNumber", 5, "hongbaoNumber", 5, "remainMemberSize", 10,
                    "currentMoment", p[1] + "本周优惠活动",
                    "momentInfo", o("momentFirstPic", img("moment-" + p[0]), "momentPicCount", 1, "commentCount", 0,
                            "zanCount", 0, "sharedCount", 0, "pics", a(img("moment-" + p[0])), "updatedAt", now));
            store.put("dc.mapMoments", (String) p[0], point);
            store.put("dc.venders", (String) p[0], point.deepCopy());
            // the vender's own account: the card a map point opens (publicInfoById) and the coupon it hands out
            store.put("dc.users", (String) p[0], o("id", p[0], "name", p[1], "avatar", img("vender-" + p[0]), "kind", "shop",
                    "shopName", p[1], "shopAvatar", img("vender-" + p[0]), "shopAuthorized", true, "currentMoment", point.get("currentMoment")));
        }

        Object[][] channels = {{"推荐", a(1, 2)}, {"养生", a(3)}, {"育儿", a(4)}};
        for (Object[] c : channels) store.put("dc.channels", (String) c[0], o("name", c[0], "ids", c[1]));

        Object[][] articles = {
                {"n1", "1", "春季养生：饮食起居要点", "春季气候多变，注意保暖与作息。", 1, 3},
                {"n2", "1", "高血压患者的日常管理", "规律服药、低盐饮食、适量运动。", 0, 1},
                {"n3", "2", "体检报告怎么看", "常见指标的含义与正常范围。", 0, 3},
                {"n4", "3", "失眠的中医调理", "调整作息，配合食疗。", 0, 1},
                {"n5", "4", "儿童发烧如何护理", "体温监测与及时就医的时机。", 0, 2},
                {"n6", "4", "疫苗接种时间表", "0-6岁儿童疫苗接种安排。", 0, 0}};
        for (int k = 0; k < articles.length; k++) {
            Object[] n = articles[k];
            JsonArray pics = new JsonArray();
            for (int i = 0; i < (Integer) n[5]; i++) pics.add(img("article-" + n[0] + "-" + i));
            store.put("dc.articles", (String) n[0], o("moment_id", n[0], "belongType", n[1], "title", n[2], "desc", n[3],
                    "topStatus", n[4], "pics", pics, "descTag", a("健康"), "links", a(base + "/web/article/" + n[0]),
                    "authorId", "author1", "authorName", "健康小编", "authorType", "normal", "formatType", "",
                    "mainBody", n[3], "viewNum", 100, "createdAt", now - 3600000L * (k + 1)));
        }

        store.put("dc.healthTypes", "lorriza", o("items", a(
                healthType("t1", "家庭医生", a(healthType("t11", "签约服务", null), healthType("t12", "上门随访", null))),
                healthType("t2", "体检", a(healthType("t21", "入职体检", null), healthType("t22", "老年体检", null))),
                healthType("t3", "慢病管理", a(healthType("t31", "高血压", null))))));

        Object[][] doctors = {
                {"d1", "王建国", "主任医师", "心内科", "北京协和医院", "110100"},
                {"d2", "李秀兰", "副主任医师", "儿科", "北京儿童医院", "110100"},
                {"d3", "张伟", "主治医师", "内分泌科", "北京朝阳医院", "110100"},
                {"d4", "陈静", "主任医师", "妇产科", "上海第一妇婴保健院", "310100"}};
        for (Object[] d : doctors) {
            store.put("dc.doctors", (String) d[0], o("id", d[0], "name", d[1], "title", d[2], "departmentName", d[3],
                    "hospitalName", d[4], "areaId", d[5], "avatar", img("doctor-" + d[0]), "servicePackageIds", a("sp1")));
        }
    }

    private static JsonObject healthType(String id, String name, JsonArray subs) {
        JsonObject t = o("id", id, "type_name", name, "type_image", img("type-" + id));
        if (subs != null) t.add("sub_types", subs);
        return t;
    }

    private static void route(String spec, StubServer.Handler h) {
        StubServer.route(APP, spec, h);
    }
}
