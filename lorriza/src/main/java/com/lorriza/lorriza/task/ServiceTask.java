/*
 * Wraps the server's service, doctor, hospital, inspection-item and member-service endpoints as
 * asynchronous HTTP requests. Most methods follow the same path. They take a URL template from
 * APIConstant and fill placeholders such as :UUID, :CATEGORYID, :DOCTORID or :category with
 * String.replace. They then build either query RequestParams or a JSON body and pass both to
 * HttpHelper. The AsyncHttpListener they supply is given the class or Gson TypeToken type that the
 * reply is parsed into. There are no instance fields, so static and instance methods can be mixed
 * freely, and many overloads only fill defaults such as an empty brokerId before delegating to the
 * fullest variant.
 */
package com.lorriza.lorriza.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.lorriza.bean.AreaBean;
import com.lorriza.lorriza.bean.BrokerDoctor;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.bean.InspectItem;
import com.lorriza.lorriza.bean.InspectItemBean;
import com.lorriza.lorriza.bean.MemberService;
import com.lorriza.lorriza.bean.PackagesBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.bean.ServicePayload;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncHttpListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.http.HttpHelper;
import com.lorriza.lorriza.utils.GsonUtils;

import java.util.List;
import java.util.Set;

public class ServiceTask {
    /**
     * Category codes sent as the category query value: getServices with a keyword uses
     * TYPE_SERVICE and getTriageService uses TYPE_TRIAGE.
     */
    public static int TYPE_SERVICE = 1;
    public static int TYPE_DRAGS = 2;
    public static int TYPE_TRIAGE = 3;

    /**
     * The whole bean is serialized by the shared Gson instance and posted as the JSON body, and
     * the reply is parsed back into a ServiceBean.
     */
    public void addNewService(Context context, ServiceBean service, AsyncTaskListener<ServiceBean> listener) {
        String targetUrl = APIConstant.ADD_SERVICE;
        HttpHelper.post(context, targetUrl, GsonUtils.getInstance().toJson(service), new AsyncHttpListener<>
                (context, ServiceBean.class, listener));
    }

    public void modifyService(Context context, String uuid, ServiceBean serviceBean,
                              AsyncTaskListener<ServiceBean> listener) {
        // modifyService and delService build the same URL from the same template and differ only
        // in the HTTP verb: PUT with a JSON body here, DELETE with no parameters in delService.
        String targetUrl = APIConstant.MODIFY_DEL_SERVICE.replace(":UUID", uuid);
        HttpHelper.put(context, targetUrl, GsonUtils.getInstance().toJson(serviceBean), new AsyncHttpListener<>
                (context, ServiceBean.class, listener));
    }

    public static void delService(Context context, String uuid, AsyncTaskListener<JsonElement> listener) {
        String targetUrl = APIConstant.MODIFY_DEL_SERVICE.replace(":UUID", uuid);
        // No typed result is expected, so the reply is kept as a raw JsonElement.
        HttpHelper.delete(context, targetUrl, null, new AsyncHttpListener<>(context, JsonElement.class, listener));

    }

    public void getDefaultServices(Context context, AsyncTaskListener<List<ServiceBean>> listener) {
        String url = APIConstant.GET_DEFAULT_SERVICE;
        // The anonymous TypeToken subclass keeps the generic List<ServiceBean> type at runtime,
        // which a plain class literal would lose; every list request below uses the same pattern.
        HttpHelper.get(context, url, null, new AsyncHttpListener<>(context, new TypeToken<List<ServiceBean>>() {
        }.getType(), listener));
    }

