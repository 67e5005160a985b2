/*
 * Wraps three template requests: a GET for the grouped template list, a POST to create one and a
 * PUT to edit one. Each static method builds its params, passes them to HttpHelper and delivers
 * the parsed reply through the caller's AsyncTaskListener, with no shared state.
 */
package com.lorriza.lorriza.task;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.lorriza.bean.EmrGrpTemplates;
import com.lorriza.lorriza.bean.HealthRecord;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncHttpListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.http.HttpHelper;

import java.util.List;

public class EmrTask {
	public static void getEmrs(Context context, AsyncTaskListener<List<EmrGrpTemplates>> asyncTaskListener){
		// The params object is created empty, so the list request carries no query values.
		RequestParams requestParams = new RequestParams();
		HttpHelper.get(context, APIConstant.GET_EMRS, requestParams,
				new AsyncHttpListener<List<EmrGrpTemplates>>(context, new TypeToken<List<EmrGrpTemplates>>() {
				}.getType(), asyncTaskListener));
	}

	/**
	 * dataSign is passed straight from the caller into the body alongside the content.
	 */
	public static void createEmr(Context context, String content, int dataSign, AsyncTaskListener<JsonElement> asyncTaskListener){
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("content", content);
		jsonObject.addProperty("dataSign", dataSign);
		HttpHelper.post(context, APIConstant.POST_CREATE_EMR, jsonObject.toString(),
				new AsyncHttpListener<JsonElement>(context, JsonElement.class, asyncTaskListener));

	}
	//病历模板编辑接口 PUT
	public static void updateEmr(Context context, String emrId, String content, AsyncTaskListener<HealthRecord> asyncTaskListener) {
		JsonObject params = new JsonObject();
		params.addProperty("_id", emrId);
		params.addProperty("content", content);
		// Unlike createEmr, the edit fixes dataSign at 1, and the reply is parsed as a
		// HealthRecord.
		params.addProperty("dataSign", 1);
		HttpHelper.put(context, APIConstant.PUT_UPDATE_EMR, params.toString(), new AsyncHttpListener<HealthRecord>(context,
				HealthRecord.class, asyncTaskListener));
	}
}
