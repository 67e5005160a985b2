// Stands in for the docchat app's server routes of its sign-in, account, setting, contact and doctor-card screens.
package com.lorriza.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.lorriza.stubs.server.StubServer.a;
import static com.lorriza.stubs.server.StubServer.img;
import static com.lorriza.stubs.server.StubServer.o;
import static com.lorriza.stubs.server.StubServer.store;
import static com.lorriza.stubs.server.StubServer.str;

import com.lorriza.stubs.server.StubServer.Fail;

class DocchatAccountRoutes {

    private static final String APP = "docchat";
    private static final String V = "/1";

    static void register() {
        seed();

        // ChangePasswordActivity (old + new) and SetPasswordActivity (no old password yet)
        route("PUT " + V + "/customer/setPwdByOldPwd", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            String pwd = r.p("password");
            if (pwd == null || pwd.isEmpty()) throw new Fail(400, 4000, "密码不能为空");
            if (str(u, "password") != null && !str(u, "password").equals(r.p("oldPassword"))) {
                throw new Fail(400, 4001, "原密码错误");
            }
            u.addProperty("password", pwd);
            u.addProperty("hasPwd", true);
            return new JsonObject();
        });

        // ---- SettingActivity: online switch (doctors only), AutoOffLineActivity, feedback ----
        route("PUT " + V + "/customer/switchOnline", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            JsonObject ref = u.getAsJsonObject("doctorRef");
            if (ref == null || !str(ref, "doctorId").equals(r.p("userId"))) throw new Fail(403, 4005, "您还不是认证医生");
            ref.addProperty("online", Boolean.parseBoolean(r.p("isOnline")));
            return new JsonObject();
        });
        route("PUT " + V + "/customer/offline", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            if (r.body.has("isAutoOffline")) {
                u.addProperty("isAutoOffline", r.body.get("isAutoOffline").getAsBoolean());
            } else if ("offline".equals(r.p("type")) || "online".equals(r.p("type"))) {
                u.addProperty("isAutoOffline", true);
                u.addProperty("offline".equals(r.p("type")) ? "offlineBeginTime" : "offlineEndTime", r.p("time"));
            } else {
                throw new Fail(400, 4000, "参数错误");
            }
            return new JsonObject();
        });
        route("POST " + V + "/customer/suggestion", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            String content = r.p("content");
            if (content == null || content.trim().isEmpty()) throw new Fail(400, 4000, "反馈内容不能为空");
            String id = store.nextId();
            store.put("dc.feedback", id, o("id", id, "userId", str(u, "id"), "content", content, "createdAt", System.currentTimeMillis()));
            return new JsonObject();
        });

        // ---- BindAccountActivity: third-party accounts bound to the user ----
        route("GET " + V + "/customer/thirdPartyList", r -> {
            String userId = str(DocchatRoutes.user(r, true), "id");
            JsonArray rows = new JsonArray();
            for (JsonObject t : store.list("dc.thirdParties")) {
                if (userId.equals(str(t, "userId"))) rows.add(o("from", t.get("from"), "nickName", t.get("nickName")));
            }
            return rows;
        });
        route("PUT " + V + "/customer/bindThirdParty", r -> {
            String userId = str(DocchatRoutes.user(r, true), "id");
            store.put("dc.thirdParties", userId + "/" + r.p("from"),
                    o("userId", userId, "from", r.p("from"), "id", r.p("id"), "nickName", r.p("nickName")));
            return new JsonObject();
        });
        route("PUT " + V + "/customer/cancelThirdParty", r -> {
            String userId = str(DocchatRoutes.user(r, true), "id");
            if (store.t("dc.thirdParties").remove(userId + "/" + r.p("from")) == null) throw new Fail(400, 4004, "该账号未绑定");
            return new JsonObject();
        });
    }

    /** A doctor user (doctorRef, one bound WeChat account) for the setting and card screens. */
    private static void seed() {
        String id = "dc-doc1";
        store.put("dc.users", id, o("id", id, "phoneNum", "13900000001", "name", "刘医生", "sex", "男", "avatar", img("avatar-" + id),
                "docChatNum", "8" + id, "hasPwd", false, "hasPayPwd", false, "canSearched", true, "isAutoOffline", false,
                "offlineBeginTime", "22:00", "offlineEndTime", "08:00", "contactUs", "400-800-1234",
                "doctorRef", o("doctorId", "doc1", "department", "心内科", "position", "主治医师", "hospital", "北京协和医院", "online", false),
                "msgReadStatus", o("moment", false, "personal", false, "sys", false),
                "im", o("imUserName", "im" + id, "imPassword", StubServer.newToken())));
        store.put("dc.thirdParties", id + "/wx", o("userId", id, "from", "wx", "id", "wx-openid-1", "nickName", "刘医生的微信"));
    }

    private static void route(String spec, StubServer.Handler h) {
        StubServer.route(APP, spec, h);
    }
}
