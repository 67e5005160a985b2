/*
 * Binds a JPush registration id to the signed-in user by sending both to the server through
 * BaseInfoTask. It does nothing when the id is missing or no user is logged in. The one shared
 * instance is created lazily.
 */
package com.lorriza.docchat.c.common;

import android.content.Context;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.BaseInfoTask;
import com.lorriza.docchat.c.utils.StringUtil;

/**
 * 把极光推送的registrationId绑定到当前登录用户
 */
public class JPushManager {

    private static JPushManager INSTANCE;

    /**
     * Synchronized lazy creation, so only one instance exists even if the first calls race.
     */
    public static synchronized JPushManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JPushManager();
        }
        return INSTANCE;
    }

    public void bindPush(Context context, String registrationId) {
        // Both checks must pass before a request is made; an empty id or a logged-out state
        // returns silently, so the caller must call again after login to bind.
        if (StringUtil.isNullOrEmpty(registrationId) || !UserManager.getInstance().hasLoginUser()) {
            return;
        }
        new BaseInfoTask().bindJPush(context, UserManager.getInstance().getUserId(), registrationId,
                new AsyncTaskListener<JsonElement>() {
                    // The server reply is not used; success and failure both leave no trace here.
                    @Override
                    public void onSuccess(JsonElement object) {
                    }
                });
    }
}