    public static void getServiceDoctors(Context context, String brokerId, String uuid, int pageNum,
                                         int pageSize, String doctorName, AsyncTaskListener<List<BrokerDoctor>> listener) {

        // String.replace throws a NullPointerException when uuid is null, so callers must always
        // supply it.
        String url = APIConstant.SERVICE_DOCTORS.replace(":UUID", uuid);
        RequestParams params = new RequestParams();
        params.put("brokerId", brokerId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // doctorName is added only when non-empty, so both null and an empty name mean no name
        // filter, while brokerId and the paging values are always sent.
        if (!TextUtils.isEmpty(doctorName)) {
            params.put("doctorName", doctorName);
        }
        HttpHelper.get(context, url, params, new AsyncHttpListener<>(context, new TypeToken<List<BrokerDoctor>>() {
        }.getType(), listener));
    }


    public static void getDepartmentDoctors(Context context, String uuid, String departmentId, String content,
                                            int pageNum, int pageSize, AsyncTaskListener<List<BrokerDoctor>> listener) {
        String url = APIConstant.SERVICE_DEPARTMENT_DOCTOR.replace(":UUID", uuid);
        RequestParams params = new RequestParams();
        params.put("departmentId", departmentId);
        // Unlike getServiceDoctors, the name is put without any empty check.
        params.put("name", content);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // Sets UTF-8 as the parameter encoding so non-ASCII search text is encoded as UTF-8.
        params.setContentEncoding("UTF-8");
        HttpHelper.get(context, url, params, new AsyncHttpListener<>(context, new TypeToken<List<BrokerDoctor>>() {
        }.getType(), listener));
    }

    public static void getDoctorAppointment(Context context, String categoryId, String departmentId, String content,
                                            int pageNum, int pageSize, AsyncTaskListener<List<BrokerDoctor>> listener) {
        // Builds the same query as getDepartmentDoctors, but the URL is keyed by the :category
        // placeholder instead of :UUID.
        String url = APIConstant.SERVICE_DOCTOR_APPOINTMENT.replace(":category", categoryId);
        RequestParams params = new RequestParams();
        params.put("departmentId", departmentId);
        params.put("name", content);
        params.setContentEncoding("UTF-8");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, url, params, new AsyncHttpListener<>(context, new TypeToken<List<BrokerDoctor>>() {
        }.getType(), listener));
    }

