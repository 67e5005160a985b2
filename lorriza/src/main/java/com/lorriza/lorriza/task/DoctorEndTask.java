/*
 * Sends doctor-to-doctor requests: referral and cooperation lists, answers to cooperation
 * applications and transfer-treatment requests, new referral and cooperation applications, read
 * markers, the unread count, and ending a relation. Reads are GET calls with RequestParams, or
 * with no parameters at all. Writes send a JSON string built from a JsonObject, using POST for new
 * applications and PUT for answers and status changes. Every method hands the caller's listener to
 * an AsyncHttpListener along with the type the response should be read as, and returns nothing.
 * The class has no state, so calls do not depend on one another.
 */
package com.lorriza.lorriza.task;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.TreatmentsBean;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncHttpListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.http.HttpHelper;
import com.lorriza.lorriza.utils.GsonUtils;

import java.util.List;

public class DoctorEndTask {

    public static void getReferralDoctors(Context context, String doctorId, int relation,
                                          AsyncTaskListener<List<Doctor>> listener) {
        RequestParams params = new RequestParams();
        // doctorId is added with add, which takes only strings, while the integer relation needs
        // put and goes out under the key switch. DoctorTask.getReferralDoctors sends the same
        // request.
        params.add("doctorId", doctorId);
        params.put("switch", relation);
        HttpHelper.get(context, APIConstant.GET_REFERRAL_DOCTORS, params,
                new AsyncHttpListener<>(context, new TypeToken<List<Doctor>>() {
                }.getType(), listener));
    }

    public static void getCooperationApply(Context context, String doctorId, AsyncTaskListener<List<Doctor>>
            listener) {
        RequestParams params = new RequestParams();
        params.add("doctorId", doctorId);
        HttpHelper.get(context, APIConstant.GET_COOPERATION_APPLY, params, new
                AsyncHttpListener<List<Doctor>>(context, new TypeToken<List<Doctor>>() {
                }.getType(), listener));
    }

    /**
     * The answer is a PUT whose body sends the caller's ifConsented flag as a JSON boolean named
     * approved.
     */
    public static void dealCooperationApply(Context context, String id, boolean ifConsented,
                                            AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("id", id);
        jsonParams.addProperty("approved", ifConsented);
        HttpHelper.put(context, APIConstant.POST_APPLICATION_ANSWER, jsonParams.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public static void getTransferTreatment(Context context, String doctorId, int type, int pageNo, int pageSize,
                                            AsyncTaskListener<List<TreatmentsBean>> listener) {
        String url = APIConstant.GET_TRANSFER_TREATMENT;
        RequestParams params = new RequestParams();
        params.put("doctorId", doctorId);
        // The caller's type is sent under the key stance, the same key updateReadStatus uses for
        // its relation value.
        params.put("stance", type);
        params.put("pageNum", pageNo);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, url, params,
                new AsyncHttpListener<List<TreatmentsBean>>(context, new TypeToken<List<TreatmentsBean>>() {
                }.getType(), listener));
    }

    /**
     * Uses the same URL as getTransferTreatment, but with PUT and a JSON body. Here ifConsented is
     * an int, not a boolean as in dealCooperationApply.
     */
    public static void dealTransferTreatment(Context context, String id, int ifConsented, String reason,
                                             AsyncTaskListener<JsonElement> listener) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        params.addProperty("ifConsented", ifConsented);
        params.addProperty("reason", reason);
        HttpHelper.put(context, APIConstant.GET_TRANSFER_TREATMENT, params.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public static void applyReferral(Context context, TreatmentsBean treatmentsBean, AsyncTaskListener<JsonElement>
            listener) {
        JsonObject jsonParams = new JsonObject();
        // When treatmentsBean is null the body stays empty and "{}" is still posted.
        if (treatmentsBean != null) {
            jsonParams.addProperty("applicantId", treatmentsBean.getApplicantId());
            jsonParams.addProperty("approvalId", treatmentsBean.getApprovalId());
            jsonParams.addProperty("patientName", treatmentsBean.getPatientName());
            jsonParams.addProperty("patientSex", treatmentsBean.getPatientSex());
            // Wrapping the age in Long.valueOf makes it a JSON number.
            jsonParams.addProperty("patientAge", Long.valueOf(treatmentsBean.getPatientAge()));
            jsonParams.addProperty("diseaseDescription", treatmentsBean.getDiseaseDescription());
            // The image list becomes a JSON array through toJsonTree with an explicit List<String>
            // type. A null list becomes JSON null.
            jsonParams.add("diseasePics", GsonUtils.getInstance().toJsonTree(treatmentsBean.getImages(), new
                    TypeToken<List<String>>() {
            }.getType()));
        }

        HttpHelper.post(context, APIConstant.POST_APPLY_REFERRAL, jsonParams.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Both values go in a POST body: type as a number and approvalId as a string.
     */
    public static void applyCooperation(Context context, int type, String approvalId,
                                        AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("type", type);
        jsonParams.addProperty("approvalId", approvalId);
        HttpHelper.post(context, APIConstant.POST_APPLY_COOPERATION, jsonParams.toString(), new
                AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * The relation value is sent under the key type, not stance or switch as in the other methods.
     */
    public static void sendReadInfo(Context context, int relation, AsyncTaskListener<JsonElement> listener) {
        JsonObject params = new JsonObject();
        params.addProperty("type", relation);
        HttpHelper.put(context, APIConstant.GET_ALL_READ, params.toString(), new AsyncHttpListener<JsonElement>
                (context, JsonElement.class, listener));
    }

    /**
     * Marks the application as read for the given side. This issues a PUT with a JSON body.
     */
    public static void updateReadStatus(Context context, int relation, String applyId, AsyncTaskListener<JsonElement>
            listener) {
        // The relation is sent as stance and the id as applicationId. TypeToken<JsonElement> gives
        // the same type as JsonElement.class, because JsonElement has no type parameter.
        String url = APIConstant.GET_READ_STATUS;
        JsonObject params = new JsonObject();
        params.addProperty("stance", relation);
        params.addProperty("applicationId", applyId);

        HttpHelper.put(context, url, params.toString(), new AsyncHttpListener<JsonElement>(context, new
                TypeToken<JsonElement>() {
        }.getType(), listener));

    }

    public static void getUnReadMsgCount(Context context, AsyncTaskListener<JsonElement>
            listener) {
        String url = APIConstant.GET_UNREAD_MSG_COUNT;
        // Passing null params sends the GET with no query string, so the count is not filtered by
        // any id.
        HttpHelper.get(context, url, null, new AsyncHttpListener<JsonElement>(context, new
                TypeToken<JsonElement>() {
        }.getType(), listener));

    }

    /**
     * targetDoctorId is sent as "targetDoctorId" and switchNum as "switch".
     */
    public static void relieveDoctorRelation(Context context, String doctorId, String targetDoctorId, int switchNum,
                                             AsyncTaskListener<JsonElement> listener) {
        // All three values go in a PUT body rather than in the URL.
        JsonObject params = new JsonObject();
        params.addProperty("doctorId", doctorId);
        params.addProperty("targetDoctorId", targetDoctorId);
        params.addProperty("switch", switchNum);
        HttpHelper.put(context, APIConstant.RELIEVE_DOCTOR_RELATION, params.toString(), new
                AsyncHttpListener<>(context, JsonElement.class, listener));
    }
}
