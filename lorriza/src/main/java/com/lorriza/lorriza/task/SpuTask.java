/*
 * Issues three GET requests for SPU data through HttpHelper: listing consultation groups, listing
 * doctors for an SPU, and calling the GET_SPU_SEND_SMS endpoint with an SPU and doctor id.
 * Optional query values are checked with StringUtil.isNullOrEmpty and left out when absent.
 * Replies are parsed through Gson TypeToken types handed to AsyncHttpListener. The class has no
 * fields, so calls need no particular order.
 */
package com.lorriza.lorriza.task;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.lorriza.bean.ConsultationGroup;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncHttpListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.http.HttpHelper;
import com.lorriza.lorriza.utils.StringUtil;

import java.util.List;

public class SpuTask {
    public void getAllSpu(Context context, String spuId, AsyncTaskListener<List<ConsultationGroup>> listener) {
        String url = APIConstant.GET_SPU_LIST;
        RequestParams params = new RequestParams();
        // Without a spuId the request goes out with an empty parameter set.
        if (!StringUtil.isNullOrEmpty(spuId)) {
            params.put("spuId", spuId);
        }
        HttpHelper.get(context, url, params, new AsyncHttpListener<List<ConsultationGroup>>(context, new
                TypeToken<List<ConsultationGroup>>() {
                }.getType(), listener));
    }

    public void getSpuNearestDoctors(Context context, String spuId, String doctorId, String desDoctorId,
                                     String gps, AsyncTaskListener<List<Doctor>> listener) {
        // spuId fills :UUID and is required, while doctorId, desDoctorId and gps are each sent
        // only when non-empty.
        String url = APIConstant.GET_SPU_NEAREST_DOCTOR.replace(":UUID", spuId);
        RequestParams params = new RequestParams();
        if (!StringUtil.isNullOrEmpty(doctorId)) {
            params.put("doctorId", doctorId);
        }
        if (!StringUtil.isNullOrEmpty(desDoctorId)) {
            params.put("desDoctorId", desDoctorId);
        }
        if (!StringUtil.isNullOrEmpty(gps)) {
            params.put("gps", gps);
        }
        HttpHelper.get(context, url, params, new AsyncHttpListener<List<Doctor>>(context, new
                TypeToken<List<Doctor>>() {
                }.getType(), listener));
    }

    public void sendMsm(Context context, String spuId, String doctorId, AsyncTaskListener<JsonElement> listener) {
        String url = APIConstant.GET_SPU_SEND_SMS;
        RequestParams params = new RequestParams();
        // Both ids are put without emptiness checks, unlike the optional values in the other two
        // methods, and the reply is kept as a raw JsonElement.
        params.put("spuId", spuId);
        params.put("doctorId", doctorId);
        HttpHelper.get(context, url, params, new AsyncHttpListener<JsonElement>(context, new
                TypeToken<JsonElement>() {
                }.getType(), listener));
    }
}
