/*
 * Builds health-record requests and hands each one to HttpHelper together with an
 * AsyncHttpListener that parses the reply into the type the caller's AsyncTaskListener expects.
 * Every method is static and returns nothing, so results arrive only through the listener
 * callback. Creates, updates, archives and comments send a Gson JsonObject serialized to a string.
 * Listings and lookups send RequestParams, and deletes append the id to a URL constant with no
 * params. The calls share no state, except that createRecordComment reads the current user's name
 * and id from UserManager.
 */
package com.lorriza.lorriza.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.lorriza.bean.HealthRecord;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncHttpListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.http.HttpHelper;
import com.lorriza.lorriza.utils.GsonUtils;

import java.util.List;

public class EhrTask {
	/**
	 * Posts a new record keyed by the customer's phone, with the self-report text, the image URL
	 * list and the archived contact id in one JSON body, and expects a single HealthRecord back.
	 */
	public static void createRecord(Context context, String phoneNumber, String emrReport, List<String> imgUrls,
									String archivedContactId, AsyncTaskListener<HealthRecord> asyncTaskListener) {

		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("customerPhone", phoneNumber);
		jsonParams.addProperty("reportSelf", emrReport);
		// Serializing with the explicit List<String> type yields a JSON array, so two URLs become
		// ["a.jpg","b.jpg"] under customerImgs rather than a quoted string.
		jsonParams.add("customerImgs", GsonUtils.getInstance().toJsonTree(imgUrls,
				new TypeToken<List<String>>() {
				}.getType()));
		jsonParams.addProperty("archivedContactId", archivedContactId);
		HttpHelper.post(
				context,
				APIConstant.POST_RECORD,
				jsonParams.toString(),
				new AsyncHttpListener<HealthRecord>(context, HealthRecord.class,
						asyncTaskListener));

	}

	/**
	 * Uses PUT on the same endpoint constant as createRecord, so the method and the reportId in
	 * the body, not the URL, mark this as an edit; phone and archived contact are not resent.
	 */
	public static void updateRecord(Context context, String id, String emrReport,
									List<String> imgUrls, AsyncTaskListener<HealthRecord> asyncTaskListener) {
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("reportId", id);
		jsonParams.addProperty("reportSelf", emrReport);
		jsonParams.add("customerImgs", GsonUtils.getInstance().toJsonTree(imgUrls,
				new TypeToken<List<String>>() {
				}.getType()));
		HttpHelper.put(
				context,
				APIConstant.POST_RECORD,
				jsonParams.toString(),
				new AsyncHttpListener<HealthRecord>(context, HealthRecord.class,
						asyncTaskListener));

	}

	public static void deleteRecord(Context context, String id,
									AsyncTaskListener<JsonElement> jsonElementAsyncTaskListener) {

		// The id is concatenated directly onto the constant, so if the constant ends in "/record/"
		// and id is "42" the request goes to "/record/42".
		String url = APIConstant.DELETE_RECORD + id;
		// There is no model for the delete reply, so it is parsed as a raw JsonElement and left to
		// the caller to inspect.
		HttpHelper.delete(context, url, null,
				new AsyncHttpListener<JsonElement>(context, JsonElement.class,
						jsonElementAsyncTaskListener));

	}

	/**
	 * Lists records one page at a time; the userId argument is sent under the query name phoneNum.
	 */
	public static void getHealthRecords(Context context, String userId,
										String archivecontactId, int notArchived, int pageNum, int pageSize,
										AsyncTaskListener<List<HealthRecord>> asyncTaskListener) {

		RequestParams requestParams = new RequestParams();
		// TextUtils.isEmpty is true for both null and "", so a missing phone or contact filter
		// leaves the parameter out instead of sending it blank.
		if(!TextUtils.isEmpty(userId))
			requestParams.put("phoneNum", userId);
		if(!TextUtils.isEmpty(archivecontactId))
			requestParams.put("archivedContactId", archivecontactId);
		// The paging values and the archived flag are always sent, even when both filters above
		// were skipped.
		requestParams.put("pageNum", pageNum);
		requestParams.put("pageSize", pageSize);
		requestParams.put("notArchived", notArchived);
		// The anonymous TypeToken subclass keeps the List<HealthRecord> element type at runtime,
		// which a class literal cannot carry, so the listener can build a typed list.
		HttpHelper.get(context, APIConstant.GET_EHR,
				requestParams,
				new AsyncHttpListener<List<HealthRecord>>(context,
						new TypeToken<List<HealthRecord>>() {
						}.getType(), asyncTaskListener));
	}

