// Stands in for the docchat app's server routes of its map, chat, notice, moment and message screens.
package com.lorriza.stubs.server;

import com.google.gson.JsonObject;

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

    static void register() {
        seed();

        // ---- MessageCenterActivity: the platform's notices, newest first; listing marks them viewed for this user ----
        route("GET " + V + "/lorriza/message/myMessageCenter", r -> {
            JsonObject me = DocchatRoutes.user(r, true);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : store.list("dc.centerMessages")) {
                String seenKey = str(me, "id") + "-" + str(m, "messageId");
                JsonObject row = m.deepCopy();
                row.addProperty("viewed", store.get("dc.centerViewed", seenKey) != null);
                store.put("dc.centerViewed", seenKey, o("at", System.currentTimeMillis()));
                rows.add(row);
            }
            rows.sort((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()));
            return a(rows.toArray());
        });

        // ---- address book lists, from the favourites kept in dc.contacts (DocchatAccountRoutes' PUT/DELETE favoriteDoc) ----
        // "type" carries the id of the user whose favorites are listed
        route("GET " + V + "/customer/favoriteDocs", r -> {
            DocchatRoutes.user(r, true);
            return a(related("userId", r.p("type"), "otherUserId").toArray());
        });
        route("GET " + V + "/customer/allFavoriteCustomer", r -> {
            DocchatRoutes.user(r, true);
            List<JsonObject> fans = related("otherUserId", r.p("userId"), "userId");
            return o("count", fans.size(), "items", page(fans, r.i("pageNum", 0), r.i("pageSize", 20)));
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
