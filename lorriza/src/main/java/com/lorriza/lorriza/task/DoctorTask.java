/*
 * Sends doctor lookups and doctor changes: hospitals, departments at two levels, diseases,
 * filtered and paged doctor lists, star, family and favourite doctors, signing status, following,
 * and creating or updating doctor records. Each method builds query parameters, a JSON body or a
 * URL with a placeholder replaced by an id. It then hands these to HttpHelper with an
 * AsyncHttpListener that carries the expected result type, and the caller's listener receives the
 * result. Some methods are static and others are instance methods, so the department, disease,
 * add, update and getDoctorList calls need a DoctorTask object. The MODE constants choose which id
 * key getDoctorList sends.
 */
package com.lorriza.lorriza.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.lorriza.bean.BrokerDoctor;
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.Disease;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.bean.SignedInfo;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncHttpListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.http.HttpHelper;
import com.lorriza.lorriza.utils.GsonUtils;

import java.util.List;

/**
 * 医生相关
 */
public class DoctorTask {

    /**
     * The three values are compared only in getDoctorList, which maps MODE_DISEASE and
     * MODE_ZLY_DEPARTMENT to their own id keys. Any other value, including MODE_DEPARTMENT, falls
     * back to the department key.
     */
    public final static int MODE_DEPARTMENT = 0;
    public final static int MODE_ZLY_DEPARTMENT = 1;
    public final static int MODE_DISEASE = 2;

    public static void getHospital(Context context, String cityId, String districtId, String query, int poolNo, int
            pageSize, AsyncTaskListener<List<Hospital>> listener) {
        RequestParams params = new RequestParams();
        // The argument named cityId is sent as provinceId, and districtId as regionId.
        params.put("provinceId", cityId);
        params.put("regionId", districtId);
        params.put("q", query);
        params.put("pageNum", poolNo);
        params.put("pageSize", pageSize);

        HttpHelper.get(context, APIConstant.GET_HOSPITALS, params,
                new AsyncHttpListener<>(context, new TypeToken<List<Hospital>>() {
                }.getType
                        (), listener));
    }

    /**
     * 获取对应科室
     *
     * @param context
     * @param hospitalId
     * @param listener
     */
    public void getDepartment(Context context, String hospitalId, AsyncTaskListener<List<Department>> listener) {
        // The hospital id is the only filter; departments come back as a list for the listener.
        RequestParams params = new RequestParams();
        params.put("hospitalId", hospitalId);
        HttpHelper.get(context, APIConstant.GET_DEPARTMENTS, params,
                new AsyncHttpListener<>(context, new TypeToken<List<Department>>() {
                }.getType(), listener));

    }

    /**
     * No parameters are sent, so this returns the first level of platform departments.
     * getDepartmentTwo takes one of their ids.
     */
    public void getDepartmentOne(Context context, AsyncTaskListener<List<Department>> listener) {
        HttpHelper.get(context, APIConstant.GET_ZLY_FDEPARTMENT, null, new AsyncHttpListener<>(context, new
                TypeToken<List<Department>>() {
        }.getType(), listener));

    }

    public void getDepartmentTwo(Context context, String departmentId, AsyncTaskListener<List<Department>> listener) {
        RequestParams params = new RequestParams();
        // The parent department id goes out under the upper-case key ID, as in getDisease.
        params.put("ID", departmentId);

        HttpHelper.get(context, APIConstant.GET_ZLY_SDEPARTMENT, params, new AsyncHttpListener<>(context, new
                TypeToken<List<Department>>() {
        }.getType(), listener));
    }

    /**
     * 获取疾病条目
     *
     * @param context
     * @param departmentId
     * @param listener
     */
    public void getDisease(Context context, String departmentId, AsyncTaskListener<List<Disease>> listener) {
        RequestParams params = new RequestParams();
        // The department id is sent under ID, the same key getDepartmentTwo uses, but to the
        // disease endpoint.
        params.put("ID", departmentId);

        HttpHelper.get(context, APIConstant.GET_DISEASE, params, new AsyncHttpListener<>(context, new
                TypeToken<List<Disease>>() {
        }.getType(), listener));
    }

    public void addNewDoctor(Context context, BrokerDoctor doctor, AsyncTaskListener<BrokerDoctor> listener) {
        // The whole BrokerDoctor is serialized with the shared Gson instance, so the body holds
        // exactly the fields Gson writes for that class. The response is read back as a
        // BrokerDoctor.
        final String json = GsonUtils.getInstance().toJson(doctor);
        HttpHelper.post(context, APIConstant.ADD_DOCTOR, json,
                new AsyncHttpListener<BrokerDoctor>(context, BrokerDoctor.class, listener));
    }

