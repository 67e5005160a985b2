/*
 * Sends the app's order, appointment, payment, refund, doctor-lookup and verification-code
 * requests. Each method builds either a Gson JsonObject body (POST/PUT) or a loopj RequestParams
 * query (GET) and sends it through HttpHelper to an APIConstant endpoint. The response goes to an
 * AsyncHttpListener built with the expected result type, so the caller's AsyncTaskListener gets a
 * parsed object later rather than a return value. The methods share no state and need no call
 * order. getSpuDetail is the only instance method; every other method is static.
 */
package com.lorriza.docchat.c.member.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.docchat.c.bean.BookTimeBean;
import com.lorriza.docchat.c.bean.Order;
import com.lorriza.docchat.c.bean.OrderBean;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncHttpListener;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.http.HttpHelper;
import com.lorriza.docchat.c.member.bean.Doctor;
import com.lorriza.docchat.c.member.bean.MemberOrder;
import com.lorriza.docchat.c.member.bean.MemberService;
import com.lorriza.docchat.c.member.bean.ServiceBean;
import com.lorriza.docchat.c.utils.GsonUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.voip.utils.MD5;

import java.util.List;

/**
 * 订单、预约与支付的网络请求
 */
public class OrderTask {

	/**
	 * 获取特定服务的详细信息
	 *
	 */
	public void getSpuDetail(Context context, String spuId, AsyncTaskListener<MemberService> taskListener) {
		// The ":spuId" placeholder is replaced textually, so a template containing ":spuId" with
		// spuId "42" gets "42" in that spot; a null spuId makes String.replace throw
		// NullPointerException before any request is made.
		String url = APIConstant.GET_SPU_DETAIL.replace(":spuId", spuId);
		// The anonymous TypeToken subclass keeps the generic type at runtime so the listener can
		// parse the body into MemberService; the null params argument means nothing is appended
		// beyond the built URL.
		HttpHelper.get(context, url, null, new AsyncHttpListener(context,
		                                                         new TypeToken<MemberService>() {
		                                                         }.getType(), taskListener), true);
	}

	/**
	 * 根据skuId,ownerId的创建一个skuid的订单
	 *
	 */
	public static void skuAppointment(Context context, String skuId, String ownerId, float price,
	                                  String couponId, AsyncTaskListener<MemberOrder> taskListener) {
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("skuId", skuId);
		jsonParams.addProperty("ownerId", ownerId);
		jsonParams.addProperty("price", price);
		// couponId is left out of the body entirely when null or empty, so the server sees no
		// coupon key rather than an empty string; price is stored as a JSON number from the float.
		if(!TextUtils.isEmpty(couponId)){
			jsonParams.addProperty("couponId", couponId);
		}
		HttpHelper.post(context, APIConstant.POST_SPU_ORDER, jsonParams.toString(),
		                new AsyncHttpListener(context, MemberOrder.class, taskListener), true);
	}

	/**
	 * 查詢訂單狀態
	 *
	 * @param context
	 * @param orderId
	 * @param type
	 * @param taskListener
	 */
	public static void queryOrderStatus(Context context, String orderId, String type, AsyncTaskListener<OrderBean> taskListener) {
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("orderId", orderId);
		// type is only sent when StringUtil does not report it null or empty; orderId is always
		// added, and a null orderId becomes a JSON null.
		if (!StringUtil.isNullOrEmpty(type)) {
			jsonParams.addProperty("type", type);
		}
		HttpHelper.post(context, APIConstant.QUERY_ORDER_STATUS, jsonParams.toString(),
		                new AsyncHttpListener(context, OrderBean.class, taskListener), true);
	}

	/**
	 * 购买skuId服务
	 * @param context
	 * @param orderId
	 * @param paymentPWD
	 * @param payType
	 * @param taskListener
	 */
	public static void postSkuPay(
			Context context,
			String orderId,
			String paymentPWD,
			int payType,
			AsyncTaskListener<JsonElement> taskListener) {
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("orderId", orderId);
		// paymentPWD is added exactly as passed, with no hashing, and is omitted when empty;
		// payType is always sent as an int.
		if (!StringUtil.isNullOrEmpty(paymentPWD)) {
			jsonParams.addProperty("paymentPWD", paymentPWD);
		}
		jsonParams.addProperty("payType", payType);
		HttpHelper.post(context, APIConstant.POST_SKU_PAY, jsonParams.toString(),
		                new AsyncHttpListener(context, JsonElement.class, taskListener), true);
	}

	/**
	 * 订单支付
	 */
	public static void postPay(Context context, String orderNo, String paymentPWD, int payType, AsyncTaskListener<JsonElement> taskListener) {
		// Unlike postSkuPay, every field is added unconditionally; Gson stores a null String as
		// JsonNull, and toString writes it, so a null paymentPWD goes out as "paymentPWD":null.
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("orderNo", orderNo);
		jsonParams.addProperty("paymentPWD", paymentPWD);
		jsonParams.addProperty("payType", payType);
		// postOrderService posts to this same POST_PAY endpoint but sends price and an MD5
		// "payPwd" instead of a raw "paymentPWD", so the two bodies differ for one endpoint.
		HttpHelper.post(context, APIConstant.POST_PAY, jsonParams.toString(),
		                new AsyncHttpListener(context, JsonElement.class, taskListener), true);
	}

