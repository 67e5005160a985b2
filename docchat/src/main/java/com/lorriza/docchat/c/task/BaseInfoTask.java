package com.lorriza.docchat.c.task;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.docchat.c.bean.Banner;
import com.lorriza.docchat.c.bean.CdnInfo;
import com.lorriza.docchat.c.bean.Upgrade;
import com.lorriza.docchat.c.bean.Zlyfzz;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncHttpListener;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.http.HttpHelper;

/**
 * 基础型数据获取
 */
public class BaseInfoTask {
    /**
     * 获取cdn地址
     *
     * @param context 上下文容器
     * @param listener 请求的回掉方法
     */
    public void getCdnInfo(Context context, AsyncTaskListener<CdnInfo> listener) {
        // TypeToken here wraps a plain class, so parsing is the same as passing CdnInfo.class.
        HttpHelper.get(context, APIConstant.GET_CDN_URL,
                null,
                new AsyncHttpListener(context, new TypeToken<CdnInfo>(){}.getType(), listener));
    }

    /**
     * 获取软件版本更新信息
     *
     * @param context 上下文容器
     * @param listener 请求的回掉方法
     */
    public void getUpgrade(Context context, AsyncTaskListener<Upgrade> listener) {
        HttpHelper.get(context, APIConstant.UPGRADE_URL,
                null,
                new AsyncHttpListener(context, Upgrade.class, listener));
    }

    /**
     * 获取400联系信息
     *
     * @param context 上下文容器
     * @param listener 请求的回掉方法
     */
    public void getZLY400(Context context, AsyncTaskListener<JsonElement> listener){
        // Same endpoint as getZLY400Bean; this variant hands the listener the raw JSON instead of
        // binding it to a bean.
        HttpHelper.get(context, APIConstant.GET_ZLY400,
                null,
                new AsyncHttpListener(context, JsonElement.class, listener));
    }


    /**
     * 获取400联系信息
     *
     * @param context 上下文容器
     * @param listener 请求的回掉方法
     */
    public void getZLY400Bean(Context context,AsyncTaskListener<Zlyfzz> listener){
        // Same request as getZLY400, but the response is bound to Zlyfzz. If the endpoint changes,
        // change both methods.
        HttpHelper.get(context, APIConstant.GET_ZLY400,
                null,
                new AsyncHttpListener(context, Zlyfzz.class, listener));
    }

    /**
     * 绑定推送jpushId
     *
     * @param context 上下文容器
     * @param userId 用户id
     * @param jPushId 极光推送jpushId
     * @param listener 请求的回掉方法
     */
    public void bindJPush(Context context, String userId, String jPushId, AsyncTaskListener<JsonElement> listener){
        // The body is a JSON string sent with PUT, not form parameters. The key names "userId" and
        // "jPushId" are part of the request format.
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("userId", userId);
        jsonParams.addProperty("jPushId", jPushId);
        HttpHelper.put(context, APIConstant.BIND_JPUSH,
                jsonParams.toString(),
                new AsyncHttpListener(context, JsonElement.class, listener));
    }

    /**
     * 获取轮播图
     *
     * @param context 上下文容器
     * @param lastupdate 上次更新时间
     * @param listener 请求的回掉方法
     */
    public void getBanner(Context context, long lastupdate,AsyncTaskListener<Banner> listener){
        // lastUpdate is sent as a query parameter with the caller's value as given.
        RequestParams params = new RequestParams();
        params.put("lastUpdate", lastupdate);
        HttpHelper.get(context, APIConstant.GET_BANNER,
                params,
                new AsyncHttpListener(context, Banner.class, listener));
    }
}