    public void updateDoctor(Context context, String doctorId, BrokerDoctor doctor,
                             AsyncTaskListener<BrokerDoctor> listener) {
        // String.replace swaps every ":UUID" in the URL template for the id. A null doctorId makes
        // replace throw a NullPointerException before any request is sent.
        final String url = APIConstant.UPDATE_DOCTOR.replace(":UUID", doctorId);
        final String json = GsonUtils.getInstance().toJson(doctor);
        HttpHelper.put(context, url, json, new AsyncHttpListener<BrokerDoctor>(context, BrokerDoctor
                .class, listener));
    }

    public static void getStarDoctors(Context context, AsyncTaskListener<List<Doctor>> listener) {
        String url = APIConstant.GET_STAR_DOCTORS;
        HttpHelper.get(context, url, null, new AsyncHttpListener<>(context, new TypeToken<List<Doctor>>() {
        }.getType(), listener));
    }


    public static void isDoctorSigned(Context context, String doctorId, final AsyncTaskListener<SignedInfo> listener) {
        String url = APIConstant.GET_STAR_DOCTORS_SIGNED.replace(":DOCTORID", doctorId);
        // An empty RequestParams is passed where the other id-in-path calls pass null, so no query
        // values are added.
        RequestParams params = new RequestParams();
        HttpHelper.get(context, url, params, new AsyncHttpListener<SignedInfo>(context,
                new TypeToken<SignedInfo>() {
                }.getType(), listener));
    }

    public static void getFamilyDoctors(Context context, AsyncTaskListener<List<Doctor>> listener) {
        String url = APIConstant.GET_FAMILY_DOCTORS;
        HttpHelper.get(context, url, null, new AsyncHttpListener<>(context, new TypeToken<List<Doctor>>() {
        }.getType(), listener));
    }


    public static void getFavDoctors(Context context, AsyncTaskListener<List<Doctor>> listener) {
        String url = APIConstant.GET_FAV_DOCTORS;
        HttpHelper.get(context, url, null, new AsyncHttpListener<>(context, new TypeToken<List<Doctor>>() {
        }.getType(), listener));
    }

    public static void getFamilyDoctorServices(Context context, String doctorId, int isSigned,
                                               final AsyncTaskListener<JsonElement> listener) {
        // The doctor id goes in the path, while isSigned goes in the query as an int.
        String url = APIConstant.GET_FAMILY_DOCTORS_SERVICES.replace(":DOCTORID", doctorId);
        RequestParams params = new RequestParams();
        params.put("isSigned", isSigned);
        HttpHelper.get(context, url, params, new AsyncHttpListener<>(context, new TypeToken<JsonElement>() {
        }.getType(), listener));

    }

    /**
     * The integer relation is sent under the key switch, as in DoctorEndTask.getReferralDoctors.
     */
    public static void getReferralDoctors(Context context, String doctorId, int relation,
                                          AsyncTaskListener<List<Doctor>> listener) {
        RequestParams params = new RequestParams();
        params.put("doctorId", doctorId);
        params.put("switch", relation);
        HttpHelper.get(context, APIConstant.GET_REFERRAL_DOCTORS, params,
                new AsyncHttpListener<>(context, new TypeToken<List<Doctor>>() {
                }.getType(), listener));
    }

    /**
     * switchType goes out as switch, and sort is passed through unchanged as an int.
     */
    public static void getLowerDoctors(Context context, String doctorId, int switchType, int sort,
                                       AsyncTaskListener<List<Doctor>> listener) {
        RequestParams params = new RequestParams();
        params.put("doctorId", doctorId);
        params.put("switch", switchType);
        params.put("sort", sort);
        HttpHelper.get(context, APIConstant.GET_LOWER_DOCTORS, params,
                new AsyncHttpListener<>(context, new TypeToken<List<Doctor>>() {
                }.getType(), listener));
    }


