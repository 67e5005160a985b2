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
            // The prepay id comes from the store's own counter with "wx" in front, and it is
            // stored as unpaid. With WeChat Pay, the prepay id is issued by WeChat's order API,
            // and this route makes no call to WeChat.
            String id = "wx" + store.nextId();
            store.put("dc.prepays", id, o("prepayId", id, "userId", str(u, "id"), "money", r.p("money"),
                    "status", "unpaid", "timestamp", System.currentTimeMillis() / 1000));
            return o("prepayId", id, "timestamp", System.currentTimeMillis() / 1000);
        });

        // ---- exclusive doctor: packages, doctor filters, doctor home, service orders ----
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
            long before = r.p("bookmark") == null ? Long.MAX_VALUE : Long.parseLong(r.p("bookmark"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : store.list("dc.docComments")) {
                if (str(c, "doctorId").equals(r.p("doctor_id")) && c.get("createdAt").getAsLong() < before) rows.add(commentView(c, u));
            }
            // newest first; a later page carries the createdAt of the last comment sent as its bookmark
            rows.sort((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()));
            JsonArray items = page(rows, 0, r.i("pageSize", 20));
            return o("items", items, "bookmark", items.size() == 0 ? 0 : items.get(items.size() - 1).getAsJsonObject().get("createdAt").getAsLong(), "weight", 0);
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
            payByBalance(u, order, r.p("payPassword"), "buySP", 400);
            return new JsonObject();
        });
        route("GET " + V + "/servicepackage/order_status", r -> {
            JsonObject order = store.get("servicePackage".equals(r.p("type")) ? "dc.spOrders" : "dc.maOrders", r.p("orderId"));
            if (order == null) throw new Fail(404, 4004, "订单不存在");
            int status = order.get("status").getAsInt();
            return o("code", status == 100 ? "100" : "200", "phone", "400-800-1234");
        });
        route("GET " + V + "/servicepackage/orders", r -> o("items", orderItems(user(r), "dc.spOrders", false)));
        route("GET " + V + "/servicepackage/doctors", r -> o("items", orderItems(user(r), "dc.spOrders", true)));
        route("GET " + V + "/servicepackage/getServicepackageInfo", r -> {
            JsonObject order = store.get("dc.spOrders", r.p("orderId"));
            if (order == null || !str(order, "userId").equals(str(user(r), "id"))) throw new Fail(404, 4004, "订单不存在");
            return o("orderId", str(order, "orderId"), "title", str(order, "name"), "price", order.get("price"),
                    "paidType", str(order, "paidType"), "paidTime", order.has("paidTime") ? order.get("paidTime") : null);
        });

        // ---- appointments under a paid package ----
        route("GET " + V + "/servicepackage/make_appointment_list", r -> {
            JsonObject sp = myOrder(user(r), "dc.spOrders", r.p("servicePackageOrderId"));
            JsonObject d = store.get("dc.doctors", str(sp, "doctorId"));
            java.util.Calendar day = midnight(System.currentTimeMillis());
            JsonArray plans = new JsonArray();
            for (int i = 0; i < 14; i++) {
                day.add(java.util.Calendar.DAY_OF_MONTH, 1);
                for (com.google.gson.JsonElement e : d.getAsJsonArray("plan")) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("week").getAsInt() != day.get(java.util.Calendar.DAY_OF_WEEK) - 1) continue;
                    // the app counts the week from Monday (1) to Sunday (7)
                    plans.add(o("visitPlanDate", day.getTimeInMillis(), "visitPlanPeriod", p.get("period"),
                            "visitPlanWeek", (day.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1, "visitPlanPlace", str(p, "place")));
                }
            }
            return o("items", plans);
        });
        route("GET " + V + "/servicepackage/make_appointment_time", r -> {
            JsonObject d = store.get("dc.doctors", str(myOrder(user(r), "dc.spOrders", r.p("servicePackageOrderId")), "doctorId"));
            long time = Long.parseLong(r.p("time"));
            JsonObject plan = planOn(d, time, r.i("visitPlanPeriod", 0));
            return o("workTimes", slots(d, time, r.i("visitPlanPeriod", 0)), "bookedTimes", appointed(str(d, "id"), time),
                    "price", plan == null ? 0 : plan.get("price").getAsFloat());
        });
        route("POST " + V + "/servicepackage/make_appointment_order/create", r -> {
            JsonObject u = user(r);
            JsonObject sp = myOrder(u, "dc.spOrders", r.p("servicePackageOrderId"));
            long time = Long.parseLong(r.p("workTime"));
            String when = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(time));
            JsonObject d = store.get("dc.doctors", str(sp, "doctorId"));
            JsonObject plan = planOn(d, time, periodAt(d, time));
            if (plan == null || time < System.currentTimeMillis() || !slots(d, time, periodAt(d, time)).contains(new com.google.gson.JsonPrimitive(when.substring(11)))) {
                throw new Fail(400, 4008, "该时段不可预约");
            }
            if (appointed(str(d, "id"), time).contains(new com.google.gson.JsonPrimitive(when.substring(11)))) throw new Fail(400, 4008, "该时段已约满");
            float price = plan.get("price").getAsFloat();
            String id = "MA" + store.nextId();
            store.put("dc.maOrders", id, o("orderId", id, "userId", str(u, "id"), "doctorId", str(sp, "doctorId"),
                    "servicePackageOrderId", str(sp, "orderId"), "name", "预约面诊", "orderName", when, "price", price, "status", 100,
                    "workTimeStr", when, "address", r.p("address"), "createdAt", String.valueOf(System.currentTimeMillis())));
            return o("code", "200", "msg", "", "data", o("orderId", id, "wxorderId", "wx" + id, "price", price,
                    "orderName", "预约面诊", "orderDesc", when, "createdAt", System.currentTimeMillis(), "amount", wallet(u).get("amount")));
        });
        route("PUT " + V + "/servicepackage/balancePaymentOfMakeAppointment", r -> {
            JsonObject u = user(r);
            payByBalance(u, myOrder(u, "dc.maOrders", r.p("orderId")), r.p("payPassword"), "buyMA", 200);
            return new JsonObject();
        });
        route("GET " + V + "/servicepackage/make_appointment_orders", r -> o("items", orderItems(user(r), "dc.maOrders", false)));
        route("POST " + V + "/makeAppointment/order/cancel", r -> {
            JsonObject u = user(r);
            JsonObject ma = myOrder(u, "dc.maOrders", r.p("makeAnAappointmentOrderId"));
            if (ma.get("status").getAsInt() != 200) throw new Fail(400, 4009, "该预约不能取消");
            ma.addProperty("status", 300);
            addTrade(u, "in", "refund", "预约取消退款", ma.get("price").getAsFloat(), "paid", str(ma, "orderId"));
            return o("code", 200);
        });
        route("GET " + V + "/servicepackage/getMakeAppointmentOrderInfo", r -> {
            JsonObject ma = myOrder(user(r), "dc.maOrders", r.p("orderId"));
            return o("orderId", str(ma, "orderId"), "title", str(ma, "name"), "price", ma.get("price"),
                    "paidType", str(ma, "paidType"), "paidTime", ma.has("paidTime") ? ma.get("paidTime") : null);
        });

        // ---- doctor comments and replies: only users signed with the doctor may comment ----
        route("POST " + V + "/doctor_comment/comment", r -> {
            JsonObject u = user(r);
            JsonObject d = store.get("dc.doctors", r.p("doctor_id"));
            if (d == null || !doctorDetail(d, u).get("signed").getAsBoolean()) throw new Fail(400, 4010, "购买服务后才能评价");
            if (r.p("comment") == null || r.p("comment").trim().isEmpty()) throw new Fail(400, 4000, "评价内容不能为空");
            String id = "cm" + store.nextId();
            JsonObject c = store.put("dc.docComments", id, o("id", id, "doctorId", str(d, "id"), "content", r.p("comment"),
                    "user", o("id", str(u, "id"), "name", str(u, "name"), "avatar", str(u, "avatar")), "likers", a(),
                    "createdAt", System.currentTimeMillis()));
            return o("code", "200", "data", commentView(c, u));
        });
        route("PUT " + V + "/doctor_comment/like_comment", r -> {
            toggleLike(store.get("dc.docComments", r.p("comment_id")), user(r));
            return new JsonObject();
        });
        route("PUT " + V + "/doctor_comment/del_comment", r -> {
            JsonObject u = user(r);
            JsonObject c = store.get("dc.docComments", r.p("comment_id"));
            if (c == null || !str(u, "id").equals(str(c.getAsJsonObject("user"), "id"))) throw new Fail(403, 4011, "只能删除自己的评价");
            store.t("dc.docComments").remove(str(c, "id"));
            return new JsonObject();
        });
        route("GET " + V + "/doctor_comment/getCommentReplyList", r -> {
            JsonObject u = DocchatRoutes.user(r, false);
            // oldest first; a later page carries the replyTime of the last reply sent as its bookmark
            long after = r.p("bookmark") == null ? 0 : Long.parseLong(r.p("bookmark"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject reply : store.list("dc.commentReplies")) {
                if (str(reply, "commentId").equals(r.p("commentId")) && reply.get("replyTime").getAsLong() > after) rows.add(replyView(reply, u));
            }
            return o("items", page(rows, 0, r.i("pageSize", 20)), "bookmark", 0, "weight", 0);
        });
        route("POST " + V + "/doctor_comment/commentReply", r -> {
            JsonObject u = user(r);
            if (store.get("dc.docComments", r.p("commentId")) == null) throw new Fail(404, 4004, "评价不存在");
            if (r.p("content") == null || r.p("content").trim().isEmpty()) throw new Fail(400, 4000, "回复内容不能为空");
            String id = "rp" + store.nextId();
            JsonObject reply = store.put("dc.commentReplies", id, o("id", id, "commentId", r.p("commentId"), "content", r.p("content"),
                    "user", o("id", str(u, "id"), "name", str(u, "name"), "avatar", str(u, "avatar")), "likers", a(),
                    "replyTime", System.currentTimeMillis(), "weight", 0));
            return o("code", "200", "data", replyView(reply, u));
        });
        route("PUT " + V + "/doctor_comment/handleCommentReplyLike", r -> {
            toggleLike(store.get("dc.commentReplies", r.p("commentReplyId")), user(r));
            return new JsonObject();
        });
        route("PUT " + V + "/doctor_comment/delCommentReply", r -> {
            JsonObject u = user(r);
            JsonObject reply = store.get("dc.commentReplies", r.p("commentReplyId"));
            if (reply == null || !str(u, "id").equals(str(reply.getAsJsonObject("user"), "id"))) throw new Fail(403, 4011, "只能删除自己的回复");
            store.t("dc.commentReplies").remove(str(reply, "id"));
            return new JsonObject();
        });

        // ---- medicine allowance: drugs by area, channels, applications and their review ----
        route("GET " + V + "/drugAllowance/searchCityList", r -> {
            JsonArray area = new JsonArray();
            for (JsonObject p : store.list("dc.provinces")) area.add(o("province", p));
            return o("code", "200", "msg", "", "data", area);
        });
        // AllowanceAreaActivity: the cities where some drug has an allowance
        route("GET " + V + "/allowance/getDrugCityList", r -> {
            List<String> seen = new ArrayList<>();
            JsonArray out = new JsonArray();
            for (JsonObject drug : store.list("dc.drugs")) {
                for (String city : str(drug, "areas").split(",")) {
                    if (seen.contains(city)) continue;
                    seen.add(city);
                    JsonObject region = store.get("dc.healthRegions", city);
                    out.add(o("city", city, "regionPinyin", region == null ? "" : str(region, "regionPinyin")));
                }
            }
            return out;
        });
        route("GET " + V + "/allowance/searchDrug", r -> {
            String name = r.p("name") == null ? "" : r.p("name").trim();
            String keys = r.p("keys") == null ? "" : r.p("keys");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject drug : store.list("dc.drugs")) {
                boolean inArea = name.isEmpty() || "全部地区".equals(name) || str(drug, "areas").contains(name);
                if (inArea && str(drug, "name").contains(keys)) {
                    JsonObject v = drug.deepCopy();
                    v.remove("areas");
                    rows.add(v);
                }
            }
            return page(rows, r.i("pageNum", 0), 20);
        });
        route("GET " + V + "/allowance/getPlanDetail", r -> {
            JsonObject drug = store.find("dc.drugs", "planId", r.p("planId"));
            if (drug == null) throw new Fail(404, 4004, "补贴方案不存在");
            JsonObject v = drug.deepCopy();
            v.remove("areas");
            return v;
        });
        route("GET " + V + "/allowance/getDrugAssistantPhones", r -> a("400-800-5678"));
        route("GET " + V + "/drugAllowance/searchDrugChannel", r -> o("code", "200", "msg", "", "data", a(store.list("dc.channels.drug").toArray())));
        route("POST " + V + "/allowance/applyReimburse", r -> {
            JsonObject u = user(r);
            JsonObject drug = store.get("dc.drugs", r.p("drugId"));
            if (drug == null) throw new Fail(404, 4004, "药品不存在");
            int count = r.i("reimburseCount", 0);
            if (count < drug.get("leastCount").getAsInt() || count > drug.get("maxCount").getAsInt()) throw new Fail(400, 4012, "补贴数量不正确");
            if (!r.body.has("reimburseImgs") || !r.body.has("drugImgs")) throw new Fail(400, 4013, "请上传购药凭证和药品照片");
            if (r.p("buyChannelId") == null) throw new Fail(400, 4014, "请选择购药渠道");
            String id = "RB" + store.nextId();
            float price = drug.get("reimbursePrice").getAsFloat();
            store.put("dc.reimburses", id, o("id", id, "userId", str(u, "id"), "drugId", str(drug, "id"), "planId", str(drug, "planId"),
                    "name", str(drug, "name"), "images", drug.get("images"), "reimbursePrice", price, "reimburseCount", count,
                    "reimburseTotal", price * count, "reimburseImgs", r.body.get("reimburseImgs"), "drugImgs", r.body.get("drugImgs"),
                    "buyChannelId", r.p("buyChannelId"), "buyChannelName", r.p("buyChannelName"), "city", r.p("city"),
                    "checkStatus", 0, "remark", "", "createdAt", System.currentTimeMillis()));
            return new JsonObject();
        });
        route("GET " + V + "/allowance/getMyReimburse", r -> {
            JsonObject u = user(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rb : store.list("dc.reimburses")) if (str(rb, "userId").equals(str(u, "id"))) rows.add(rb);
            Collections.reverse(rows);
            return page(rows, 0, 0);
        });
        route("GET " + V + "/allowance/getOneReimburse", r -> {
            JsonObject rb = store.get("dc.reimburses", r.p("reimburseId"));
            if (rb == null || !str(rb, "userId").equals(str(user(r), "id"))) throw new Fail(404, 4004, "申请不存在");
            return rb;
        });

        // ---- member SKUs on the old host: orders wait at step 10 until paid ----
        route("GET " + V + "/spus", r -> page(store.list("dc.spus"), r.i("pageNum", 0), r.i("pageSize", 20)));
        route("GET " + V + "/spus/:spuId", r -> {
            JsonObject spu = store.get("dc.spus", r.p("spuId"));
            if (spu == null) throw new Fail(404, 4004, "服务不存在");
            return spu;
        });
        route("POST " + V + "/orders/spu/order", r -> {
            JsonObject u = user(r);
            JsonObject spu = null, sku = null;
            for (JsonObject candidate : store.list("dc.spus")) {
                for (com.google.gson.JsonElement e : candidate.getAsJsonArray("sku")) {
                    if (str(e.getAsJsonObject(), "id").equals(r.p("skuId"))) {
                        spu = candidate;
                        sku = e.getAsJsonObject();
                    }
                }
            }
            if (sku == null) throw new Fail(404, 4004, "规格不存在");
            JsonObject owner = store.get("dc.users", r.p("ownerId"));
            if (owner == null) throw new Fail(404, 4004, "用户不存在");
            String id = store.nextId();
            float price = sku.get("price").getAsFloat();
            JsonObject order = store.put("dc.spuOrders", id, o("id", id, "orderNo", "NO" + id, "customerId", str(u, "id"),
                    "customerName", str(u, "name"), "customerPhoneNum", str(u, "phoneNum"), "serviceId", str(spu, "id"),
                    "owner", o("name", str(owner, "name"), "phoneNum", str(owner, "phoneNum")),
                    "sku", sku.toString(), "spu", spu, "price", price, "actualPrice", price, "step", 10, "payStatus", "toPay",
                    "createdAt", System.currentTimeMillis()));
            return o("id", id, "orderNo", str(order, "orderNo"), "payment", price, "service", str(spu, "title"), "spu", spu);
        });
        route("POST " + V + "/orders/pay2", r -> {
            JsonObject order = store.get("dc.spuOrders", r.p("orderId"));
            if (order == null || !str(order, "customerId").equals(str(user(r), "id"))) throw new Fail(404, 4004, "订单不存在");
            if (order.get("step").getAsInt() != 10) throw new Fail(400, 4006, "订单已支付");
            order.addProperty("payType", r.p("payType"));
            if ("5".equals(r.p("payType"))) {
                // The prepay_id here is the order number with "wx" in front, not an id issued by
                // WeChat's order API, and the order keeps step 10.
                return o("prepay_id", "wx" + str(order, "orderNo"), "timestamp", String.valueOf(System.currentTimeMillis()));
            }
            return new JsonObject();
        });
        route("POST " + V + "/transactions/wx/order", r -> {
            JsonObject order = store.get("dc.spuOrders", r.p("orderId"));
            if (order == null) throw new Fail(404, 4004, "订单不存在");
            return o("code", order.get("step").getAsInt() == 10 ? "100" : "200", "orderId", str(order, "id"));
        });
        route("GET " + V + "/orders/spus", r -> {
            JsonObject u = user(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : store.list("dc.spuOrders")) {
                // the old host names the order id "_id" in its order lists
                if (str(order, "customerId").equals(str(u, "id"))) rows.add(StubServer.merge(o("_id", str(order, "id")), order));
            }
            Collections.reverse(rows);
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
        });

        // ---- family doctors on the old host: signed doctors, visit days and times, bookings, cancel or refund ----
        route("GET " + V + "/order/doctors/signed", r -> {
            JsonObject u = user(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : store.list("dc.familySigns")) {
                if (str(s, "userId").equals(str(u, "id"))) rows.add(familyDoctor(str(s, "doctorId"), false));
            }
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
        });
        route("GET " + V + "/doctor/signed/", r -> {
            signedDoctor(user(r), r.p("doctorId"));
            return familyDoctor(r.p("doctorId"), true);
        });
        route("GET " + V + "/services/workTime/", r -> {
            JsonObject fd = signedDoctor(user(r), r.p("doctorId"));
            java.util.Calendar day = midnight(System.currentTimeMillis());
            JsonArray days = new JsonArray();
            for (int i = 0; i < 14; i++) {
                day.add(java.util.Calendar.DAY_OF_MONTH, 1);
                for (com.google.gson.JsonElement e : fd.getAsJsonArray("plan")) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("week").getAsInt() == day.get(java.util.Calendar.DAY_OF_WEEK) - 1) {
                        days.add(o("date", day.getTimeInMillis(), "week", p.get("week"), "period", p.get("period"), "place", str(fd, "place")));
                    }
                }
            }
            return o("_id", str(fd, "serviceId"), "brokerId", str(fd, "brokerId"), "description", str(fd, "contract"), "visitPlan", days);
        });
        route("GET " + V + "/orders/bookTime", r -> {
            JsonObject fd = signedDoctor(user(r), r.p("doctorId"));
            long date = Long.parseLong(r.p("date"));
            return o("workTime", slots(fd, date, r.i("period", 0)), "bookedTime", booked(str(fd, "doctorId"), date));
        });
        route("POST " + V + "/orders/createOrder", r -> {
            JsonObject u = user(r);
            JsonObject fd = signedDoctor(u, r.p("doctorId"));
            if (!str(fd, "serviceId").equals(r.p("serviceId"))) throw new Fail(400, 4004, "服务不存在");
            JsonObject when = r.body.getAsJsonObject("orderTime");
            long time = when == null ? 0 : when.get("date").getAsLong();
            String hm = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(time));
            if (time < System.currentTimeMillis() || !slots(fd, time, periodAt(fd, time)).contains(new com.google.gson.JsonPrimitive(hm))) {
                throw new Fail(400, 4008, "该时段不可预约");
            }
            if (booked(str(fd, "doctorId"), time).contains(new com.google.gson.JsonPrimitive(hm))) throw new Fail(400, 4008, "该时段已约满");
            float price = fd.get("bookingPrice").getAsFloat();
            JsonObject b = addBooking(u, fd, time, price, price > 0 ? 10 : 20);
            return bookingView(b);
        });
        route("POST " + V + "/orders/pay", r -> {
            JsonObject b = store.find("dc.bookings", "orderNo", r.p("orderNo"));
            if (b == null || !str(b, "userId").equals(str(user(r), "id"))) throw new Fail(404, 4004, "订单不存在");
            if (b.get("step").getAsInt() != 10) throw new Fail(400, 4006, "订单已支付");
            b.addProperty("payType", r.p("payType"));
            if ("5".equals(r.p("payType"))) {
                // This answer carries a fixed appid and mch_id, a prepay id built from the order
                // number and a fresh nonce, but no sign field. With WeChat Pay, the prepay id
                // comes from WeChat and the app's payment request must be signed.
                return o("appid", "wx-docchat", "mch_id", "1230000109", "prepay_id", "wx" + str(b, "orderNo"),
                        "nonce_str", StubServer.newToken(), "timestamp", String.valueOf(System.currentTimeMillis()));
            }
            return o("orderNo", str(b, "orderNo"));
        });
        route("GET " + V + "/orders/myBooking", r -> {
            JsonObject u = user(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : store.list("dc.bookings")) if (str(b, "userId").equals(str(u, "id"))) rows.add(bookingView(b));
            Collections.reverse(rows);
            return page(rows, 0, 0);
        });
        route("PUT " + V + "/orders/cancelFreeBook", r -> {
            JsonObject b = cancellable(user(r), r.p("orderId"));
            if (b.get("actualPrice").getAsFloat() > 0) throw new Fail(400, 4015, "付费预约请申请退款");
            b.addProperty("step", -20);
            return new JsonObject();
        });
        route("PUT " + V + "/orders/cancelBook", r -> {
            JsonObject u = user(r);
            JsonObject b = cancellable(u, r.p("orderId"));
            float price = b.get("actualPrice").getAsFloat();
            if (price <= 0 || b.get("step").getAsInt() != 20) throw new Fail(400, 4015, "该预约无需退款");
            if (r.p("cash") == null || Math.abs(Float.parseFloat(r.p("cash")) - price) > 0.001f) throw new Fail(400, 4005, "退款金额不正确");
            if (r.p("alipay") == null && r.p("bankCard") == null) throw new Fail(400, 4000, "请填写收款账户");
            StubServer.checkCode(str(u, "phoneNum"), r.p("authCode"));
            b.addProperty("step", -20);
            b.addProperty("payStatus", "refunding");
            b.add("refund", o("cash", price, "alipay", r.p("alipay"), "alipayName", r.p("alipayName"), "bankCard", r.p("bankCard"),
                    "bankCardName", r.p("bankCardName"), "bankName", r.p("bankName"), "area", r.p("area"), "subBankName", r.p("subBankName")));
            return new JsonObject();
        });
        route("POST " + V + "/common/authCodes", r -> {
            if (r.p("phoneNum") == null || r.p("phoneNum").isEmpty()) throw new Fail(400, 4000, "手机号不能为空");
            StubServer.sendCode(r.p("phoneNum"), "docchat SMS");
            return new JsonObject();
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
    static void payByBalance(JsonObject u, JsonObject order, String payPassword, String subType, int paidStatus) {
        if (order.get("status").getAsInt() != 100) throw new Fail(400, 4006, "订单已支付");
        if (payPassword == null || !payPassword.equals(str(u, "payPassword"))) throw new Fail(400, 1524, "支付密码错误");
        float price = order.get("price").getAsFloat();
        if (wallet(u).get("amount").getAsFloat() < price) throw new Fail(400, 4007, "余额不足");
        JsonObject t = addTrade(u, "out", subType, str(order, "name"), -price, "paid", "");
        store.t("dc.trades").remove(str(t, "innerTradeNo"));
        t.addProperty("innerTradeNo", str(order, "orderId"));
        store.put("dc.trades", str(order, "orderId"), t);
        order.addProperty("status", paidStatus);
        order.addProperty("paidType", "balance");
        order.addProperty("paidTime", System.currentTimeMillis());
    }

    /** One of the user's orders in table, or 404. */
    private static JsonObject myOrder(JsonObject u, String table, String orderId) {
        JsonObject order = store.get(table, orderId);
        if (order == null || !str(order, "userId").equals(str(u, "id"))) throw new Fail(404, 4004, "订单不存在");
        return order;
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
                    && order.get("status").getAsInt() == 400;
        }
        // the doctor's visit plan, its weekday counted as the app does (Monday 1 to Sunday 7)
        JsonArray cycle = new JsonArray();
        for (com.google.gson.JsonElement e : d.has("plan") ? d.getAsJsonArray("plan") : new JsonArray()) {
            JsonObject p = e.getAsJsonObject();
            cycle.add(o("week", (p.get("week").getAsInt() + 6) % 7 + 1, "timeQuantum", p.get("period"), "startTime", str(p, "start"), "endTime", str(p, "end")));
        }
        return o("id", str(d, "id"), "name", str(d, "name"), "title", str(d, "title"), "avatar", str(d, "avatar"),
                "department", str(d, "departmentName"), "hospital", str(d, "hospitalName"),
                "speciality", str(d, "departmentName") + "常见病、慢病管理", "desc", "从事临床工作二十年。",
                "minPrice", packages.size() == 0 ? 0 : min, "maxPrice", max, "packageServices", packages,
                "preSalesPhone", "400-800-1234", "assistantPhone", "400-800-1234", "signed", signed,
                "visitCycle", cycle);
    }

    /** The user's orders joined with their doctors; paidOnly lists the doctors the user signed with. */
    private static JsonArray orderItems(JsonObject u, String table, boolean paidOnly) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.list(table)) {
            if (!str(order, "userId").equals(str(u, "id")) || (paidOnly && order.get("status").getAsInt() == 100)) continue;
            JsonObject d = store.get("dc.doctors", str(order, "doctorId"));
            JsonObject view = order.deepCopy();
            view.add("amount", wallet(u).get("amount"));
            rows.add(o("doctor", d == null ? new JsonObject() : doctorBean(d), "order", view));
        }
        Collections.reverse(rows);
        return page(rows, 0, 0);
    }

    /** A family doctor as the old host sends it: the list row, or with detail the home page's plan, price and assistant. */
    private static JsonObject familyDoctor(String doctorId, boolean detail) {
        JsonObject d = store.get("dc.doctors", doctorId);
        JsonObject fd = store.get("dc.familyDoctors", doctorId);
        JsonObject v = o("_id", doctorId, "name", str(d, "name"), "avatar", str(d, "avatar"), "position", str(d, "title"),
                "departmentName", str(d, "departmentName"), "hospitalName", str(d, "hospitalName"));
        if (!detail) return v;
        JsonArray plan = new JsonArray();
        long today = midnight(System.currentTimeMillis()).getTimeInMillis();
        for (com.google.gson.JsonElement e : fd.getAsJsonArray("plan")) {
            JsonObject p = e.getAsJsonObject();
            plan.add(o("week", p.get("week"), "period", p.get("period"), "place", str(fd, "place"),
                    "startTime", at(today, str(p, "start")), "endTime", at(today, str(p, "end"))));
        }
        return StubServer.merge(v, o("specialize", str(fd, "specialize"), "doctorIntro", str(fd, "intro"),
                "bookingPrice", fd.get("bookingPrice"), "visitPlan", plan, "assistant", fd.get("assistant")));
    }

    /** The family doctor the user signed with, or 403. */
    private static JsonObject signedDoctor(JsonObject u, String doctorId) {
        if (store.get("dc.familySigns", str(u, "id") + "-" + doctorId) == null) throw new Fail(403, 4010, "您尚未签约该医生");
        return store.get("dc.familyDoctors", doctorId);
    }

    private static java.util.Calendar midnight(long time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c;
    }

    /** The time hh:mm on the day that starts at dayStart. */
    private static long at(long dayStart, String hm) {
        return dayStart + (Integer.parseInt(hm.substring(0, 2)) * 60L + Integer.parseInt(hm.substring(3))) * 60000L;
    }

    /** The entry of the doctor's plan for date's weekday and period, or null. */
    private static JsonObject planOn(JsonObject d, long date, int period) {
        for (com.google.gson.JsonElement e : d.getAsJsonArray("plan")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("week").getAsInt() == midnight(date).get(java.util.Calendar.DAY_OF_WEEK) - 1 && p.get("period").getAsInt() == period) return p;
        }
        return null;
    }

    /** The times booked (and not cancelled) under packages with the doctor on date's day. */
    private static JsonArray appointed(String doctorId, long date) {
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(date));
        JsonArray out = new JsonArray();
        for (JsonObject ma : store.list("dc.maOrders")) {
            if (doctorId.equals(str(ma, "doctorId")) && str(ma, "workTimeStr").startsWith(day) && ma.get("status").getAsInt() != 300) {
                out.add(str(ma, "workTimeStr").substring(11));
            }
        }
        return out;
    }

    /** The half-hour times the doctor sees patients on date's day in period. */
    private static JsonArray slots(JsonObject fd, long date, int period) {
        java.util.Calendar day = midnight(date);
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : fd.getAsJsonArray("plan")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("week").getAsInt() != day.get(java.util.Calendar.DAY_OF_WEEK) - 1 || p.get("period").getAsInt() != period) continue;
            for (long t = at(day.getTimeInMillis(), str(p, "start")); t < at(day.getTimeInMillis(), str(p, "end")); t += 30 * 60000L) {
                out.add(new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(t)));
            }
        }
        return out;
    }

    /** The times already booked (and not cancelled) with the doctor on date's day. */
    private static JsonArray booked(String doctorId, long date) {
        long day = midnight(date).getTimeInMillis();
        JsonArray out = new JsonArray();
        for (JsonObject b : store.list("dc.bookings")) {
            long time = b.getAsJsonObject("orderTime").get("date").getAsLong();
            if (str(b, "doctorId").equals(doctorId) && b.get("step").getAsInt() >= 0 && midnight(time).getTimeInMillis() == day) {
                out.add(new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(time)));
            }
        }
        return out;
    }

    /** The period (1 morning, 2 afternoon, 3 evening) of the doctor's visit that time falls in, or 0. */
    private static int periodAt(JsonObject fd, long time) {
        long day = midnight(time).getTimeInMillis();
        for (com.google.gson.JsonElement e : fd.getAsJsonArray("plan")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("week").getAsInt() == midnight(time).get(java.util.Calendar.DAY_OF_WEEK) - 1
                    && time >= at(day, str(p, "start")) && time < at(day, str(p, "end"))) return p.get("period").getAsInt();
        }
        return 0;
    }

    private static JsonObject addBooking(JsonObject u, JsonObject fd, long time, float price, int step) {
        String id = "BK" + store.nextId();
        java.util.Calendar c = midnight(time);
        return store.put("dc.bookings", id, o("id", id, "orderNo", "NO" + id, "userId", str(u, "id"), "doctorId", str(fd, "doctorId"),
                "serviceId", str(fd, "serviceId"), "serviceContract", str(fd, "contract"), "price", price, "actualPrice", price,
                "step", step, "payStatus", step == 10 ? "toPay" : "paid",
                "orderTime", o("date", time, "week", c.get(java.util.Calendar.DAY_OF_WEEK) - 1, "period", periodAt(fd, time), "place", str(fd, "place")),
                "createdAt", System.currentTimeMillis()));
    }

    /** A booking as the app reads it (Order): the doctor goes as a JSON text in serviceSnapshot. */
    private static JsonObject bookingView(JsonObject b) {
        JsonObject d = store.get("dc.doctors", str(b, "doctorId"));
        JsonObject u = store.get("dc.users", str(b, "userId"));
        String snapshot = o("doctorId", str(d, "id"), "doctorName", str(d, "name"), "doctorAvatar", str(d, "avatar"),
                "doctorPosition", str(d, "title"), "departmentName", str(d, "departmentName"), "hospitalName", str(d, "hospitalName")).toString();
        JsonObject v = StubServer.merge(o("_id", str(b, "id")), b, "id", "userId", "refund");
        return StubServer.merge(v, o("customerId", str(u, "id"), "customerName", str(u, "name"), "customerPhoneNum", str(u, "phoneNum"),
                "serviceSnapshot", snapshot));
    }

    /** One of the user's bookings that is neither cancelled nor past, or the reason it cannot be cancelled. */
    private static JsonObject cancellable(JsonObject u, String orderId) {
        JsonObject b = store.get("dc.bookings", orderId);
        if (b == null || !str(b, "userId").equals(str(u, "id"))) throw new Fail(404, 4004, "预约不存在");
        if (b.get("step").getAsInt() < 0) throw new Fail(400, 4009, "该预约已取消");
        if (b.getAsJsonObject("orderTime").get("date").getAsLong() < System.currentTimeMillis()) throw new Fail(400, 4009, "已过预约时间，不能取消");
        return b;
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

    private static void toggleLike(JsonObject target, JsonObject u) {
        if (target == null) throw new Fail(404, 4004, "评价不存在");
        JsonArray likers = target.getAsJsonArray("likers");
        if (!likers.remove(u.get("id"))) likers.add(u.get("id"));
    }

    private static JsonObject replyView(JsonObject reply, JsonObject u) {
        JsonObject v = reply.deepCopy();
        JsonArray likers = reply.getAsJsonArray("likers");
        v.remove("likers");
        v.addProperty("like_count", likers.size());
        v.addProperty("is_liked", u != null && likers.contains(u.get("id")));
        return v;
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
        // a user who withdraws
        JsonObject u908 = seedUser("u908", "13900009008", "陈晨");
        addTrade(u908, "in", "recharge", "微信充值", 500f, "paid", "");
        addTrade(u908, "out", "consume", "问诊费用", -120f, "paid", "");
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
        // a package u902 paid for and the review passed, so appointments can be booked under it
        store.put("dc.spOrders", "SP901", o("orderId", "SP901", "userId", "u902", "doctorId", "d2", "refId", "r3",
                "name", "年度签约包", "orderName", "有效期内不限次咨询", "price", 259f, "status", 400, "paidType", "balance",
                "caseDescription", "孩子反复发烧。", "casePics", a(), "contractor", "钱进", "contractorPhone", "13900009002",
                "wxorderId", "wxSP901", "wxTimeStamp", String.valueOf(now / 1000), "createdAt", String.valueOf(now - 86400000L)));
        store.put("dc.provinces", "110000", o("id", "110000", "name", "北京", "type", "province",
                "city", a(o("id", "110100", "name", "北京市", "type", "city", "county", a()))));
        store.put("dc.provinces", "310000", o("id", "310000", "name", "上海", "type", "province",
                "city", a(o("id", "310100", "name", "上海市", "type", "city", "county", a()))));
        // the package doctors' visit plans: weekday (Sunday 0), period (1 morning, 2 afternoon), hours, price per visit, place
        Object[][] plans = {{"d1", 2, 1, "08:00", "10:00", 80f, "北京协和医院 专家门诊"}, {"d1", 5, 2, "14:00", "15:30", 80f, "北京协和医院 专家门诊"},
                {"d2", 1, 1, "09:00", "11:30", 50f, "北京儿童医院 专家门诊"}, {"d2", 4, 1, "09:00", "10:30", 50f, "北京儿童医院 专家门诊"},
                {"d3", 3, 2, "14:00", "16:00", 30f, "北京朝阳医院 内分泌门诊"}, {"d3", 6, 2, "14:00", "15:00", 30f, "北京朝阳医院 内分泌门诊"},
                {"d4", 2, 1, "09:00", "11:00", 120f, "上海第一妇婴保健院 专家门诊"}};
        for (Object[] p : plans) {
            JsonObject d = store.get("dc.doctors", (String) p[0]);
            if (!d.has("plan")) d.add("plan", a());
            d.getAsJsonArray("plan").add(o("week", p[1], "period", p[2], "start", p[3], "end", p[4], "price", p[5], "place", p[6]));
        }
        // a package u909 paid for with 张伟 (d3)
        seedUser("u909", "13900009009", "蒋涛");
        store.put("dc.spOrders", "SP902", o("orderId", "SP902", "userId", "u909", "doctorId", "d3", "refId", "r4",
                "name", "年度签约包", "orderName", "有效期内不限次咨询", "price", 199f, "status", 400, "paidType", "balance",
                "caseDescription", "血糖偏高。", "casePics", a(), "contractor", "蒋涛", "contractorPhone", "13900009009",
                "wxorderId", "wxSP902", "wxTimeStamp", String.valueOf(now / 1000), "createdAt", String.valueOf(now - 86400000L)));
        // more comments on 陈静 (d4) than one page holds, and two replies on cm1
        for (int i = 1; i <= 24; i++) {
            store.put("dc.docComments", "cm4-" + i, o("id", "cm4-" + i, "doctorId", "d4", "content", "第" + i + "条评价",
                    "user", o("id", "u900", "name", "赵敏", "avatar", ""), "likers", a(), "createdAt", now - 3600000L * i));
        }
        for (int i = 1; i <= 2; i++) {
            store.put("dc.commentReplies", "rp-cm1-" + i, o("id", "rp-cm1-" + i, "commentId", "cm1", "content", "第" + i + "条回复",
                    "user", o("id", "u900", "name", "赵敏", "avatar", ""), "likers", a(), "replyTime", now - 7200000L / i, "weight", 0));
        }
        store.put("dc.docComments", "cm1", o("id", "cm1", "doctorId", "d1", "content", "王医生很耐心，讲解清楚。",
                "user", o("id", "u901", "name", "李先生", "avatar", ""), "likers", a(), "createdAt", now - 86400000L));
        Object[][] drugs = {{"m1", "p1", "硝苯地平控释片", "30mg*7片", 12.5f, 1, 10, "北京市,上海市"},
                {"m2", "p2", "二甲双胍缓释片", "0.5g*30片", 8f, 2, 20, "北京市"},
                {"m3", "p3", "阿托伐他汀钙片", "20mg*7片", 15f, 1, 6, "上海市"}};
        for (Object[] d : drugs) {
            store.put("dc.drugs", (String) d[0], o("id", d[0], "planId", d[1], "name", d[2], "packageInfo", d[3],
                    "reimbursePrice", d[4], "leastCount", d[5], "maxCount", d[6], "areas", d[7],
                    "images", a(img("drug-" + d[0])), "desc", d[2] + "，遵医嘱服用。", "introduction", "凭购药凭证和药品照片申请，审核通过后补贴到钱包。"));
        }
        String[][] channels = {{"ch1", "仁和大药房", "renhedayaofang"}, {"ch2", "康宁药店", "kangningyaodian"}};
        for (String[] c : channels) store.put("dc.channels.drug", c[0], o("id", c[0], "name", c[1], "namePinYin", c[2]));
        JsonObject u904 = store.get("dc.users", "u904");
        store.put("dc.reimburses", "RB900", o("id", "RB900", "userId", "u904", "drugId", "m1", "planId", "p1", "name", "硝苯地平控释片",
                "images", a(img("drug-m1")), "reimbursePrice", 12.5f, "reimburseCount", 2, "reimburseTotal", 25f,
                "reimburseImgs", a(img("receipt-900")), "drugImgs", a(img("box-900")), "buyChannelId", "ch1", "buyChannelName", "仁和大药房",
                "checkStatus", -1, "remark", "购药凭证不清晰", "createdAt", now - 2 * 86400000L));
        store.put("dc.reimburses", "RB901", o("id", "RB901", "userId", "u904", "drugId", "m2", "planId", "p2", "name", "二甲双胍缓释片",
                "images", a(img("drug-m2")), "reimbursePrice", 8f, "reimburseCount", 3, "reimburseTotal", 24f,
                "reimburseImgs", a(img("receipt-901")), "drugImgs", a(img("box-901")), "buyChannelId", "ch2", "buyChannelName", "康宁药店",
                "checkStatus", 1, "remark", "", "createdAt", now - 5 * 86400000L));
        JsonObject paid = addTrade(u904, "in", "drugReimbursement", "药品津贴", 24f, "paid", "二甲双胍缓释片");
        store.t("dc.trades").remove(str(paid, "innerTradeNo"));
        paid.addProperty("innerTradeNo", "RB901");
        store.put("dc.trades", "RB901", paid);
        store.put("dc.spus", "spu1", o("id", "spu1", "title", "家庭医生年卡", "description", "专属家庭医生全年健康管理",
                "soldNum", 128, "contentLink", StubServer.base + "/web/spu/spu1", "headerPhoneNum", "400-800-1234",
                "createdAt", now - 30L * 86400000, "icon", img("spu-spu1"), "bgImg", img("spu-bg-spu1"),
                "propertyManage", a(o("key", "版本", "value", a("个人版", "家庭版")), o("key", "期限", "value", a("一年"))),
                "sku", a(o("id", "sku1", "price", 999f, "customPrice", 0f, "property", a("个人版", "一年")),
                        o("id", "sku2", "price", 1899f, "customPrice", 0f, "property", a("家庭版", "一年"))),
                "declaration", o("name", "服务声明", "urlLink", StubServer.base + "/web/spu/declaration")));
        float[][] options = {{50, 50}, {100, 98}, {200, 195}};
        for (float[] op : options) {
            store.put("dc.rechargeOptions", String.valueOf(op[0]), o("price", op[0], "pricePay", op[1]));
        }
        // family doctors the old host's booking screens serve, the signs of u905 and u906, and bookings of u906 and u907
        seedUser("u905", "13900009005", "吴芳");
        JsonObject u906 = seedUser("u906", "13900009006", "郑凯");
        JsonObject u907 = seedUser("u907", "13900009007", "冯雪");
        Object[][] family = {{"d1", 50f, "北京协和医院 特需门诊", 1, 1, "08:00", "10:00", 4, 2, "14:00", "16:00"},
                {"d2", 0f, "北京儿童医院 家庭医生门诊", 2, 1, "08:00", "10:00", 5, 1, "08:00", "10:00"},
                {"d3", 30f, "北京朝阳医院 内分泌门诊", 3, 2, "14:00", "16:00", 6, 1, "08:00", "10:00"}};
        for (Object[] f : family) {
            store.put("dc.familyDoctors", (String) f[0], o("doctorId", f[0], "bookingPrice", f[1], "place", f[2],
                    "serviceId", "fd-" + f[0], "brokerId", "b1", "contract", "家庭医生预约服务",
                    "specialize", "高血压、糖尿病等慢病管理", "intro", "从事临床工作二十年。",
                    "assistant", o("id", "as1", "phoneNum", "400-800-1234"),
                    "plan", a(o("week", f[3], "period", f[4], "start", f[5], "end", f[6]), o("week", f[7], "period", f[8], "start", f[9], "end", f[10]))));
            store.put("dc.familySigns", "u905-" + f[0], o("userId", "u905", "doctorId", f[0]));
        }
        store.put("dc.familySigns", "u906-d1", o("userId", "u906", "doctorId", "d1"));
        addBooking(u907, store.get("dc.familyDoctors", "d1"), planTime("d1", 8), 50f, 20).addProperty("payType", "0");
        addBooking(u907, store.get("dc.familyDoctors", "d2"), planTime("d2", 2), 0f, 20);
        addBooking(u906, store.get("dc.familyDoctors", "d1"), planTime("d1", -14), 50f, 20).addProperty("payType", "0");
        addBooking(u906, store.get("dc.familyDoctors", "d1"), planTime("d1", 1), 50f, 20).addProperty("payType", "0");
    }

    /** The first visit time of the doctor's plan on or after daysAhead days from today. */
    private static long planTime(String doctorId, int daysAhead) {
        java.util.Calendar day = midnight(System.currentTimeMillis());
        day.add(java.util.Calendar.DAY_OF_MONTH, daysAhead);
        for (int i = 0; i < 7; i++, day.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            for (com.google.gson.JsonElement e : store.get("dc.familyDoctors", doctorId).getAsJsonArray("plan")) {
                if (e.getAsJsonObject().get("week").getAsInt() == day.get(java.util.Calendar.DAY_OF_WEEK) - 1) {
                    return at(day.getTimeInMillis(), str(e.getAsJsonObject(), "start"));
                }
            }
        }
        throw new IllegalStateException("no visit day for " + doctorId);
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
