// Stands in for the docchat app's server routes of its exclusive-doctor, member-service, allowance, purse and wallet screens.
package com.lorriza.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.lorriza.stubs.server.StubServer.a;
import static com.lorriza.stubs.server.StubServer.img;
import static com.lorriza.stubs.server.StubServer.o;
import static com.lorriza.stubs.server.StubServer.page;
import static com.lorriza.stubs.server.StubServer.store;
import static com.lorriza.stubs.server.StubServer.str;

import com.lorriza.stubs.server.StubServer.Fail;
import com.lorriza.stubs.server.StubServer.Req;

class DocchatMoneyRoutes {

    private static final String APP = "docchat";
    private static final String V = "/1";
    /** md5("123456"), the seeded user's payment password as the app sends it. */
    private static final String SEED_PAY_PWD = "e10adc3949ba59abbe56e057f20f883e";

    static void register() {
        seed();

        // ---- purse and wallet: GET_WALLET, GET_PAYMENT, GET_RECHARGE, CUSTOM_TRANSACTION, coupons ----
        route("GET " + V + "/customer/wallet", r -> wallet(user(r)));
        route("GET " + V + "/customer/payment", r -> trades(user(r), "out", r));
        route("GET " + V + "/customer/income", r -> trades(user(r), "in", r));
        route("GET " + V + "/customer/transaction", r -> {
            JsonObject t = store.find("dc.trades", "innerTradeNo", r.p("orderId"));
            if (t == null || !str(t, "userId").equals(str(user(r), "id"))) throw new Fail(404, 4004, "交易不存在");
            return t;
        });
        route("GET " + V + "/customer/validCouponsById", r -> coupons(user(r), true));
        route("GET " + V + "/customer/historyCoupons", r -> page(coupons(user(r), false), r.i("pageNum", 0), r.i("pageSize", 20)));

        // ---- withdraw with the SMS code sent to the user's phone ----
        route("POST " + V + "/customer/applyWithdraw", r -> {
            JsonObject u = user(r);
            StubServer.checkCode(str(u, "phoneNum"), r.p("authCode"));
            JsonObject w = wallet(u);
            float cash = Float.parseFloat(r.p("cash"));
            if (cash < w.get("withdrawalsMin").getAsFloat() || cash > w.get("amount").getAsFloat()) {
                throw new Fail(400, 4005, "提现金额不正确");
            }
            boolean bank = r.p("bankCard") != null;
            addTrade(u, "out", "withdraw", bank ? "提现到银行卡" : "提现到支付宝", -cash, "toPay",
                    bank ? r.p("bankName") + " " + r.p("bankCard") : r.p("alipayNum"));
            if (bank) u.addProperty("bankCardName", r.p("bankCardName"));
            else u.addProperty("alipayName", r.p("alipayName"));
            return new JsonObject();
        });

        // ---- payment password set by SMS code ----
        route("PUT " + V + "/feedFlow/setPayPassword", r -> {
            JsonObject u = user(r);
            StubServer.checkCode(r.p("phoneNum"), r.p("authCode"));
            if (r.p("payPassword") == null || r.p("payPassword").isEmpty()) throw new Fail(400, 4000, "密码不能为空");
            u.addProperty("payPassword", r.p("payPassword"));
            u.addProperty("hasPayPwd", true);
            return new JsonObject();
        });

        // ---- recharge: options, WeChat prepay order (paid once WeChat's notice would come) ----
        route("GET " + V + "/common/recharge/options", r -> o("data", a(store.list("dc.rechargeOptions").toArray())));
        route("POST " + V + "/customer/wxRecharge", r -> {
            JsonObject u = user(r);
            String id = "wx" + store.nextId();
            store.put("dc.prepays", id, o("prepayId", id, "userId", str(u, "id"), "money", r.p("money"),
                    "status", "unpaid", "timestamp", System.currentTimeMillis() / 1000));
            return o("prepayId", id, "timestamp", System.currentTimeMillis() / 1000);
        });
    }

    static JsonObject user(Req r) {
        return DocchatRoutes.user(r, true);
    }

    /** The user's wallet: balance plus the sums of the income and expense records. */
    static JsonObject wallet(JsonObject u) {
        float income = 0, payment = 0;
        for (JsonObject t : store.list("dc.trades")) {
            if (!str(t, "userId").equals(str(u, "id")) || "failed".equals(str(t, "payStatus"))) continue;
            if ("in".equals(str(t, "kind"))) income += t.get("cash").getAsFloat();
            else payment += t.get("cash").getAsFloat();
        }
        return o("amount", income + payment, "income", income, "payment", payment,
                "withdrawalsMin", 10, "withdrawalsMax", 20000);
    }

    static JsonObject addTrade(JsonObject u, String kind, String subType, String title, float cash, String payStatus, String memo) {
        String id = "T" + store.nextId();
        return store.put("dc.trades", id, o("innerTradeNo", id, "outerTradeNo", "O" + id, "userId", str(u, "id"),
                "kind", kind, "subType", subType, "title", title, "cash", cash, "payStatus", payStatus,
                "memo", memo == null ? "" : memo, "createdAt", System.currentTimeMillis()));
    }

    private static JsonArray trades(JsonObject u, String kind, Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.list("dc.trades")) {
            if (str(t, "userId").equals(str(u, "id")) && kind.equals(str(t, "kind"))) rows.add(t);
        }
        Collections.reverse(rows);
        return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
    }

    private static List<JsonObject> coupons(JsonObject u, boolean valid) {
        List<JsonObject> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject c : store.list("dc.coupons")) {
            if (str(c, "userId").equals(str(u, "id")) && (c.get("expiredAt").getAsLong() > now) == valid) rows.add(c);
        }
        return rows;
    }

    private static void seed() {
        long now = System.currentTimeMillis();
        // a registered user with a balance, a payment password (123456) and coupons
        JsonObject u = store.put("dc.users", "u900", o("id", "u900", "phoneNum", "13900009000", "name", "赵敏", "avatar", "",
                "docChatNum", "8900", "hasPwd", false, "hasPayPwd", true, "payPassword", SEED_PAY_PWD, "storeChannel", "",
                "realName", "赵敏", "sid", "110101199001011234",
                "msgReadStatus", o("moment", false, "personal", false, "sys", false),
                "im", o("imUserName", "im900", "imPassword", StubServer.newToken())));
        addTrade(u, "in", "recharge", "微信充值", 500f, "paid", "");
        addTrade(u, "in", "drugReimbursement", "药品津贴", 36.5f, "paid", "降压药津贴");
        addTrade(u, "out", "consume", "问诊费用", -120f, "paid", "");
        store.put("dc.coupons", "c1", o("userId", "u900", "name", "问诊优惠券", "amount", 20, "type", 1,
                "expiredAt", now + 30L * 86400000));
        store.put("dc.coupons", "c2", o("userId", "u900", "name", "体检优惠券", "amount", 50, "type", 1,
                "expiredAt", now - 86400000L));

        float[][] options = {{50, 50}, {100, 98}, {200, 195}};
        for (float[] op : options) {
            store.put("dc.rechargeOptions", String.valueOf(op[0]), o("price", op[0], "pricePay", op[1]));
        }
    }

    private static void route(String spec, StubServer.Handler h) {
        StubServer.route(APP, spec, h);
    }
}
