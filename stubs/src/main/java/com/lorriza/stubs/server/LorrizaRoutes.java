// Stands in for the lorriza app's server routes (paths from lorriza's http/APIConstant, replies shaped as its beans).
package com.lorriza.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.lorriza.stubs.server.StubServer.a;
import static com.lorriza.stubs.server.StubServer.base;
import static com.lorriza.stubs.server.StubServer.img;
import static com.lorriza.stubs.server.StubServer.o;
import static com.lorriza.stubs.server.StubServer.store;

import com.lorriza.stubs.server.StubServer.Fail;
import com.lorriza.stubs.server.StubServer.Req;

class LorrizaRoutes {

    private static final String APP = "lorriza";
    private static final String V = "/1";

    static void register() {
        seed();

        // WelcomeActivity -> AppTask.getPractice: Practice{position:[Position{name}]}
        get(V + "/info/practice", r -> o("position", store.get("lz.info", "practice").get("position")));
        // MainActivity -> InfoTask.getCommercial (v2 appinit): MainCommercial
        get("/2/appinit", r -> {
            JsonObject info = store.get("lz.info", "app");
            JsonArray commercials = a(store.list("lz.commercials").toArray());
            return o("zly400", info.get("zly400"), "brokerToolsDownloadURL", info.get("brokerToolsDownloadURL"),
                    "updatedAt", info.get("updatedAt"), "count", commercials.size(), "commercials", commercials,
                    "cdn", info.get("cdn"));
        });
        get(V + "/info/cdn", r -> store.get("lz.info", "app").get("cdn"));
        // MainActivity -> InfoTask.getActivities: List<ActivitiesGroup>, at most "size" activities per group
        get(V + "/commercials/activities", r -> {
            int size = r.i("size", 6);
            JsonArray groups = new JsonArray();
            for (JsonObject g : store.list("lz.activityGroups")) {
                JsonObject copy = g.deepCopy();
                JsonArray acts = new JsonArray();
                for (int i = 0; i < g.getAsJsonArray("activity").size() && i < size; i++) {
                    acts.add(g.getAsJsonArray("activity").get(i));
                }
                copy.add("activity", acts);
                groups.add(copy);
            }
            return groups;
        });
        // MainTabActivity -> UpgradeHelper -> AppTask.getUpgrade: the release the server holds
        get("/androidVersion.json", r -> store.get("lz.info", "release"));
        // MainTabActivity -> AppTask.getActivities: List<ActivityDes>
        get(V + "/activities", r -> a(store.list("lz.activities").toArray()));

        // LoginActivity: auth code (SMS or voice) -> {authCodeId}; login -> {user:{..., closeContacts}}
        post(V + "/common/authCodes", r -> authCode(r, "SMS"));
        post(V + "/common/voiceCodes", r -> authCode(r, "voice"));
        post(V + "/sessions/loginc", r -> {
            String phone = r.p("customerPhoneNum");
            String authCodeId = r.p("authCodeId");
            JsonObject pending = store.get("lz.authCodes", authCodeId);
            if (authCodeId != null && !authCodeId.isEmpty() && (pending == null || !phone.equals(StubServer.str(pending, "phoneNum")))) {
                throw new Fail(400, 4003, "验证码已失效");
            }
            StubServer.checkCode(phone, r.p("authCode"));
            JsonObject user = store.find("lz.users", "phoneNum", phone);
            if (user == null) {
                String id = store.nextId();
                user = store.put("lz.users", id, o("_id", id, "phoneNum", phone, "nickname", "", "name", "", "avatar", "",
                        "isBroker", false, "description", "", "isSetPaymentPWD", false, "sex", "", "age", 0,
                        "isAssistant", false, "isDoctor", false, "closeContacts", new JsonArray(),
                        "updatedAt", System.currentTimeMillis()));
            }
            user.addProperty("sessionToken", StubServer.newToken());
            return o("user", user);
        });
        // the user (all of it to himself), with the number of comments on his services
        get(V + "/users/:UUID", r -> {
            JsonObject u = r.p("UUID").equals(r.h("x-juliye-user-id")) ? user(r, r.p("UUID")).deepCopy() : LorrizaAccountRoutes.other(r.p("UUID"));
            u.addProperty("commentCount", store.list("lz.comments").stream().filter(c -> r.p("UUID").equals(StubServer.str(c, "brokerId"))).count());
            return u;
        });
        post(V + "/sessions/jpush/reg", r -> {
            JsonObject u = user(r, r.h("x-juliye-user-id"));
            u.addProperty("regId", r.p("regId"));
            return new JsonObject();
        });
    }

