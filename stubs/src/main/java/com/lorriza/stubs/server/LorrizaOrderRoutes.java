// Stands in for the lorriza app's server routes of its doctor service, appointment, member package, payment and wallet screens.
package com.lorriza.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.lorriza.stubs.server.StubServer.a;
import static com.lorriza.stubs.server.StubServer.img;
import static com.lorriza.stubs.server.StubServer.merge;
import static com.lorriza.stubs.server.StubServer.o;
import static com.lorriza.stubs.server.StubServer.page;
import static com.lorriza.stubs.server.StubServer.store;
import static com.lorriza.stubs.server.StubServer.str;

import com.lorriza.stubs.server.StubServer.Fail;
import com.lorriza.stubs.server.StubServer.Req;

class LorrizaOrderRoutes {

    private static final String APP = "lorriza";
    private static final String V = "/1";
    /** What a new wallet holds: the sign-up credit. */
    private static final float WELCOME_CREDIT = 1000f;
    private static int orderNo = 200000;

    static void register() {
        seed();

        // DoctorIndexActivity -> DoctorTask.getSpuDoctorInfo: Doctor with its spu list and whether I follow him
        route("GET", V + "/doctor/spu/:doctorId", r -> {
            JsonObject d = doctor(r.p("doctorId")).deepCopy();
            JsonArray spus = new JsonArray();
            for (com.google.gson.JsonElement e : d.getAsJsonArray("spu")) spus.add(merge(commercial(str(e.getAsJsonObject(), "_id")), e.getAsJsonObject()));
            d.add("spu", spus);
            JsonObject me = store.get("lz.users", r.h("x-juliye-user-id"));
            d.addProperty("isFan", me != null && store.get("lz.follows", me.get("_id").getAsString() + "/" + r.p("doctorId")) != null);
            return d;
        });
        // DoctorIndexActivity -> DoctorTask.getFamilyDoctorServices: {doctorPhoneNum, services}
        route("GET", V + "/services/doctor/:DOCTORID", r -> {
            JsonObject d = doctor(r.p("DOCTORID"));
            JsonArray services = new JsonArray();
            for (JsonObject s : store.list("lz.services")) {
                if (d.get("_id").getAsString().equals(str(s, "doctorId"))
                        && (!"1".equals(r.p("isSigned")) || flag(s, "isSigned"))) {
                    services.add(service(s));
                }
            }
            JsonObject me = store.get("lz.users", r.h("x-juliye-user-id"));
            int fans = 0;
            for (JsonObject f : store.list("lz.follows")) {
                if (d.get("_id").getAsString().equals(str(f, "doctorId"))) fans++;
            }
            for (com.google.gson.JsonElement e : services) e.getAsJsonObject().addProperty("fansNum", fans);
            return o("doctorPhoneNum", d.get("phoneNum"), "services", services, "isFun",
                    me != null && store.get("lz.follows", me.get("_id").getAsString() + "/" + d.get("_id").getAsString()) != null);
        });
        // DoctorTask.followDoctor: POST follows, DELETE unfollows
        route("POST", V + "/summaries/followDoctor", r -> follow(r, true));
        route("DELETE", V + "/summaries/followDoctor", r -> follow(r, false));
        // CallbackUtil.callback -> AppTask.callback {from, to, who}: the platform rings the caller back and joins the doctor
        route("POST", V + "/common/calls/callback", r -> {
            JsonObject me = me(r);
            if (!me.get("_id").getAsString().equals(r.p("from"))) throw new Fail(403, 4003, "无权发起回拨");
            JsonObject d = doctor(r.p("to"));
            String id = "call" + (store.list("lz.calls").size() + 1);
            return store.put("lz.calls", id, o("_id", id, "from", me.get("_id"), "fromPhone", me.get("phoneNum"),
                    "to", d.get("_id"), "toPhone", d.get("phoneNum"), "who", r.p("who")));
        });
        // ServiceTask.getStandardServices / getIndividualServiceList: a category's services, narrowed by the filters sent
        route("GET", V + "/services/:category/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : store.list("lz.services")) {
                if (r.p("category").equals(str(s, "category")) && same(r, s, "hospitalId") && same(r, s, "departmentId")
                        && same(r, s, "brokerId") && same(r, s, "inspectItemType") && same(r, s, "docLevelType")) {
                    rows.add(service(s));
                }
            }
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 0));
        });
        // ServiceTask.getIndividualServiceDetail -> GET_SERVICE_DETAIL + id
        route("GET", V + "/services/:id", r -> service(serviceRow(r.p("id"))));
        // HDFilterFragment / IIHospitalFilterFragment: hospitals that have services in the category's channel; then their departments
        route("GET", V + "/services/:category/hospitals", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject h : store.list("lz.hospitals")) {
                for (JsonObject s : store.list("lz.services")) {
                    if (LorrizaAccountRoutes.inChannel(s, r.p("category")) && str(h, "_id").equals(str(s, "hospitalId")) && same(r, s, "brokerId")) {
                        out.add(h);
                        break;
                    }
                }
            }
            return out;
        });
        route("GET", V + "/services/departments", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : store.list("lz.departments")) {
                if (r.p("hospitalId") == null || r.p("hospitalId").equals(str(d, "hospitalId"))) out.add(d);
            }
            return out;
        });
        // InspectItemFilterFragment -> ServiceTask.getInspectItems: the item kinds the category's services cover
        route("GET", V + "/services/:category/inspectItems", r -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject s : store.list("lz.services")) {
                if (r.p("category").equals(str(s, "category")) && s.has("inspectItemType") && same(r, s, "brokerId")
                        && !seen.contains(str(s, "inspectItemType"))) {
                    seen.add(str(s, "inspectItemType"));
                    out.add(o("inspectItemType", s.get("inspectItemType"), "inspectItem", s.get("inspectItem")));
                }
            }
            return out;
        });

        // MemberServiceActivity -> ServiceTask.getpremiumList; MemberDetailActivity / SignSkuActivity -> OrderTask.getSpuDetail
        route("GET", V + "/spus", r -> page(store.list("lz.spus"), r.i("pageNum", 0), r.i("pageSize", 0)));
        route("GET", V + "/spus/:spuId", r -> spu(r.p("spuId")));
        // SignSkuActivity -> OrderTask.skuCreatUser: the person the package is signed for
        route("POST", V + "/orders/user", r -> {
            JsonObject me = me(r);
            if (r.p("name") == null || r.p("name").isEmpty()) throw new Fail(400, 4000, "请填写姓名");
            String id = store.nextId();
            JsonObject owner = merge(o("_id", id, "createdBy", me.get("_id")), r.body, "_id", "createdBy");
            return store.put("lz.skuOwners", id, owner);
        });
        // SignSkuActivity -> OrderTask.skuAppointment: an unpaid package order for me or the person created above
        route("POST", V + "/orders/spu/order", r -> {
            JsonObject me = me(r);
            JsonObject spu = null;
            JsonObject sku = null;
            for (JsonObject s : store.list("lz.spus")) {
                for (com.google.gson.JsonElement e : s.getAsJsonArray("sku")) {
                    if (str(e.getAsJsonObject(), "_id").equals(r.p("skuId"))) {
                        spu = s;
                        sku = e.getAsJsonObject();
                    }
                }
            }
            if (sku == null) throw new Fail(404, 4004, "服务不存在");
            JsonObject owner = me.get("_id").getAsString().equals(r.p("ownerId")) ? me : store.get("lz.skuOwners", r.p("ownerId"));
            if (owner == null || owner != me && !str(owner, "createdBy").equals(str(me, "_id"))) throw new Fail(400, 4000, "签约人不存在");
            float price = sku.get("price").getAsFloat() == -1 ? Float.parseFloat(r.p("price")) : sku.get("price").getAsFloat();
            JsonObject coupon = null;
            float deducted = 0;
            if (r.p("couponId") != null && !r.p("couponId").isEmpty()) {
                coupon = store.get("lz.userCoupons", r.p("couponId"));
                if (coupon == null || !me.get("_id").getAsString().equals(str(coupon, "userId")) || coupon.get("status").getAsInt() != 0) {
                    throw new Fail(400, 4005, "优惠券不可用");
                }
                deducted = couponDeduction(coupon, price);
                coupon.addProperty("status", 10);
            }
            StringBuilder skuString = new StringBuilder();
            for (com.google.gson.JsonElement e : sku.getAsJsonArray("property")) skuString.append(skuString.length() > 0 ? " " : "").append(e.getAsString());
            JsonObject spuCopy = spu.deepCopy();
            spuCopy.remove("sku");
            String id = store.nextId();
            JsonObject order = o("_id", id, "orderID", id, "orderNo", String.valueOf(++orderNo), "type", 2, "step", 10,
                    "payType", 0, "price", price, "couponDeductedRMB", deducted, "payment", price - deducted,
                    "actualPrice", price - deducted, "spu", spuCopy, "skuBean", sku, "skuString", skuString.toString(),
                    "serviceTitle", spu.get("title"), "service", spu.get("title"),
                    "owner", o("_id", owner.get("_id"), "name", owner.get("name"), "phoneNum", owner.get("phoneNum")),
                    "customerId", me.get("_id"), "customerName", str(owner, "name"), "customerPhoneNum", str(owner, "phoneNum"),
                    "createdAt", System.currentTimeMillis(), "commentStep", 0, "deleted", false);
            if (coupon != null) order.add("couponId", coupon.get("_id"));
            spu.addProperty("soldNum", spu.get("soldNum").getAsInt() + 1);
            return store.put("lz.orders", id, order);
        });
        // PayByCardActivity -> OrderTask.payOrderByCard: the SMS code sent to my phone, then the prepaid card's number and password
        route("POST", V + "/orders/cardpay", r -> {
            JsonObject me = me(r);
            JsonObject order = order(me, r.p("orderID"));
            if (order.get("step").getAsInt() != 10) throw new Fail(400, 4010, "订单状态已改变，无法支付");
            JsonObject pending = store.get("lz.authCodes", r.p("authCodeId"));
            if (pending == null || !str(me, "phoneNum").equals(str(pending, "phoneNum"))) throw new Fail(400, 4003, "验证码已失效");
            StubServer.checkCode(str(me, "phoneNum"), r.p("authCode"));
            JsonObject card = store.get("lz.cards", r.p("cardID"));
            if (card == null || !str(card, "pwd").equals(r.p("card"))) throw new Fail(400, 2002, "卡号或密码错误");
            float payment = order.get("payment").getAsFloat();
            if (payment > card.get("balance").getAsFloat()) throw new Fail(400, 2003, "卡内余额不足");
            card.addProperty("balance", card.get("balance").getAsFloat() - payment);
            order.addProperty("payType", 2);
            order.addProperty("step", 20);
            return o("orderNo", order.get("orderNo"), "step", 20, "balance", card.get("balance"));
        });

        // AppointmentActivity -> OrderTask.appointment: a new unpaid order
        route("POST", V + "/orders/createOrder", r -> {
            JsonObject me = me(r);
            JsonObject[] pkg = store.get("lz.services", r.p("serviceId")) == null ? packageOf(r.p("serviceId")) : null;
            if (pkg != null) return packageOrder(r, me, pkg[0], pkg[1]);
            JsonObject s = serviceRow(r.p("serviceId"));
            String name = r.p("customerName");
            String phone = r.p("customerPhoneNum") == null ? str(me, "phoneNum") : r.p("customerPhoneNum");
            if (name == null || name.isEmpty() || phone == null || phone.isEmpty()) {
                throw new Fail(400, 4000, "请填写就诊人信息");
            }
            float price = Float.parseFloat(r.p("price"));
            JsonObject coupon = null;
            float deducted = 0;
            if (r.p("couponId") != null) {
                coupon = store.get("lz.userCoupons", r.p("couponId"));
                if (coupon == null || !me.get("_id").getAsString().equals(str(coupon, "userId")) || coupon.get("status").getAsInt() != 0) {
                    throw new Fail(400, 4005, "优惠券不可用");
                }
                deducted = couponDeduction(coupon, price);
                coupon.addProperty("status", 10);
            }
            JsonObject d = store.get("lz.doctors", str(s, "doctorId"));
            String id = store.nextId();
            JsonObject order = o("_id", id, "orderID", id, "orderNo", String.valueOf(++orderNo), "type", 1, "step", 10,
                    "payType", r.i("payType", 0), "price", price, "couponDeductedRMB", deducted, "payment", price - deducted,
                    "actualPrice", price - deducted, "serviceId", s.get("_id"), "service", s.get("description"),
                    "serviceTitle", s.get("title"), "serviceDetail", service(s),
                    "customerId", me.get("_id"), "customerName", name, "customerPhoneNum", phone,
                    "signedUserName", r.p("signedUserName"), "signedUserPhoneNum", r.p("signedUserPhoneNum"),
                    "brokerId", s.get("brokerId"), "brokerPhone", s.get("brokerContact"), "assistantPhoneNum", "",
                    "createdAt", System.currentTimeMillis(), "commentStep", 0, "deleted", false);
            if (coupon != null) order.add("couponId", coupon.get("_id"));
            if (r.body.has("orderTime")) order.add("orderTime", r.body.get("orderTime"));
            if (d != null) {
                order.add("doctorId", d.get("_id"));
                order.add("doctorName", d.get("name"));
                order.add("doctorAvatar", d.get("avatar"));
                order.add("doctorPosition", d.get("position"));
                order.add("doctorHospital", d.get("hospital"));
                order.add("doctorDepartment", d.get("department"));
                order.add("doctorSpecialize", d.get("specialize"));
            }
            store.put("lz.orders", id, order);
            // AppointmentComfirmAcitivity books and pays from the balance at once: payType 3 with the pay password
            if (r.i("payType", 0) == 3 && r.p("paymentPWD") != null) pay(r, order);
            return order;
        });
        // AppointmentPayActivity -> OrderTask.postPay (by orderNo) / postSkuPay (by orderId)
        route("POST", V + "/orders/pay", r -> pay(r, byOrderNo(me(r), r.p("orderNo"))));
        route("POST", V + "/orders/pay2", r -> pay(r, order(me(r), r.p("orderId"))));
        // AppointmentDetailActivity -> OrderTask.getOrderDetail: {order, zly400}
        route("GET", V + "/order", r -> o("order", order(me(r), r.p("orderID"), true),
                "zly400", store.get("lz.info", "app").get("zly400")));
        route("PUT", V + "/order/cancel", r -> {
            JsonObject order = byOrderNo(me(r), r.p("orderNo"));
            cancel(order);
            return o("orderNo", order.get("orderNo"), "step", order.get("step"));
        });
        route("DELETE", V + "/order/delete/customer/:orderNo", r -> {
            JsonObject order = byOrderNo(me(r), r.p("orderNo"));
            int step = order.get("step").getAsInt();
            if (step != -10 && step != -20 && step != -25 && order.get("commentStep").getAsInt() != 2) {
                throw new Fail(400, 4006, "当前订单不能删除");
            }
            order.addProperty("deleted", true);
            return new JsonObject();
        });
        // MyAppointmentActivity -> OrderTask.getSpuOrder: my orders, newest first
        route("GET", V + "/orders/list", r -> {
            JsonObject me = me(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : store.list("lz.orders")) {
                if (me.get("_id").getAsString().equals(str(order, "customerId")) && !flag(order, "deleted")) {
                    rows.add(order);
                }
            }
            Collections.reverse(rows);
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 0));
        });
        // MyAppointmentActivity.deleteCustomerOrder / SkuOrderDetailActivity -> OrderTask.cancelSpuOrder
        route("GET", V + "/orders/cancel/:orderId", r -> {
            JsonObject order = order(me(r), r.p("orderId"));
            cancel(order);
            return o("_id", order.get("_id"), "step", order.get("step"));
        });
        route("GET", V + "/orders/:orderId", r -> order(me(r), r.p("orderId")));

        // SetPaymentPwdActivity -> AccountTask.setPayPassword (the pay routes below check it); LorrizaAccountRoutes may serve it first
        route("POST", V + "/sessions/pwd", r -> {
            JsonObject u = me(r);
            if (!u.get("_id").getAsString().equals(r.p("userId")) || r.p("pwd") == null || r.p("pwd").isEmpty()) {
                throw new Fail(400, 4000, "支付密码不能为空");
            }
            u.addProperty("paymentPWD", r.p("pwd"));
            u.addProperty("isSetPaymentPWD", true);
            return o("isSetPaymentPWD", true);
        });
        // MyWalletActivity -> AccountTask.getWallet
        route("GET", V + "/users/:UUID/accounting", r -> {
            JsonObject w = wallet(user(r));
            return o("amount", w.get("amount"), "income", w.get("income"), "payment", w.get("payment"),
                    "lockedCash", w.get("lockedCash"), "incoming", w.get("incoming"));
        });
        // WalletDetailListActivity -> AccountTask.getWalletDetail: newest first
        route("GET", V + "/users/:UUID/balances", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (com.google.gson.JsonElement e : wallet(user(r)).getAsJsonArray("details")) rows.add(e.getAsJsonObject());
            Collections.reverse(rows);
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 0));
        });
        // WithdrawActivity -> AccountTask.applyWithdraw
        route("POST", V + "/users/:UUID/applyWithdrawal", r -> {
            JsonObject u = user(r);
            checkPwd(u, r.p("paymentPWD"));
            float cash = Float.parseFloat(r.p("cash"));
            JsonObject w = wallet(u);
            if (cash < 100 || cash > 20000) throw new Fail(400, 4007, "单次提现金额须在100到20000元之间");
            if (cash > w.get("amount").getAsFloat()) throw new Fail(400, 2004, "余额不足:" + w.get("amount").getAsFloat() + "元");
            String to = r.p("bankCard") != null ? r.p("bankName") + " " + r.p("bankCard") : "支付宝 " + r.p("alipay");
            w.addProperty("amount", w.get("amount").getAsFloat() - cash);
            w.addProperty("lockedCash", w.get("lockedCash").getAsFloat() + cash);
            detail(w, "提现至" + to, "withdraw", -cash, "提现申请处理中");
            return o("cash", cash, "amount", w.get("amount"));
        });
        // CouponActivity -> AccountTask.getCoupons / exchangeCoupon
        route("GET", V + "/users/:UUID/coupons", r -> {
            JsonObject u = user(r);
            float price = r.p("price") == null ? -1 : Float.parseFloat(r.p("price"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : store.list("lz.userCoupons")) {
                if (!u.get("_id").getAsString().equals(str(c, "userId"))) continue;
                JsonObject copy = c.deepCopy();
                boolean valid = c.get("status").getAsInt() == 0 && c.get("expiredAt").getAsLong() > System.currentTimeMillis();
                copy.addProperty("usable", valid && (price < 0 || c.get("discountType").getAsInt() != 0
                        || price >= c.get("lowerThreshold").getAsFloat()));
                rows.add(copy);
            }
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 0));
        });
        route("PUT", V + "/users/:UUID/bindCoupons", r -> {
            JsonObject u = user(r);
            String code = r.p("couponNO");
            JsonObject tpl = code == null ? null : store.get("lz.couponCodes", code.toUpperCase());
            if (tpl == null) throw new Fail(400, 4008, "兑换码无效");
            String key = u.get("_id").getAsString() + "/" + tpl.get("code").getAsString();
            if (store.get("lz.couponBinds", key) != null) throw new Fail(400, 4009, "该兑换码已使用");
            store.put("lz.couponBinds", key, o("userId", u.get("_id")));
            JsonObject c = tpl.deepCopy();
            String id = store.nextId();
            c.addProperty("_id", id);
            c.addProperty("userId", u.get("_id").getAsString());
            c.addProperty("status", 0);
            c.addProperty("validAt", System.currentTimeMillis());
            c.addProperty("expiredAt", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
            store.put("lz.userCoupons", id, c);
            return a(c);
        });
        // RechargeActivity: a recharge order to be paid through UnionPay / WeChat; credited when the pay SDK's notify comes
        route("POST", V + "/transactions/unionRecharge", r -> {
            JsonObject trade = recharge(r, "unionpay");
            return o("tn", trade.get("tn"), "orderId", trade.get("_id"));
        });
        route("POST", V + "/transactions/wx/recharge", r -> {
            JsonObject trade = recharge(r, "wx");
            return o("appid", "wx-lorriza", "mch_id", "1230000109", "prepay_id", trade.get("tn"),
                    "nonce_str", StubServer.newToken().substring(0, 16),
                    "timestamp", String.valueOf(System.currentTimeMillis()), "orderId", trade.get("_id"));
        });
        // WXPayHelper -> OrderTask.queryOrderStatus: OK once the trade or order is paid; code 400 while it is not
        route("POST", V + "/transactions/wx/order", r -> {
            JsonObject me = me(r);
            JsonObject trade = store.get("lz.trades", r.p("orderId"));
            boolean paid;
            if (trade != null && str(me, "_id").equals(str(trade, "userId"))) {
                paid = flag(trade, "paid");
            } else {
                trade = order(me, r.p("orderId"));
                paid = trade.get("step").getAsInt() >= 20;
            }
            if (!paid) throw new Fail(400, 400, "订单尚未支付");
            return o("orderId", trade.get("_id"), "paid", true);
        });
    }

    private static JsonObject follow(Req r, boolean on) {
        JsonObject me = me(r);
        JsonObject d = doctor(r.p("doctorId"));
        String key = me.get("_id").getAsString() + "/" + d.get("_id").getAsString();
        if (on) store.put("lz.follows", key, o("userId", me.get("_id"), "doctorId", d.get("_id")));
        else store.t("lz.follows").remove(key);
        return o("doctorId", d.get("_id"), "isFan", on);
    }

    /** Balance (3) pays at once with the pay password; the others hand back what their pay SDK needs and stay unpaid. */
    private static JsonObject pay(Req r, JsonObject order) {
        JsonObject me = me(r);
        if (order.get("step").getAsInt() != 10) throw new Fail(400, 4010, "订单状态已改变，无法支付");
        int payType = r.i("payType", -1);
        float payment = order.get("payment").getAsFloat();
        switch (payType) {
            case 3: {
                checkPwd(me, r.p("paymentPWD"));
                JsonObject w = wallet(me);
                if (payment > w.get("amount").getAsFloat()) {
                    throw new Fail(400, 2004, "余额不足，还需:" + String.format("%.2f", payment - w.get("amount").getAsFloat()) + "元");
                }
                w.addProperty("amount", w.get("amount").getAsFloat() - payment);
                w.addProperty("payment", w.get("payment").getAsFloat() + payment);
                detail(w, "支付订单" + str(order, "orderNo"), "pay", -payment, str(order, "serviceTitle")).addProperty("careId", str(order, "_id"));
                order.addProperty("payType", 3);
                order.addProperty("step", 20);
                return o("orderNo", order.get("orderNo"), "step", 20);
            }
            case 0:
            case 2:
                order.addProperty("payType", payType == 0 ? 1 : 2);
                return o("orderNo", order.get("orderNo"), "step", 10);
            case 4:
                order.addProperty("payType", 4);
                return o("orderNo", order.get("orderNo"), "tn", tradeNo(order));
            case 5:
                order.addProperty("payType", 5);
                return o("orderNo", order.get("orderNo"), "appid", "wx-lorriza", "mch_id", "1230000109",
                        "prepay_id", tradeNo(order), "nonce_str", StubServer.newToken().substring(0, 16),
                        "timestamp", String.valueOf(System.currentTimeMillis()));
            default:
                throw new Fail(400, 4000, "不支持的支付方式");
        }
    }

    /** The package (spu) and, when the id names one of its SKUs, that SKU; null when the id is neither. */
    private static JsonObject[] packageOf(String id) {
        for (JsonObject spu : store.list("lz.spus")) {
            if (str(spu, "_id").equals(id)) return new JsonObject[]{spu, null};
            for (com.google.gson.JsonElement e : spu.getAsJsonArray("sku")) {
                if (str(e.getAsJsonObject(), "_id").equals(id)) return new JsonObject[]{spu, e.getAsJsonObject()};
            }
        }
        return null;
    }

    /** SignFamilyDoctorActivity / ConfirmAppointmentActivity book a package (or one SKU of it) for me through createOrder. */
    private static JsonObject packageOrder(Req r, JsonObject me, JsonObject spu, JsonObject sku) {
        String name = r.p("customerName");
        if (name == null || name.isEmpty()) throw new Fail(400, 4000, "请填写就诊人信息");
        float price = sku != null ? sku.get("price").getAsFloat() : Float.parseFloat(r.p("price"));
        JsonObject coupon = null;
        float deducted = 0;
        if (r.p("couponId") != null) {
            coupon = store.get("lz.userCoupons", r.p("couponId"));
            if (coupon == null || !me.get("_id").getAsString().equals(str(coupon, "userId")) || coupon.get("status").getAsInt() != 0) {
                throw new Fail(400, 4005, "优惠券不可用");
            }
            deducted = couponDeduction(coupon, price);
            coupon.addProperty("status", 10);
        }
        JsonObject spuCopy = spu.deepCopy();
        spuCopy.remove("sku");
        StringBuilder skuString = new StringBuilder();
        if (sku != null) {
            for (com.google.gson.JsonElement e : sku.getAsJsonArray("property")) skuString.append(skuString.length() > 0 ? " " : "").append(e.getAsString());
        }
        String id = store.nextId();
        JsonObject order = o("_id", id, "orderID", id, "orderNo", String.valueOf(++orderNo), "type", 2, "step", 10,
                "payType", r.i("payType", 0), "price", price, "couponDeductedRMB", deducted, "payment", price - deducted,
                "actualPrice", price - deducted, "serviceId", r.p("serviceId"), "spu", spuCopy, "skuString", skuString.toString(),
                "serviceTitle", spu.get("title"), "service", spu.get("title"),
                "customerId", me.get("_id"), "customerName", name,
                "customerPhoneNum", r.p("customerPhoneNum") == null ? str(me, "phoneNum") : r.p("customerPhoneNum"),
                "signedUserName", r.p("signedUserName"), "signedUserPhoneNum", r.p("signedUserPhoneNum"),
                "createdAt", System.currentTimeMillis(), "commentStep", 0, "deleted", false);
        boolean other = r.p("signedUserName") != null;
        order.add("owner", o("_id", other ? null : me.get("_id"), "name", other ? r.p("signedUserName") : name,
                "phoneNum", other ? r.p("signedUserPhoneNum") : str(order, "customerPhoneNum")));
        if (sku != null) order.add("skuBean", sku);
        if (coupon != null) order.add("couponId", coupon.get("_id"));
        spu.addProperty("soldNum", spu.get("soldNum").getAsInt() + 1);
        return store.put("lz.orders", id, order);
    }

    private static String tradeNo(JsonObject order) {
        String tn = "TN" + str(order, "orderNo") + System.currentTimeMillis();
        order.addProperty("tn", tn);
        return tn;
    }

    private static JsonObject recharge(Req r, String channel) {
        JsonObject me = me(r);
        float cash = Float.parseFloat(r.p("cash"));
        if (cash <= 0) throw new Fail(400, 4000, "充值金额须大于0");
        String id = store.nextId();
        return store.put("lz.trades", id, o("_id", id, "userId", me.get("_id"), "cash", cash, "channel", channel,
                "tn", "TN" + id + System.currentTimeMillis(), "paid", false));
    }

    /** A paid order gives its payment back to the wallet when cancelled. */
    private static void cancel(JsonObject order) {
        int step = order.get("step").getAsInt();
        if (step != 10 && step != 20) throw new Fail(400, 4011, "当前订单不能取消");
        if (step == 20 && order.get("payType").getAsInt() == 3) {
            JsonObject w = wallet(store.get("lz.users", str(order, "customerId")));
            float payment = order.get("payment").getAsFloat();
            w.addProperty("amount", w.get("amount").getAsFloat() + payment);
            w.addProperty("payment", w.get("payment").getAsFloat() - payment);
            detail(w, "订单" + str(order, "orderNo") + "退款", "refund", payment, "取消订单退款").addProperty("careId", str(order, "_id"));
        }
        JsonObject coupon = store.get("lz.userCoupons", str(order, "couponId"));
        if (coupon != null) coupon.addProperty("status", 0);
        order.addProperty("step", -20);
    }

    private static float couponDeduction(JsonObject c, float price) {
        if (c.get("discountType").getAsInt() == 0) {
            if (price < c.get("lowerThreshold").getAsFloat()) throw new Fail(400, 4005, "订单金额未达到优惠券使用条件");
            return Math.min(price, c.get("rmb").getAsFloat());
        }
        return Math.min(price - price * c.get("discount").getAsFloat() / 10f, c.get("ceilThreshold").getAsFloat());
    }

    /** The pay password is kept MD5-hashed on the user as the app sends it ("paymentPWD"). */
    private static void checkPwd(JsonObject u, String pwd) {
        String stored = str(u, "paymentPWD");
        if (stored == null) stored = str(u, "pwd");
        if (stored == null) throw new Fail(400, 4012, "请先设置支付密码");
        if (!stored.equals(pwd)) throw new Fail(400, 4001, "支付密码错误");
    }

    private static JsonObject wallet(JsonObject u) {
        String id = u.get("_id").getAsString();
        JsonObject w = store.get("lz.wallets", id);
        if (w == null) {
            w = store.put("lz.wallets", id, o("amount", 0f, "income", 0f, "payment", 0f, "lockedCash", 0f,
                    "incoming", 0f, "details", new JsonArray()));
            w.addProperty("amount", WELCOME_CREDIT);
            w.addProperty("income", WELCOME_CREDIT);
            detail(w, "新用户注册奖励", "recharge", WELCOME_CREDIT, "注册赠送余额");
        }
        return w;
    }

    private static JsonObject detail(JsonObject w, String title, String type, float cash, String memo) {
        JsonObject row = o("title", title, "type", type, "cash", cash, "createdAt", System.currentTimeMillis(),
                "innerTradeNo", "LZ" + store.nextId(), "memo", memo, "subType", type);
        w.getAsJsonArray("details").add(row);
        return row;
    }

    /** The logged-in user from the request's headers (4002 when the session is not valid). */
    private static JsonObject me(Req r) {
        String id = r.h("x-juliye-user-id");
        if (id == null) throw new Fail(401, 4002, "请先登录");
        return LorrizaRoutes.user(r, id);
    }

    /** The user named in the path, who must be the one logged in. */
    private static JsonObject user(Req r) {
        JsonObject me = me(r);
        if (!me.get("_id").getAsString().equals(r.p("UUID"))) throw new Fail(403, 4003, "无权访问");
        return me;
    }

    private static JsonObject order(JsonObject me, String id) {
        return order(me, id, false);
    }

    /** The customer's own order; with orBroker also one the user serves as its broker. */
    private static JsonObject order(JsonObject me, String id, boolean orBroker) {
        JsonObject order = store.get("lz.orders", id);
        String myId = me.get("_id").getAsString();
        if (order == null || flag(order, "deleted")
                || !(myId.equals(str(order, "customerId")) || orBroker && myId.equals(str(order, "brokerId")))) {
            throw new Fail(404, 4004, "订单不存在");
        }
        return order;
    }

    private static JsonObject byOrderNo(JsonObject me, String no) {
        for (JsonObject order : store.list("lz.orders")) {
            if (no != null && Double.parseDouble(no) == Double.parseDouble(str(order, "orderNo"))) {
                return order(me, order.get("_id").getAsString());
            }
        }
        throw new Fail(404, 4004, "订单不存在");
    }

    /** True when the request leaves the filter out (or empty) or the record holds the same value. */
    static boolean same(Req r, JsonObject rec, String name) {
        String want = r.p(name);
        return want == null || want.isEmpty() || want.equals(str(rec, name));
    }

    private static JsonObject spu(String id) {
        JsonObject s = store.get("lz.spus", id);
        if (s == null) throw new Fail(404, 4004, "服务不存在");
        return s;
    }

    private static boolean flag(JsonObject obj, String name) {
        return obj.has(name) && !obj.get(name).isJsonNull() && obj.get(name).getAsBoolean();
    }

    private static JsonObject doctor(String id) {
        JsonObject d = store.get("lz.doctors", id);
        if (d == null) throw new Fail(404, 4004, "医生不存在");
        return d;
    }

    /** The consultation item (commercial) of that id as the consultation groups hold it, or an empty one. */
    private static JsonObject commercial(String id) {
        for (JsonObject g : store.list("lz.spuGroups")) {
            for (com.google.gson.JsonElement c : g.getAsJsonArray("commercials")) {
                if (id.equals(str(c.getAsJsonObject(), "_id"))) return c.getAsJsonObject().deepCopy();
            }
        }
        return new JsonObject();
    }

    private static JsonObject serviceRow(String id) {
        JsonObject s = store.get("lz.services", id);
        if (s == null) throw new Fail(404, 4004, "服务不存在");
        return s;
    }

    /** A service as ServiceBean reads it, with its doctor. */
    private static JsonObject service(JsonObject s) {
        JsonObject copy = s.deepCopy();
        JsonObject d = store.get("lz.doctors", str(s, "doctorId"));
        if (d != null) {
            JsonObject doc = d.deepCopy();
            doc.remove("spu");
            copy.add("doctor", doc);
        }
        return copy;
    }

    private static void seed() {
        store.put("lz.doctors", "fd1", o("_id", "fd1", "doctorId", "fd1", "name", "王建国", "avatar", img("doctor-fd1"),
                "position", "主任医师", "hospital", "北京协和医院", "department", "心内科", "departmentId", "dep1",
                "specialize", "冠心病、高血压的诊治", "doctorIntro", "从事心血管内科临床工作三十年",
                "sharedUrl", StubServer.base + "/web/doctor/fd1", "phoneNum", "13800000001", "isSigned", true,
                "isSignedOrder", true, "upperDoctorsNum", 1, "lowerDoctorsNum", 3, "membershipPrice", 1200f,
                "spu", a(o("_id", "spu1", "spuId", "spu1", "commercialName", "专家会诊", "commercialImg", img("spu-1"),
                        "commercialContent", "三甲专家远程会诊", "isFirstTreatment", true, "isExpert", true))));
        store.put("lz.doctors", "fd2", o("_id", "fd2", "doctorId", "fd2", "name", "李秀梅", "avatar", img("doctor-fd2"),
                "position", "副主任医师", "hospital", "北京儿童医院", "department", "儿科", "departmentId", "dep2",
                "specialize", "", "sharedUrl", StubServer.base + "/web/doctor/fd2", "phoneNum", "",
                "isSigned", false, "isSignedOrder", false, "upperDoctorsNum", 0, "lowerDoctorsNum", 0, "spu", new JsonArray()));
        service("fs1", "fd1", 9, "家庭医生年度签约", "一年内不限次图文咨询，每月一次电话随访", 300f, 10f, true);
        service("fs2", "fd1", 4, "专家门诊陪诊", "专人陪同就诊，代办挂号取药", 200f, 8f, false);
        service("fs3", "fd2", 9, "儿科上门问诊", "儿科医生上门问诊一次", 150f, 10f, false);
        store.put("lz.hospitals", "h1", o("_id", "h1", "name", "北京协和医院", "grade", 3));
        store.put("lz.hospitals", "h2", o("_id", "h2", "name", "北京儿童医院", "grade", 3));
        store.put("lz.departments", "dep1", o("_id", "dep1", "name", "心内科", "hospitalId", "h1"));
        store.put("lz.departments", "dep3", o("_id", "dep3", "name", "消化内科", "hospitalId", "h1"));
        store.put("lz.departments", "dep2", o("_id", "dep2", "name", "儿科", "hospitalId", "h2"));
        store.put("lz.departments", "dep4", o("_id", "dep4", "name", "全科", "hospitalId", "h1"));
        JsonObject child = service("fs4", "fd2", 4, "儿科陪诊", "儿童就诊全程陪同", 120f, 10f, false);
        child.addProperty("hospital", "北京儿童医院");
        child.addProperty("department", "儿科");
        service("fs5", "fd1", 5, "胃镜检查预约", "三甲医院胃镜检查快速预约/img", 500f, 9f, false).add("images", a(img("gastroscope")));
        service("fs6", "fd1", 6, "住院床位协调", "协助办理住院手续", 800f, 10f, false);
        service("fs7", "fd1", 7, "主任医师门诊预约", "预约主任医师门诊号", 300f, 10f, false);
        JsonObject gastro = store.get("lz.services", "fs5");
        gastro.addProperty("inspectItemType", 1);
        gastro.addProperty("inspectItem", "胃镜");
        gastro.addProperty("departmentId", "dep3");
        gastro.addProperty("department", "消化内科");
        store.get("lz.services", "fs7").addProperty("docLevelType", 1);
        store.get("lz.services", "fs7").addProperty("docLevel", "主任医师");
        store.get("lz.services", "fs1").add("workTime", a(o("week", 2, "period", 1), o("week", 4, "period", 2)));
        store.put("lz.comments", "seed-fd1", o("orderId", "seed-fd1", "serviceId", "fs1", "brokerId", "b1", "doctorId", "fd1",
                "customerName", "赵女士", "customerPhoneNum", "13700000000", "commentGrade", 5, "commentContent", "经纪人安排周到",
                "doctorCommentGrade", 5, "doctorCommentContent", "王医生耐心细致", "commentedAt", System.currentTimeMillis()));
        // 13600003333's done accompany order with doctor fd1, passed by b1 to his channel broker b2; not yet rated
        store.put("lz.users", "c35", o("_id", "c35", "phoneNum", "13600003333", "nickname", "", "name", "", "avatar", "",
                "isBroker", false, "description", "", "isSetPaymentPWD", false, "sex", "", "age", 0, "isAssistant", false,
                "isDoctor", false, "closeContacts", new JsonArray(), "updatedAt", System.currentTimeMillis()));
        store.put("lz.orders", "done35", o("_id", "done35", "orderID", "done35", "orderNo", "900035", "type", 1, "step", 30,
                "price", 200f, "couponDeductedRMB", 0f, "payment", 200f, "actualPrice", 200f, "serviceId", "fs2",
                "service", "专人陪同就诊，代办挂号取药", "serviceTitle", "专家门诊陪诊", "customerId", "c35", "customerName", "张伟",
                "customerPhoneNum", "13600003333", "brokerId", "b2", "brokerPhone", "13800138002", "assistantPhoneNum", "",
                "createdAt", System.currentTimeMillis(), "commentStep", 0, "deleted", false, "doctorId", "fd1",
                "doctorName", "王建国", "doctorPosition", "主任医师", "doctorHospital", "北京协和医院", "doctorDepartment", "心内科"));
        store.get("lz.services", "fs3").add("setPrices", a(o("_id", "set1", "setName", "单次上门", "setPrice", 150f),
                o("_id", "set2", "setName", "三次上门", "setPrice", 400f)));
        store.put("lz.doctors", "fd3", o("_id", "fd3", "doctorId", "fd3", "name", "陈立新", "avatar", img("doctor-fd3"),
                "position", "主治医师", "hospital", "北京协和医院", "department", "全科", "departmentId", "dep4",
                "specialize", "慢病管理、老年病上门诊疗", "doctorIntro", "社区全科医生，出诊十五年",
                "sharedUrl", StubServer.base + "/web/doctor/fd3", "phoneNum", "13800000003", "isSigned", true,
                "isSignedOrder", true, "upperDoctorsNum", 0, "lowerDoctorsNum", 0, "membershipPrice", 500f, "spu", new JsonArray()));
        service("fs8", "fd3", 9, "全科医生上门出诊", "签约后按出诊时间预约上门", 500f, 10f, true).add("schedule", a(
                slot(2030, 6, 4, 2, 1, "北京协和医院东院 全科门诊"), slot(2030, 6, 6, 4, 2, "朝阳区望京社区卫生站")));
        store.put("lz.cards", "8800001234", o("cardID", "8800001234", "pwd", md5("123456"), "balance", 2000f));
        store.put("lz.spus", "m1", o("_id", "m1", "title", "家庭健康会员", "description", "全家人的健康管家",
                "soldNum", 36, "contentLink", StubServer.base + "/web/spu/m1", "hotline", "4006001234",
                "icon", img("spu-m1"), "bgImg", img("spu-m1-bg"),
                "propertyManage", a(o("key", "时长", "value", a("半年", "一年")), o("key", "对象", "value", a("本人", "家人"))),
                "sku", a(o("_id", "k1", "img", img("sku-k1"), "price", 600f, "type", 0, "property", a("半年", "本人")),
                        o("_id", "k2", "img", img("sku-k2"), "price", 1000f, "type", 0, "property", a("一年", "本人")),
                        o("_id", "k3", "img", img("sku-k3"), "price", 1200f, "type", 1, "property", a("一年", "家人"),
                                "required", a("name", "phoneNum"))),
                "declaration", o("name", "会员服务协议", "urlLink", StubServer.base + "/web/spu/m1/declaration")));
        store.put("lz.couponCodes", "NEW50", o("code", "NEW50", "title", "新人立减券", "manual", "满100元可用", "type", 0,
                "discountType", 0, "rmb", 50f, "discount", 0f, "lowerThreshold", 100f, "ceilThreshold", 0f));
        store.put("lz.couponCodes", "ZHE85", o("code", "ZHE85", "title", "八五折券", "manual", "最高优惠100元", "type", 1,
                "discountType", 1, "rmb", 0f, "discount", 8.5f, "lowerThreshold", 0f, "ceilThreshold", 100f));
    }

    private static JsonObject service(String id, String doctorId, int category, String title, String desc, float price,
                                float discount, boolean signed) {
        return store.put("lz.services", id, o("_id", id, "templateId", "t" + category, "category", category, "title", title,
                "description", desc, "images", new JsonArray(), "refPriceL", price, "discount", discount, "status", 10,
                "brokerId", "b1", "brokerName", "张经理", "brokerContact", "13900000001", "hospital", "北京协和医院",
                "department", "心内科", "hospitalId", "fd2".equals(doctorId) ? "h2" : "h1",
                "departmentId", "fd2".equals(doctorId) ? "dep2" : "dep1", "doctorId", doctorId, "doctorNum", 1, "soldNum", 12, "commentNum", 3,
                "commentScore", 4.8f, "membershipSize", 50, "membershipPrice", price, "isPriceVisible", true, "isSigned", signed,
                "isSignedOrder", signed, "schedule", new JsonArray(), "workTime", new JsonArray()));
    }

    /** An out-call slot as Schedule reads it: the day (local midnight) in "date", week 0-6 from Sunday, period 1-3. */
    private static JsonObject slot(int y, int m, int d, int week, int period, String place) {
        long day = java.time.LocalDate.of(y, m, d).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        return o("date", day, "week", week, "period", period, "place", place);
    }

    private static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void route(String method, String path, StubServer.Handler h) {
        StubServer.route(APP, method + " " + path, h);
    }
}