    public void addNewDoctor(Context context, String uuid, String doctorId, int price,
                             AsyncTaskListener<JsonElement> listener) {
        // Both placeholders are filled in turn, and the body carries only the price as a JSON
        // number.
        String targetUrl = APIConstant.SERVICE_DOCTOR.replace(":UUID", uuid).replace(":DOCTORID", doctorId);
        JsonObject object = new JsonObject();
        object.addProperty("price", price);
        HttpHelper.post(context, targetUrl, object.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));

    }

    public static void addAppointmentDoctor(Context context, String agencyId, int category, int price,
                                            String hospitalId, Set<String> departmentIds, String doctorId,
                                            AsyncTaskListener<JsonElement> listener) {
        // Convenience overload passing an empty templateAgencyId, so the body's templateId becomes
        // an empty string.
        addAppointmentDoctor(context, "", agencyId, category, price, hospitalId, departmentIds, doctorId, listener);
    }

    public static void addAppointmentDoctor(Context context, String templateAgencyId, String agencyId, int category, int price,
                                            String hospitalId, Set<String> departmentIds, String doctorId,
                                            AsyncTaskListener<JsonElement> listener) {
        // The agency id fills :UUID and the int category is turned into text for :CATEGORYID. For
        // example, category 3 gives the literal "3" in the path.
        String targetUrl = APIConstant.SERVICE_APPOINTMENT_DOCTOR.replace(":UUID", agencyId).replace(":CATEGORYID", String.valueOf(category));
        JsonObject object = new JsonObject();
        object.addProperty("price", price);
        object.addProperty("hospitalId", hospitalId);
        object.addProperty("doctorId", doctorId);
        // departmentIds is added without a null check, as a JSON tree built by the shared Gson
        // instance.
        object.add("departmentIds", GsonUtils.getInstance().toJsonTree(departmentIds));
        // A null template id is normalized to an empty string, so the templateId key is present in
        // every body this method sends.
        if (templateAgencyId == null) {
            object.addProperty("templateId", "");
        } else {
            object.addProperty("templateId", templateAgencyId);
        }
        HttpHelper.put(context, targetUrl, object.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public static void addProxyServices(Context context, String uuid, int category, int price, String title,
                                        String desc, List<AreaBean> supportedCities, List<PackagesBean> setPrices,
                                        List<String> images, AsyncTaskListener<JsonElement> listener) {
        // Uses the same URL template as the instance addProxyServices overload further down, but
        // sends a titled body with description and optional lists instead of hospital, department
        // and inspect-item fields.
        String targetUrl = APIConstant.SERVICE_ADD_PROXY.replace(":UUID", uuid).replace(":CATEGORYID", String.valueOf(category));
        JsonObject object = new JsonObject();
        object.addProperty("price", price);
        object.addProperty("title",title);
        object.addProperty("description", desc);
        // Each optional list is added only when non-null, so an omitted list leaves its key out of
        // the JSON entirely rather than sending an empty array.
        if (supportedCities != null) {
            object.add("supportedCities", GsonUtils.getInstance().toJsonTree(supportedCities));
        }
        if (setPrices != null) {
            object.add("setPrices", GsonUtils.getInstance().toJsonTree(setPrices));
        }
        if (images != null) {
            object.add("images", GsonUtils.getInstance().toJsonTree(images));
        }
        HttpHelper.put(context, targetUrl, object.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public static void getDoctorAppointmentProxy(Context context, String agencyId, int pageNumber, int pageSize,
                                                 String query, AsyncTaskListener<List<BrokerDoctor>> listener) {
        // agencyId is substituted into the :CATEGORYID placeholder, and the query filter is sent
        // only when non-empty.
        String url = APIConstant.SERVICE_APPOINTMENT_DOCTOR_PROXY.replace(":CATEGORYID", agencyId);
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNumber);
        params.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(query)) {
            params.put("query", query);
        }
        HttpHelper.get(context, url, params, new AsyncHttpListener<>(context, new TypeToken<List<BrokerDoctor>>() {
        }.getType(), listener));
    }

    public void delDoctor(Context context, String categoryId, String doctorId,
                          AsyncTaskListener<JsonElement> listener) {
        // Differs from unAgencyDoctor only in the URL template; both send a DELETE with no
        // parameters and keep the reply as a raw JsonElement.
        String targetUrl = APIConstant.SERVICE_DELETE_DOCTOR.replace(":CATEGORYID", categoryId).replace(":DOCTORID", doctorId);
        HttpHelper.delete(context, targetUrl, null, new AsyncHttpListener<>(context, JsonElement.class, listener));

    }

    public void unAgencyDoctor(Context context, String categoryId, String doctorId,
                               AsyncTaskListener<JsonElement> listener) {
        String targetUrl = APIConstant.SERVICE_UN_AGENCY.replace(":CATEGORYID", categoryId).replace(":DOCTORID", doctorId);
        HttpHelper.delete(context, targetUrl, null, new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public void getServices(Context context, String keyword, int pageNum, int pageSize, AsyncTaskListener<List<ServiceBean>> listener) {
        // Delegates with TYPE_SERVICE as the category and the keyword as the title filter.
        getServices(context, TYPE_SERVICE, keyword, pageNum, pageSize, listener);
    }

    public void getNewDrags(Context context, String keyword, int pageNum, int pageSize, AsyncTaskListener<List<ServiceBean>> listener) {
    }


    public void getTriageService(Context context, AsyncTaskListener<List<ServiceBean>> listener) {
        // Requests page 0 with Integer.MAX_VALUE as the page size, so the whole triage list is
        // asked for in one page; the title is passed on as null.
        getServices(context, TYPE_TRIAGE, null, 0, Integer.MAX_VALUE, listener);
    }

    public void getServices(Context context, int category, String title, int pageNum, int pageSize, AsyncTaskListener<List<ServiceBean>> listener) {
        String url = APIConstant.GET_SERVICE_CHANNELS;
        RequestParams params = new RequestParams();
        // category and title go through add, which takes String values, so the int category is
        // converted with String.valueOf; the page numbers go through put.
        params.add("category", String.valueOf(category));
        params.add("title", title);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, url, params, new AsyncHttpListener<List<ServiceBean>>(context, new
                TypeToken<List<ServiceBean>>() {
                }.getType(), listener));
    }

    public static void modifyDoctorPrice(Context context, String categoryId, String doctorId, int price,
                                         AsyncTaskListener<JsonElement> listener) {
        // categoryId fills :UUID here, and the price is sent in a body field named refPriceL, not
        // the price key that updateServicePrice uses.
        String targetUrl = APIConstant.MODIFY_SERVICE_DOCTOR_PRICE.replace(":UUID", categoryId).replace(":DOCTORID", doctorId);
        JsonObject object = new JsonObject();
        object.addProperty("refPriceL", price);
        HttpHelper.put(context, targetUrl, object.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public static void modifyServicePrice(Context context, String categoryId, int price,
                                          AsyncTaskListener<JsonElement> listener) {
        // Shares its URL with updateServicePrice. This variant sends only refPriceL, while
        // updateServicePrice sends a full body with price, title and description.
        String targetUrl = APIConstant.MODIFY_SERVICE_PRICE.replace(":UUID", categoryId);
        JsonObject object = new JsonObject();
        object.addProperty("refPriceL", price);
        HttpHelper.put(context, targetUrl, object.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public static void updateServicePrice(Context context, String categoryId, int price, String title, String desc, List<AreaBean> supportedCities, List<PackagesBean> setPrices,
                                          List<String> images, AsyncTaskListener<JsonElement> listener) {
        // Uses the same body layout as the static addProxyServices, but sends it to the price
        // endpoint keyed by categoryId instead of the agency proxy URL.
        String targetUrl = APIConstant.MODIFY_SERVICE_PRICE.replace(":UUID", categoryId);
        JsonObject object = new JsonObject();
        object.addProperty("price", price);
        object.addProperty("title", title);
        object.addProperty("description", desc);
        if (supportedCities != null) {
            object.add("supportedCities", GsonUtils.getInstance().toJsonTree(supportedCities));
        }
        if (setPrices != null) {
            object.add("setPrices", GsonUtils.getInstance().toJsonTree(setPrices));
        }
        if (images != null) {
            object.add("images", GsonUtils.getInstance().toJsonTree(images));
        }
        HttpHelper.put(context, targetUrl, object.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }


    /**
     * 获取服务项目列表
     */
    public static void getServicesCategories(Context context, AsyncTaskListener<List<ServiceBean>> listener) {
        String url = APIConstant.GET_SERVICE_CATEGORIES;
        HttpHelper.get(context, url, null, new AsyncHttpListener<>(context, new
                TypeToken<List<ServiceBean>>() {
        }.getType(), listener));
    }

    public static void getMyService(Context context, String brokerId, int pageNum, int pageSize, AsyncTaskListener<List<ServiceBean>> listener) {
        String url = APIConstant.MY_SERVICE;
        RequestParams params = new RequestParams();
        // brokerId is sent unconditionally here, whereas getHospitals drops an empty broker id.
        params.put("brokerId", brokerId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, url, params, new AsyncHttpListener<>(context, new
                TypeToken<List<ServiceBean>>() {
        }.getType(), listener));
    }

    /**
     * 获取检查项目列表
     */
    public void getInspectItems(Context context, AsyncTaskListener<List<InspectItem>> listener) {
        // Delegates with an empty brokerId, which the full overload still sends as a brokerId
        // parameter.
        getInspectItems(context, "", listener);
    }


    public void getInspectItems(Context context, String brokerId,
                                AsyncTaskListener<List<InspectItem>> listener) {
        // The category in the URL is fixed at 5, the same value that both getInspectHospitals
        // overloads pass to getHospitals.
        String url = APIConstant.GET_INSPECT_ITEM.replace(":category", String.valueOf(5));
        RequestParams params = new RequestParams();
        params.put("brokerId", brokerId);
        HttpHelper.get(context, url, params, new AsyncHttpListener<>(context, new TypeToken<List<InspectItem>>() {
        }.getType(), listener));
    }

    public static void getInspectHospitals(Context context,
                                           AsyncTaskListener<List<Hospital>> listener) {
        // Both getInspectHospitals overloads fix the category at 5 and leave status empty, so no
        // status filter is sent.
        getHospitals(context, 5, "", "", listener);
    }

    public static void getInspectHospitals(Context context, String brokerId,
                                           AsyncTaskListener<List<Hospital>> listener) {
        getHospitals(context, 5, brokerId, "", listener);
    }

    /**
     * 获取医院列表
     */
    public static void getHospitals(Context context, int category,
                                    AsyncTaskListener<List<Hospital>> listener) {
        // The shorter getHospitals overloads pass empty strings, which the four-argument form
        // treats as absent because of its isEmpty checks.
        getHospitals(context, category, "", "", listener);
    }

    public static void getHospitals(Context context, int category, String brokerId,
                                    AsyncTaskListener<List<Hospital>> listener) {
        getHospitals(context, category, brokerId, "", listener);
    }

    public static void getHospitals(Context context, int category, String brokerId, String status,
                                    AsyncTaskListener<List<Hospital>> listener) {
        // Unlike most list calls here, no paging parameters are sent. brokerId and status are
        // added only when non-empty, so with both empty the request carries no query parameters.
        String url = APIConstant.GET_INSPECT_HOSPITAL.replace(":category", String.valueOf(category));
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(brokerId)) {
            params.put("brokerId", brokerId);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        HttpHelper.get(context, url, params, new AsyncHttpListener<List<Hospital>>(context,
                new TypeToken<List<Hospital>>() {
                }.getType(), listener));
    }

    /**
     * 添加服务项目
     */
    public void addProxyServices(Context context, String uuid, int category, int price,
                                 Set<String> departmentIds, Set<Integer> inspectItemTypes, int docLevelType,
                                 String hospitalId, AsyncTaskListener<JsonElement> listener) {
        // Three wrappers below feed this method. Each passes null for the collection it does not
        // use and -1 when no doctor level is wanted.
        String targetUrl = APIConstant.SERVICE_ADD_PROXY.replace(":UUID", uuid).replace(":CATEGORYID", String.valueOf(category));
        JsonObject object = new JsonObject();
        object.addProperty("price", price);
        object.addProperty("hospitalId", hospitalId);
        // Null collections are skipped, so their keys are absent from the body instead of being
        // sent as JSON null.
        if (departmentIds != null) {
            object.add("departmentIds", GsonUtils.getInstance().toJsonTree(departmentIds));
        }
        if (inspectItemTypes != null) {
            object.add("inspectItemTypes", GsonUtils.getInstance().toJsonTree(inspectItemTypes));
        }
        // -1 marks an unset doctor level, so the key is omitted; any other value, including 0, is
        // sent. For example, addInspectProxyServices passes -1 and no docLevelType appears in the
        // body.
        if (docLevelType != -1) {
            object.addProperty("docLevelType", docLevelType);
        }

        HttpHelper.put(context, targetUrl, object.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * 院内服务代理
     */
    public void addInHospitalProxyServices(Context context, String uuid, int category, int price,
                                           String hospitalId, Set<String> departmentIds, AsyncTaskListener<JsonElement> listener) {
        // Sends departments only; inspect item types stay null and the doctor level is -1, so the
        // body holds price, hospitalId and departmentIds.
        addProxyServices(context, uuid, category, price, departmentIds, null, -1, hospitalId, listener);
    }

    /**
     * 面诊代理
     */
    public void addTreatmentProxyServices(Context context, String uuid, int category, int price,
                                          String hospitalId, Set<String> departmentIds, int docLevelType,
                                          AsyncTaskListener<JsonElement> listener) {
        // Passes the departments and the caller's doctor level, while inspect item types stay null
        // so that key is left out.
        addProxyServices(context, uuid, category, price, departmentIds, null, docLevelType, hospitalId, listener);
    }

    /**
     * 检查服务代理
     */
    public void addInspectProxyServices(Context context, String uuid, int category, int price,
                                        Set<Integer> inspectItemTypes, String hospitalId, AsyncTaskListener<JsonElement> listener) {
        // Passes only inspect item types; null departmentIds and a docLevelType of -1 both drop
        // their keys, so the body holds price, hospitalId and inspectItemTypes.
        addProxyServices(context, uuid, category, price, null, inspectItemTypes, -1, hospitalId, listener);
    }

    public static void getProxyServices(Context context, String uuid, int category, int pageNum, int pageSize,
                                        AsyncTaskListener<List<ServiceBean>> listener) {
        // Reads proxy services back from the URL keyed by agency uuid and category, paged by
        // pageNum and pageSize.
        String targetUrl = APIConstant.SERVICE_CATEGORY.replace(":UUID", uuid).replace(":CATEGORYID", String.valueOf(category));
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, targetUrl, params, new AsyncHttpListener<>(context, new TypeToken<List<ServiceBean>>() {
        }.getType(), listener));
    }

    /**
     * 获取服务标准包
     */
    public void getStandardServices(Context context, int category, ServicePayload payload, int pageNum, int pageSize,
                                    AsyncTaskListener<List<ServiceBean>> listener) {
        // Instance overload that forwards to the static form with an empty brokerId.
        getStandardServices(context, "", category, payload, pageNum, pageSize, listener);
    }

    public static void getStandardServices(Context context, String brokerId, int category, ServicePayload payload,
                                           int pageNum, int pageSize, AsyncTaskListener<List<ServiceBean>> listener) {
        String targetUrl = APIConstant.GET_SERVICE.replace(":category", String.valueOf(category));
        RequestParams params = new RequestParams();
        // payload must be non-null because its getters are called directly; hospital and
        // department ids are sent on every request.
        params.put("hospitalId", payload.getHospitalId());
        params.put("departmentId", payload.getDepartmentId());
        // zero means the filter is not set
        if (payload.getInspectItemType() != 0) {
            params.put("inspectItemType", payload.getInspectItemType());
        }
        // As with inspectItemType, a doctor level of 0 is left out. Here 0 is the unset value,
        // whereas addProxyServices uses -1.
        if (payload.getDocLevelType() != 0) {
            params.put("docLevelType", payload.getDocLevelType());
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // A null brokerId becomes an empty string, so the brokerId parameter is present on every
        // request.
        if (brokerId == null) {
            params.put("brokerId", "");
        } else {
            params.put("brokerId", brokerId);
        }
        HttpHelper.get(context, targetUrl, params, new AsyncHttpListener<>(context, new TypeToken<List<ServiceBean>>() {
        }.getType(), listener));
    }

    /**
     * 检查服务标准包
     */
    public void getInspectItemServices(Context context, int category, int pageNum, int pageSize, AsyncTaskListener<List<InspectItemBean>> listener) {
        // Paged listing keyed only by :CATEGORYID, with the reply parsed into InspectItemBean
        // rather than InspectItem.
        String targetUrl = APIConstant.SERVICE_INSPECTITEM.replace(":CATEGORYID", String.valueOf(category));
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, targetUrl, params, new AsyncHttpListener<>(context, new TypeToken<List<InspectItemBean>>() {
        }.getType(), listener));
    }

    public static void getAppointDoctor(Context context, String brokerId, ServicePayload payload, int category,
                                        int pageNum, int pageSize, AsyncTaskListener<List<Doctor>> listener) {
        // Builds the same query as getStandardServices but without the inspect-item and
        // doctor-level filters, and parses the result into Doctor rather than BrokerDoctor.
        String targetUrl = APIConstant.GET_APPOINT_DOCTOR.replace(":category", String.valueOf(category));
        RequestParams params = new RequestParams();
        params.put("hospitalId", payload.getHospitalId());
        params.put("departmentId", payload.getDepartmentId());
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        if (brokerId == null) {
            params.put("brokerId", "");
        } else {
            params.put("brokerId", brokerId);
        }
        HttpHelper.get(context, targetUrl, params, new AsyncHttpListener<>(context, new TypeToken<List<Doctor>>() {
        }.getType(), listener));
    }

    public static void getIndividualServiceList(Context context, int pageNum, int pageSize, AsyncTaskListener<List<ServiceBean>> listener) {
        // Reuses the GET_SERVICE template with the category fixed at 9 and sends only paging, with
        // no hospital, department or broker filters.
        String targetUrl = APIConstant.GET_SERVICE.replace(":category", String.valueOf(9));
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, targetUrl, params, new AsyncHttpListener<>(context, new TypeToken<List<ServiceBean>>() {
        }.getType(), listener));
    }

    public static void getIndividualServiceDetail(Context context, String categoryId, AsyncTaskListener<ServiceBean> listener) {
        // The id is appended to the base URL by concatenation rather than placeholder replacement,
        // so it lands directly after the end of GET_SERVICE_DETAIL.
        String targetUrl = APIConstant.GET_SERVICE_DETAIL + categoryId;
        HttpHelper.get(context, targetUrl, null, new AsyncHttpListener<>(context, new TypeToken<ServiceBean>() {
        }.getType(), listener));
    }

    public static void getpremiumList(Context context, int pageNum, int pageSize, AsyncTaskListener<List<MemberService>> listener) {
        String targetUrl = APIConstant.GET_SPUS;
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The paged list from GET_SPUS is parsed into MemberService items rather than ServiceBean.
        HttpHelper.get(context, targetUrl, params, new AsyncHttpListener<>(context, new TypeToken<List<MemberService>>() {
        }.getType(), listener));
    }
}