    public static void followDoctor(Context context, String doctorId, boolean isFollow,
                                    AsyncTaskListener<JsonElement> listener) {
        // Following and unfollowing use the same endpoint. Follow POSTs doctorId in a JSON body,
        // and unfollow sends a DELETE with doctorId as a request parameter.
        if (isFollow) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("doctorId", doctorId);
            HttpHelper.post(context, APIConstant.FOLLOW_DOCTOR, jsonObject.toString(), new
                    AsyncHttpListener<>(context, new TypeToken<JsonElement>() {
            }.getType(), listener));
        } else {
            RequestParams params = new RequestParams();
            params.put("doctorId", doctorId);
            HttpHelper.delete(context, APIConstant.FOLLOW_DOCTOR, params, new
                    AsyncHttpListener<>(context, new TypeToken<JsonElement>() {
            }.getType(), listener));
        }
    }

    public static void getDoctors(Context context, String hospitalId, String departmentId,
                                  String position, String gps, String query, int poolNo, int pageSize,
                                  AsyncTaskListener<List<Doctor>> listener) {
        // Passes null for spuId and selectDoctorId and false for both put flags, so the full
        // overload leaves out those four keys.
        getDoctors(context, null, null, false, false, false, false, hospitalId, departmentId, position, gps, query,
                poolNo, pageSize, listener);
    }

    /**
     * Each put flag decides whether the matching boolean is sent, so a filter can be sent as false
     * or left out. For example, putExpert true with isExpert false adds isExpert=false, while
     * putExpert false adds no isExpert key.
     */
    public static void getDoctors(Context context, String spuId, String selectDoctorId, boolean putFirstTreatment,
                                  boolean isFirstTreatment, boolean putExpert, boolean isExpert, String hospitalId,
                                  String departmentId,
                                  String position, String gps, String query, int poolNo, int pageSize,
                                  AsyncTaskListener<List<Doctor>> listener) {
        RequestParams params = new RequestParams();

        // TextUtils.isEmpty is true for both null and "", so an empty string filter is never sent.
        // The same check guards each string filter below.
        if (!TextUtils.isEmpty(spuId)) {
            params.put("spuId", spuId);
        }

        if (!TextUtils.isEmpty(selectDoctorId)) {
            params.put("selectDoctorId", selectDoctorId);
        }

        if (putFirstTreatment) {
            params.put("isFirstTreatment", isFirstTreatment);
        }

        if (putExpert) {
            params.put("isExpert", isExpert);
        }

        if (!TextUtils.isEmpty(hospitalId)) {
            params.put("hospitalId", hospitalId);
        }

        if (!TextUtils.isEmpty(departmentId)) {
            params.put("departmentId", departmentId);
        }

        if (!TextUtils.isEmpty(position)) {
            params.put("position", position);
        }

        if (!TextUtils.isEmpty(gps)) {
            params.put("gps", gps);
        }

        if (!TextUtils.isEmpty(query)) {
            params.put("query", query);
        }

        // Paging is the one part sent on every call, whatever filters are left out.
        params.put("pageNum", poolNo);
        params.put("pageSize", pageSize);

        HttpHelper.get(context, APIConstant.GET_DOCTORS, params,
                new AsyncHttpListener<>(context, new TypeToken<List<Doctor>>() {
                }.getType(), listener));
    }

    /**
     * The mode decides the wire name of id: a hospital department, a platform second-level
     * department ("sldID") or a disease ("diseaseID").
     */
    public void getDoctorList(Context context, String provinceId, String areaId, int mode, String id, int poolNo,
                              int pageSize, AsyncTaskListener<List<Doctor>> listener) {
        RequestParams params = new RequestParams();
        params.put(APIConstant.REQUEST_PARAM_PROVINCE_ID, provinceId);
        params.put(APIConstant.REQUEST_PARAM_AREA_ID, areaId);
        // The nested ternary picks the key name. For example, mode 2 (MODE_DISEASE) uses the
        // disease key, mode 1 uses the platform-department key, and 0 or any unknown value uses
        // the department key. provinceId and areaId are put without an emptiness check, unlike in
        // getDoctors.
        params.put(mode == MODE_DISEASE ? APIConstant.REQUEST_PARAM_DISEASE_ID : mode == MODE_ZLY_DEPARTMENT
                ? APIConstant.REQUEST_PARAM_ZLY_DEPARTMENT_ID : APIConstant.REQUEST_PARAM_DEPARTMENT_ID, id);
        params.put("pageNum", poolNo);
        params.put("pageSize", pageSize);

        HttpHelper.get(context, APIConstant.GET_DOCTORS, params,
                new AsyncHttpListener<>(context, new TypeToken<List<Doctor>>() {
                }.getType(), listener));
    }

    public static void getSpuDoctorInfo(Context context, String doctorId, String spuId,
                                        AsyncTaskListener<Doctor> listener) {
        // This template's placeholder is ":doctorId" in lower camel case, not ":DOCTORID" as in
        // the other templates. spuId is sent as a query value.
        String url = APIConstant.GET_SPU_DOCTOR_ID.replace(":doctorId", doctorId);
        RequestParams params = new RequestParams();
        params.put("spuId", spuId);

        HttpHelper.get(context, url, params, new AsyncHttpListener<>(context, new TypeToken<Doctor>() {
        }.getType(), listener));
    }

    public static void getDoctorInfoByPhone(Context context, String phone, AsyncTaskListener<Doctor> listener) {
        RequestParams params = new RequestParams();
        // The phone number is sent as phoneNum, and the result is read as a single Doctor, not a
        // list.
        params.put("phoneNum", phone);
        HttpHelper.get(context, APIConstant.GET_DOCTOR_BY_PHONE, params,
                new AsyncHttpListener<>(context, new TypeToken<Doctor>() {
                }.getType(), listener));
    }

    public static void sendEmrToDoctor(Context context, String emrId, String doctorId,
                                       AsyncTaskListener<JsonElement> listener) {
        // The record id goes into the URL path in place of ":UUID", and the target doctor goes in
        // a PUT body.
        String url = APIConstant.SEND_EMR_TO_DOCTOR.replace(":UUID", emrId);
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("doctorId", doctorId);

        HttpHelper.put(context, url, jsonParams.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }
}
