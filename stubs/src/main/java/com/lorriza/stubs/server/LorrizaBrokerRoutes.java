// Stands in for the lorriza app's server routes of its broker and doctor-end screens.
package com.lorriza.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.lorriza.stubs.server.StubServer.a;
import static com.lorriza.stubs.server.StubServer.o;
import static com.lorriza.stubs.server.StubServer.store;
import static com.lorriza.stubs.server.StubServer.str;

import com.lorriza.stubs.server.StubServer.Fail;
import com.lorriza.stubs.server.StubServer.Req;

class LorrizaBrokerRoutes {

    private static final String APP = "lorriza";
    private static final String V = "/1";

    static void register() {
        seed();

        // BrokerVerifyActivity -> AccountTask.brokerVerify: the user, now a broker
        route("PUT", V + "/brokers/validate", r -> {
            JsonObject u = me(r);
            if (store.get("lz.invitations", r.p("invitationCode")) == null) throw new Fail(400, 4005, "邀请码无效");
            u.addProperty("isBroker", true);
            u.addProperty("nickname", r.p("nickname"));
            return u;
        });
    }

    /** The logged-in user named by the session headers. */
    private static JsonObject me(Req r) {
        String id = r.h("x-juliye-user-id");
        if (id == null) throw new Fail(401, 4002, "请先登录");
        return LorrizaRoutes.user(r, id);
    }

    private static void seed() {
        store.put("lz.invitations", "LZ2026", o("code", "LZ2026"));
    }

    private static void route(String method, String path, StubServer.Handler h) {
        StubServer.route(APP, method + " " + path, h);
    }
}