	/**
	 * 分页获取服务列表
	 */
	public static void getpremiumList(Context context, int pageNum, int pageSize,
									  AsyncTaskListener<List<MemberService>> taskListener) {
		String url = APIConstant.GET_SPUS;
		// pageNum and pageSize travel as query parameters with no defaults or range checks here;
		// whatever the caller passes, including zero or negative values, is sent as is.
		RequestParams requestParams = new RequestParams();
		requestParams.put("pageNum", pageNum);
		requestParams.put("pageSize", pageSize);
		HttpHelper.get(context, url, requestParams, new AsyncHttpListener(context,
		                                                                  new TypeToken<List<MemberService>>() {
		                                                                  }.getType(), taskListener), true);
	}

	/**
	 * 分页获取服务订单列表
	 */
	public static void getSpuOrder(Context context, int pageNum, int pageSize,
								   AsyncTaskListener<List<Order>> taskListener) {
		// Same paging scheme as getpremiumList, but the listener parses the result as a list of
		// Order.
		RequestParams requestParams = new RequestParams();
		requestParams.put("pageNum", pageNum);
		requestParams.put("pageSize", pageSize);
		HttpHelper.get(context, APIConstant.GET_SPU_ORDER, requestParams, new AsyncHttpListener(
				context, new TypeToken<List<Order>>() {
		}.getType(), taskListener), true);
	}

	/**
	 * 分页获取家庭医生列表
	 */
	public static void getFamilyDoctors(Context context, int pageNum, int pageSize,
										AsyncTaskListener<List<Doctor>> taskListener) {
		String url = APIConstant.GET_FAMILY_DOCTORS;
		// Paging parameters are passed through unchecked; the listener expects a JSON array of
		// Doctor.
		RequestParams requestParams = new RequestParams();
		requestParams.put("pageNum", pageNum);
		requestParams.put("pageSize", pageSize);
		HttpHelper.get(context, url, requestParams, new AsyncHttpListener(context,
		                                                                  new TypeToken<List<Doctor>>() {
		                                                                  }.getType(), taskListener), true);
	}

	/**
	 * 获取医生的基本信息
	 */
	public static void getDoctorDetail(Context context, String doctorId, AsyncTaskListener<Doctor> taskListener) {
		String url = APIConstant.GET_DOCTOR_DETAIL_ID;
		// doctorId goes as a query parameter on a fixed URL, unlike getSpuDetail, which puts its
		// id into the path.
		RequestParams requestParams = new RequestParams();
		requestParams.put("doctorId", doctorId);
		HttpHelper.get(context, url, requestParams, new AsyncHttpListener(context, Doctor.class, taskListener), true);
	}

	/**
	 * 查询医生可预约时间
	 */
	public static void getDoctorWorkTime(Context context, String doctorId, AsyncTaskListener<ServiceBean> taskListener) {
		String url = APIConstant.GET_DOCTOR_WORK_TIME;
		// The whole response is parsed into one ServiceBean rather than a list.
		RequestParams requestParams = new RequestParams();
		requestParams.put("doctorId", doctorId);
		HttpHelper.get(context, url, requestParams, new AsyncHttpListener(context, ServiceBean.class, taskListener), true);
	}

	/**
	 * 查询医生在指定日期和时段的可约时间
	 */
	public static void getDoctorDetailWorkTime(Context context, String doctorId, long date, int period, AsyncTaskListener<BookTimeBean> taskListener) {
		String url = APIConstant.GET_DOCTOR_BOOK_TIME;
		// date is a long and period an int; RequestParams sends both as their decimal text, for
		// example date 1 and period 2 become "1" and "2" in the query.
		RequestParams requestParams = new RequestParams();
		requestParams.put("doctorId", doctorId);
		requestParams.put("date", date);
		requestParams.put("period", period);
		HttpHelper.get(context, url, requestParams, new AsyncHttpListener(context,
		                                                                  BookTimeBean.class, taskListener), true);
	}

	/**
	 * 查询我的预约
	 */
	public static void getMyAppointment(Context context, AsyncTaskListener<List<Order>> taskListener) {
		String url = APIConstant.GET_DOCTOR_MY_APPOINTMENT;
		// No query parameters are sent; the result is parsed as a list of Order through a
		// TypeToken for the generic type.
		HttpHelper.get(context, url, null, new AsyncHttpListener(context, new TypeToken<List<Order>>() {
		}.getType(), taskListener), true);
	}

