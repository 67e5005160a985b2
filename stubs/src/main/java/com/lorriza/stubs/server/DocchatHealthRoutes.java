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
        // ---- NewsAdapter: not interested in an article (pageId) or an advert (adId) ----
        route("DELETE " + V + "/lorriza/page/unInterested", r -> {
            JsonObject n = article(r.p("pageId"));
            JsonObject u = DocchatRoutes.user(r, false);
            store.put("dc.unInterested", (u == null ? "" : StubServer.str(u, "id")) + ":" + r.p("pageId"), o("pageId", r.p("pageId")));
            return new JsonObject();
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

    private static JsonObject article(String id) {
        JsonObject n = store.get("dc.articles", id);
        if (n == null) throw new Fail(404, 4004, "文章不存在");
        return n;
    }

    private static void route(String spec, StubServer.Handler h) {
        StubServer.route(APP, spec, h);
    }
}