    /** The stored user with this id; a session token that does not match gives 4002. */
    static JsonObject user(Req r, String id) {
        JsonObject u = store.get("lz.users", id);
        if (u == null) throw new Fail(404, 4004, "用户不存在");
        String token = r.h("x-juliye-session-token");
        if (token != null && !token.equals(StubServer.str(u, "sessionToken"))) {
            throw new Fail(401, 4002, "登录已失效，请重新登录");
        }
        return u;
    }

    private static JsonObject authCode(Req r, String how) {
        String phone = r.p("phoneNum");
        if (phone == null || phone.isEmpty()) throw new Fail(400, 4000, "手机号不能为空");
        String id = r.p("authCodeId");
        if (id == null || id.isEmpty()) id = StubServer.newToken();
        store.put("lz.authCodes", id, o("authCodeId", id, "phoneNum", phone));
        StubServer.sendCode(phone, "lorriza " + how);
        return o("authCodeId", id);
    }

    private static void seed() {
        store.put("lz.info", "practice", o("position", a(o("name", "主任医师"), o("name", "副主任医师"),
                o("name", "主治医师"), o("name", "住院医师"))));
        store.put("lz.info", "release", o("versionCode", 86, "versionName", "3.4.1", "url", base + "/download/lorriza.apk",
                "description", "", "force", false));
        store.put("lz.info", "app", o("zly400", "4006001234", "brokerToolsDownloadURL", base + "/download/broker-tools",
                "updatedAt", System.currentTimeMillis(),
                "cdn", o("uri", base + "/img/", "token", "", "smallView", "?s=small", "middleView", "?s=middle")));
        String[][] commercials = {
                {"c1", "家庭医生签约", "签约家庭医生，健康有人管"},
                {"c2", "名医预约", "三甲医院专家门诊预约"},
                {"c3", "体检套餐", "精选体检套餐限时优惠"}};
        for (String[] c : commercials) {
            store.put("lz.commercials", c[0], o("commercialID", c[0], "commercialName", c[1], "commercialContent", c[2],
                    "commercialImg", img("banner-" + c[0]), "commercialLink", base + "/web/commercial/" + c[0],
                    "isShare", false, "bannerButton", false, "source", 0));
        }
        // source as MainActivity routes a tile: 1 consultation (spu id), 2 member package (spu id), 3 doctor (id), 4 web page
        store.put("lz.activityGroups", "g1", o("title", "专家门诊", "icon", img("group-1"), "activity", a(
                activity("fd1", "心内科专家", "三甲医院心内科专家门诊", 3),
                activity("fd2", "儿科专家", "儿童常见病专家诊疗", 3))));
        store.put("lz.activityGroups", "g2", o("title", "健康服务", "icon", img("group-2"), "activity", a(
                activity("a3", "上门护理", "专业护士上门服务", 4),
                activity("spu1", "专家会诊", "三甲专家远程会诊", 1),
                activity("m1", "慢病管理", "家庭健康会员，高血压糖尿病长期管理", 2))));
        store.put("lz.activities", "share", o("type", "shareWeixin", "tips", "邀请好友注册，双方各得优惠券",
                "url", base + "/web/share/invite"));
    }

    private static JsonObject activity(String id, String title, String content, int source) {
        return o("activityId", id, "activityTitle", title, "activityContent", content, "activityImg", img("activity-" + id),
                "activityLink", base + "/web/activity/" + id, "source", source);
    }

    private static void get(String path, StubServer.Handler h) {
        StubServer.route(APP, "GET " + path, h);
    }

    private static void post(String path, StubServer.Handler h) {
        StubServer.route(APP, "POST " + path, h);
    }
}
