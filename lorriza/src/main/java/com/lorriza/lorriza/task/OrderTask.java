/*
 * Wraps each order, payment, recharge and service-package request in one helper call that builds
 * the request and hands it to HttpHelper with an AsyncHttpListener. Lookups mostly go out as GET
 * query parameters in RequestParams. Creates, payments and status queries are posted as a
 * JsonObject serialized to a string body. Some calls put an id straight into the URL by replacing
 * a ":orderNo", ":orderId" or ":spuId" placeholder. Each listener is given the type the reply is
 * to be read as: a bean class, a TypeToken for generic lists, or a raw JsonElement the caller must
 * pick apart. No state is kept between calls, and results arrive only through the
 * AsyncTaskListener passed in.
 */
package com.lorriza.lorriza.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.lorriza.bean.MemberService;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.bean.OrderCard;
import com.lorriza.lorriza.bean.Relation;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncHttpListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.http.HttpHelper;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds no fields, and most methods are static. getAuthCodeOnPay and getSpuDetail are instance
 * methods, so an OrderTask object must be created to call them.
 */
public class OrderTask {

    /**
     * GET for a page of the user's orders. dataSign is always sent as 1, and pageNum and pageSize
     * pass through unchecked.
     */
    public static void getOrders(Context context, String userID, int pageNum,
            int pageSize, AsyncTaskListener<List<Order>> listener) {
        RequestParams params = new RequestParams();
        params.add("userID", userID);
        params.put("dataSign", 1);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The anonymous TypeToken subclass keeps the full List<Order> type at runtime, which a
        // plain List.class would lose to erasure, so the reply can be read as a list of Order
        // beans.
        HttpHelper.get(context, APIConstant.GET_ORDERS, params,
                new AsyncHttpListener<List<Order>>(context,
                        new TypeToken<List<Order>>() {
                        }.getType(), listener));
    }

    /**
     * Either id may be null or empty, and such an id is left out of the query rather than sent
     * blank. A caller can therefore filter by broker, by assistant, by both or by neither.
     */
    public static void getBrokerOrders(Context context, String brokerId,
            String assistantId, int pageNum, int pageSize,
            AsyncTaskListener<List<Order>> listener) {
        RequestParams params = new RequestParams();
        if (!StringUtil.isNullOrEmpty(brokerId)) {
            params.add("brokerId", brokerId);
        }
        if (!StringUtil.isNullOrEmpty(assistantId)) {
            params.put("assistantId", assistantId);
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, APIConstant.GET_BROKER_ORDERS, params,
                new AsyncHttpListener<List<Order>>(context,
                        new TypeToken<List<Order>>() {
                        }.getType(), listener));
    }

    /**
     * Returns the raw JsonElement instead of an Order, so callers read the detail fields
     * themselves.
     */
    public static void getOrderDetail(Context context, String userId,
            String orderId, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.add("userID", userId);
        params.add("orderID", orderId);
        HttpHelper.get(context, APIConstant.GET_ORDER_DETAIL, params,
                new AsyncHttpListener<JsonElement>(context, JsonElement.class,
                        listener));
    }

    /**
     * Marks an order complete through a GET carrying orderId and brokerId as query parameters. The
     * reply comes back as a raw JsonElement.
     */
    public static void completeOrder(Context context, String orderId,
            String brokerId, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.add("orderId", orderId);
        params.add("brokerId", brokerId);
        HttpHelper.get(context, APIConstant.GET_ORDER_COMPLETE, params,
                new AsyncHttpListener<JsonElement>(context, JsonElement.class,
                        listener));
    }

    /**
     * Builds the create-order body from the Order bean. serviceId, customer phone and name, price,
     * userId and payType are always written; the other fields only when present.
     */
    public static void appointment(Context context, String userId, Order order,
            String setId, AsyncTaskListener<Order> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("serviceId", order.getServiceId());
        jsonParams.addProperty("customerPhoneNum", order.getCustomerPhoneNum());
        jsonParams.addProperty("customerName", order.getCustomerName());
        jsonParams.addProperty("price", order.getPrice());
        // Optional fields are checked with TextUtils.isEmpty, so both null and "" leave the key
        // out of the body rather than sending an empty value.
        if (!TextUtils.isEmpty(setId)) {
            jsonParams.addProperty("setId", setId);
        }
        if (!TextUtils.isEmpty(order.getCouponId())) {
            jsonParams.addProperty("couponId", order.getCouponId());
        }
        // orderTime is serialized through the shared Gson instance into a JSON tree, so it appears
        // in whatever form GsonUtils gives that type rather than as a plain string.
        if (order.getOrderTime() != null) {
            jsonParams.add(
                    "orderTime",
                    GsonUtils.getInstance().toJsonTree(order.getOrderTime()));
        }
        jsonParams.addProperty("userId", userId);
        jsonParams.addProperty("payType", order.getPayType());
        if (!TextUtils.isEmpty(order.getPaymentPWD())) {
            jsonParams.addProperty("paymentPWD", order.getPaymentPWD());
        }

        if (!TextUtils.isEmpty(order.getSignedUserName())) {
            jsonParams.addProperty("signedUserName", order.getSignedUserName());
        }
        if (!TextUtils.isEmpty(order.getSignedUserPhoneNum())) {
            jsonParams.addProperty("signedUserPhoneNum",
                    order.getSignedUserPhoneNum());
        }
        // The report id list is sent only when it has at least one entry; a null or empty list
        // leaves out the reportsIds key.
        if (order.getReportsIds() != null && order.getReportsIds().size() > 0) {
            jsonParams.add("reportsIds", GsonUtils.getInstance().toJsonTree(order.getReportsIds()));
        }
        // The reply is read as an Order, giving the caller the created order.
        HttpHelper.post(context, APIConstant.POST_CREAT_ORDER,
                jsonParams.toString(),
                new AsyncHttpListener<Order>(context, Order.class, listener));
    }

