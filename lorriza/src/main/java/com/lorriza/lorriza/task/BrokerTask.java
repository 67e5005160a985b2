/*
 * Request builders for broker features: searching brokers, a broker's doctors, channel lists with
 * per-channel ratios, and doctor or user relations. Listing calls send paging and filters as loopj
 * RequestParams on a GET, while writes go either as a JSON string body or as a path-only DELETE.
 * Each call wraps the caller's listener in an AsyncHttpListener that is given the result type,
 * using TypeToken for lists. Broker and channel ids are placed in the path by replacing the :UUID
 * and :CHANNELID placeholders. No fields exist, so calls share no state.
 */
package com.lorriza.lorriza.task;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.Relation;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncHttpListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.http.HttpHelper;

import java.util.List;

public class BrokerTask {

    public void getBrokers(Context context, String query, String agentSrvTitle, int category,
            int pageNum, int pageSize, AsyncTaskListener<List<User>> listener) {

        RequestParams params = new RequestParams();
        // RequestParams.add takes only strings and skips a null value, so a null query or
        // agentSrvTitle is simply left off the request. For the same reason, category is converted
        // with String.valueOf, while put has an int overload for the paging values.
        params.add("query", query);
        params.add("agentSrvTitle", agentSrvTitle);
        params.add("category", String.valueOf(category));
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        HttpHelper.get(context, APIConstant.GET_BROKERS, params,
                new AsyncHttpListener<List<User>>(context, new TypeToken<List<User>>() {
                }.getType(), listener));
    }

    /**
     * Like getBrokers, but with only a search query and paging, sent to the services endpoint.
     */
    public static void getBrokerServices(Context context, String query, int pageNum, int pageSize,
            AsyncTaskListener<List<User>> listener) {

        RequestParams params = new RequestParams();
        params.add("query", query);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        HttpHelper.get(context, APIConstant.GET_SERVICES_BROKERS, params,
                new AsyncHttpListener<List<User>>(context, new TypeToken<List<User>>() {
                }.getType(), listener));
    }

    public void getBrokerDoctors(Context context, String brokerId, String agentSrvTitle, int category,
            int pageNum, int pageSize, AsyncTaskListener<List<Doctor>> listener) {
        // The broker id replaces :UUID in the path, leaving filters and paging as the only query
        // values.
        String url = APIConstant.GET_BROKER_DOCTOR.replace(":UUID", brokerId);

        RequestParams params = new RequestParams();
        params.add("agentSrvTitle", agentSrvTitle);
        params.add("category", String.valueOf(category));
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        HttpHelper.get(context, url, params,
                new AsyncHttpListener<>(context, new TypeToken<List<Doctor>>() {
                }.getType(), listener));
    }

    public static void getMyChannels(Context context, String brokerId, boolean isSend,
            AsyncTaskListener<List<User>> listener) {
        String url = APIConstant.CHANNELS.replace(":UUID", brokerId);

        // When isSend is false the params object stays empty, so the GET carries no query values;
        // when true, it adds query=send.
        RequestParams params = new RequestParams();
        if (isSend)
            params.add("query", "send");

        HttpHelper.get(context, url, params,
                new AsyncHttpListener<>(context, new TypeToken<List<User>>() {
                }.getType(), listener));
    }

    public static void getUnChannels(Context context, String brokerId, String query, int pageNum,
            int pageSize,
            AsyncTaskListener<List<User>> listener) {
        String url = APIConstant.GET_UN_CHANNELS.replace(":UUID", brokerId);

        RequestParams params = new RequestParams();
        params.add("query", query);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        HttpHelper.get(context, url, params,
                new AsyncHttpListener<>(context, new TypeToken<List<User>>() {
                }.getType(), listener));
    }

    public void setChannelRatio(Context context, String userId, String brokerId, int ratio,
            AsyncTaskListener<JsonElement> listener) {
        // The same CHANNELS template that getMyChannels reads with GET, here filled with userId
        // and written by a POST carrying brokerId and ratio.
        String url = APIConstant.CHANNELS.replace(":UUID", userId);

        JsonObject params = new JsonObject();
        params.addProperty("brokerId", brokerId);
        params.addProperty("ratio", ratio);

        HttpHelper.post(context, url, params.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public static void deleteChannel(Context context, String brokerId, String channelId,
            AsyncTaskListener<JsonElement> listener) {
        // The two placeholders are replaced in turn: broker id for :UUID, then channel id for
        // :CHANNELID. A null for either makes String.replace throw before any request is sent.
        String url = APIConstant.DELETE_CHANNEL.replace(":UUID", brokerId).replace(":CHANNELID",
                channelId);

        // An HTTP DELETE with the ids in the path only, so no parameters are passed.
        HttpHelper.delete(context, url, null,
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public static void getRelationDoctors(Context context, String id, String type,
            boolean isSigned,
            int pageNum, int pageSize, AsyncTaskListener<List<Relation>> listener) {
        RequestParams params = new RequestParams();
        params.add("id", id);
        params.add("type", type);
        // put stores the boolean isSigned as a query value alongside the paging values, while id
        // and type go through add.
        params.put("isSigned", isSigned);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        HttpHelper.get(context, APIConstant.GET_RELATION_DOCTORS, params,
                new AsyncHttpListener<>(context, new TypeToken<List<Relation>>() {
                }.getType(), listener));
    }

    public static void getUserConcerns(Context context, String id, String type,
            int pageNum,
            int pageSize, AsyncTaskListener<List<Relation>> listener) {
        // Same parameters as getRelationDoctors minus isSigned, sent to the relation-users
        // endpoint.
        RequestParams params = new RequestParams();
        params.add("id", id);
        params.add("type", type);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        HttpHelper.get(context, APIConstant.GET_RELATION_USERS, params,
                new AsyncHttpListener<>(context, new TypeToken<List<Relation>>() {
                }.getType(), listener));
    }
}
