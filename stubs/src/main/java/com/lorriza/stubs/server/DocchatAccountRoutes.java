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

        // ---- DoctorInfoActivity: another user's public card, with whether I keep them as a favourite ----
        route("GET " + V + "/customer/publicInfoById", r -> {
            JsonObject me = DocchatRoutes.user(r, false);
            JsonObject other = store.get("dc.users", r.p("userId"));
            if (other == null) throw new Fail(404, 4004, "用户不存在");
            JsonObject card = other.deepCopy();
            for (String secret : new String[]{"password", "payPassword", "payToken", "sessionToken", "im", "phoneNum"}) card.remove(secret);
            card.addProperty("favorite", me != null && contact(str(me, "id"), str(other, "id")).get("favourite").getAsBoolean());
            return card;
        });

        // ---- SettingInfoActivity (contact card settings) and LeaveMessageActivity ----
        route("GET " + V + "/customer/otherUserConfig", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            JsonObject other = store.get("dc.users", r.p("otherUserId"));
            if (other == null) throw new Fail(404, 4004, "用户不存在");
            JsonObject c = contact(str(me, "id"), str(other, "id"));
            JsonObject note = c.getAsJsonObject("noteInfo");
            return o("favourite", c.get("favourite"), "block", c.get("block"), "blackList", c.get("blackList"),
                    "enableSendMsg", !contact(str(other, "id"), str(me, "id")).get("blackList").getAsBoolean(),
                    "noteInfo", note == null ? o("noteName", "", "desc", "", "pics", new JsonArray()) : note);
        });
        route("PUT " + V + "/customer/favoriteDoc", r -> favourite(r, true));
        route("DELETE " + V + "/customer/favoriteDoc", r -> favourite(r, false));
        route("PUT " + V + "/customer/docPushState", r -> {
            contact(str(DocchatRoutes.user(r, true), "id"), other(r.p("blockUserId"))).addProperty("block", Boolean.parseBoolean(r.p("isBlocked")));
            return new JsonObject();
        });
        route("PUT " + V + "/customer/changeBlackList", r -> {
            contact(str(DocchatRoutes.user(r, true), "id"), other(r.p("blackUserId"))).addProperty("blackList", Boolean.parseBoolean(r.p("isBlack")));
            return new JsonObject();
        });
        route("POST " + V + "/customer/message", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            String to = other(r.p("messageTo"));
            String content = r.p("content");
            boolean pics = r.body.has("pics") && r.body.get("pics").isJsonArray() && r.body.getAsJsonArray("pics").size() > 0;
            if ((content == null || content.trim().isEmpty()) && !pics) throw new Fail(400, 4000, "留言内容不能为空");
            if (contact(to, str(me, "id")).get("blackList").getAsBoolean()) throw new Fail(403, 4006, "对方不接受您的留言");
            String id = store.nextId();
            JsonObject m = o("id", id, "type", r.p("type"), "subType", r.p("subType"), "orderId", r.p("orderId"),
                    "toMessageId", r.p("toMessageId"), "messageTo", to, "content", content,
                    "pics", r.body.has("pics") ? r.body.get("pics") : new JsonArray(), "isRead", false,
                    "messageFrom", o("id", me.get("id"), "name", me.get("name"), "avatar", me.get("avatar")),
                    "createdAt", System.currentTimeMillis());
            store.put("dc.messages", id, m);
            DocchatRoutes.flag(to, "personal");
            return o("id", id);
        });

        // ---- RemarksActivity: my note about another user (read back by otherUserConfig) ----
        route("POST " + V + "/customer/note", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            contact(str(me, "id"), other(r.p("userId"))).add("noteInfo", o("noteName", r.p("noteName"), "desc", r.p("desc"),
                    "pics", r.body.has("pics") ? r.body.get("pics") : new JsonArray()));
            return new JsonObject();
        });
        // ---- SendMessageListActivity: the messages I left, newest first, titled with whom they went to ----
        route("GET " + V + "/customer/myMessages", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject m : store.list("dc.messages")) {
                if (!str(me, "id").equals(str(m.getAsJsonObject("messageFrom"), "id"))) continue;
                rows.add(o("id", m.get("id"), "title", str(store.get("dc.users", str(m, "messageTo")), "name"), "content", m.get("content"),
                        "pics", m.get("pics"), "updatedAt", m.get("createdAt"), "isViewed", m.has("isViewed") && m.get("isViewed").getAsBoolean()));
            }
            java.util.Collections.reverse(rows);
            return o("items", StubServer.page(rows, r.i("pageNum", 0), r.i("pageSize", 20)));
        });
        // ---- SearchAllActivity / SearchDetailActivity: users whose name or DocChat number holds the keyword, as my favourites, my fans (customers) and others ----
        route("GET " + V + "/customer/search/all", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            return o("favorites", search(me, "favorites", r.p("keyword")), "fans", search(me, "fans", r.p("keyword")),
                    "others", search(me, "others", r.p("keyword")));
        });
        route("GET " + V + "/customer/search/:group", r -> {
            if (!java.util.Arrays.asList("favorites", "fans", "others").contains(r.p("group"))) throw new Fail(404, 404, "no such call: " + r.path);
            return o("items", StubServer.page(search(DocchatRoutes.user(r, true), r.p("group"), r.p("keyword")), r.i("pageNum", 0), r.i("pageSize", 20)));
        });
        // ---- VipRechargeWebViewPresenter: the user behind an IM account ----
        route("GET " + V + "/im/user_info", r -> {
            for (JsonObject u : store.list("dc.users")) {
                if (u.has("im") && String.valueOf(r.p("im_user_name")).equals(str(u.getAsJsonObject("im"), "imUserName"))) {
                    return o("id", u.get("id"), "name", u.get("name"), "avatar", u.get("avatar"));
                }
            }
            throw new Fail(404, 4004, "用户不存在");
        });
        // ---- CertifyActivity (real name), ApplyAuthActivity (shop application), CouponSettingActivity (lowest cost) ----
        route("POST " + V + "/customer/sidAuth", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            if (r.p("sid") == null || !r.p("sid").matches("\\d{15}|\\d{17}[\\dXx]") || r.p("sidName") == null || r.p("sidName").trim().isEmpty()) {
                throw new Fail(400, 4000, "身份证号或姓名不正确");
            }
            u.addProperty("sid", r.p("sid"));
            u.addProperty("realName", r.p("sidName"));
            return new JsonObject();
        });
        route("POST " + V + "/customer/shopApply", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            if (r.p("shopName") == null || r.p("shopName").trim().isEmpty()) throw new Fail(400, 4000, "请填写店铺名称");
            StubServer.merge(u, r.body);
            u.addProperty("shopVenderApplyStatus", 1);
            return new JsonObject();
        });
        route("POST " + V + "/customer/marketing/lowestCost", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            float cost = Float.parseFloat(String.valueOf(r.p("lowestCost")));
            if (cost < 0) throw new Fail(400, 4000, "金额不正确");
            u.addProperty("lowestCost", cost);
            return new JsonObject();
        });
        // ---- DoctorInfoActivity (opened from a map point): take the vender's coupon, once per user; it goes to the wallet ----
        route("POST " + V + "/customer/marketing/coupon", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            JsonObject v = store.get("dc.venders", r.p("venderId"));
            if (v == null || v.get("couponValueNum").getAsFloat() <= 0) throw new Fail(404, 4004, "该商户没有优惠券");
            String key = str(u, "id") + "/" + str(v, "userId");
            if (store.get("dc.coupons", key) != null) throw new Fail(400, 4006, "您已领取过该优惠券");
            if (v.get("remainMemberSize").getAsInt() <= 0) throw new Fail(400, 4006, "优惠券已领完");
            v.addProperty("remainMemberSize", v.get("remainMemberSize").getAsInt() - 1);
            String code = String.format("%08d", StubServer.RANDOM.nextInt(100000000));
            JsonObject qr = o("avatar", v.get("avatar"), "desc", "领取成功", "qrDesc", "到店出示二维码使用", "qrUrl", StubServer.base + "/coupon/" + code,
                    "rmb", str(v, "couponValue"), "unionCode", code);
            // a shop coupon (type 8) carries the QR code the wallet shows
            store.put("dc.coupons", key, o("userId", str(u, "id"), "name", str(v, "name") + "优惠券", "amount", v.get("couponValueNum"), "type", 8,
                    "qrCoupon", qr, "unionCode", code, "expiredAt", System.currentTimeMillis() + 30L * 86400000));
            return qr;
        });
        // ---- AreaActivity: the cities served ----
        route("GET " + V + "/customer/marketing/regions", r -> o("regions", StubServer.a(store.list("dc.healthRegions").toArray())));
        // ---- BackUpDocActivity (CallDoctor): call a doctor back; the waiting screen follows ----
        route("POST " + V + "/customer/callDoc", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            JsonObject doc = null;
            for (JsonObject u : store.list("dc.users")) {
                if (u.has("doctorRef") && String.valueOf(r.p("calleeId")).equals(str(u.getAsJsonObject("doctorRef"), "doctorId"))) doc = u;
            }
            if (doc == null) throw new Fail(404, 4004, "医生不存在");
            String id = store.nextId();
            store.put("dc.calls", id, o("id", id, "callerId", me.get("id"), "callerPhone", me.get("phoneNum"), "customerName", doc.get("name"),
                    "customerPhone", doc.get("phoneNum"), "callWay", r.p("callWay"), "status", "calling", "createdAt", System.currentTimeMillis()));
            return o("id", id);
        });

        // ---- NativeContactsActivity: is this device contact a docchat user; free (callback) call ----
        route("GET " + V + "/customer/getPartInfoByPhoneNum", r -> {
            DocchatRoutes.user(r, false);
            JsonObject u = store.find("dc.users", "phoneNum", r.p("phoneNum"));
            return u == null ? new JsonObject() : o("id", u.get("id"), "docChatNum", u.get("docChatNum"));
        });
        route("POST " + V + "/customer/freePhone", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            String phone = r.p("customerPhone");
            if (phone == null || !phone.matches("0?\\d{7,12}")) throw new Fail(400, 4000, "号码格式不正确");
            String id = store.nextId();
            store.put("dc.calls", id, o("id", id, "callerId", me.get("id"), "callerPhone", me.get("phoneNum"),
                    "customerName", r.p("customerName"), "customerPhone", phone, "status", "calling", "createdAt", System.currentTimeMillis()));
            return o("id", id);
        });

        // ---- MessageActivity → DynamicRedPacketActivity (red packet paid from the wallet) → UpLoadService (publish) ----
        route("POST " + V + "/order/hongbao", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            float price = Float.parseFloat(r.p("price"));
            int count = r.i("totalCount", 0);
            if (price <= 0 || count <= 0) throw new Fail(400, 4000, "请填写红包个数和金额");
            if (!"balance".equals(r.p("payType"))) throw new Fail(400, 4000, "不支持的支付方式");
            if (r.p("payPwd") == null || !r.p("payPwd").equals(str(u, "payPassword"))) throw new Fail(400, 1524, "支付密码错误");
            if (DocchatMoneyRoutes.wallet(u).get("amount").getAsFloat() < price) throw new Fail(400, 4007, "余额不足");
            String id = "H" + store.nextId();
            DocchatMoneyRoutes.addTrade(u, "out", "hongbao", "动态红包", -price, "paid", id);
            store.put("dc.hongbao", id, o("hongbaoId", id, "userId", u.get("id"), "price", price, "totalCount", count, "status", "unused"));
            return o("hongbaoId", id);
        });
        route("DELETE " + V + "/order/hongbao", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            JsonObject h = store.get("dc.hongbao", r.p("hongbaoId"));
            if (h == null || !str(h, "userId").equals(str(u, "id"))) throw new Fail(404, 4004, "红包不存在");
            if (!"unused".equals(str(h, "status"))) throw new Fail(400, 4006, "红包已发出，不能取消");
            h.addProperty("status", "cancelled");
            DocchatMoneyRoutes.addTrade(u, "in", "hongbaoRefund", "红包退款", h.get("price").getAsFloat(), "paid", str(h, "hongbaoId"));
            return new JsonObject();
        });
        route("POST " + V + "/customer/moment_red_paper", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            JsonArray pics = r.body.has("pics") ? r.body.getAsJsonArray("pics") : new JsonArray();
            String text = r.p("message2Customer");
            if ((text == null || text.trim().isEmpty()) && pics.size() == 0) throw new Fail(400, 4000, "请输入内容");
            JsonObject h = r.p("hongbao") == null ? null : store.get("dc.hongbao", r.p("hongbao"));
            if (r.p("hongbao") != null && (h == null || !"unused".equals(str(h, "status")))) throw new Fail(400, 4006, "红包不可用");
            String id = store.nextId();
            store.put("dc.moments", id, o("id", id, "userId", u.get("id"), "message", text == null ? "" : text, "pics", pics,
                    "singlePicWidth", r.i("singlePicWidth", 0), "singlePicHeight", r.i("singlePicHeight", 0),
                    "location", r.p("location"), "hongbaoId", r.p("hongbao"), "recommendedUser", r.p("recommendedUser"),
                    "createdAt", System.currentTimeMillis()));
            u.addProperty("currentMoment", text == null ? "" : text);
            if (h == null) return o("isRedPaper", false);
            h.addProperty("status", "sent");
            h.addProperty("momentId", id);
            float price = h.get("price").getAsFloat();
            int count = h.get("totalCount").getAsInt();
            return o("isRedPaper", true, "redPaperAmount", price, "redPaperNumber", count, "shareAmount", Math.round(price * 100f / count) / 100f);
        });
    }

    /** The settings one user keeps about another (created on first use). */
    private static JsonObject contact(String userId, String otherId) {
        JsonObject c = store.get("dc.contacts", userId + "/" + otherId);
        if (c == null) {
            c = store.put("dc.contacts", userId + "/" + otherId, o("userId", userId, "otherUserId", otherId,
                    "favourite", false, "block", false, "blackList", false));
        }
        return c;
    }

    /** Users other than me whose name or DocChat number holds key: "favorites" I keep, "fans" keeping me, "others" the rest with a DocChat number. */
    private static java.util.List<JsonObject> search(JsonObject me, String group, String key) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject u : store.list("dc.users")) {
            if (u == me || key == null || !(String.valueOf(str(u, "name")) + str(u, "docChatNum")).contains(key)) continue;
            JsonObject mine = store.get("dc.contacts", str(me, "id") + "/" + str(u, "id"));
            JsonObject theirs = store.get("dc.contacts", str(u, "id") + "/" + str(me, "id"));
            boolean favorite = mine != null && mine.get("favourite").getAsBoolean();
            boolean fan = theirs != null && theirs.get("favourite").getAsBoolean();
            if ("favorites".equals(group) ? favorite : "fans".equals(group) ? fan && !favorite : !favorite && !fan && u.has("docChatNum")) {
                out.add(DocchatIndexRoutes.publicView(u));
            }
        }
        return out;
    }

    private static String other(String id) {
        if (store.get("dc.users", id) == null) throw new Fail(404, 4004, "用户不存在");
        return id;
    }

    private static JsonObject favourite(StubServer.Req r, boolean on) {
        JsonObject me = DocchatRoutes.user(r, true);
        JsonObject doc = store.find("dc.users", "docChatNum", r.p("docChatNum"));
        if (doc == null) throw new Fail(404, 4004, "该号码不存在");
        contact(str(me, "id"), str(doc, "id")).addProperty("favourite", on);
        return new JsonObject();
    }

    /** A doctor user (doctorRef, one bound WeChat account) for the setting and card screens. */
    private static void seed() {
        String id = "dc-doc1";
        store.put("dc.users", id, o("id", id, "phoneNum", "13900000001", "name", "刘医生", "nickName", "刘医生", "sex", "男", "avatar", img("avatar-" + id),
                "docChatNum", "80000001", "hasPwd", false, "hasPayPwd", false, "canSearched", true, "isAutoOffline", false,
                "offlineBeginTime", "22:00", "offlineEndTime", "08:00", "contactUs", "400-800-1234",
                "doctorRef", o("doctorId", "doc1", "department", "心内科", "position", "主治医师", "hospital", "北京协和医院", "online", false),
                "msgReadStatus", o("moment", false, "personal", false, "sys", false),
                "im", o("imUserName", "im" + id, "imPassword", StubServer.newToken())));
        // a user with a recharged wallet and payment password 123456, for red packets
        JsonObject w = store.put("dc.users", "dc-w1", o("id", "dc-w1", "phoneNum", "13900000007", "name", "周医生", "nickName", "周医生",
                "avatar", "", "docChatNum", "80000007", "hasPwd", false, "hasPayPwd", true,
                "payPassword", "e10adc3949ba59abbe56e057f20f883e", "msgReadStatus", o("moment", false, "personal", false, "sys", false),
                "im", o("imUserName", "imdc-w1", "imPassword", StubServer.newToken())));
        DocchatMoneyRoutes.addTrade(w, "in", "recharge", "微信充值", 200f, "paid", "");
        store.put("dc.thirdParties", id + "/wx", o("userId", id, "from", "wx", "id", "wx-openid-1", "nickName", "刘医生的微信"));
    }

    private static void route(String spec, StubServer.Handler h) {
        StubServer.route(APP, spec, h);
    }
}