    /**
     * Posts only the phone number, under the key phoneNum.
     */
    public void getAuthCodeOnPay(Context context, String phoneNumber,
            AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("phoneNum", phoneNumber);
        HttpHelper.post(context, APIConstant.GET_AUTH_CODE,
                jsonParams.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class,
                        listener));
    }

    /**
     * The whole OrderCard bean is serialized as the body, so its field names become the JSON keys.
     */
    public static void payOrderByCard(Context context, OrderCard orderCard,
            AsyncTaskListener<JsonElement> listener) {
        HttpHelper.post(context, APIConstant.PAY_ORDER_BY_CARD,
                GsonUtils.getInstance().toJson(orderCard),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class,
                        listener));
    }

    public static void acceptOrder(Context context, String orderNO,
            long renderedAt, String notes,
            AsyncTaskListener<JsonElement> listener) {
        // String.replace swaps every ":orderNo" in the URL template for the order number. A null
        // orderNO makes replace throw NullPointerException before any request is made.
        String url = APIConstant.PUT_BROKER_ACCEPT_ORDER.replace(":orderNo",
                orderNO);
        JsonObject jsonParams = new JsonObject();
        // renderedAt goes out as a JSON number, and a null notes is written as JSON null.
        jsonParams.addProperty("renderedAt", renderedAt);
        jsonParams.addProperty("notes", notes);
        HttpHelper.put(context, url, jsonParams.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class,
                        listener));
    }

    public static void deleteBrokerOrder(Context context, String orderNO,
            AsyncTaskListener<JsonElement> listener) {
        String url = APIConstant.PUT_BROKER_DELETE_ORDER.replace(":orderNo",
                orderNO);
        // Sent as a DELETE with no parameters, so the order number is carried only in the path.
        HttpHelper
                .delete(context, url, null, new AsyncHttpListener<JsonElement>(
                        context, JsonElement.class, listener));
    }

    public static void cancelOrder(Context context, String orderNo,
            AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        // The order number is parsed to a double so it is sent as a JSON number. A non-numeric
        // string throws NumberFormatException here, and "12345" is written as 12345.0.
        jsonParams.addProperty("orderNo",
                Double.parseDouble(orderNo));
        HttpHelper.put(context, APIConstant.PUT_CUSTOMER_CANCEL_ORDER, jsonParams.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class,
                        listener));
    }

    public static void deleteCustomerOrder(Context context, String orderNO,
            AsyncTaskListener<JsonElement> listener) {
        String url = APIConstant.PUT_CUSTOMER_DELETE_ORDER.replace(":orderNo",
                orderNO);
        HttpHelper.delete(context, url, null,
                new AsyncHttpListener<JsonElement>(context, JsonElement.class,
                        listener));
    }

    /**
     * The assistant id and all four location and department filters are added without an empty
     * check, unlike getBrokerOrders. The reply is read as a list of Relation beans.
     */
    public static void getManagerDoctors(Context context, String assistantId,
            String provinceId, String cityId, String hospitalId,
            String departmentId, int pageNum, int pageSize,
            AsyncTaskListener<List<Relation>> listener) {
        RequestParams params = new RequestParams();
        params.add("assistantId", assistantId);
        params.add("provinceId", provinceId);
        params.add("cityId", cityId);
        params.add("hospitalId", hospitalId);
        params.add("departmentId", departmentId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, APIConstant.GET_MANAGER_DOCTOR, params,
                new AsyncHttpListener<List<Relation>>(context,
                        new TypeToken<List<Relation>>() {
                        }.getType(), listener));
    }

    /**
     * Posts the recharge amount as a float under cash, for example 50f written as 50.0. The reply
     * stays a raw JsonElement.
     */
    public static void getUnionRecharge(Context context, float cash,
            AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("cash", cash);
        HttpHelper.post(context, APIConstant.UNION_RECHARGE,
                jsonParams.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class,
                        listener));
    }

    /**
     * The order number goes out under the key orderId. type is optional and left out when null or
     * empty.
     */
    public static void queryOrderStatus(Context context, String orderNo,
            String type, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("orderId", orderNo);
        if (!StringUtil.isNullOrEmpty(type)) {
            jsonParams.addProperty("type", type);
        }
        HttpHelper.post(context, APIConstant.QUERY_ORDER_STATUS,
                jsonParams.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class,
                        listener));
    }

    /**
     * Same body as getUnionRecharge, posted to the WX_RECHARGE endpoint instead.
     */
    public static void getWxRecharge(Context context, float cash,
            AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("cash", cash);
        HttpHelper.post(context, APIConstant.WX_RECHARGE, jsonParams.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class,
                        listener));
    }

    /**
     * All three fields are always written, so a null paymentPWD is sent as JSON null; postSkuPay
     * leaves it out instead.
     */
    public static void postPay(Context context, String orderNo,
            String paymentPWD, int payType,
            AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("orderNo", orderNo);
        jsonParams.addProperty("paymentPWD", paymentPWD);
        jsonParams.addProperty("payType", payType);
        HttpHelper.post(context, APIConstant.POST_PAY, jsonParams.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class,
                        listener));
    }

    /**
     * Creates a package order from a SKU. couponId is added only when non-empty, and the reply is
     * read as an Order.
     */
    public static void skuAppointment(Context context, String skuId,
            String ownerId, float price, String couponId, AsyncTaskListener<Order> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("skuId", skuId);
        jsonParams.addProperty("ownerId", ownerId);
        jsonParams.addProperty("price", price);
        if (!TextUtils.isEmpty(couponId))
            jsonParams.addProperty("couponId", couponId);
        HttpHelper.post(context, APIConstant.POST_SPU_ORDER,
                jsonParams.toString(),
                new AsyncHttpListener<Order>(context, Order.class, listener));
    }

    public void getSpuDetail(Context context, String spuId,
            AsyncTaskListener<MemberService> listener) {
        // The spu id replaces ":spuId" in the path, and no query parameters are sent.
        String url = APIConstant.GET_SPU_DETAIL.replace(":spuId", spuId);
        HttpHelper.get(context, url, null,
                new AsyncHttpListener<MemberService>(context,
                        new TypeToken<MemberService>() {
                        }.getType(), listener));
    }

    /**
     * Copies each map entry into the JSON body as a string property, so the keys must already be
     * the names the request body needs. An empty map posts {}, and a null value becomes JSON null.
     */
    public static void skuCreatUser(Context context,
            HashMap<String, String> peopleInfo, AsyncTaskListener<JsonElement>
                    listener) {
        JsonObject jsonParams = new JsonObject();
        Set<String> keys = peopleInfo.keySet();
        Iterator<String> iterator = keys.iterator();
        // HashMap iteration order is unspecified, which does not matter here since a JSON object
        // has no key order. Map keys are unique, so no property is overwritten.
        while (iterator.hasNext()) {
            String key = iterator.next();
            String center = peopleInfo.get(key);
            jsonParams.addProperty(key, center);
        }
        HttpHelper.post(context, APIConstant.POST_SPU_ORDER_USER,
                jsonParams.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * paymentPWD is optional here and omitted when null or empty, while orderId and payType are
     * always sent.
     */
    public static void postSkuPay(Context context, String orderId,
            String paymentPWD, int payType, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("orderId", orderId);
        if (!StringUtil.isNullOrEmpty(paymentPWD)) {
            jsonParams.addProperty("paymentPWD", paymentPWD);
        }
        jsonParams.addProperty("payType", payType);
        HttpHelper.post(context, APIConstant.POST_SKU_PAY, jsonParams.toString(),
                new AsyncHttpListener<JsonElement>(
                        context, JsonElement.class, listener));
    }

    /**
     * Cancels through a GET with the order id in the path and no parameters.
     */
    public static void cancelSpuOrder(Context context, String orderId,
            AsyncTaskListener<JsonElement> listener) {
        String url = APIConstant.GET_SPU_CANCEL_ORDER.replace(":orderId",
                orderId);
        HttpHelper.get(context, url, null, new AsyncHttpListener<JsonElement>(
                context, JsonElement.class, listener));
    }

    /**
     * Fetches one package order by the id in the path and reads it as an Order bean.
     */
    public static void getSpuOrderDetail(Context context, String orderId,
            AsyncTaskListener<Order> listener) {
        String url = APIConstant.GET_SPU_ORDER_DETAIL.replace(":orderId",
                orderId);
        HttpHelper.get(context, url, null,
                new AsyncHttpListener<Order>(context, Order.class,
                        listener));
    }

    /**
     * Pages package orders using only pageNum and pageSize; no user or owner id is sent.
     */
    public static void getSpuOrder(Context context, int pageNum, int pageSize,
            AsyncTaskListener<List<Order>> listener) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, APIConstant.GET_SPU_ORDER, params,
                new AsyncHttpListener<List<Order>>(context,
                        new TypeToken<List<Order>>() {
                        }.getType(), listener));
    }
}
