// Stands in for the docchat app's server routes of its health headline, article and health-product screens.
package com.lorriza.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.lorriza.stubs.server.StubServer.o;
import static com.lorriza.stubs.server.StubServer.store;
import static com.lorriza.stubs.server.StubServer.str;

import com.lorriza.stubs.server.StubServer.Fail;

class DocchatHealthRoutes {

    private static final String APP = "docchat";
    private static final String V = "/1";

    static void register() {
        seed();

        // ---- health products: list by type / third type / region / keyword, detail ----
        route("GET " + V + "/lorriza/services", r -> {
            String key = r.p("keyword");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : store.list("dc.products")) {
                if ((r.p("vipType") == null || p.getAsJsonArray("vipTypes").toString().contains("\"" + r.p("vipType") + "\""))
                        && (r.p("thirdTypeId") == null || r.p("thirdTypeId").equals(str(p, "third_type_id")))
                        && (r.p("region") == null || r.p("region").isEmpty() || r.p("region").equals(str(p, "region")))
                        && (key == null || str(p, "product_name").contains(key) || str(p, "product_detail").contains(key))) {
                    rows.add(p);
                }
            }
            return o("items", StubServer.page(rows, r.i("pageNum", 0), r.i("pageSize", 20)));
        });
        route("GET " + V + "/lorriza/getProductInfo", r -> product(r.p("productId")));
        // AreaActivity (type 2): the regions that have products of the type
        route("GET " + V + "/lorriza/regions", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : store.list("dc.healthRegions")) {
                for (JsonObject p : store.list("dc.products")) {
                    if (str(c, "city").equals(str(p, "region")) && p.getAsJsonArray("vipTypes").toString().contains("\"" + r.p("type") + "\"")) {
                        rows.add(c);
                        break;
                    }
                }
            }
            return o("regions", rows);
        });

        // ---- SuperDocListActivity (senior members) and VipDocListActivity: the type's categories with their products ----
        route("GET " + V + "/lorriza/seniormembers", r -> {
            JsonArray items = new JsonArray();
            for (com.google.gson.JsonElement c : store.get("dc.healthTypes", "lorriza").getAsJsonArray("items")) {
                JsonArray products = new JsonArray();
                for (com.google.gson.JsonElement sub : c.getAsJsonObject().getAsJsonArray("sub_types")) {
                    products.addAll(products(sub.getAsJsonObject(), "lorriza"));
                }
                items.add(o("name", str(c.getAsJsonObject(), "type_name"), "products", products));
            }
            return o("items", items);
        });
        route("GET " + V + "/lorriza/senior_services", r -> services("lorriza"));
        route("GET " + V + "/lorriza/vip_services", r -> services("lorriza_vip"));

        // ---- HealthVipWalletActivity: the values of a membership card on sale; HealthVipLimitActivity: the user's quota records ----
        route("GET " + V + "/customer/membership", r -> {
            JsonObject card = store.get("dc.memberships", r.p("cardType"));
            return o("membershipVals", card == null ? new JsonArray() : card.get("membershipVals"));
        });
        route("GET " + V + "/customer/membershipList", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : store.list("dc.memberRecords")) {
                if (str(u, "phoneNum").equals(str(rec, "phoneNum")) && String.valueOf(r.p("cardType")).equals(str(rec, "type"))) rows.add(rec);
            }
            rows.sort((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()));
            return o("items", StubServer.page(rows, r.i("pageNum", 0), r.i("pageSize", 20)));
        });

        // ---- membership quota, redeeming a product against it (certification), cancelling ----
        route("GET " + V + "/lorriza/member_info", r -> member(DocchatRoutes.user(r, true), r.p("type")));
        route("POST " + V + "/lorriza/buy_certification", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            JsonObject p = product(r.p("product_id"));
            String type = p.getAsJsonArray("vipTypes").get(0).getAsString();
            JsonObject m = member(u, type);
            float price = p.get("real_price").getAsFloat();
            if (m.get("value").getAsFloat() < price) throw new Fail(400, 4010, "报销额度不足");
            if (p.get("isNormal").getAsBoolean() && m.get("normalValue").getAsFloat() < price) throw new Fail(400, 4011, "常用药品报销额度不足");
            m.addProperty("value", m.get("value").getAsFloat() - price);
            if (p.get("isNormal").getAsBoolean()) m.addProperty("normalValue", m.get("normalValue").getAsFloat() - price);
            String id = store.nextId();
            return store.put("dc.certifications", id, o("_id", id, "userId", str(u, "id"), "product_id", str(p, "product_id"),
                    "memberType", type, "price", price, "certification_title", "¥" + (int) price,
                    "certification_code", String.format("%08d", StubServer.RANDOM.nextInt(100000000)),
                    "certification_for", str(p, "product_name"), "certification_use", "凭此码到" + str(p, "service_people_name") + "报销",
                    "certification_phone", str(p, "service_people_call"), "isChecked", false, "qrUrl", StubServer.base + "/cert/" + id));
        });
        route("PUT " + V + "/lorriza/cancel_certification", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            JsonObject c = store.get("dc.certifications", r.p("tradeId"));
            if (c == null || !str(u, "id").equals(str(c, "userId"))) throw new Fail(404, 4004, "报销凭证不存在");
            if (c.get("isChecked").getAsBoolean()) throw new Fail(400, 4012, "凭证已使用，不能取消");
            JsonObject m = member(u, str(c, "memberType"));
            float price = c.get("price").getAsFloat();
            m.addProperty("value", m.get("value").getAsFloat() + price);
            if (product(str(c, "product_id")).get("isNormal").getAsBoolean()) m.addProperty("normalValue", m.get("normalValue").getAsFloat() + price);
            store.t("dc.certifications").remove(r.p("tradeId"));
            return new JsonObject();
        });
        // ---- NewsAdapter: not interested in an article (pageId) or an advert (adId) ----
        route("DELETE " + V + "/lorriza/page/unInterested", r -> {
            JsonObject n = article(r.p("pageId"));
            JsonObject u = DocchatRoutes.user(r, false);
            store.put("dc.unInterested", (u == null ? "" : StubServer.str(u, "id")) + ":" + r.p("pageId"), o("pageId", r.p("pageId")));
            return new JsonObject();
        });

        // ---- CommonWebActivity payment page: an order for a web service, paid by WeChat/Alipay (prepay) or the balance ----
        route("POST " + V + "/order/service", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            float price = Float.parseFloat(String.valueOf(r.p("price")));
            if (price <= 0) throw new Fail(400, 4000, "金额错误");
            String id = "OS" + store.nextId();
            JsonObject order = store.put("dc.serviceOrders", id, o("orderId", id, "userId", str(u, "id"), "type", r.p("type"),
                    "name", r.p("type"), "price", price, "payType", r.p("payType"), "serviceValue", r.p("serviceValue"),
                    "memberInviteCode", r.p("memberInviteCode"), "status", 100));
            if ("sys_pay".equals(r.p("payType"))) {
                DocchatMoneyRoutes.payByBalance(u, order, r.p("payPwd"), "consume", 400);
                // a membership value bought of this card type adds its quota
                JsonObject card = store.get("dc.memberships", r.p("type"));
                for (com.google.gson.JsonElement e : card == null ? new JsonArray() : card.getAsJsonArray("membershipVals")) {
                    if (e.getAsJsonObject().get("cost").getAsFloat() != price) continue;
                    float quota = e.getAsJsonObject().get("benefitVal").getAsFloat();
                    JsonObject m = member(u, r.p("type"));
                    m.addProperty("value", Math.max(0, m.get("value").getAsFloat()) + quota);
                    record(str(u, "phoneNum"), r.p("type"), "购买" + str(card, "name"), quota);
                }
            }
            return o("prepayId", id, "timestamp", System.currentTimeMillis() / 1000);
        });

        // ---- ArticleCommentsActivity: an article's comments, newest first ----
        route("GET " + V + "/lorriza/page/comments", r -> {
            article(r.p("pageId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : store.list("dc.comments")) {
                if (r.p("pageId").equals(str(c, "pageId"))) rows.add(c);
            }
            rows.sort((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()));
            return rows;
        });
        // ---- NewsAdapter: not interested in an advert row ----
        route("DELETE " + V + "/feedFlow/unInterestedAd", r -> {
            JsonObject n = store.find("dc.articles", "advertId", r.p("adId"));
            if (n == null) throw new Fail(404, 4004, "广告不存在");
            JsonObject u = DocchatRoutes.user(r, false);
            store.put("dc.unInterested", (u == null ? "" : str(u, "id")) + ":ad" + r.p("adId"), o("adId", r.p("adId")));
            return new JsonObject();
        });

        // ---- picture article screen: detail (counts a view), comment count and collected flag, author ----
        route("GET " + V + "/lorriza/page/detail", r -> {
            JsonObject n = article(r.p("pageId"));
            n.addProperty("viewNum", n.get("viewNum").getAsInt() + 1);
            return n;
        });
        route("GET " + V + "/lorriza/page/statisticals", r -> {
            int comments = 0;
            for (JsonObject c : store.list("dc.comments")) {
                if (r.p("pageId").equals(str(c, "pageId"))) comments++;
            }
            return o("approveNum", 0, "isApproved", false, "commentNum", comments,
                    "isCollected", store.get("dc.collections", r.p("userId") + ":" + r.p("pageId")) != null);
        });
        route("GET " + V + "/feedFlow/getAuthorInfo", r -> {
            JsonObject n = store.find("dc.articles", "authorId", r.p("authorId"));
            if (n == null) throw new Fail(404, 4004, "作者不存在");
            return o("name", str(n, "authorName"), "title", "健康编辑", "avatar", StubServer.img("author-" + r.p("authorId")),
                    "favorited", store.get("dc.follows", r.p("userId") + ":" + r.p("authorId")) != null);
        });

        // ---- WebViewShareActivity: comments and collection of an article ----
        route("POST " + V + "/lorriza/page/publishComment", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            article(r.p("pageId"));
            if (r.p("content") == null || r.p("content").trim().isEmpty()) throw new Fail(400, 4000, "评论内容不能为空");
            String id = store.nextId();
            return store.put("dc.comments", id, o("commentId", Long.parseLong(id), "pageId", r.p("pageId"), "userId", str(u, "id"),
                    "name", r.p("name"), "avatar", str(u, "avatar"), "content", r.p("content"), "createdAt", System.currentTimeMillis()));
        });
        route("DELETE " + V + "/feedFlow/deleteComment", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            JsonObject c = store.get("dc.comments", r.p("commentId"));
            if (c == null) throw new Fail(404, 4004, "评论不存在");
            if (!str(u, "id").equals(str(c, "userId"))) throw new Fail(403, 4003, "只能删除自己的评论");
            store.t("dc.comments").remove(r.p("commentId"));
            return new JsonObject();
        });
        route("PUT " + V + "/lorriza/page/collect", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            article(r.p("pageId"));
            store.put("dc.collections", str(u, "id") + ":" + r.p("pageId"), o("userId", str(u, "id"), "pageId", r.p("pageId"),
                    "collectedAt", System.currentTimeMillis()));
            return new JsonObject();
        });
        route("PUT " + V + "/lorriza/page/cancelCollect", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            if (store.t("dc.collections").remove(str(u, "id") + ":" + r.p("pageId")) == null) throw new Fail(400, 4000, "未收藏该文章");
            return new JsonObject();
        });
        route("GET " + V + "/lorriza/page/myCollection", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            JsonArray rows = new JsonArray();
            for (JsonObject c : store.list("dc.collections")) {
                if (str(u, "id").equals(str(c, "userId"))) {
                    JsonObject n = article(str(c, "pageId")).deepCopy();
                    n.add("collectedAt", c.get("collectedAt"));
                    rows.add(n);
                }
            }
            return rows;
        });

        // ---- author home page (the page follows an author), my follows ----
        route("POST " + V + "/feedFlow/favorite", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            JsonObject n = store.find("dc.articles", "authorId", r.p("authorId"));
            if (n == null) throw new Fail(404, 4004, "作者不存在");
            store.put("dc.follows", str(u, "id") + ":" + r.p("authorId"), o("id", str(n, "moment_id"), "userId", str(u, "id"),
                    "authorId", r.p("authorId"), "authorType", r.p("authorType"), "name", str(n, "authorName"),
                    "avatar", StubServer.img("author-" + r.p("authorId")), "title", str(n, "title")));
            return new JsonObject();
        });
        route("POST " + V + "/feedFlow/cancelFavorite", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            store.t("dc.follows").remove(str(u, "id") + ":" + r.p("authorId"));
            return new JsonObject();
        });
        route("GET " + V + "/feedFlow/myFavorites", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : store.list("dc.follows")) {
                if (str(u, "id").equals(str(f, "userId"))) rows.add(f);
            }
            return rows;
        });
    }

    /** The user's quota of a membership type; value -1 = not a member. */
    private static JsonObject member(JsonObject u, String type) {
        String key = str(u, "phoneNum") + ":" + type;
        JsonObject m = store.get("dc.members", key);
        return m != null ? m : store.put("dc.members", key, o("value", -1, "normalValue", 0));
    }

    /** The products of a sub category (its third types) that the type offers. */
    private static JsonArray products(JsonObject sub, String type) {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement third : sub.getAsJsonArray("third_types")) {
            for (JsonObject p : store.list("dc.products")) {
                if (str(third.getAsJsonObject(), "third_type_id").equals(str(p, "third_type_id"))
                        && p.getAsJsonArray("vipTypes").contains(new com.google.gson.JsonPrimitive(type))) out.add(p);
            }
        }
        return out;
    }

    /** The type's categories, each with its sub categories and their products. */
    private static JsonObject services(String type) {
        JsonArray items = new JsonArray();
        for (com.google.gson.JsonElement c : store.get("dc.healthTypes", type).getAsJsonArray("items")) {
            JsonArray subs = new JsonArray();
            for (com.google.gson.JsonElement sub : c.getAsJsonObject().getAsJsonArray("sub_types")) {
                subs.add(o("sub_item_name", str(sub.getAsJsonObject(), "second_type_name"), "products", products(sub.getAsJsonObject(), type)));
            }
            items.add(o("name", str(c.getAsJsonObject(), "type_name"), "sub_items", subs));
        }
        return o("items", items);
    }

    private static void record(String phone, String type, String title, float value) {
        String id = store.nextId();
        store.put("dc.memberRecords", id, o("phoneNum", phone, "type", type, "title", title, "value", value, "createdAt", System.currentTimeMillis()));
    }

    private static JsonObject product(String id) {
        JsonObject p = store.get("dc.products", id);
        if (p == null) throw new Fail(404, 4004, "商品不存在");
        return p;
    }

    private static void seed() {
        // categories as the health screens read them: type_name > sub_types (second_type_name) > third_types
        for (String type : new String[]{"lorriza", "lorriza_vip"}) {
            store.put("dc.healthTypes", type, o("items", StubServer.a(
                    o("type_name", "体检", "type_image", StubServer.img("type-t2"), "sub_types", StubServer.a(
                            o("second_type_name", "体检套餐", "third_types", StubServer.a(o("third_type_id", "t21", "third_type_name", "入职体检"),
                                    o("third_type_id", "t22", "third_type_name", "老年体检"))))),
                    o("type_name", "药品", "type_image", StubServer.img("type-t3"), "sub_types", StubServer.a(
                            o("second_type_name", "常用药品", "third_types", StubServer.a(o("third_type_id", "t31", "third_type_name", "降压药"))))))));
        }
        Object[][] products = {
                {"5a0000000000000000000001", "入职体检基础套餐", "血常规、肝功能、胸片等12项", 120f, 80f, "t21", "北京市", false},
                {"5a0000000000000000000002", "老年体检全面套餐", "心电图、骨密度、肿瘤标志物等30项", 600f, 450f, "t22", "北京市", false},
                {"5a0000000000000000000003", "硝苯地平缓释片", "用于高血压，30片/盒", 45f, 30f, "t31", "北京市", true},
                {"5a0000000000000000000004", "上海入职体检套餐", "血常规、肝功能等10项", 100f, 70f, "t21", "上海市", false}};
        for (Object[] p : products) {
            store.put("dc.products", (String) p[0], o("product_id", p[0], "product_name", p[1], "product_detail", p[2],
                    "marketing_price", p[3], "real_price", p[4], "third_type_id", p[5], "region", p[6], "isNormal", p[7],
                    "vipTypes", StubServer.a("lorriza", "lorriza_vip"), "product_pics", StubServer.a(StubServer.img("product-" + p[0])),
                    "instruction", "凭报销码到店使用", "service_people_id", "d1", "service_people_name", "仁和大药房",
                    "service_people_call", "01088886666", "service_people_chat_num", "12", "im_user_name", "imd1"));
        }
        store.put("dc.healthRegions", "北京市", o("city", "北京市", "regionPinyin", "beijing"));
        store.put("dc.healthRegions", "上海市", o("city", "上海市", "regionPinyin", "shanghai"));
        // a picture article in the first channel
        store.put("dc.articles", "n7", o("moment_id", "n7", "belongType", "1", "title", "一图看懂合理膳食", "desc", "膳食宝塔分层解读。",
                "topStatus", 0, "pics", StubServer.a(StubServer.img("article-n7-0"), StubServer.img("article-n7-1")),
                "bigMainBody", StubServer.a("谷薯类是膳食的基础。", "蔬菜水果每天都要吃。"), "descTag", StubServer.a("健康"),
                "links", StubServer.a(StubServer.base + "/web/article/n7"), "authorId", "author2", "authorName", "王建国",
                "authorType", "doctor", "formatType", "imagetext", "advertId", 7, "mainBody", "膳食宝塔分层解读。", "viewNum", 100,
                "createdAt", System.currentTimeMillis() - 1800000L));
        // a member with quota, for the redeem job, and the membership values on sale (cost, quota)
        store.put("dc.members", "13900000017:lorriza", o("value", 500, "normalValue", 100));
        record("13900000017", "lorriza", "购买高级会员", 500);
        store.put("dc.memberships", "lorriza", o("name", "高级会员", "membershipVals", StubServer.a(o("cost", 99, "benefitVal", 500, "isNew", false),
                o("cost", 199, "benefitVal", 1200, "isNew", true))));
        store.put("dc.memberships", "lorriza_vip", o("name", "VIP会员", "membershipVals", StubServer.a(o("cost", 299, "benefitVal", 2000, "isNew", false))));
        // a user with a balance and a payment password (123456), for the web payment page
        JsonObject payer = store.put("dc.users", "u943", o("id", "u943", "phoneNum", "13900000043", "name", "吴芳", "avatar", "",
                "docChatNum", "8943", "hasPwd", false, "hasPayPwd", true, "payPassword", "e10adc3949ba59abbe56e057f20f883e",
                "storeChannel", "", "msgReadStatus", o("moment", false, "personal", false, "sys", false),
                "im", o("imUserName", "imu943", "imPassword", StubServer.newToken())));
        DocchatMoneyRoutes.addTrade(payer, "in", "recharge", "微信充值", 300f, "paid", "");
    }

    private static JsonObject article(String id) {
        JsonObject n = store.get("dc.articles", id);
        if (n == null) throw new Fail(404, 4004, "文章不存在");
        return n;
    }

    private static void route(String spec, StubServer.Handler h) {
        StubServer.route(APP, spec, h);
    }
}
