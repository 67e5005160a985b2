/*
 * Sends comment requests to the backend: one posts a rating and text for an order together with a
 * separate rating and text for the doctor, and two fetch pages of comments, filtered either by
 * service and broker or by doctor. Each method builds its parameters and hands them to HttpHelper
 * along with an AsyncHttpListener that carries the expected result type. Nothing is returned, so
 * results reach the caller only through the supplied listener.
 */
package com.lorriza.lorriza.task;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.lorriza.bean.Comment;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncHttpListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.http.HttpHelper;

import java.util.List;

public class CommentTask {

    public static void submit(Context context, String orderId, int commentGrade, String commentContent, int
            doctorCommentGrade, String doctorCommentContent, AsyncTaskListener<JsonElement> listener) {
        // All five fields go in one JSON body, and both grades are written as JSON numbers.
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("orderId", orderId);
        jsonParams.addProperty("commentGrade", commentGrade);
        jsonParams.addProperty("commentContent", commentContent);
        jsonParams.addProperty("doctorCommentGrade", doctorCommentGrade);
        jsonParams.addProperty("doctorCommentContent", doctorCommentContent);
        HttpHelper.post(context, APIConstant.POST_COMMENT, jsonParams.toString(), new AsyncHttpListener<>(context,
                JsonElement.class, listener));
    }

    public static void getCommentList(Context context, String serviceId, String brokerId, int poolNo, int pageSize,
                                      AsyncTaskListener<List<Comment>> listener) {
        RequestParams params = new RequestParams();
        params.put("serviceId", serviceId);
        params.put("brokerId", brokerId);
        // The page index, passed in as poolNo, is sent under the key pageNum.
        params.put("pageNum", poolNo);
        params.put("pageSize", pageSize);

        // The anonymous TypeToken subclass keeps the full type List<Comment>, which List.class
        // alone would lose, so the listener is built for a typed comment list.
        HttpHelper.get(context, APIConstant.GET_COMMENTS, params,
                new AsyncHttpListener<>(context, new TypeToken<List<Comment>>() {
                }.getType(), listener));

    }

    public static void getDoctorCommentList(Context context, String doctorId, int poolNo, int pageSize,
                                            AsyncTaskListener<List<Comment>> listener) {
        RequestParams params = new RequestParams();
        // Same paging keys as getCommentList, but the only filter is doctorId.
        params.put("doctorId", doctorId);
        params.put("pageNum", poolNo);
        params.put("pageSize", pageSize);

        HttpHelper.get(context, APIConstant.GET_DOCTOR_COMMENTS, params,
                new AsyncHttpListener<>(context, new TypeToken<List<Comment>>() {
                }.getType(), listener));
    }
}