	/**
	 * 创建一次预约
	 */
	public static void appointmentCreat(Context context, Order order, AsyncTaskListener<Order> taskListener) {
		// order must be non-null, since every getter is called on it; any getter that returns null
		// adds a JSON null for that key instead of skipping it.
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("serviceId", order.getServiceId());
		jsonParams.addProperty("customerPhoneNum", order.getCustomerPhoneNum());
		jsonParams.addProperty("customerName", order.getCustomerName());
		jsonParams.addProperty("price", order.getPrice());
		// orderTime is the only field skipped when null; otherwise the shared GsonUtils instance
		// turns it into a JSON tree, because addProperty takes only strings, numbers, booleans and
		// characters.
		if (order.getOrderTime() != null) {
			jsonParams.add("orderTime", GsonUtils.getInstance().toJsonTree(order.getOrderTime()));
		}
		jsonParams.addProperty("serviceContract", order.getServiceContract());
		jsonParams.addProperty("doctorId", order.getDoctorId());
		jsonParams.addProperty("customerId", order.getCustomerId());
		jsonParams.addProperty("brokerId", order.getBrokerId());

		// The created Order is parsed from the response, so the caller gets the server's copy
		// rather than the object it passed in.
		HttpHelper.post(context, APIConstant.POST_CREAT_ORDER, jsonParams.toString(), new AsyncHttpListener
				(context, Order.class, taskListener), true);
	}


	/**
	 * 服务订单支付，支付密码以MD5形式提交
	 */
	public static void postOrderService(Context context, String orderNo, float price,
	                                    int payType, String payPwd, AsyncTaskListener<JsonElement> taskListener) {
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("orderNo", orderNo);
		jsonParams.addProperty("price", price);
		jsonParams.addProperty("payType", payType);
		// The password is hashed with MD5.getStringMD5 before sending, and the payPwd key is left
		// out when the password is null or empty, so an empty string sends no password field at
		// all.
		if (!TextUtils.isEmpty(payPwd)) {
			jsonParams.addProperty("payPwd", MD5.getStringMD5(payPwd));
		}
		HttpHelper.post(context, APIConstant.POST_PAY, jsonParams.toString(), new AsyncHttpListener
				(context, JsonElement.class, taskListener), true);
	}


	/**
	 * 退款-非免费服务
	 */
	public static void putOrderCancel(Context context, String cash, String orderNo, String authCode, String phoneNum,
	                                  String alipay, String alipayName, String bankCard, String bankCardName,
	                                  String bankName, String area, String subBankName,
	                                  AsyncTaskListener<JsonElement> taskListener) {
		JsonObject jsonObject = new JsonObject();
		// cash, authCode and phoneNum are always sent, becoming JSON null when null; the orderNo
		// parameter is sent under the key "orderId".
		jsonObject.addProperty("cash", cash);
		jsonObject.addProperty("orderId", orderNo);
		jsonObject.addProperty("authCode", authCode);
		jsonObject.addProperty("phoneNum", phoneNum);
		// Each payout field (Alipay account and name, bank card, holder, bank, area, branch) is
		// added only when non-empty, so a caller fills just the channel it uses and the others
		// stay absent.
		if(!StringUtil.isNullOrEmpty(alipay)) {
			jsonObject.addProperty("alipay", alipay);
		}
		if(!StringUtil.isNullOrEmpty(alipayName)) {
			jsonObject.addProperty("alipayName", alipayName);
		}
		if(!StringUtil.isNullOrEmpty(bankCard)){
			jsonObject.addProperty("bankCard", bankCard);
		}
		if(!StringUtil.isNullOrEmpty(bankCardName)) {
			jsonObject.addProperty("bankCardName", bankCardName);
		}
		if(!StringUtil.isNullOrEmpty(bankName)) {
			jsonObject.addProperty("bankName", bankName);
		}
		if(!StringUtil.isNullOrEmpty(area)) {
			jsonObject.addProperty("area", area);
		}
		if(!StringUtil.isNullOrEmpty(subBankName)) {
			jsonObject.addProperty("subBankName", subBankName);
		}
		// Refunds go out as an HTTP PUT with the JSON body, not as a POST.
		HttpHelper.put(context, APIConstant.PUT_ORDER_CANCEL, jsonObject.toString(),
		               new AsyncHttpListener(context, JsonElement.class, taskListener), true);
	}

	/**
	 * 退款-免费服务
	 */
	public static void putOrderFreeCancel(Context context, String orderNo,
	                                      AsyncTaskListener<JsonElement> taskListener) {
		JsonObject jsonObject = new JsonObject();
		// Only the order id is sent, again under "orderId"; unlike the paid refund, no cash, code
		// or payout details are included.
		jsonObject.addProperty("orderId", orderNo);
		HttpHelper.put(context, APIConstant.PUT_ORDER_CANCEL_FREE, jsonObject.toString(),
		               new AsyncHttpListener(context, JsonElement.class, taskListener), true);
	}


	/**
	 * 获取验证码
	 */
	public static void getAuthCode(Context context, String phoneNumber,
	                               AsyncTaskListener<JsonElement> taskListener) {
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("phoneNum", phoneNumber);
		// This call uses the HttpHelper.post overload without the trailing boolean that every
		// other request in this class passes.
		HttpHelper.post(context, APIConstant.POST_GET_CODES, jsonParams.toString(),
		                new AsyncHttpListener(context, JsonElement.class, taskListener));
	}

}
