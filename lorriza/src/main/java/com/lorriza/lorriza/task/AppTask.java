/*
 * Request builders for app-wide data: upgrade info, CDN settings, practice data, activity lists,
 * call-back requests and user feedback. Each method passes a fixed APIConstant endpoint to
 * HttpHelper, with a JSON string body for the POSTs. Each also wraps the caller's
 * AsyncTaskListener in an AsyncHttpListener that is given the expected result type. The class has
 * no fields, so calls share no state.
 */
package com.lorriza.lorriza.task;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lorriza.lorriza.bean.ActivityDes;
import com.lorriza.lorriza.bean.CdnInfo;
import com.lorriza.lorriza.bean.Practice;
import com.lorriza.lorriza.bean.Upgrade;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncHttpListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.http.HttpHelper;

import java.util.List;

public class AppTask {

    public void getUpgrade(Context context, AsyncTaskListener<Upgrade> listener) {
        HttpHelper.get(context, APIConstant.UPGRADE_URL, null,
                new AsyncHttpListener<Upgrade>(context, Upgrade.class, listener));
    }

    public static void getCdnInfo(Context context, AsyncTaskListener<CdnInfo> cdnInfoListener) {
        HttpHelper.get(context, APIConstant.GET_CDN_URL, null,
                new AsyncHttpListener<CdnInfo>(context, new TypeToken<CdnInfo>() {
                }.getType(), cdnInfoListener));
    }

    public void getPractice(Context context, AsyncTaskListener<Practice> listener) {
        HttpHelper.get(context, APIConstant.GET_PRACTICE, null,
                new AsyncHttpListener<Practice>(context, Practice.class, listener));
    }

    public static void callback(Context context, String from, String to, String who,
            AsyncTaskListener<JsonElement> listener) {
        // from, to and who are posted unchanged as string properties, and nothing here filters
        // null or empty values.
        JsonObject params = new JsonObject();
        params.addProperty("from", from);
        params.addProperty("to", to);
        params.addProperty("who", who);

        HttpHelper.post(context, APIConstant.POST_CALLBACK, params.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public void postFeedback(Context context, String userId, String content,
            AsyncTaskListener<JsonElement> listener) {
        JsonObject params = new JsonObject();
        // The user id and the feedback text are posted as two plain string properties.
        params.addProperty("userId", userId);
        params.addProperty("content", content);

        HttpHelper.post(context, APIConstant.POST_SUGGESTION, params.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    public void getActivities(Context context, AsyncTaskListener<List<ActivityDes>> listener) {
        HttpHelper.get(context, APIConstant.GET_ACTIVITIES, null,
                new AsyncHttpListener<List<ActivityDes>>(context,
                        new TypeToken<List<ActivityDes>>() {
                        }.getType(), listener));
    }
}
