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

        // ---- exclusive doctor: packages, doctor filters, doctor home, service orders (job 19, 20) ----
        route("GET " + V + "/servicepackage/list", r -> o("items", a(store.list("dc.servicePackages").toArray())));
        route("GET " + V + "/servicepackage/search_def_data", r -> {
            JsonArray area = new JsonArray();
            for (JsonObject p : store.list("dc.provinces")) area.add(o("province", p));
            return o("area", area, "hospital", hospitals(null), "department", departments(null));
        });
        route("GET " + V + "/servicepackage/search_data", r -> o("hospital", hospitals(r.p("id")), "department", departments(r.p("id")),
                "query", o("id", r.p("id"), "areaId", r.p("id"), "areaType", r.p("type"))));
        route("GET " + V + "/servicepackage/doctorDetail", r -> {
            JsonObject d = store.get("dc.doctors", r.p("doctorId"));
            if (d == null) throw new Fail(404, 4004, "医生不存在");
            return o("data", doctorDetail(d, DocchatRoutes.user(r, false)));
        });
        route("GET " + V + "/doctor_comment/comment_list", r -> {
            JsonObject u = DocchatRoutes.user(r, false);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : store.list("dc.docComments")) {
                if (str(c, "doctorId").equals(r.p("doctor_id"))) rows.add(commentView(c, u));
            }
            return o("items", page(rows, 0, r.i("pageSize", 20)), "bookmark", 0, "weight", 0);
        });
        route("POST " + V + "/servicepackage/order/create", r -> {
            JsonObject u = user(r);
            JsonObject ref = store.get("dc.docPackages", r.p("servicePackageDoctorRefId"));
            if (ref == null || !str(ref, "doctorId").equals(r.p("doctorId"))) throw new Fail(400, 4004, "服务不存在");
            String id = "SP" + store.nextId();
            JsonObject order = store.put("dc.spOrders", id, o("orderId", id, "userId", str(u, "id"), "doctorId", r.p("doctorId"),
                    "refId", str(ref, "id"), "name", str(ref, "name"), "orderName", str(ref, "desc"), "price", ref.get("vipPrice"),
                    "status", 100, "caseDescription", r.p("caseDescription"), "casePics", r.body.get("casePics"),
                    "contractor", str(u, "name"), "contractorPhone", str(u, "phoneNum"),
                    "wxorderId", "wx" + id, "wxTimeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "createdAt", String.valueOf(System.currentTimeMillis())));
            return o("code", "200", "msg", "", "data", o("orderId", id, "wxorderId", str(order, "wxorderId"),
                    "wxtimeStamp", str(order, "wxTimeStamp"), "secret", r.p("secret"), "price", ref.get("vipPrice"),
                    "orderName", str(ref, "name"), "orderDesc", str(ref, "desc"),
                    "createdAt", System.currentTimeMillis(), "amount", wallet(u).get("amount")));
        });
        route("PUT " + V + "/servicepackage/balancePaymentOfServicepackage", r -> {
            JsonObject u = user(r);
            JsonObject order = store.get("dc.spOrders", r.p("orderId"));
            if (order == null || !str(order, "userId").equals(str(u, "id"))) throw new Fail(404, 4004, "订单不存在");
            payByBalance(u, order, r.p("payPassword"), "buySP");
            return new JsonObject();
        });
        route("GET " + V + "/servicepackage/order_status", r -> {
            JsonObject order = store.get("servicePackage".equals(r.p("type")) ? "dc.spOrders" : "dc.maOrders", r.p("orderId"));
            if (order == null) throw new Fail(404, 4004, "订单不存在");
            return o("code", String.valueOf(order.get("status").getAsInt()), "phone", "400-800-1234");
        });
        route("GET " + V + "/servicepackage/orders", r -> o("items", orderItems(user(r), "dc.spOrders", false)));
        route("GET " + V + "/servicepackage/doctors", r -> o("items", orderItems(user(r), "dc.spOrders", true)));
        route("GET " + V + "/servicepackage/getServicepackageInfo", r -> {
            JsonObject order = store.get("dc.spOrders", r.p("orderId"));
            if (order == null || !str(order, "userId").equals(str(user(r), "id"))) throw new Fail(404, 4004, "订单不存在");
            return o("orderId", str(order, "orderId"), "title", str(order, "name"), "price", order.get("price"),
                    "paidType", str(order, "paidType"), "paidTime", order.has("paidTime") ? order.get("paidTime") : null);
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

    /** Pays an order from the wallet with the payment password (md5) as the app sends it. */
    static void payByBalance(JsonObject u, JsonObject order, String payPassword, String subType) {
        if (order.get("status").getAsInt() != 100) throw new Fail(400, 4006, "订单已支付");
        if (payPassword == null || !payPassword.equals(str(u, "payPassword"))) throw new Fail(400, 1524, "支付密码错误");
        float price = order.get("price").getAsFloat();
        if (wallet(u).get("amount").getAsFloat() < price) throw new Fail(400, 4007, "余额不足");
        JsonObject t = addTrade(u, "out", subType, str(order, "name"), -price, "paid", "");
        store.t("dc.trades").remove(str(t, "innerTradeNo"));
        t.addProperty("innerTradeNo", str(order, "orderId"));
        store.put("dc.trades", str(order, "orderId"), t);
        order.addProperty("status", 200);
        order.addProperty("paidType", "balance");
        order.addProperty("paidTime", System.currentTimeMillis());
    }

    private static JsonObject doctorBean(JsonObject d) {
        return o("doctorId", str(d, "id"), "name", str(d, "name"), "title", str(d, "title"), "avatar", str(d, "avatar"),
                "department", str(d, "departmentName"), "hospital", str(d, "hospitalName"));
    }

    private static JsonObject doctorDetail(JsonObject d, JsonObject u) {
        JsonArray packages = new JsonArray();
        float min = Float.MAX_VALUE, max = 0;
        for (JsonObject ref : store.list("dc.docPackages")) {
            if (!str(ref, "doctorId").equals(str(d, "id"))) continue;
            float price = ref.get("vipPrice").getAsFloat();
            min = Math.min(min, price);
            max = Math.max(max, price);
            packages.add(o("name", str(ref, "name"), "packageServicesDoctorRefId", str(ref, "id"), "vipPrice", price));
        }
        boolean signed = false;
        for (JsonObject order : store.list("dc.spOrders")) {
            signed |= u != null && str(order, "userId").equals(str(u, "id")) && str(order, "doctorId").equals(str(d, "id"))
                    && order.get("status").getAsInt() == 200;
        }
        return o("id", str(d, "id"), "name", str(d, "name"), "title", str(d, "title"), "avatar", str(d, "avatar"),
                "department", str(d, "departmentName"), "hospital", str(d, "hospitalName"),
                "speciality", str(d, "departmentName") + "常见病、慢病管理", "desc", "从事临床工作二十年。",
                "minPrice", packages.size() == 0 ? 0 : min, "maxPrice", max, "packageServices", packages,
                "preSalesPhone", "400-800-1234", "assistantPhone", "400-800-1234", "signed", signed,
                "visitCycle", a(o("week", 1, "timeQuantum", 1, "startTime", "08:00", "endTime", "12:00")));
    }

    /** The user's orders joined with their doctors; paidOnly lists the doctors the user signed with. */
    private static JsonArray orderItems(JsonObject u, String table, boolean paidOnly) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.list(table)) {
            if (!str(order, "userId").equals(str(u, "id")) || (paidOnly && order.get("status").getAsInt() != 200)) continue;
            JsonObject d = store.get("dc.doctors", str(order, "doctorId"));
            JsonObject view = order.deepCopy();
            view.add("amount", wallet(u).get("amount"));
            rows.add(o("doctor", d == null ? new JsonObject() : doctorBean(d), "order", view));
        }
        Collections.reverse(rows);
        return page(rows, 0, 0);
    }

    private static JsonArray hospitals(String areaId) {
        List<String> seen = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (JsonObject d : store.list("dc.doctors")) {
            if ((areaId == null || str(d, "areaId").startsWith(areaId.substring(0, Math.min(2, areaId.length()))))
                    && !seen.contains(str(d, "hospitalName"))) {
                seen.add(str(d, "hospitalName"));
                out.add(o("id", "h-" + str(d, "id"), "name", str(d, "hospitalName"), "type", "hospital"));
            }
        }
        return out;
    }

    private static JsonArray departments(String areaId) {
        List<String> seen = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (JsonObject d : store.list("dc.doctors")) {
            if ((areaId == null || str(d, "areaId").startsWith(areaId.substring(0, Math.min(2, areaId.length()))))
                    && !seen.contains(str(d, "departmentName"))) {
                seen.add(str(d, "departmentName"));
                out.add(o("id", "dep-" + seen.size(), "name", str(d, "departmentName"), "type", "department"));
            }
        }
        return out;
    }

    private static JsonObject commentView(JsonObject c, JsonObject u) {
        JsonObject v = c.deepCopy();
        JsonArray likers = c.getAsJsonArray("likers");
        v.remove("likers");
        v.addProperty("like_count", likers.size());
        v.addProperty("is_liked", u != null && likers.contains(u.get("id")));
        int replies = 0;
        for (JsonObject reply : store.list("dc.commentReplies")) if (str(reply, "commentId").equals(str(c, "id"))) replies++;
        v.addProperty("reply_count", replies);
        return v;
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
        // registered users with a balance, a payment password (123456) and coupons
        JsonObject u = seedUser("u900", "13900009000", "赵敏");
        for (String[] other : new String[][]{{"u902", "13900009002", "钱进"}, {"u903", "13900009003", "孙莉"}, {"u904", "13900009004", "周强"}}) {
            addTrade(seedUser(other[0], other[1], other[2]), "in", "recharge", "微信充值", 500f, "paid", "");
        }
        addTrade(u, "in", "recharge", "微信充值", 500f, "paid", "");
        addTrade(u, "in", "drugReimbursement", "药品津贴", 36.5f, "paid", "降压药津贴");
        addTrade(u, "out", "consume", "问诊费用", -120f, "paid", "");
        store.put("dc.coupons", "c1", o("userId", "u900", "name", "问诊优惠券", "amount", 20, "type", 1,
                "expiredAt", now + 30L * 86400000));
        store.put("dc.coupons", "c2", o("userId", "u900", "name", "体检优惠券", "amount", 50, "type", 1,
                "expiredAt", now - 86400000L));

        store.put("dc.servicePackages", "sp1", o("id", "sp1", "name", "家庭医生签约服务", "icon", img("package-sp1"),
                "introduce", "专属医生一年随访与咨询"));
        Object[][] refs = {{"r1", "d1", "年度签约包", 299f}, {"r2", "d1", "半年签约包", 169f}, {"r3", "d2", "年度签约包", 259f},
                {"r4", "d3", "年度签约包", 199f}, {"r5", "d4", "年度签约包", 399f}};
        for (Object[] ref : refs) {
            store.put("dc.docPackages", (String) ref[0], o("id", ref[0], "doctorId", ref[1], "servicePackageId", "sp1",
                    "name", ref[2], "desc", "有效期内不限次咨询", "vipPrice", ref[3]));
        }
        // an order u902 placed and has not paid yet
        store.put("dc.spOrders", "SP900", o("orderId", "SP900", "userId", "u902", "doctorId", "d3", "refId", "r4",
                "name", "年度签约包", "orderName", "有效期内不限次咨询", "price", 199f, "status", 100,
                "caseDescription", "咳嗽一周，夜间加重。", "casePics", a(), "contractor", "钱进", "contractorPhone", "13900009002",
                "wxorderId", "wxSP900", "wxTimeStamp", String.valueOf(now / 1000), "createdAt", String.valueOf(now - 3600000L)));
        store.put("dc.provinces", "110000", o("id", "110000", "name", "北京", "type", "province",
                "city", a(o("id", "110100", "name", "北京市", "type", "city", "county", a()))));
        store.put("dc.provinces", "310000", o("id", "310000", "name", "上海", "type", "province",
                "city", a(o("id", "310100", "name", "上海市", "type", "city", "county", a()))));
        store.put("dc.docComments", "cm1", o("id", "cm1", "doctorId", "d1", "content", "王医生很耐心，讲解清楚。",
                "user", o("id", "u901", "name", "李先生", "avatar", ""), "likers", a(), "createdAt", now - 86400000L));
        float[][] options = {{50, 50}, {100, 98}, {200, 195}};
        for (float[] op : options) {
            store.put("dc.rechargeOptions", String.valueOf(op[0]), o("price", op[0], "pricePay", op[1]));
        }
    }

    private static JsonObject seedUser(String id, String phone, String name) {
        return store.put("dc.users", id, o("id", id, "phoneNum", phone, "name", name, "avatar", "",
                "docChatNum", "8" + id.substring(1), "hasPwd", false, "hasPayPwd", true, "payPassword", SEED_PAY_PWD, "storeChannel", "",
                "realName", name, "sid", "11010119900101" + id.substring(1),
                "msgReadStatus", o("moment", false, "personal", false, "sys", false),
                "im", o("imUserName", "im" + id, "imPassword", StubServer.newToken())));
    }

    private static void route(String spec, StubServer.Handler h) {
        StubServer.route(APP, spec, h);
    }
}
