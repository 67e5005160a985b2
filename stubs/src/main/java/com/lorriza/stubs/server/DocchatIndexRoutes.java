// Stands in for the docchat app's server routes of its map, chat, notice, moment and message screens.
package com.lorriza.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorriza.stubs.server.StubServer.Fail;

import java.util.ArrayList;
import java.util.List;

import static com.lorriza.stubs.server.StubServer.a;
import static com.lorriza.stubs.server.StubServer.o;
import static com.lorriza.stubs.server.StubServer.page;
import static com.lorriza.stubs.server.StubServer.store;
import static com.lorriza.stubs.server.StubServer.str;


class DocchatIndexRoutes {

    private static final String APP = "docchat";
    private static final String V = "/1";
    private static final List<String> KINDS = java.util.Arrays.asList("shop", "lorriza", "banking", "personal");

    static void register() {
        seed();

        // ---- MessageCenterActivity: the platform's notices, newest first; listing marks them viewed for this user ----
        route("GET " + V + "/lorriza/message/myMessageCenter", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : store.list("dc.centerMessages")) {
                String seenKey = str(me, "id") + "-" + str(m, "messageId");
                if (store.get("dc.centerDeleted", seenKey) != null) continue;
                JsonObject row = m.deepCopy();
                row.addProperty("viewed", store.get("dc.centerViewed", seenKey) != null);
                store.put("dc.centerViewed", seenKey, o("at", System.currentTimeMillis()));
                rows.add(row);
            }
            rows.sort((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()));
            return a(rows.toArray());
        });

        // ---- CommentActivity opened from a notice: one moment, as the feed shows it ----
        route("GET " + V + "/customer/getMoment", r -> {
            JsonObject d = detail(moment(r.p("momentId")), DocchatRoutes.user(r, true));
            JsonObject user = d.getAsJsonObject("momentUser");
            return StubServer.merge(d.getAsJsonObject("moment"), o("id", r.p("momentId"), "userId", user.get("userId"), "userName", user.get("name"),
                    "avatar", user.get("avatar"), "sex", user.get("sex"), "docChatNum", user.get("docChatNum"), "createdAt", d.get("msgCreatedAt")));
        });
        // ---- MessageCenterAdapter: mark a notice viewed, delete it for me ----
        route("PUT " + V + "/lorriza/message/setMyMessageViewed", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            store.put("dc.centerViewed", str(me, "id") + "-" + str(centerMessage(r.p("messageId")), "messageId"), o("at", System.currentTimeMillis()));
            return new JsonObject();
        });
        route("DELETE " + V + "/lorriza/message/delMyMessage", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            store.put("dc.centerDeleted", str(me, "id") + "-" + str(centerMessage(r.p("messageId")), "messageId"), o("at", System.currentTimeMillis()));
            return new JsonObject();
        });

        // ---- address book lists, from the favourites kept in dc.contacts (DocchatAccountRoutes' PUT/DELETE favoriteDoc) ----
        // the current user's favorites; a "type" of shop, lorriza, banking or personal (FavoritesActivity) keeps those of that kind
        route("GET " + V + "/customer/favoriteDocs", r -> {
            List<JsonObject> rows = related("userId", str(DocchatRoutes.user(r, true), "id"), "otherUserId");
            if (KINDS.contains(String.valueOf(r.p("type")))) rows.removeIf(u -> !kind(store.get("dc.users", str(u, "id"))).equals(r.p("type")));
            return a(rows.toArray());
        });
        route("GET " + V + "/customer/allFavoriteCustomer", r -> {
            DocchatRoutes.user(r, true);
            List<JsonObject> fans = related("otherUserId", r.p("userId"), "userId");
            return o("count", fans.size(), "items", page(fans, r.i("pageNum", 0), r.i("pageSize", 20)));
        });

        // ---- MessageFragment: IM friends (add when a local conversation is unknown to the server, delete from the list) ----
        route("GET " + V + "/im/add_friend", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            JsonObject peer = byIm(r.p("to_user_id"));
            if (peer == null) throw new Fail(404, 4004, "用户不存在");
            friend(me, peer);
            friend(peer, me);
            return new JsonObject();
        });
        route("POST " + V + "/im/friend_delete", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            JsonObject peer = byIm(r.p("friend"));
            if (peer == null || store.t("dc.conversations").remove(str(me, "id") + "/" + str(peer, "id")) == null) {
                throw new Fail(404, 4004, "该会话不存在");
            }
            return new JsonObject();
        });

        // ---- CustomerInfoActivity: invite a customer to apply ----
        route("PUT " + V + "/customer/inviteToApply", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            JsonObject other = store.get("dc.users", r.p("invitedUserId"));
            if (other == null) throw new Fail(404, 4004, "用户不存在");
            if (store.get("dc.invites", str(other, "id")) != null) throw new Fail(400, 4006, "已邀请过该用户");
            store.put("dc.invites", str(other, "id"), o("userId", me.get("id"), "invitedUserId", other.get("id"), "createdAt", System.currentTimeMillis()));
            other.addProperty("invited", true);
            return new JsonObject();
        });

        // ---- RecentActivity: my free calls (POST /customer/freePhone records them), newest first, before "bookmark"; docChatNum is the number to call back ----
        route("GET " + V + "/customer/calls", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            long before = Long.parseLong(r.p("bookmark") == null ? "0" : r.p("bookmark"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : store.list("dc.calls")) {
                long at = c.get("createdAt").getAsLong();
                if (str(me, "id").equals(str(c, "callerId")) && !c.has("removed") && (before <= 0 || at < before)) {
                    JsonObject callee = store.find("dc.users", "phoneNum", str(c, "customerPhone"));
                    rows.add(o("orderId", c.get("id"), "name", c.get("customerName"), "avatar", callee == null ? "" : str(callee, "avatar"),
                            "docChatNum", c.get("customerPhone"), "createdAt", at));
                }
            }
            rows.sort((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()));
            return o("items", page(rows, 0, 20));
        });
        route("PUT " + V + "/customer/delCallsRecord", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            JsonObject c = store.get("dc.calls", r.p("orderId"));
            if (c == null || !str(me, "id").equals(str(c, "callerId"))) throw new Fail(404, 4004, "通话记录不存在");
            c.addProperty("removed", true);
            return new JsonObject();
        });

        // ---- MessageNotifyActivity: personal messages (POST /customer/message) and system notices; mark read, delete ----
        route("GET " + V + "/customer/messages", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            List<JsonObject> rows = new ArrayList<>();
            if ("personal".equals(r.p("type"))) {
                for (JsonObject m : store.list("dc.messages")) {
                    if (!str(me, "id").equals(str(m, "messageTo"))) continue;
                    JsonObject from = store.get("dc.users", str(m.getAsJsonObject("messageFrom"), "id"));
                    rows.add(o("id", m.get("id"), "content", m.get("content"), "pics", m.get("pics"), "updatedAt", m.get("createdAt"),
                            "isViewed", m.has("isViewed") && m.get("isViewed").getAsBoolean(),
                            "messageFrom", from == null ? m.get("messageFrom") : publicView(from)));
                }
            } else {
                for (JsonObject n : store.list("dc.sysNotices")) {
                    JsonObject row = n.deepCopy();
                    row.addProperty("isViewed", store.get("dc.sysViewed", str(me, "id") + "/" + str(n, "id")) != null);
                    rows.add(row);
                }
            }
            rows.sort((x, y) -> Long.compare(y.get("updatedAt").getAsLong(), x.get("updatedAt").getAsLong()));
            return o("items", page(rows, r.i("pageNum", 0), r.i("pageSize", 20)));
        });
        route("POST " + V + "/customer/message/mark", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            String id = r.p("messageId");
            JsonObject m = store.get("dc.messages", id);
            if (m != null && str(me, "id").equals(str(m, "messageTo"))) {
                m.addProperty("isViewed", true);
            } else if (store.get("dc.sysNotices", id) != null) {
                store.put("dc.sysViewed", str(me, "id") + "/" + id, o("at", System.currentTimeMillis()));
            } else {
                throw new Fail(404, 4004, "消息不存在");
            }
            return new JsonObject();
        });
        route("DELETE " + V + "/customer/message", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            JsonObject m = store.get("dc.messages", r.p("msgId"));
            if (m == null || !str(me, "id").equals(str(m, "messageTo"))) throw new Fail(404, 4004, "留言不存在");
            store.t("dc.messages").remove(r.p("msgId"));
            return new JsonObject();
        });

        // ---- ListenDynamicActivity: feed of my and my followed users' moments (dc.moments, published in DocchatAccountRoutes) ----
        route("GET " + V + "/customer/momentMessage", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            String myId = str(me, "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : store.list("dc.moments")) {
                String author = str(m, "userId");
                JsonObject c = store.get("dc.contacts", myId + "/" + author);
                boolean followed = myId.equals(author) || (c != null && c.get("favourite").getAsBoolean());
                if (followed && store.get("dc.feedHidden", myId + "/" + str(m, "id")) == null) rows.add(m);
            }
            return feed(rows, me, r);
        });
        route("GET " + V + "/customer/moment_history", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : store.list("dc.moments")) {
                if (str(m, "userId").equals(r.p("to_user_id"))) rows.add(m);
            }
            return feed(rows, me, r);
        });
        route("GET " + V + "/moment/unread_count", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            int count = 0;
            String avatar = "";
            for (JsonObject n : store.list("dc.momentNotices")) {
                if (str(me, "id").equals(str(n, "to")) && !n.get("read").getAsBoolean()) {
                    count++;
                    avatar = str(store.get("dc.users", str(n, "from")), "avatar");
                }
            }
            return o("count", count, "avatar", avatar == null ? "" : avatar);
        });
        // ---- UnReadMessageRecordActivity: likes and comments on my moments, newest first, older than timeStamp; listed ones become read ----
        route("GET " + V + "/moment/message_list", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            long before = r.p("timeStamp") == null || "0".equals(r.p("timeStamp")) ? Long.MAX_VALUE : Long.parseLong(r.p("timeStamp"));
            List<JsonObject> notices = new ArrayList<>();
            for (JsonObject n : store.list("dc.momentNotices")) {
                if (str(me, "id").equals(str(n, "to")) && n.get("createdAt").getAsLong() < before) notices.add(n);
            }
            notices.sort((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()));
            JsonArray items = new JsonArray();
            for (JsonObject n : notices.subList(0, Math.min(notices.size(), r.i("pageSize", 20)))) {
                n.addProperty("read", true);
                JsonObject from = store.get("dc.users", str(n, "from"));
                JsonObject m = store.get("dc.moments", str(n, "momentId"));
                JsonObject c = store.get("dc.momentComments", str(n, "commentId"));
                items.add(o("name", str(from, "name"), "avatar", str(from, "avatar"), "zan", "zan".equals(str(n, "type")),
                        "comment", c == null ? "" : str(c, "comment"), "timeStamp", n.get("createdAt"),
                        "moment", m == null ? null : o("content", m.get("message"), "pics", m.has("pics") ? m.get("pics") : new JsonArray())));
            }
            return o("items", items);
        });
        route("PUT " + V + "/customer/momentZan", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            JsonObject m = moment(r.p("momentId"));
            JsonArray zans = m.has("zans") ? m.getAsJsonArray("zans") : new JsonArray();
            zans.remove(me.get("id"));
            if (Boolean.parseBoolean(r.p("zanStatus"))) {
                zans.add(me.get("id"));
                notice(m, me, "zan", "");
            }
            m.add("zans", zans);
            return o("zanCount", zans.size());
        });
        route("PUT " + V + "/customer/momentTransfer", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            JsonObject m = moment(r.p("momentId"));
            JsonObject original = m.has("originalId") ? moment(str(m, "originalId")) : m;
            int shared = (original.has("sharedCount") ? original.get("sharedCount").getAsInt() : 0) + 1;
            original.addProperty("sharedCount", shared);
            String id = store.nextId();
            store.put("dc.moments", id, o("id", id, "userId", me.get("id"), "message", original.get("message"), "pics", original.get("pics"),
                    "singlePicWidth", original.get("singlePicWidth"), "singlePicHeight", original.get("singlePicHeight"),
                    "location", r.p("location"), "originalId", original.get("id"), "createdAt", System.currentTimeMillis()));
            return o("sharedCount", shared);
        });
        route("PUT " + V + "/customer/delMomentMessage", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            JsonObject m = moment(r.p("momentId"));
            store.put("dc.feedHidden", str(me, "id") + "/" + str(m, "id"), o("at", System.currentTimeMillis()));
            return new JsonObject();
        });
        route("GET " + V + "/moment/del_moment", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            JsonObject m = moment(r.p("moment_id"));
            if (!str(me, "id").equals(str(m, "userId"))) throw new Fail(403, 4005, "只能删除自己的动态");
            store.t("dc.moments").remove(str(m, "id"));
            return new JsonObject();
        });

        // ---- CommentActivity: a moment's comments, newest first; comment or reply ----
        route("GET " + V + "/moment/comments", r -> {
            DocchatRoutes.user(r, true);
            List<JsonObject> rows = comments(r.p("moment_message_id"));
            return o("count", rows.size(), "items", page(rows, r.i("pageNum", 0), r.i("pageSize", 20)));
        });
        route("POST " + V + "/moment/comment", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            String text = r.p("comment");
            if (text == null || text.trim().isEmpty()) throw new Fail(400, 4000, "评论内容不能为空");
            JsonObject m = moment(r.p("moment_id"));
            JsonObject to = r.p("to_user_id") == null ? null : store.get("dc.users", r.p("to_user_id"));
            String id = store.nextId();
            JsonObject c = store.put("dc.momentComments", id, o("comment_id", id, "momentId", m.get("id"), "user_id", me.get("id"),
                    "name", me.get("name"), "avatar", me.get("avatar"), "comment", text.trim(), "reply_to", r.p("comment_id"),
                    "to_user_name", to == null ? "" : str(to, "name"), "created_at", System.currentTimeMillis()));
            notice(m, me, "comment", id);
            if (to != null && !str(to, "id").equals(str(m, "userId"))) notice(o("id", m.get("id"), "userId", to.get("id")), me, "reply", id);
            JsonObject view = c.deepCopy();
            view.remove("momentId");
            return o("items", view);
        });
    }

    private static void seed() {
        long now = System.currentTimeMillis();
        String[][] notices = {{"mc1", "会员服务升级", "家庭医生签约服务新增上门随访。"}, {"mc2", "春季健康节开幕", "参与活动可领取体检优惠券。"}};
        for (int i = 0; i < notices.length; i++) {
            String[] n = notices[i];
            store.put("dc.centerMessages", n[0], o("messageId", n[0], "title", n[1], "content", n[2], "type", "sys", "subType", "notice",
                    "link", StubServer.base + "/web/notice/" + n[0], "messageRef", "", "pics", a(), "createdAt", now - 86400000L * (i + 1)));
        }
        String[][] sys = {{"sn1", "红包退款到账", "您发出的红包有3个未被领取，已退回钱包。"}, {"sn2", "动态审核通过", "您发布的动态已通过审核。"}};
        for (int i = 0; i < sys.length; i++) {
            store.put("dc.sysNotices", sys[i][0], o("id", sys[i][0], "title", sys[i][1], "content", sys[i][2], "linkType", "web",
                    "link", StubServer.base + "/web/notice/" + sys[i][0], "linkTitle", sys[i][1], "updatedAt", now - 3600000L * (i + 1)));
        }
        // a doctor with two customers who keep him as a favourite (customers have no DocChat number)
        store.put("dc.users", "dc-doc12", o("id", "dc-doc12", "phoneNum", "13900000012", "name", "孙医生", "avatar", "", "docChatNum", "80000012",
                "hasPwd", false, "hasPayPwd", false, "doctorRef", o("doctorId", "doc12", "department", "全科", "position", "主治医师", "hospital", "北京友谊医院", "online", true),
                "msgReadStatus", o("moment", false, "personal", false, "sys", false), "im", o("imUserName", "imdc-doc12", "imPassword", StubServer.newToken())));
        // a shop (the "shop" kind of FavoritesActivity) users may keep as a favourite
        store.put("dc.users", "dc-shop1", o("id", "dc-shop1", "name", "仁和大药房", "avatar", "", "docChatNum", "80000021", "kind", "shop",
                "shopName", "仁和大药房", "shopAuthorized", true));
        String[][] customers = {{"dc-c12a", "赵女士"}, {"dc-c12b", "钱先生"}};
        for (String[] c : customers) {
            store.put("dc.users", c[0], o("id", c[0], "name", c[1], "avatar", "", "sex", "女", "invited", false));
            store.put("dc.contacts", c[0] + "/dc-doc12", o("userId", c[0], "otherUserId", "dc-doc12", "favourite", true, "block", false, "blackList", false));
        }
    }

    private static JsonObject centerMessage(String id) {
        JsonObject m = store.get("dc.centerMessages", id);
        if (m == null) throw new Fail(404, 4004, "消息不存在");
        return m;
    }

    /** The user whose IM account is imName. */
    private static JsonObject byIm(String imName) {
        for (JsonObject u : store.list("dc.users")) {
            if (u.has("im") && imName != null && imName.equals(str(u.getAsJsonObject("im"), "imUserName"))) return u;
        }
        return null;
    }

    /** owner's conversation row with peer, as GET /im/message_list lists it. */
    private static void friend(JsonObject owner, JsonObject peer) {
        store.put("dc.conversations", str(owner, "id") + "/" + str(peer, "id"), o("ownerId", owner.get("id"), "_id", peer.get("id"),
                "im_id", peer.getAsJsonObject("im").get("imUserName"), "name", peer.get("name"), "avatar", peer.get("avatar")));
    }

    private static JsonObject moment(String id) {
        JsonObject m = store.get("dc.moments", id);
        if (m == null) throw new Fail(404, 4004, "该动态已删除");
        return m;
    }

    private static List<JsonObject> comments(String momentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.list("dc.momentComments")) {
            if (str(c, "momentId").equals(momentId)) {
                JsonObject view = c.deepCopy();
                view.remove("momentId");
                rows.add(view);
            }
        }
        rows.sort((x, y) -> Long.compare(y.get("created_at").getAsLong(), x.get("created_at").getAsLong()));
        return rows;
    }

    /** Tells the moment's author (not the actor) about a like or comment. */
    private static void notice(JsonObject m, JsonObject actor, String type, String commentId) {
        if (str(m, "userId").equals(str(actor, "id"))) return;
        DocchatRoutes.flag(str(m, "userId"), "moment");
        String id = store.nextId();
        store.put("dc.momentNotices", id, o("id", id, "to", m.get("userId"), "from", actor.get("id"), "momentId", m.get("id"),
                "type", type, "commentId", commentId, "read", false, "createdAt", System.currentTimeMillis()));
    }

    /** Moments newest first, after the bookmark (the last createdAt sent), as ListenDynamicDetail rows. */
    private static JsonObject feed(List<JsonObject> moments, JsonObject me, StubServer.Req r) {
        moments.sort((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()));
        long before = r.p("bookmark") == null ? Long.MAX_VALUE : Long.parseLong(r.p("bookmark"));
        List<JsonObject> rows = new ArrayList<>();
        int size = r.i("pageSize", 20);
        for (JsonObject m : moments) {
            if (m.get("createdAt").getAsLong() < before && rows.size() < size) rows.add(detail(m, me));
        }
        String bookmark = rows.isEmpty() ? r.p("bookmark") : String.valueOf(rows.get(rows.size() - 1).get("msgCreatedAt").getAsLong());
        return o("bookmark", bookmark, "items", a(rows.toArray()));
    }

    private static JsonObject detail(JsonObject m, JsonObject me) {
        JsonObject author = store.get("dc.users", str(m, "userId"));
        JsonObject original = m.has("originalId") ? store.get("dc.moments", str(m, "originalId")) : m;
        if (original == null) original = m;
        JsonObject origAuthor = store.get("dc.users", str(original, "userId"));
        JsonArray zans = original.has("zans") ? original.getAsJsonArray("zans") : new JsonArray();
        JsonObject h = str(original, "hongbaoId") == null ? null : store.get("dc.hongbao", str(original, "hongbaoId"));
        JsonObject moment = o("_id", m.get("id"), "lookCount", 0, "commentCount", comments(str(m, "id")).size(),
                "displayURL", a(o("text", original.get("message"), "url", "")), "displayContent", original.get("message"),
                "pics", original.has("pics") ? original.get("pics") : new JsonArray(),
                "singlePicWidth", original.get("singlePicWidth"), "singlePicHeight", original.get("singlePicHeight"),
                "isZan", zans.contains(me.get("id")), "zanCount", zans.size(),
                "sharedCount", original.has("sharedCount") ? original.get("sharedCount") : new com.google.gson.JsonPrimitive(0),
                "isOriginal", !m.has("originalId"), "hongbaoTotalCount", h == null ? 0 : h.get("price").getAsFloat(),
                "originalUser", o("userId", original.get("userId"), "userName", str(origAuthor, "name"), "docChatNum", str(origAuthor, "docChatNum")));
        String loc = str(m, "location");
        if (loc != null && loc.matches("-?[0-9.]+,-?[0-9.]+")) {
            moment.add("location", a(Double.parseDouble(loc.split(",")[0]), Double.parseDouble(loc.split(",")[1])));
        }
        return o("moment", moment, "momentUser", o("avatar", str(author, "avatar"), "name", str(author, "name"), "userId", m.get("userId"),
                "docChatNum", str(author, "docChatNum"), "sex", str(author, "sex")), "msgCreatedAt", m.get("createdAt"));
    }

    /** A user's kind as FavoritesActivity groups them: the one kept on the record, else lorriza for doctors, personal for the rest. */
    private static String kind(JsonObject u) {
        return u.has("kind") ? str(u, "kind") : u.has("doctorRef") ? "lorriza" : "personal";
    }

    /** Users on the other side of the favorites whose field "side" is id. */
    private static List<JsonObject> related(String side, String id, String other) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : store.list("dc.contacts")) {
            if (id != null && id.equals(str(f, side)) && f.get("favourite").getAsBoolean()) {
                JsonObject u = store.get("dc.users", str(f, other));
                if (u != null) out.add(publicView(u));
            }
        }
        return out;
    }

    /** What one user may see of another. */
    static JsonObject publicView(JsonObject u) {
        JsonObject copy = u.deepCopy();
        for (String k : new String[]{"password", "payToken", "sessionToken", "im", "phoneNum", "msgReadStatus"}) copy.remove(k);
        return copy;
    }

    private static void route(String spec, StubServer.Handler h) {
        StubServer.route(APP, spec, h);
    }
}