	/**
	 * Links a report to a contact by posting both ids; the reply is returned unparsed as a
	 * JsonElement.
	 */
	public static void archiveHealthRecord(Context context, String reportId,
                                           String contactId,
                                           AsyncTaskListener<JsonElement> asyncTaskListener) {
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("id", reportId);
		jsonParams.addProperty("contactId", contactId);
		HttpHelper.post(context, APIConstant.ARCHIVE_EHR, jsonParams.toString(),
				new AsyncHttpListener<JsonElement>(context, JsonElement.class,
						asyncTaskListener));

	}

	/**
	 * All ids travel in one query parameter as a JSON array string, so ["a","b"] becomes the
	 * single value ["a","b"] under ids rather than repeated keys.
	 */
	public static void getHealthRecord(Context context, List<String> recordIds,
									   AsyncTaskListener<List<HealthRecord>> asyncTaskListener) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("ids",
				GsonUtils.getInstance().toJson(recordIds));
		HttpHelper.get(context, APIConstant.GET_EHR_DETAIL, requestParams,
				new AsyncHttpListener<List<HealthRecord>>(context,
						new TypeToken<List<HealthRecord>>() {
						}.getType(), asyncTaskListener));
	}

	/**
	 * Looks up one reportId but still parses the reply as a list of HealthRecord.
	 */
	public static void getHealthRecordDetail(Context context, String reportId,
											 AsyncTaskListener<List<HealthRecord>> asyncTaskListener) {
		RequestParams requestParams = new RequestParams();
		requestParams.add("reportId",
				reportId);
		HttpHelper.get(context, APIConstant.EHR_DETAIL, requestParams,
				new AsyncHttpListener<List<HealthRecord>>(context,
						new TypeToken<List<HealthRecord>>() {
						}.getType(), asyncTaskListener));
	}

	/**
	 * Same URL-append delete pattern as deleteRecord, aimed at a different endpoint constant.
	 */
	public static void deleteHealthRecord(Context context, String id,
										  AsyncTaskListener<JsonElement> jsonElementAsyncTaskListener) {

		String url = APIConstant.DELETE_HEALTH_RECORD + id;
		HttpHelper.delete(context, url, null,
				new AsyncHttpListener<JsonElement>(context, JsonElement.class,
						jsonElementAsyncTaskListener));

	}

	/**
	 * Adds a comment to a report with PUT; besides the caller's text and image list, the author
	 * fields come from UserManager.
	 */
	public static void createRecordComment(Context context, String recordId, String comment,
                                           List<String> imgUrls,
                                           AsyncTaskListener<JsonElement> jsonElementAsyncTaskListener) {

		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("reportId", recordId);
		jsonParams.addProperty("content", comment);
		// The name and id are read when the method runs, so the comment is attributed to whichever
		// user UserManager holds at that moment.
		jsonParams.addProperty("recorderName", UserManager.getInstance().getName());
		jsonParams.addProperty("recorderId", UserManager.getInstance().getUserId());
		jsonParams.add("imgs", GsonUtils.getInstance().toJsonTree(imgUrls,
				new TypeToken<List<String>>() {
				}.getType()));
		// recorderType is sent as 0 on every call; the caller cannot change it.
		jsonParams.addProperty("recorderType", 0);
		HttpHelper.put(
				context,
				APIConstant.ADD_RECORD_COMMENT,
				jsonParams.toString(),
				new AsyncHttpListener<JsonElement>(context, JsonElement.class,
						jsonElementAsyncTaskListener));

	}

}
