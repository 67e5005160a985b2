// Stands in for the docchat app's server routes of its health headline, article and health-product screens.
package com.lorriza.stubs.server;

import com.google.gson.JsonObject;

import static com.lorriza.stubs.server.StubServer.o;
import static com.lorriza.stubs.server.StubServer.store;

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
