// Stands in for the docchat app's server routes of its sign-in, account, setting, contact and doctor-card screens.
package com.lorriza.stubs.server;

import com.google.gson.JsonObject;

import static com.lorriza.stubs.server.StubServer.str;

import com.lorriza.stubs.server.StubServer.Fail;

class DocchatAccountRoutes {

    private static final String APP = "docchat";
    private static final String V = "/1";

    static void register() {
        // ChangePasswordActivity (old + new) and SetPasswordActivity (no old password yet)
        route("PUT " + V + "/customer/setPwdByOldPwd", r -> {
            JsonObject u = DocchatRoutes.user(r, true);
            String pwd = r.p("password");
            if (pwd == null || pwd.isEmpty()) throw new Fail(400, 4000, "密码不能为空");
            if (str(u, "password") != null && !str(u, "password").equals(r.p("oldPassword"))) {
                throw new Fail(400, 4001, "原密码错误");
            }
            u.addProperty("password", pwd);
            u.addProperty("hasPwd", true);
            return new JsonObject();
        });
    }

    private static void route(String spec, StubServer.Handler h) {
        StubServer.route(APP, spec, h);
    }
}
