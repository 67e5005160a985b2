/*
 * Wraps the app's server calls for login and accounts, doctor search and calls, payments and red
 * packets, moments and messages, shops, health services, allowances and appointment orders.
 * Several overload families (doctor search, doctor info, order service, moment feed, shop search)
 * fill in defaults and funnel into one full method, so a rule about which keys are sent lives in
 * that full method only. The single-field profile setters share UpdateBaseInfo, which adds the
 * current user's id from UserManager before the PUT. A few calls read stored state instead of
 * taking it as an argument: UserManager's current user, SharedPreferencesManager's saved medicine
 * city, and ToolUtils' channel code. No method returns a value, so every result or failure reaches
 * the caller only through the AsyncTaskListener it passes in.
 */
package com.lorriza.docchat.c.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.docchat.c.bean.AllMomentsType;
import com.lorriza.docchat.c.bean.AllowanceBean;
import com.lorriza.docchat.c.bean.ArticleComment;
import com.lorriza.docchat.c.bean.AttentionBean;
import com.lorriza.docchat.c.bean.AuthorInfo;
import com.lorriza.docchat.c.bean.AuthorStatus;
import com.lorriza.docchat.c.bean.BannerBean;
import com.lorriza.docchat.c.bean.BaseServiceInfo;
import com.lorriza.docchat.c.bean.BindThird;
import com.lorriza.docchat.c.bean.CallHistory;
import com.lorriza.docchat.c.bean.CallPrice;
import com.lorriza.docchat.c.bean.CertificationBean;
import com.lorriza.docchat.c.bean.CityBean;
import com.lorriza.docchat.c.bean.CommentBean;
import com.lorriza.docchat.c.bean.CommentOrder;
import com.lorriza.docchat.c.bean.Coupon;
import com.lorriza.docchat.c.bean.CpsMsg;
import com.lorriza.docchat.c.bean.CurCallPrice;
import com.lorriza.docchat.c.bean.DocVoip;
import com.lorriza.docchat.c.bean.DoctorServiceList;
import com.lorriza.docchat.c.bean.EMChatUserBean;
import com.lorriza.docchat.c.bean.ExclusiveDoctorOrder;
import com.lorriza.docchat.c.bean.FansBean;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.bean.HotBean;
import com.lorriza.docchat.c.bean.HttpHealthLimit;
import com.lorriza.docchat.c.bean.HttpVipHealth;
import com.lorriza.docchat.c.bean.HxChatList;
import com.lorriza.docchat.c.bean.HxMsgList;
import com.lorriza.docchat.c.bean.ListenDynamic;
import com.lorriza.docchat.c.bean.LoadRedPaper;
import com.lorriza.docchat.c.bean.MemberInfo;
import com.lorriza.docchat.c.bean.MemberShip;
import com.lorriza.docchat.c.bean.MemberShipItems;
import com.lorriza.docchat.c.bean.MemberShipTrades;
import com.lorriza.docchat.c.bean.MessageBean;
import com.lorriza.docchat.c.bean.MessageCenterBean;
import com.lorriza.docchat.c.bean.MessageRecordBean;
import com.lorriza.docchat.c.bean.MyLeaveMsg;
import com.lorriza.docchat.c.bean.OpenAd;
import com.lorriza.docchat.c.bean.PublishMessageSuc;
import com.lorriza.docchat.c.bean.QrcodeCoupon;
import com.lorriza.docchat.c.bean.RegionsBean;
import com.lorriza.docchat.c.bean.RelevantDocMsg;
import com.lorriza.docchat.c.bean.SearchBean;
import com.lorriza.docchat.c.bean.SearchDetail;
import com.lorriza.docchat.c.bean.SelectDoctor;
import com.lorriza.docchat.c.bean.SharePics;
import com.lorriza.docchat.c.bean.ShopInfo;
import com.lorriza.docchat.c.bean.ShopType;
import com.lorriza.docchat.c.bean.ShopTypeByVersion;
import com.lorriza.docchat.c.bean.SignDocDetail;
import com.lorriza.docchat.c.bean.SingleMomentBean;
import com.lorriza.docchat.c.bean.SuperDoc;
import com.lorriza.docchat.c.bean.UserPartInfo;
import com.lorriza.docchat.c.bean.VendersBean;
import com.lorriza.docchat.c.bean.VendersCoordinateBean;
import com.lorriza.docchat.c.bean.Wallet;
import com.lorriza.docchat.c.bean.WalletDetail;
import com.lorriza.docchat.c.bean.Withdraw;
import com.lorriza.docchat.c.bean.doctorcomment.DocCommentReplyList;
import com.lorriza.docchat.c.bean.doctorcomment.DocCommentsBean;
import com.lorriza.docchat.c.bean.doctorcomment.DocCommentsList;
import com.lorriza.docchat.c.bean.doctorcomment.ReplyBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.AppointDoctor;
import com.lorriza.docchat.c.bean.exclusivedoctor.ChannelCityData;
import com.lorriza.docchat.c.bean.exclusivedoctor.ChannelData;
import com.lorriza.docchat.c.bean.exclusivedoctor.DoctorData;
import com.lorriza.docchat.c.bean.exclusivedoctor.DoctorWorkTime;
import com.lorriza.docchat.c.bean.exclusivedoctor.MineAppoint;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderCreate;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderStatus;
import com.lorriza.docchat.c.bean.exclusivedoctor.ServiceOrder;
import com.lorriza.docchat.c.bean.exclusivedoctor.SignDoctor;
import com.lorriza.docchat.c.bean.selectdoctor.SecSelectDocBean;
import com.lorriza.docchat.c.bean.selectdoctor.SelectDocBean;
import com.lorriza.docchat.c.bean.setting;
import com.lorriza.docchat.c.bean.zlyhealth.HttpHealth;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthProductBean;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyMedicineBean;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyProductGroupBean;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncHttpListener;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.http.HttpHelper;
import com.lorriza.docchat.c.utils.GsonUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.voip.utils.MD5;

import java.util.ArrayList;
import java.util.List;

/**
 * Client for the account, doctor, shop, moment and payment endpoints. Every method builds either
 * query parameters (RequestParams, used for GET and DELETE) or a JSON body string (used for POST
 * and PUT). It then hands that to HttpHelper together with an AsyncHttpListener, which parses the
 * reply into the listener's type. The class has no fields, so instance and static methods behave
 * alike and any instance can be shared.
 */
public class AccountTask {
    /**
     * Asks the server to send a verification code to phoneNumber, by GET to GET_AUTHCODE.
     * isVoiceCode is an int, not a boolean, so it is put into the query as its decimal text, and
     * the caller must pass the numeric value the server expects. The reply stays as a raw
     * JsonElement.
     */
    public void getAuthCode(Context context, String phoneNumber, int isVoiceCode, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("phoneNum", phoneNumber);
        params.put("isVoiceCode", isVoiceCode);
        HttpHelper.get(context, APIConstant.GET_AUTHCODE, params, new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Needs nothing besides the context, so every call builds the identical request; the reply is
     * parsed into SuperDoc.
     */
    public void getSeniorMembers(Context mContext, AsyncTaskListener<SuperDoc> listener) {
        // null params means this GET carries no query at all.
        HttpHelper.get(mContext, APIConstant.GET_ZLY_SENIORMEMBERS, null, new AsyncHttpListener<>(mContext, SuperDoc.class, listener));
    }

    /**
     * Logs in with a phone number and verification code by POST to LOGIN, and parses the reply
     * into User. loginPassword posts to the same LOGIN path with a password in place of authCode
     * and without storeChannel.
     */
    public void login(Context context, String phoneNum, String authCode, String loginType, AsyncTaskListener<User> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("phoneNum", phoneNum);
        jsonParams.addProperty("authCode", authCode);
        jsonParams.addProperty("loginType", loginType);
        // storeChannel is attached from ToolUtils, using the same context as the request.
        jsonParams.addProperty("storeChannel", ToolUtils.getChannelCode(context));
        // All four keys are always present in the body. A null argument still appears, as a JSON
        // null, because Gson's addProperty stores a null string as JsonNull and toString writes
        // nulls.
        HttpHelper.post(context, APIConstant.LOGIN, jsonParams.toString(), new AsyncHttpListener<>(context, User.class, listener));
    }

    /**
     * Fetches a pay token for user_id after login. Unlike most calls here, the key is written in
     * snake_case, exactly as the argument is named.
     */
    public void loginGetPayToken(Context context, String user_id, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        HttpHelper.get(context, APIConstant.GET_LOGIN_TOKEN, params, new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Same endpoint as login, with a password instead of the auth code. storeChannel is not part
     * of this body.
     */
    public void loginPassword(Context context, String phoneNum, String password, String loginType, AsyncTaskListener<User> listener) {
        JsonObject jb = new JsonObject();
        jb.addProperty("phoneNum", phoneNum);
        jb.addProperty("password", password);
        jb.addProperty("loginType", loginType);
        HttpHelper.post(context, APIConstant.LOGIN, jb.toString(), new AsyncHttpListener<>(context, User.class, listener));
    }

    /**
     * Resets the login password with a verification code, by PUT to SET_PASSWORD_CODE. code goes
     * out under authCode, the same key login uses. The new password is placed in the body as
     * given, with no MD5 step in this method, unlike putPayPwd.
     */
    public void getNewPwdByCode(Context context, String phoneNum, String code, String password, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("phoneNum", phoneNum);
        jsonParams.addProperty("authCode", code);
        jsonParams.addProperty("password", password);
        HttpHelper.put(context, APIConstant.SET_PASSWORD_CODE, jsonParams.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Sends only userId in a PUT body to LOGOUT. Nothing local, such as UserManager's stored user,
     * is changed by this method, so any local sign-out belongs to the caller's listener.
     */
    public void logout(Context context, String userId, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("userId", userId);
        HttpHelper.put(context, APIConstant.LOGOUT, jsonParams.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Worked example: isAutoOffline true, type "a" and time "" give the body
     * {"isAutoOffline":true}. The same flag with type "a" and time "10" gives
     * {"type":"a","time":"10"}, and the flag is dropped.
     */
    public void AutoOffLine(Context context, boolean isAutoOffline, String type, String time, AsyncTaskListener<JsonElement> listener) {
        JsonObject jb = new JsonObject();
        // The two forms never mix. Only when both type and time are non-empty are those two sent,
        // and then isAutoOffline is left out. If either is null or empty, only the boolean flag
        // goes.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(time)) {
            jb.addProperty("isAutoOffline", isAutoOffline);
        } else {
            jb.addProperty("type", type);
            jb.addProperty("time", time);
        }
        HttpHelper.put(context, APIConstant.AUTO_OFFLINE, jb.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Loads one profile by id with a GET to GET_USER_INFO and parses it into User. getUserInfoJson
     * sends the identical query when the caller wants the raw tree instead.
     */
    public void getUserInfo(Context context, String userId, AsyncTaskListener<User> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        HttpHelper.get(context, APIConstant.GET_USER_INFO, params, new AsyncHttpListener<>(context, User.class, listener));
    }

    /**
     * Puts both type and id into the query and parses SecSelectDocBean from SEARCHDATA.
     * getSearchDefData is the parameterless call to SEARCH_DEF_DATA, which returns the different
     * SelectDocBean type.
     */
    public void getSearchDocData(Context mContext, String type, String id, AsyncTaskListener<SecSelectDocBean> listener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("id", id);
        HttpHelper.get(mContext, APIConstant.SEARCHDATA, params, new AsyncHttpListener<>(mContext, SecSelectDocBean.class, listener));
    }

    //获取自定义店铺的最新版本
    public void getShopTypeInfoByVersion(Context context, int curVersion, AsyncTaskListener<ShopTypeByVersion> listener) {
        RequestParams params = new RequestParams();
        // curVersion goes out under the name shopTypeVersion.
        params.put("shopTypeVersion", curVersion);
        HttpHelper.get(context, APIConstant.GET_CUSTOM_SHOP_TYPE, params, new AsyncHttpListener<>(context, ShopTypeByVersion.class, listener));
    }

    /**
     * Same request as getUserInfo, but the reply is left as raw JSON instead of a User.
     */
    public void getUserInfoJson(Context context, String userId, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        HttpHelper.get(context, APIConstant.GET_USER_INFO, params, new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    //获取所有医生的数据
    public void getAllDoctors(Context context, int pageSize, int pageNum, AsyncTaskListener<SelectDoctor> listener) {
        // All six filter strings are "", so the full search sends only pageNum and pageSize.
        getSearchDoctors(context, "", "", "", "", "", "", pageSize, pageNum, listener);
    }

    //获取home数据
    public void getSearchDoctors(Context context, String servicePackageId, String areaType, String areaId, String department, int pageSize, int pageNum, AsyncTaskListener<SelectDoctor> listener) {
        // This is the home listing: service package, area and department filters, with type and
        // key switched off by "".
        getSearchDoctors(context, servicePackageId, areaType, areaId, department, "", "", pageSize, pageNum, listener);
    }

    //获取搜索数据
    public void getSearchDoctors(Context context, String servicePackageId, String type, String key, int pageSize, int pageNum, AsyncTaskListener<SelectDoctor> listener) {
        // This is the keyword search: servicePackageId, type and key only. The area and department
        // filters are switched off by "".
        getSearchDoctors(context, servicePackageId, "", "", "", type, key, pageSize, pageNum, listener);
    }

    /**
     * Full doctor search that the shorter overloads delegate to. A null or empty filter is left
     * out entirely rather than sent as an empty value. That is how the shorter overloads switch a
     * filter off: they pass "".
     */
    public void getSearchDoctors(Context context, String servicePackageId, String areaType, String areaId, String department, String type, String key, int pageSize, int pageNum, AsyncTaskListener<SelectDoctor> listener) {
        // Example: getAllDoctors(ctx, 20, 1, l) passes "" for all six filters, so every check
        // below fails and the query is just pageNum=1 and pageSize=20. The keyword overload with
        // servicePackageId "", type "2" and key "k" gives type=2, keys=k plus the two paging
        // values.
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(servicePackageId))
            params.put("servicePackageId", servicePackageId);
        if (!TextUtils.isEmpty(areaType))
            params.put("areaType", areaType);
        if (!TextUtils.isEmpty(areaId))
            params.put("areaId", areaId);
        if (!TextUtils.isEmpty(department))
            params.put("department", department);
        if (!TextUtils.isEmpty(type))
            params.put("type", type);
        // The search text goes out under the plural name keys.
        if (!TextUtils.isEmpty(key))
            params.put("keys", key);
        // Paging is the only part of this request that is always sent.
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // Whichever filters are set, every overload reaches SEARCH_DOCTORS and parses the same
        // SelectDoctor reply, so a screen can switch overloads without changing its listener type.
        HttpHelper.get(context, APIConstant.SEARCH_DOCTORS, params, new AsyncHttpListener<>(context, SelectDoctor.class, listener));
    }

    /**
     * Writes name, sex and password together, with the caller's userId, by PUT to UPDATE_INFO.
     * Unlike the single-field setters that go through UpdateBaseInfo, these four keys are always
     * in the body; a null one appears as JSON null rather than being left out.
     */
    public void updateUserInfo(Context context, String userId, String username, String gender, String password, String channelCode, AsyncTaskListener<User> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("userId", userId);
        jsonParams.addProperty("name", username);
        jsonParams.addProperty("sex", gender);
        jsonParams.addProperty("password", password);
        // channelCode is added only when non-empty. The other fields are always sent.
        if (!TextUtils.isEmpty(channelCode))
            jsonParams.addProperty("channelCode", channelCode);
        HttpHelper.put(context, APIConstant.UPDATE_INFO, jsonParams.toString(), new AsyncHttpListener<>(context, User.class, listener));
    }

    /**
     * There is no userId here, unlike updateUserInfo, and the call goes to INIT_INFO instead of
     * UPDATE_INFO.
     */
    public void initUserInfo(Context context, String username, String gender, String password, String channelCode, AsyncTaskListener<User> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("name", username);
        jsonParams.addProperty("sex", gender);
        jsonParams.addProperty("password", password);
        if (!TextUtils.isEmpty(channelCode))
            jsonParams.addProperty("channelCode", channelCode);
        HttpHelper.put(context, APIConstant.INIT_INFO, jsonParams.toString(), new AsyncHttpListener<>(context, User.class, listener));
    }

    /**
     * Returns favourite doctors for the given type as a List<User>. type is always put into the
     * query, even when it is empty.
     */
    public void getFavoriteDocs(Context context, String type, AsyncTaskListener<List<User>> listener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // The anonymous TypeToken subclass keeps the List<User> element type at runtime. A raw
        // List class would lose it to erasure, and the items would not be parsed as User.
        HttpHelper.get(context, APIConstant.GET_FAVORITE_DOCS, params, new AsyncHttpListener<List<User>>(context, new TypeToken<List<User>>() {
        }.getType(), listener));
    }

    /**
     * Adds one doctor, named by docChatNum, with a PUT body. cancelFavoriteDoc undoes this on the
     * same path, and favoriteDocs handles several ids at once on FAVORITE_DOCS.
     */
    public void favoriteDoc(Context context, String docChatNum, AsyncTaskListener<JsonElement> listener) {
        JsonObject jb = new JsonObject();
        jb.addProperty("docChatNum", docChatNum);
        HttpHelper.put(context, APIConstant.FAVORITE_DOC, jb.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public void cancelFavoriteDoc(Context context, String docChatNum, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("docChatNum", docChatNum);
        // This uses the same path as favoriteDoc, but with DELETE and docChatNum as a query
        // parameter instead of a JSON body.
        HttpHelper.delete(context, APIConstant.FAVORITE_DOC, params, new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Batch form of favoriteDoc. For userId "u1" and docIds ["a","b"], the body is
     * {"userId":"u1","docIds":["a","b"]}.
     */
    public void favoriteDocs(Context context, String userId, List<String> docIds, AsyncTaskListener<JsonElement> listener) {
        JsonObject jb = new JsonObject();
        jb.addProperty("userId", userId);
        // The ids are serialized with an explicit List<String> type, so docIds is sent as a JSON
        // array of strings.
        jb.add("docIds", GsonUtils.getInstance().toJsonTree(docIds, new TypeToken<List<String>>() {
        }.getType()));
        HttpHelper.put(context, APIConstant.FAVORITE_DOCS, jb.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Pages through call history by a long bookmark cursor rather than by page numbers. bookmark
     * is always put, so even the first request must pass some value for it.
     */
    public void getOrders(Context context, String userId, long bookmark, AsyncTaskListener<CallHistory> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("bookmark", bookmark);
        // A TypeToken of a non-generic class resolves to CallHistory itself, so this behaves like
        // passing CallHistory.class.
        HttpHelper.get(context, APIConstant.GET_CALLS, params, new AsyncHttpListener<CallHistory>(context, new TypeToken<CallHistory>() {
        }.getType(), listener));
    }

    /**
     * Reads the wallet for userId and parses it into Wallet. The query holds only that one key.
     */
    public void getWallet(Context context, String userId, AsyncTaskListener<Wallet> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        HttpHelper.get(context, APIConstant.GET_WALLET, params, new AsyncHttpListener<>(context, Wallet.class, listener));
    }

    /**
     * Sends no query at all, so the price returned as CurCallPrice is not chosen per callee.
     * getCalleePrice is the form that names a calleeId.
     */
    public void getCallPrice(Context context, AsyncTaskListener<CurCallPrice> listener) {
        HttpHelper.get(context, APIConstant.GET_CALL_PRICE, null, new AsyncHttpListener<>(context, CurCallPrice.class, listener));
    }

    public void getSearchDefData(Context context, AsyncTaskListener<SelectDocBean> listener) {
        HttpHelper.get(context, APIConstant.SEARCH_DEF_DATA, null, new AsyncHttpListener<>(context, SelectDocBean.class, listener));
    }

    public void getServicePackageList(Context context, AsyncTaskListener<DoctorServiceList> listener) {
        HttpHelper.get(context, APIConstant.GET_SERVICEPACKAGE_LIST, null, new AsyncHttpListener<>(context, DoctorServiceList.class, listener));
    }

    /**
     * Current coupons for userId, parsed through a TypeToken into List<Coupon>. getHistoryCoupon
     * reads past coupons with paging and without a user id.
     */
    public void getCoupons(Context context, String userId, AsyncTaskListener<List<Coupon>> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        HttpHelper.get(context, APIConstant.GET_COUPONS, params, new AsyncHttpListener<List<Coupon>>(context, new TypeToken<List<Coupon>>() {
        }.getType(), listener));
    }

    /**
     * Creates a red packet by POST. totalMoney goes out as price and packetNum as totalCount, so a
     * 10.0 total in 5 packets sends price 10.0 and totalCount 5; no per-packet split is computed
     * here. payPwd is hashed with MD5.getStringMD5 before it goes in, and is left out when it
     * fails the StringUtil.isNullOrEmpty check.
     */
    public void createRedPacket(Context context, String doctorId, String payType, String payPwd, float totalMoney, int packetNum, AsyncTaskListener<JsonElement> listener) {
        JsonObject jb = new JsonObject();
        // The doctorId argument is sent under the key userId.
        jb.addProperty("userId", doctorId);
        jb.addProperty("payType", payType);
        if (!StringUtil.isNullOrEmpty(payPwd))
            jb.addProperty("payPwd", MD5.getStringMD5(payPwd));
        jb.addProperty("price", totalMoney);
        jb.addProperty("totalCount", packetNum);
        HttpHelper.post(context, APIConstant.POST_CREATE_RED_PACKET, jb.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Looks up red-packet status by GET to GET_HONGBAO_STATUS, using the prepare id and a type.
     * The reply is left as raw JSON.
     */
    public void getHongBaoId(Context context, String prepayid, String type, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        // The local name prepayid goes out under the key prepareId.
        params.put("prepareId", prepayid);
        params.put("type", type);
        HttpHelper.get(context, APIConstant.GET_HONGBAO_STATUS, params, new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Takes the hongbaoId itself, not the prepare id that getHongBaoId uses.
     */
    public void cancelRedPacket(Context context, String hongbaoId, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("hongbaoId", hongbaoId);
        // Cancelling is a DELETE on the same path the creating POST uses, with hongbaoId as a
        // query parameter.
        HttpHelper.delete(context, APIConstant.POST_CREATE_RED_PACKET, params, new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Sets or changes the login password by PUT with oldPassword and password. Both are sent as
     * passed; a null oldPwd turns into a JSON null under oldPassword rather than being omitted.
     */
    public void setOrChange(Context context, String userId, String oldPwd, String newPwd, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("oldPassword", oldPwd);
        jsonObject.addProperty("password", newPwd);
        HttpHelper.put(context, APIConstant.SET_CHANGE_PASSWORD, jsonObject.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Starts a call to calleeId by POST to CALL_DOCTOR and parses the DocVoip reply.
     * callDoctorByVoip is the sibling on CALL_DOCTORBYVOIP, which names the doctor by docChatNum
     * and adds the caller's userId. Both send callWay and deviceId.
     */
    public void callDoctor(Context context, String calleeId, String callWay, String deviceId, AsyncTaskListener<DocVoip> listener) {
        JsonObject jb = new JsonObject();
        jb.addProperty("calleeId", calleeId);
        jb.addProperty("callWay", callWay);
        jb.addProperty("deviceId", deviceId);
        HttpHelper.post(context, APIConstant.CALL_DOCTOR, jb.toString(), new AsyncHttpListener<>(context, DocVoip.class, listener));
    }

    public void callDoctorByVoip(Context context, String userId, String docChatNum, String deviceId, String type, AsyncTaskListener<DocVoip> listener) {
        JsonObject jb = new JsonObject();
        jb.addProperty("userId", userId);
        jb.addProperty("docChatNum", docChatNum);
        jb.addProperty("deviceId", deviceId);
        // The type argument lands under callWay, the same key callDoctor fills from its callWay
        // argument.
        jb.addProperty("callWay", type);
        HttpHelper.post(context, APIConstant.CALL_DOCTORBYVOIP, jb.toString(), new AsyncHttpListener<>(context, DocVoip.class, listener));
    }

    /**
     * Sends userId, docId and isTimeline in a PUT to SHARE_DOCTOR_TRACE. The boolean goes out as
     * JSON true or false, not as a string.
     */
    public void shareDoctorTrace(Context context, String userId, String docId, boolean isTimeline, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("docId", docId);
        jsonObject.addProperty("isTimeline", isTimeline);
        HttpHelper.put(context, APIConstant.SHARE_DOCTOR_TRACE, jsonObject.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Starts a recharge of money for userId by POST to WX_RECHARGE. The reply reaches the listener
     * unparsed, as a JsonElement.
     */
    public void wxRecharge(Context context, String userId, float money, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("money", money);
        HttpHelper.post(context, APIConstant.WX_RECHARGE, jsonObject.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public void getActivityCoupon(Context context, AsyncTaskListener<JsonElement> listener) {
        HttpHelper.get(context, APIConstant.GET_ACTIVITY_COUPON, null, new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public void getDoctorInfoById(Context context, String doctorId, AsyncTaskListener<User> listener) {
        // flag defaults to 0, and through the next overload price defaults to 0, which keeps
        // couponValue out.
        getDoctorInfoById(context, doctorId, 0, listener);
    }

    public void getDoctorInfoById(Context context, String doctorId, int flag, AsyncTaskListener<User> listener) {
        // A price of 0 means no couponValue is sent.
        getDoctorInfoById(context, doctorId, flag, 0, listener);
    }

    /**
     * Example: (ctx, "d1", 1, 5.0f, l) puts userId=d1, needRecommendInfo=1 and couponValue=5.0.
     * The two-argument form sends only userId=d1 and needRecommendInfo=0.
     */
    public void getDoctorInfoById(Context context, String doctorId, int flag, float price, AsyncTaskListener<User> listener) {
        RequestParams params = new RequestParams();
        // The doctor's id goes out under userId, the same key getUserInfo uses for an ordinary
        // profile.
        params.put("userId", doctorId);
        params.put("needRecommendInfo", flag);
        // Only a positive coupon value is sent. The default of 0 from the shorter overloads, and
        // any negative value, leave couponValue out. needRecommendInfo is always present.
        if (price > 0) {
            params.put("couponValue", price);
        }
        HttpHelper.get(context, APIConstant.GET_DOCTORINFO_BYID, params, new AsyncHttpListener<>(context, User.class, listener));
    }

    /**
     * Orders an exclusive doctor by POST and parses ExclusiveDoctorOrder. payType is an int here,
     * while most other payment calls in this class take it as a String.
     */
    public void buyExclusiveDoctor(Context context, String doctorId, int payType, AsyncTaskListener<ExclusiveDoctorOrder> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("docId", doctorId);
        jsonObject.addProperty("payType", payType);
        HttpHelper.post(context, APIConstant.EXCLUSIVE_DOCTOR, jsonObject.toString(), new AsyncHttpListener<>(context, ExclusiveDoctorOrder.class, listener));
    }

    /**
     * The caller's JSON string becomes the POST body unchanged. Nothing here parses, checks or
     * adds to it, so the caller decides its whole shape.
     */
    public void postVoipFailCallBack(Context context, String postJson, AsyncTaskListener<JsonElement> listener) {
        HttpHelper.post(context, APIConstant.VOIP_FAIL_CALLBACK, postJson, new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Same pass-through as postVoipFailCallBack, sent to VOIP_FINFISH instead.
     */
    public void postVoipFinish(Context context, String postJson, AsyncTaskListener<JsonElement> listener) {
        HttpHelper.post(context, APIConstant.VOIP_FINFISH, postJson, new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Sends docId alone, unlike buyExclusiveDoctor, which also carries payType; the reply stays
     * raw JSON.
     */
    public void interestedExclusiveDoctor(Context context, String doctorId, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("docId", doctorId);
        HttpHelper.post(context, APIConstant.INTERESTED_EXCLUSIVE_DOCTOR, jsonObject.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**************************************************************************************************
     * 更新用户信息
     **/
    public void updateAvator(Context mContext, String name, AsyncTaskListener<User> asyncTaskListener) {
        // The name argument is the avatar value, not a user name. Through UpdateBaseInfo the body
        // becomes {"avatar":name,"userId":<current id>} and is PUT to UPDATE_INFO.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("avatar", name);
        UpdateBaseInfo(mContext, jsonObject, asyncTaskListener);
    }

    /**
     * canSearched goes out as a JSON boolean, for example {"canSearched":false,"userId":...} after
     * UpdateBaseInfo adds the id.
     */
    public void updateCanSearched(Context mContext, boolean canSearched, AsyncTaskListener<User> asyncTaskListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("canSearched", canSearched);
        UpdateBaseInfo(mContext, jsonObject, asyncTaskListener);
    }

    /**
     * Uses the same sex key as updateUserInfo and initUserInfo, but sends it alone with the
     * current user's id.
     */
    public void updateGender(Context mContext, String gender, AsyncTaskListener<User> asyncTaskListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sex", gender);
        UpdateBaseInfo(mContext, jsonObject, asyncTaskListener);
    }

    /**
     * Unlike the UpdateBaseInfo setters, this takes userId from the caller and PUTs to
     * PUT_CHANGE_LEVEL, and the reply is raw JSON rather than a User.
     */
    public void putDocLevel(Context context, String userId, String changeLevel, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        // The changeLevel argument is sent under the key chargeLevel.
        jsonObject.addProperty("chargeLevel", changeLevel);
        HttpHelper.put(context, APIConstant.PUT_CHANGE_LEVEL, jsonObject.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Paged list of past coupons. The query holds no user id, unlike getCoupons, and the list type
     * is kept through a TypeToken.
     */
    public void getHistoryCoupon(Context context, int pageNum, int pageSize, AsyncTaskListener<List<Coupon>> listener) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, APIConstant.GET_HISTORYCOUPON, params, new AsyncHttpListener<List<Coupon>>(context, new TypeToken<List<Coupon>>() {
        }.getType(), listener));
    }

    /**
     * bannerIds and both paging values are always put. isNeedTop is not an argument; it is worked
     * out from pageSize below.
     */
    public void getZlyMoments(Context mContext, String bannerIds, int pageNum, int pageSize, AsyncTaskListener<HealthNews> listener) {
        RequestParams params = new RequestParams();
        params.put("bannerIds", bannerIds);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The page size doubles as a flag. Only a size of exactly 5 asks for top items
        // (isNeedTop=1), and any other size sends 0. For example, pageSize 5 gives isNeedTop=1 and
        // pageSize 10 gives isNeedTop=0. Changing the size a screen requests also changes which
        // items come back.
        if (pageSize == 5) {
            params.put("isNeedTop", 1);
        } else {
            params.put("isNeedTop", 0);
        }
        HttpHelper.get(mContext, APIConstant.GET_LORRIZA_MOMENTS_NEW, params, new AsyncHttpListener<>(mContext, HealthNews.class, listener));
    }

    public void getZlyHotSearch(Context mContext, AsyncTaskListener<HotBean> listener) {
        HttpHelper.get(mContext, APIConstant.GET_LORRIZA_HOT_SEARCH, null, new AsyncHttpListener<>(mContext, HotBean.class, listener));
    }

    public void getZlyBanner(Context mContext, AsyncTaskListener<BannerBean> listener) {
        HttpHelper.get(mContext, APIConstant.GET_LORRIZA_BANNER, null, new AsyncHttpListener<>(mContext, BannerBean.class, listener));
    }

    /**
     * Parses the same HealthNews type as getZlyMoments. key is always put into the query, even
     * when empty.
     */
    public void getZlySearch(Context context, String key, int pageNum, int pageSize, AsyncTaskListener<HealthNews> listener) {
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, APIConstant.GET_LORRIZA_SEARCH, params, new AsyncHttpListener<>(context, HealthNews.class, listener));
    }

    /**
     * zanStatus goes out as a JSON boolean next to momentId. There is no separate undo call in
     * this class; the flag's value is the only difference between the two requests.
     */
    public void putMomentZan(Context context, String momentId, boolean zanStatus, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("momentId", momentId);
        jsonObject.addProperty("zanStatus", zanStatus);
        HttpHelper.put(context, APIConstant.PUT_DOCTORINFO_ZAN, jsonObject.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * PUTs only orderId to PUT_REMOVE_CALL_RECENT; the reply stays raw JSON.
     */
    public void putRemoveRecent(Context context, String orderId, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        HttpHelper.put(context, APIConstant.PUT_REMOVE_CALL_RECENT, jsonObject.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * momentId and sharedType are always present in the body, a null one appearing as JSON null.
     */
    public void putMomentTransfer(Context mContext, String momentId, String sharedType, String location, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("momentId", momentId);
        jsonObject.addProperty("sharedType", sharedType);
        // location is added only when non-empty.
        if (!StringUtil.isNullOrEmpty(location))
            jsonObject.addProperty("location", location);
        HttpHelper.put(mContext, APIConstant.PUT_MOMENT_TRANSFER, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * Writes only channelCode with the current user's id. updateUserInfo and initUserInfo skip an
     * empty channelCode, but here an empty string is sent as it is.
     */
    public void updateChannelCode(Context mContext, String channelCode, AsyncTaskListener<User> asyncTaskListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channelCode", channelCode);
        UpdateBaseInfo(mContext, jsonObject, asyncTaskListener);
    }

    public void getMarketingInfo(Context context, AsyncTaskListener<CpsMsg> listener) {
        HttpHelper.get(context, APIConstant.GET_MARKETINGINFO, null, new AsyncHttpListener<>(context, CpsMsg.class, listener));
    }

    public void getJpushNewMsg(Context context, AsyncTaskListener<JsonElement> listener) {
        HttpHelper.get(context, APIConstant.GET_JPUSH_NEW_MSG, null, new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Sends the profile text alone through UpdateBaseInfo, which adds the current user's id and
     * parses the reply into User.
     */
    public void updateProfile(Context mContext, String profile, AsyncTaskListener<User> asyncTaskListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("profile", profile);
        UpdateBaseInfo(mContext, jsonObject, asyncTaskListener);
    }

    /**
     * Uses the same name key as updateUserInfo, but changes nothing else on the profile.
     */
    public void updateName(Context mContext, String name, AsyncTaskListener<User> asyncTaskListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", name);
        UpdateBaseInfo(mContext, jsonObject, asyncTaskListener);
    }

    /**
     * The argument goes out under selectRegion, with the current user's id added by
     * UpdateBaseInfo.
     */
    public void updateSelecterRegion(Context mContext, String selectRegion, AsyncTaskListener<User> asyncTaskListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("selectRegion", selectRegion);
        UpdateBaseInfo(mContext, jsonObject, asyncTaskListener);
    }

    /**
     * Common tail of the single-field update* methods such as updateAvator, updateGender,
     * updateName and updateAdvStatus. It adds the current user's id, PUTs to UPDATE_INFO and
     * parses the reply as a User.
     */
    private void UpdateBaseInfo(Context context, JsonObject jsonObject, AsyncTaskListener<User> asyncTaskListener) {
        // This runs after the caller has filled in its field, so userId always comes from
        // UserManager. Gson's JsonObject.addProperty replaces a member with the same name, so a
        // userId put in by a caller would be overwritten here. Each wrapper therefore sends only
        // its one changed field plus this id.
        jsonObject.addProperty("userId", UserManager.getInstance().getUserId());
        HttpHelper.put(context, APIConstant.UPDATE_INFO, jsonObject.toString(), new AsyncHttpListener<>(context, User.class, asyncTaskListener));
    }

    /**
     * Unlike the two-argument updateAvator, this takes the user id from the caller instead of
     * UserManager. It builds its own body and PUTs straight to UPDATE_INFO.
     */
    public void updateAvator(Context mContext, String userid, String photoUri, AsyncTaskListener<User> asyncTaskListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userid);
        jsonObject.addProperty("avatar", photoUri);
        HttpHelper.put(mContext, APIConstant.UPDATE_INFO, jsonObject.toString(), new AsyncHttpListener<>(mContext, User.class, asyncTaskListener));
    }

    /**
     * Posts the feedback text under content. No user id is added by this method.
     */
    public void feedBack(Context mContext, String mFeedContent, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", mFeedContent);
        HttpHelper.post(mContext, APIConstant.POST_FEED, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * Fetches the recharge options from GET_RECHARGE_LIST with no query, as raw JSON.
     */
    public void getRecharge(Context context, AsyncTaskListener<JsonElement> listener) {
        HttpHelper.get(context, APIConstant.GET_RECHARGE_LIST, null, new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Reads CommentOrder for userId and orderId. postCommentOrder below writes to a different
     * endpoint and takes a finished JsonObject from the caller.
     */
    public void getCommentOrder(Context mContext, String userId, String orderId, AsyncTaskListener<CommentOrder> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("orderId", orderId);
        HttpHelper.get(mContext, APIConstant.GET_COMMENT_ORDER_BYID, params, new AsyncHttpListener<>(mContext, CommentOrder.class, listener));
    }

    /**
     * Doctor comments paged by page number and returned as raw JSON. getCommentsList uses a
     * different endpoint, with cursor paging and a typed DocCommentsList reply.
     */
    public void getCommentsInfo(Context mContext, String doctorId, int pageNum, int pageSize, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("doctorId", doctorId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(mContext, APIConstant.GET_COMMENTSINFO, params, new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * The caller's JsonObject is written out as it is; this method adds no field and checks none.
     */
    public void postCommentOrder(Context mContext, JsonObject jsonObject, AsyncTaskListener<JsonElement> listener) {
        HttpHelper.post(mContext, APIConstant.POST_COMMENT_ORDER, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * Sends the float under the short key cps to COSTPERSALE.
     */
    public void postCostPerSale(Context mContext, float mCostPerSale, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cps", mCostPerSale);
        HttpHelper.post(mContext, APIConstant.COSTPERSALE, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * The list reply is parsed through a TypeToken into List<RelevantDocMsg>, so each element
     * becomes a RelevantDocMsg rather than a generic map.
     */
    public void getRelevantDocMsg(Context mContext, String userId, AsyncTaskListener<List<RelevantDocMsg>> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        HttpHelper.get(mContext, APIConstant.RELEVANT_DOC_INFO, params, new AsyncHttpListener<List<RelevantDocMsg>>(mContext, new TypeToken<List<RelevantDocMsg>>() {
        }.getType(), listener));
    }

    public void getBackUpDocs(Context context, String url, int mPageNum, int mPageSize, AsyncTaskListener<List<User>> listener) {
        RequestParams params = new RequestParams();
        params.put("pageNum", mPageNum);
        params.put("pageSize", mPageSize);
        // The caller supplies the whole URL. Only pageNum and pageSize are added, and the reply is
        // parsed as a list of User.
        HttpHelper.get(context, url, params, new AsyncHttpListener<List<User>>(context, new TypeToken<List<User>>() {
        }.getType(), listener));
    }

    /**
     * This is a PUT that sets isBlocked for the given user, sent as blockUserId. The reply is raw
     * JSON.
     */
    public void putDocPushState(Context mContext, String userId, boolean isBlocked, AsyncTaskListener<JsonElement> asyncTaskListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("blockUserId", userId);
        jsonObject.addProperty("isBlocked", isBlocked);
        HttpHelper.put(mContext, APIConstant.PUT_DOC_PUSH_STATE, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, asyncTaskListener));
    }

    /**
     * Pays a doctor directly. doctorId, price and payType are always in the body, and no pay
     * password is part of it, unlike postProductPayment and postProductPaymentForAd.
     */
    public void postPayment(Context mContext, String doctorId, float mMoney, String payType, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("doctorId", doctorId);
        jsonObject.addProperty("price", mMoney);
        jsonObject.addProperty("payType", payType);
        HttpHelper.post(mContext, APIConstant.POST_PAYMENT, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    public void postOrderService(Context mContext, String type, float price, String payType, String payPwd, AsyncTaskListener<JsonElement> listener) {
        // This is the shortest form: serviceValue, memberInviteCode and cardType all end up
        // omitted.
        postOrderService(mContext, type, price, payType, payPwd, null, null, listener);
    }

    public void postOrderService(Context mContext, String type, float price, String payType, String payPwd, String serviceValue, String memberInviteCode, AsyncTaskListener<JsonElement> listener) {
        // A cardType of "" counts as absent in the full overload, so it is not sent.
        postOrderService(mContext, type, price, payType, payPwd, serviceValue, memberInviteCode, "", listener);
    }

    /**
     * Example: (ctx, "t", 99f, "p", "pw", l) goes through both shorter overloads. The body holds
     * type t, price 99.0, payType p and the MD5 of "pw" as payPwd; serviceValue, memberInviteCode
     * and cardType are all absent.
     */
    public void postOrderService(Context mContext, String type, float price, String payType, String payPwd, String serviceValue, String memberInviteCode, String cardType, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("price", price);
        jsonObject.addProperty("payType", payType);
        // The pay password is sent only as its MD5 hash, and only when non-empty. The three
        // optional fields below are each dropped when null or empty.
        if (!TextUtils.isEmpty(payPwd))
            jsonObject.addProperty("payPwd", MD5.getStringMD5(payPwd));
        if (!StringUtil.isNullOrEmpty(serviceValue))
            jsonObject.addProperty("serviceValue", serviceValue);
        if (!StringUtil.isNullOrEmpty(memberInviteCode))
            jsonObject.addProperty("memberInviteCode", memberInviteCode);
        if (!StringUtil.isNullOrEmpty(cardType))
            jsonObject.addProperty("cardType", cardType);
        HttpHelper.post(mContext, APIConstant.POST_ORDERSERVICE, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * Example: couponId "c9" with every other optional argument "" gives a body of doctorId,
     * price, payType and couponId only.
     */
    public void postProductPayment(Context mContext, String doctorId, float price, String payType, String productCode, String memo, String payPwd, String couponId, String type, String productId, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("doctorId", doctorId);
        jsonObject.addProperty("price", price);
        jsonObject.addProperty("payType", payType);
        // Every field after payType is optional and dropped when null or empty. payPwd is
        // MD5-hashed, as in postOrderService.
        if (!StringUtil.isNullOrEmpty(productCode))
            jsonObject.addProperty("productCode", productCode);
        if (!StringUtil.isNullOrEmpty(memo))
            jsonObject.addProperty("memo", memo);
        if (!StringUtil.isNullOrEmpty(payPwd))
            jsonObject.addProperty("payPwd", MD5.getStringMD5(payPwd));
        if (!StringUtil.isNullOrEmpty(couponId))
            jsonObject.addProperty("couponId", couponId);
        if (!StringUtil.isNullOrEmpty(type))
            jsonObject.addProperty("type", type);
        if (!StringUtil.isNullOrEmpty(productId))
            jsonObject.addProperty("productId", productId);
        HttpHelper.post(mContext, APIConstant.POST_PRODUCT_PAYMENT, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * Same body shape as postProductPayment with none of its optional product fields, but posted
     * to POST_ORDER_ID.
     */
    public void postProductPaymentForAd(Context mContext, String doctorId, float money, String payType, String payPwd, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("doctorId", doctorId);
        jsonObject.addProperty("price", money);
        jsonObject.addProperty("payType", payType);
        // The pay password is handled as in the other payment calls: hashed, and only sent when
        // present.
        if (!StringUtil.isNullOrEmpty(payPwd))
            jsonObject.addProperty("payPwd", MD5.getStringMD5(payPwd));
        HttpHelper.post(mContext, APIConstant.POST_ORDER_ID, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * Sends userId and the isOnline boolean in a PUT to SWITCH_ONLINE. AutoOffLine writes to a
     * separate endpoint.
     */
    public void switchOnline(Context context, String userId, boolean isOnline, AsyncTaskListener<JsonElement> listener) {
        JsonObject jb = new JsonObject();
        jb.addProperty("userId", userId);
        jb.addProperty("isOnline", isOnline);
        HttpHelper.put(context, APIConstant.SWITCH_ONLINE, jb.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    //修改备注
    public void updateRemarks(Context mContext, String userId, String mName, String mDisease, List<String> mUrls, AsyncTaskListener<JsonElement> listener) {
        // Posts a note about userId. noteName is always present, JSON null if mName is null, and
        // desc is normalized below. For example, a null mDisease with an empty mUrls gives
        // {"userId":..,"noteName":..,"desc":""}, with no pics key.
        JsonObject jb = new JsonObject();
        jb.addProperty("userId", userId);
        jb.addProperty("noteName", mName);
        // desc is always present in the body; a null or empty description becomes "".
        jb.addProperty("desc", TextUtils.isEmpty(mDisease) ? "" : mDisease);
        // pics is left out for a null or empty list rather than sent as an empty array.
        if (mUrls != null && mUrls.size() > 0) {
            jb.add("pics", GsonUtils.getInstance().toJsonTree(mUrls, new TypeToken<List<String>>() {
            }.getType()));
        }
        HttpHelper.post(mContext, APIConstant.UPLOAD_CUSTOM_NOTE, jb.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * Publishes a message with optional text, pictures, single-picture size and location, and
     * parses PublishMessageSuc. Example: picWidth 640 with picHeight 0 sends neither size key,
     * while 640 and 480 send both.
     */
    public void updateMessage(Context mContext, String mEdit, List<String> mUrls, String hongbaoId, String recommendId, int picWidth, int picHeight, String localLocation, AsyncTaskListener<PublishMessageSuc> listener) {
        JsonObject jsonObject = new JsonObject();
        if (!StringUtil.isNullOrEmpty(mEdit))
            jsonObject.addProperty("message2Customer", mEdit);
        if (mUrls != null && mUrls.size() > 0) {
            jsonObject.add("pics", GsonUtils.getInstance().toJsonTree(mUrls, new TypeToken<List<String>>() {
            }.getType()));
        }
        // Width and height are sent together or not at all. A zero in either one drops both, so
        // they are meant for the single-picture case.
        if (picWidth != 0 && picHeight != 0) {
            jsonObject.addProperty("singlePicWidth", picWidth);
            jsonObject.addProperty("singlePicHeight", picHeight);
        }
        if (!TextUtils.isEmpty(localLocation)) {
            jsonObject.addProperty("location", localLocation);
        }
        // hongbao and recommendedUser are added whatever their value, unlike the optional fields
        // above. A null id still appears in the body as a JSON null.
        jsonObject.addProperty("hongbao", hongbaoId);
        jsonObject.addProperty("recommendedUser", recommendId);
        HttpHelper.post(mContext, APIConstant.UPDATE_DOCTOR_MESSAGE_RED_PAPER, jsonObject.toString(), new AsyncHttpListener<>(mContext, PublishMessageSuc.class, listener));
    }

    //获取粉丝
    public void getAllCustomer(Context context, String userId, int pageNum, int pageSize, AsyncTaskListener<FansBean> listener) {
        // userId and both paging values are always put; the reply is parsed into FansBean.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, APIConstant.GET_ALL_CUSTOMER, params, new AsyncHttpListener<>(context, FansBean.class, listener));
    }

    /**
     * No id is sent, whatever the name says: the request has no query at all, and the reply is
     * parsed into User.
     */
    public void getPrivateInfoById(Context mContext, AsyncTaskListener<User> listener) {
        HttpHelper.get(mContext, APIConstant.PRIVATE_INFO, null, new AsyncHttpListener<>(mContext, User.class, listener));
    }

    /**
     * Uses the snake_case key moment_id, while putMomentZan and getSingleMoment send momentId.
     */
    public void getRedPaper(Context mContext, String momentId, AsyncTaskListener<LoadRedPaper> listener) {
        RequestParams params = new RequestParams();
        params.put("moment_id", momentId);
        HttpHelper.get(mContext, APIConstant.GET_RED_PAPER, params, new AsyncHttpListener<>(mContext, LoadRedPaper.class, listener));
    }

    /**
     * Sets the pay password after phone verification, using the payPwd key. putNewPayPwdByCode
     * also sets a pay password, but uses the payPassword key and applies no hash.
     */
    public void putPayPwd(Context mContext, String mPhoneNum, String mAuthCode, String mPayPwd, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authCode", mAuthCode);
        jsonObject.addProperty("phoneNum", mPhoneNum);
        // Here the pay password is always part of the body, sent as its MD5 hash.
        jsonObject.addProperty("payPwd", MD5.getStringMD5(mPayPwd));
        HttpHelper.put(mContext, APIConstant.PUT_SET_PAYPWD, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * mId goes out as sid and mName as sidName, both always present, by POST to
     * POST_CUSTOMER_AUTH.
     */
    public void sidAuth(Context mContext, String mId, String mName, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sid", mId);
        jsonObject.addProperty("sidName", mName);
        HttpHelper.post(mContext, APIConstant.POST_CUSTOMER_AUTH, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * The body holds only what the Withdraw object contains.
     */
    public void applyWithdraw(Context context, String userId, Withdraw withdraw, AsyncTaskListener<JsonElement> listener) {
        String url = APIConstant.CALL_APPLY_WITHDRAW;
        // The body is the whole Withdraw object serialized by GsonUtils, not a hand-built
        // JsonObject.
        HttpHelper.post(context, url, GsonUtils.getInstance().toJson(withdraw), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Posts a customer's name and phone number, under customerName and customerPhone, to
     * DOCTOR_FREE_PHONE.
     */
    public void freePhone(Context mContext, String mCusName, String mCusNum, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("customerName", mCusName);
        jsonObject.addProperty("customerPhone", mCusNum);
        HttpHelper.post(mContext, APIConstant.DOCTOR_FREE_PHONE, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * notedId goes out as notedUserId and remarks as note, with userId alongside. updateRemarks
     * posts a fuller note, with pictures, to a different endpoint.
     */
    public void setRemark(Context context, String userId, String notedId, String remarks, AsyncTaskListener<JsonElement> listener) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        params.addProperty("notedUserId", notedId);
        params.addProperty("note", remarks);
        HttpHelper.put(context, APIConstant.UPDATE_USER_NOTE, params.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Puts both ids into the query and parses the reply into the lowercase setting class.
     */
    public void getUserData(Context context, String userId, String otherUserId, final AsyncTaskListener<setting> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("otherUserId", otherUserId);
        HttpHelper.get(context, APIConstant.CUSTOMER_USER_CONFIG, params, new AsyncHttpListener<>(context, setting.class, listener));
    }

    /**
     * Sends blackUserId and the isBlack boolean to CHANGE_BLACK_LISK. The same PUT serves both
     * values of the flag.
     */
    public void setBlack(Context context, String blackId, boolean isBlack, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("blackUserId", blackId);
        jsonParams.addProperty("isBlack", isBlack);
        HttpHelper.put(context, APIConstant.CHANGE_BLACK_LISK, jsonParams.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Its query keys match inviteToApply's PUT body exactly, so the same pair of ids can be
     * checked with this call and then sent with that one.
     */
    public void isThisUserInvited(Context context, String userId, String invitedUserId, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("invitedUserId", invitedUserId);
        HttpHelper.get(context, APIConstant.IS_THIS_INVITED, params, new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * The argument inviteUserId goes out as invitedUserId, the same key isThisUserInvited uses.
     */
    public void inviteToApply(Context context, String userId, String inviteUserId, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("userId", userId);
        jsonParams.addProperty("invitedUserId", inviteUserId);
        HttpHelper.put(context, APIConstant.INVITE_TO_APPLY, jsonParams.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Writes mainPageTitle to UPDATE_INFO with a userId from the caller, like the four-argument
     * updateAvator, rather than through UpdateBaseInfo.
     */
    public void updateMainPageTitle(Context mContext, String userId, String title, AsyncTaskListener<User> asyncTaskListener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("userId", userId);
        jsonParams.addProperty("mainPageTitle", title);
        HttpHelper.put(mContext, APIConstant.UPDATE_INFO, jsonParams.toString(), new AsyncHttpListener<>(mContext, User.class, asyncTaskListener));
    }

    /**
     * Per-callee counterpart of getCallPrice: calleeId is put into the query and the reply is
     * parsed into CallPrice.
     */
    public void getCalleePrice(Context mContext, String calleeId, AsyncTaskListener<CallPrice> listener) {
        RequestParams params = new RequestParams();
        params.put("calleeId", calleeId);
        HttpHelper.get(mContext, APIConstant.GET_CALLEE_PRICE, params, new AsyncHttpListener<>(mContext, CallPrice.class, listener));
    }

    /**
     * Pages through the pictures of orderId. postSharePics writes to this same path with POST.
     */
    public void getSharePics(Context mContext, String orderId, int pageNum, int pageSize, AsyncTaskListener<SharePics> listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(mContext, APIConstant.GET_SHAREPICS, params, new AsyncHttpListener<>(mContext, SharePics.class, listener));
    }

    public void postSharePics(Context mContext, String orderId, List<String> path, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        if (path != null && path.size() > 0) {
            jsonObject.add("sharePics", GsonUtils.getInstance().toJsonTree(path, new TypeToken<List<String>>() {
            }.getType()));
        }
        // The POST uses the same path that getSharePics reads with GET. sharePics is left out for
        // a null or empty list.
        HttpHelper.post(mContext, APIConstant.GET_SHAREPICS, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * Sends only keyword to GET_SEARCH_ALL. getSearchDetail sends the same keyword, with paging,
     * to one of three narrower endpoints.
     */
    public void getSearchData(Context context, String key, AsyncTaskListener<SearchBean> listener) {
        RequestParams params = new RequestParams();
        params.put("keyword", key);
        HttpHelper.get(context, APIConstant.GET_SEARCH_ALL, params, new AsyncHttpListener<>(context, SearchBean.class, listener));
    }

    public void getSearchDetail(Context context, String keyword, int type, int mPageNum, int mPageSize, AsyncTaskListener<SearchDetail> listener) {
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        params.put("pageNum", mPageNum);
        params.put("pageSize", mPageSize);
        // type must be 1, 2 or 3. Each value picks one search endpoint, and the same keyword and
        // paging go to all three.
        String url = null;
        // Example: type 2, keyword "a", page 1, size 10 calls GET_SEARCH_CUSTOMER with keyword=a,
        // pageNum=1 and pageSize=10.
        if (type == 1) {
            url = APIConstant.GET_SEARCH_FAVORITE;
        } else if (type == 2) {
            url = APIConstant.GET_SEARCH_CUSTOMER;
        } else if (type == 3) {
            url = APIConstant.GET_SEARCH_OTHER;
        }
        HttpHelper.get(context, url, params, new AsyncHttpListener<SearchDetail>(context, SearchDetail.class, listener));
    }

    /**
     * type, pageNum and pageSize are always put, and the reply is parsed into MessageBean.
     */
    public void getMessages(Context context, String type, int pageNum, int pageSize, AsyncTaskListener<MessageBean> listener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, APIConstant.GET_MESSAGES, params, new AsyncHttpListener<MessageBean>(context, MessageBean.class, listener));
    }

    /**
     * Same paging as getMessages but with no type, sent to GET_MY_MESSAGES and parsed into
     * MyLeaveMsg.
     */
    public void getMyMessages(Context context, int pageNum, int pageSize, AsyncTaskListener<MyLeaveMsg> listener) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, APIConstant.GET_MY_MESSAGES, params, new AsyncHttpListener<MyLeaveMsg>(context, MyLeaveMsg.class, listener));
    }

    public void getListenDynamic(Context context, int pageNum, int pageSize, String bookMark, AsyncTaskListener<ListenDynamic> listener) {
        // locatedUserId "" selects the general feed in the full overload.
        getListenDynamic(context, pageNum, pageSize, bookMark, "", listener);
    }

    /**
     * Example: bookMark "b1" with locatedUserId "u7" calls GET_PERSONAL_MSG with paging,
     * bookmark=b1 and to_user_id=u7. With both empty it calls GET_MOMENT_MESSAGE with paging only.
     */
    public void getListenDynamic(Context context, int pageNum, int pageSize, String bookMark, String locatedUserId, AsyncTaskListener<ListenDynamic> listener) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // bookmark and to_user_id are each sent only when present.
        if (!StringUtil.isNullOrEmpty(bookMark)) {
            params.put("bookmark", bookMark);
        }
        if (!StringUtil.isNullOrEmpty(locatedUserId)) {
            params.put("to_user_id", locatedUserId);
        }
        // A non-empty locatedUserId switches to the personal feed endpoint, and the check above
        // has already added it as to_user_id. Otherwise the general moment feed is used. The
        // shorter overload passes "", so it always takes the general path.
        String url = TextUtils.isEmpty(locatedUserId) ? APIConstant.GET_MOMENT_MESSAGE : APIConstant.GET_PERSONAL_MSG;
        HttpHelper.get(context, url, params, new AsyncHttpListener<ListenDynamic>(context, ListenDynamic.class, listener));
    }

    /**
     * Removes a moment with a PUT rather than a DELETE, and momentId travels in the JSON body.
     */
    public void deleteListenDynamic(Context context, String id, AsyncTaskListener<JsonElement> listener) {
        JsonObject jb = new JsonObject();
        jb.addProperty("momentId", id);
        HttpHelper.put(context, APIConstant.DELETE_MOMENT_MESSAGE, jb.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * Passes moment_id as a query parameter through HttpHelper.get to DELETE_COMMENT_MSG, so this
     * removal is sent as a GET request.
     */
    public void deleteMyDynamic(Context context, String value, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("moment_id", value);
        HttpHelper.get(context, APIConstant.DELETE_COMMENT_MSG, params, new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * Looks a user up by phone number rather than by id, and parses the reply into UserPartInfo.
     */
    public void getPartUserInfo(Context context, String phoneNum, AsyncTaskListener<UserPartInfo> listener) {
        RequestParams params = new RequestParams();
        params.put("phoneNum", phoneNum);
        HttpHelper.get(context, APIConstant.GET_PART_INFO, params, new AsyncHttpListener<UserPartInfo>(context, UserPartInfo.class, listener));
    }

    /**
     * Posts messageId alone to POST_MESSAGE_MARK; the reply stays raw JSON.
     */
    public void messageMark(Context mContext, String value, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageId", value);
        HttpHelper.post(mContext, APIConstant.POST_MESSAGE_MARK, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * Example: messageId "m1", empty subType and orderId, and two urls give a body of type,
     * messageTo, content, toMessageId m1, and pics as a two-element array.
     */
    public void leaveMessage(Context mContext, String messageTo, String type, String content, String messageId, String subType, String orderId, List<String> mUrls, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("messageTo", messageTo);
        jsonObject.addProperty("content", content);
        // toMessageId, subType, orderId and pics are each optional. type, messageTo and content
        // are always sent.
        if (!StringUtil.isNullOrEmpty(messageId)) {
            jsonObject.addProperty("toMessageId", messageId);
        }
        if (!StringUtil.isNullOrEmpty(subType)) {
            jsonObject.addProperty("subType", subType);
        }
        if (!StringUtil.isNullOrEmpty(orderId)) {
            jsonObject.addProperty("orderId", orderId);
        }
        if (mUrls != null && mUrls.size() > 0) {
            jsonObject.add("pics", GsonUtils.getInstance().toJsonTree(mUrls, new TypeToken<List<String>>() {
            }.getType()));
        }
        HttpHelper.post(mContext, APIConstant.LEAVE_MESSAGE, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    public void msgReadStatus(Context mContext, AsyncTaskListener<JsonElement> listener) {
        HttpHelper.get(mContext, APIConstant.GET_MSG_READ_STATUS, null, new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * DELETE with msgId in the query. deleteMyMessage uses the key messageId on a different
     * endpoint.
     */
    public void delMsg(Context mContext, String id, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("msgId", id);
        HttpHelper.delete(mContext, APIConstant.DELETE_MESSAGE, params, new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    public void getVenders(Context context, int pageNum, int pageSize, String tag, int type, AsyncTaskListener<VendersBean> listener) {
        // key "" keeps keyword out of the request.
        getVenders(context, pageNum, pageSize, tag, type, "", listener);
    }

    /**
     * tag goes out as region and the int type as shopType. Example: page 1, size 20, tag "r1",
     * type 3 and key "" give pageNum=1, pageSize=20, region=r1 and shopType=3.
     */
    public void getVenders(Context context, int pageNum, int pageSize, String tag, int type, String key, AsyncTaskListener<VendersBean> listener) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("region", tag);
        params.put("shopType", type);
        // region and shopType are always put. keyword is added only when non-empty.
        if (!TextUtils.isEmpty(key)) {
            params.put("keyword", key);
        }
        HttpHelper.get(context, APIConstant.GET_VENDERS, params, new AsyncHttpListener<>(context, VendersBean.class, listener));
    }

    /**
     * Posts venderId and the coupon value to POST_MARKETING_COUPON, and parses the reply into
     * QrcodeCoupon.
     */
    public void gotCoupon(Context mContext, String venderId, float minPrice, AsyncTaskListener<QrcodeCoupon> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venderId", venderId);
        // minPrice is sent under the key couponValue.
        jsonObject.addProperty("couponValue", minPrice);
        HttpHelper.post(mContext, APIConstant.POST_MARKETING_COUPON, jsonObject.toString(), new AsyncHttpListener<>(mContext, QrcodeCoupon.class, listener));
    }

    /**
     * The boolean isMarketingClosed goes through UpdateBaseInfo, so the current user's id is added
     * and the reply is a User.
     */
    public void updateAdvStatus(Context mContext, boolean isMarketingClosed, AsyncTaskListener<User> asyncTaskListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isMarketingClosed", isMarketingClosed);
        UpdateBaseInfo(mContext, jsonObject, asyncTaskListener);
    }

    /**
     * city goes out as region, servers as serviceType, parent as shopType, child as shopSubType
     * and sort as sortBy. Example: empty child, sort and coordinate leave only region, paging,
     * serviceType and shopType in the query.
     */
    public void getShopByType(Context context, int pageNum, int pageSize, String city, String parent, String child, String sort, String coordinate, String servers, AsyncTaskListener<VendersBean> listener) {
        RequestParams params = new RequestParams();
        // region, paging and serviceType are always put. The four filters below are optional and
        // skipped when null or empty.
        params.put("region", city);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("serviceType", servers);
        if (!TextUtils.isEmpty(parent)) {
            params.put("shopType", parent);
        }
        if (!TextUtils.isEmpty(child)) {
            params.put("shopSubType", child);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sortBy", sort);
        }
        if (!TextUtils.isEmpty(coordinate)) {
            params.put("coordinate", coordinate);
        }
        getShopInfo(context, params, listener);
    }

    /**
     * Shorter shop search: it always puts paging, serviceType from type and region from tag, with
     * no shop type, sort or coordinate.
     */
    public void getShopByType(Context mContext, int pageNum, int pageSize, String tag, String type, AsyncTaskListener<VendersBean> listener) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("serviceType", type);
        params.put("region", tag);
        getShopInfo(mContext, params, listener);
    }

    public void getShopByKeWord(Context context, int pageNum, int pageSize, String coordinate, String keyword, String type, AsyncTaskListener<VendersBean> listener) {
        // The shorter form passes region "". Unlike the filters in getShopByType, that is still
        // put, as an empty value.
        getShopByKeWord(context, pageNum, pageSize, coordinate, keyword, type, "", listener);
    }

    /**
     * Example: coordinate "c", keyword "k" and type "s" via the shorter overload give pageNum,
     * pageSize, coordinate=c, keyword=k, sortBy=distance, serviceType=s and an empty region.
     */
    public void getShopByKeWord(Context context, int pageNum, int pageSize, String coordinate, String keyword, String type, String region, AsyncTaskListener<VendersBean> listener) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("coordinate", coordinate);
        params.put("keyword", keyword);
        // Results here are always sorted by distance from coordinate. The NoSort variant sends the
        // same fields without sortBy.
        params.put("sortBy", "distance");
        params.put("serviceType", type);
        params.put("region", region);
        getShopInfo(context, params, listener);
    }

    public void getShopByKeWordNoSort(Context context, int pageNum, int pageSize, String coordinate, String keyword, String type, AsyncTaskListener<VendersBean> listener) {
        getShopByKeWordNoSort(context, pageNum, pageSize, coordinate, keyword, type, "", listener);
    }

    /**
     * This matches getShopByKeWord field for field except that sortBy is never set. The shorter
     * overload likewise passes region "".
     */
    public void getShopByKeWordNoSort(Context context, int pageNum, int pageSize, String coordinate, String keyword, String type, String region, AsyncTaskListener<VendersBean> listener) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("coordinate", coordinate);
        params.put("keyword", keyword);
        params.put("serviceType", type);
        params.put("region", region);
        getShopInfo(context, params, listener);
    }

    /**
     * Shared sink for every shop search above. All of them call GET_SEARCH_VENDERS and parse
     * VendersBean. It is public, so a caller can pass a ready-made parameter set.
     */
    public void getShopInfo(Context context, RequestParams params, AsyncTaskListener<VendersBean> listener) {
        HttpHelper.get(context, APIConstant.GET_SEARCH_VENDERS, params, new AsyncHttpListener<>(context, VendersBean.class, listener));
    }

    /**
     * Same name as the search sink, but a different call: it fetches one shop's info from
     * GET_SHOP_INFO with userId and token.
     */
    public void getShopInfo(Context context, String userId, String token, AsyncTaskListener<ShopInfo> listener) {
        // userId and token both travel as query parameters, not in a body, and the reply is parsed
        // into ShopInfo.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("token", token);
        HttpHelper.get(context, APIConstant.GET_SHOP_INFO, params, new AsyncHttpListener<>(context, ShopInfo.class, listener));
    }

    public void getMemberShipInfo(Context mContext, AsyncTaskListener<JsonElement> listener) {
        HttpHelper.get(mContext, APIConstant.GETMEMSHIPINFO, null, new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * Every key is always present in the POST body. A null string appears as JSON null, and the
     * two coordinates go in as JSON numbers.
     */
    public void postApplyAuth(Context context, String shopCity, String shopName, String shopAddress, double shopAddressMapX, double shopAddressMapY, String shopType, String shopSubType, String shopPhoneNum, String shopAvatar, String shopLicense, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("shopCity", shopCity);
        jsonObject.addProperty("shopName", shopName);
        jsonObject.addProperty("shopAddress", shopAddress);
        // X is longitude and Y is latitude: shopAddressMapX goes out as shopAddressMapLon and
        // shopAddressMapY as shopAddressMapLat. Swapping the two arguments would store the
        // coordinates the wrong way round.
        jsonObject.addProperty("shopAddressMapLon", shopAddressMapX);
        jsonObject.addProperty("shopAddressMapLat", shopAddressMapY);
        jsonObject.addProperty("shopType", shopType);
        jsonObject.addProperty("shopSubType", shopSubType);
        jsonObject.addProperty("shopPhoneNum", shopPhoneNum);
        jsonObject.addProperty("shopAvatar", shopAvatar);
        jsonObject.addProperty("shopLicense", shopLicense);
        HttpHelper.post(context, APIConstant.POST_APPLY_AUTH, jsonObject.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Uses the same userId and token pair as the single-shop getShopInfo, and the reply becomes
     * List<ShopType> through a TypeToken.
     */
    public void getShopTypeList(Context mContext, String userId, String token, AsyncTaskListener<List<ShopType>> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("token", token);
        HttpHelper.get(mContext, APIConstant.GET_ALL_SHOP_TYPE, params, new AsyncHttpListener<List<ShopType>>(mContext, new TypeToken<List<ShopType>>() {
        }.getType(), listener));
    }

    /**
     * Same RegionsBean type as getAllRegions, from GET_COMMON_REGIONS with no query.
     */
    public void getShopRegions(Context mContext, AsyncTaskListener<RegionsBean> listener) {
        HttpHelper.get(mContext, APIConstant.GET_COMMON_REGIONS, null, new AsyncHttpListener<>(mContext, RegionsBean.class, listener));
    }

    /**
     * Example: latLng L, distance 500 and maxSize 50 give coordinate=L, scope=500 and maxSize=50.
     * latLng is one string, passed on without being parsed.
     */
    public void getMapVenders(Context mContext, String latLng, int distance, int maxSize, AsyncTaskListener<VendersCoordinateBean> listener) {
        RequestParams params = new RequestParams();
        params.put("coordinate", latLng);
        // The distance argument goes out under the name scope.
        params.put("scope", distance);
        params.put("maxSize", maxSize);
        HttpHelper.get(mContext, APIConstant.GET_COORDINATE_VENDERS, params, new AsyncHttpListener<>(mContext, VendersCoordinateBean.class, listener));
    }

    /**
     * Paging only, parsed into MemberShipTrades; getSuperHealthLimit and getVipHealthLimit share
     * this reply type.
     */
    public void getMemShipTrades(Context context, int mPageNum, int mPageSize, AsyncTaskListener<MemberShipTrades> listener) {
        RequestParams params = new RequestParams();
        params.put("pageNum", mPageNum);
        params.put("pageSize", mPageSize);
        HttpHelper.get(context, APIConstant.MEMBERSHIP_TRADES, params, new AsyncHttpListener<MemberShipTrades>(context, MemberShipTrades.class, listener));
    }

    /**
     * Posts the float under lowestCost to POST_MARKETING_LOWESTCOST.
     */
    public void settingLowestCost(Context mContext, float lowestCost, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lowestCost", lowestCost);
        HttpHelper.post(mContext, APIConstant.POST_MARKETING_LOWESTCOST, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * Both ids go out in snake_case, as user_id and shop_id, unlike the camelCase keys most calls
     * use.
     */
    public void getRemindingSendStamps(Context mContext, String userId, String shopId, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("shop_id", shopId);
        HttpHelper.get(mContext, APIConstant.GET_REMINDING_SEND_STAMPS, params, new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    public void getMessageList(Context context, AsyncTaskListener<HxMsgList> listener) {
        RequestParams params = new RequestParams();
        // An empty params object is passed here instead of null.
        HttpHelper.get(context, APIConstant.GET_IM_MESSAGE_LIST, params, new AsyncHttpListener<>(context, HxMsgList.class, listener));
    }

    /**
     * im_user_name goes out as chatUserName. pageSize and the timestamp string are always put
     * along with it.
     */
    public void getMessageDetail(Context context, String im_user_name, int pageSize, String mTimeStamp, AsyncTaskListener<HxChatList> listener) {
        RequestParams params = new RequestParams();
        params.put("chatUserName", im_user_name);
        params.put("pageSize", pageSize);
        // The timestamp string is sent as given.
        params.put("timestamp", mTimeStamp);
        HttpHelper.get(context, APIConstant.GET_IM_MESSAGE_DETAIL, params, new AsyncHttpListener<>(context, HxChatList.class, listener));
    }

    /**
     * Sends friend in a POST body, although the endpoint constant's name begins with GET_.
     */
    public void deleteFriend(Context context, String im_user_name, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("friend", im_user_name);
        HttpHelper.post(context, APIConstant.GET_IM_FRIEND_DELETE, jsonParams.toString(), new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Keeps the key im_user_name as it is, while getMessageDetail renames the same value to
     * chatUserName.
     */
    public void getEMUserInfo(Context context, String im_user_name, AsyncTaskListener<EMChatUserBean> listener) {
        RequestParams params = new RequestParams();
        params.put("im_user_name", im_user_name);
        HttpHelper.get(context, APIConstant.GET_IM_USER_INFO, params, new AsyncHttpListener<>(context, EMChatUserBean.class, listener));
    }

    /**
     * Sends an empty params object, so the request has no query, and the reply is parsed into
     * MemberShip.
     */
    public void getMemberShip(Context context, AsyncTaskListener<MemberShip> listener) {
        RequestParams params = new RequestParams();
        HttpHelper.get(context, APIConstant.GET_MEMBER_SHIP, params, new AsyncHttpListener<>(context, MemberShip.class, listener));
    }

    /**
     * Adds a friend through a GET with to_user_id in the query.
     */
    public void addFriend(Context context, String to_user_id, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("to_user_id", to_user_id);
        HttpHelper.get(context, APIConstant.GET_IM_ADD_FRIEND, params, new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public void getVipServices(Context context, String from, AsyncTaskListener<HttpVipHealth> listener) {
        RequestParams params = new RequestParams();
        // Calling equals on the literal means a null from does not throw. Null, or any value other
        // than that literal, selects the VIP endpoint. The params object is sent empty.
        HttpHelper.get(context, "lorriza".equals(from) ? APIConstant.GET_SENIOR_SERVICES : APIConstant.GET_VIP_SERVICES, params, new AsyncHttpListener<>(context, HttpVipHealth.class, listener));
    }

    /**
     * Same paging and MemberShipTrades reply as getMemShipTrades; only the endpoint differs.
     */
    public void getSuperHealthLimit(Context context, int pageNum, int pageSize, AsyncTaskListener<MemberShipTrades> listener) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, APIConstant.GET_ZLY_SENIOR_TRADES, params, new AsyncHttpListener<MemberShipTrades>(context, MemberShipTrades.class, listener));
    }

    /**
     * Identical to getSuperHealthLimit except for the endpoint, GET_ZLY_VIP_TRADES.
     */
    public void getVipHealthLimit(Context context, int pageNum, int pageSize, AsyncTaskListener<MemberShipTrades> listener) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, APIConstant.GET_ZLY_VIP_TRADES, params, new AsyncHttpListener<MemberShipTrades>(context, MemberShipTrades.class, listener));
    }

    public void getHealthMemberShipList(Context context, String type, int mPageNum, int mPageSize, AsyncTaskListener<HttpHealthLimit> listener) {
        RequestParams params = new RequestParams();
        params.put("pageNum", mPageNum);
        params.put("pageSize", mPageSize);
        // The type argument goes out as cardType.
        params.put("cardType", type);
        HttpHelper.get(context, APIConstant.GET_HEALTH_MEMBERSHIPLIST, params, new AsyncHttpListener<HttpHealthLimit>(context, HttpHealthLimit.class, listener));
    }

    /**
     * cardType keeps its own name here, while getHealthMemberShipList renames its type argument to
     * cardType.
     */
    public void getHealthMemberShip(Context context, String cardType, AsyncTaskListener<MemberShipItems> listener) {
        RequestParams params = new RequestParams();
        params.put("cardType", cardType);
        HttpHelper.get(context, APIConstant.GET_HEALTH_MEMBERSHIP, params, new AsyncHttpListener<MemberShipItems>(context, MemberShipItems.class, listener));
    }

    /**
     * Posts product_id, in snake_case, and parses the reply into CertificationBean.
     */
    public void certification(Context context, String productId, AsyncTaskListener<CertificationBean> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("product_id", productId);
        HttpHelper.post(context, APIConstant.POST_BUY_CERTIFICATION, jsonParams.toString(), new AsyncHttpListener<CertificationBean>(context, CertificationBean.class, listener));
    }

    /**
     * Sent with PUT even though the constant's name begins with POST_, and the body holds only
     * tradeId.
     */
    public void cancelCertification(Context context, String tradeId, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("tradeId", tradeId);
        HttpHelper.put(context, APIConstant.POST_CANCEL_CERTIFICATION, jsonParams.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * Goes through HttpHelper.get despite the POST_ prefix on the constant, with momentId and
     * userId in the query.
     */
    public void getSingleMoment(Context mContext, String userId, String momentId, AsyncTaskListener<SingleMomentBean> listener) {
        RequestParams params = new RequestParams();
        params.put("momentId", momentId);
        params.put("userId", userId);
        HttpHelper.get(mContext, APIConstant.POST_MESSAGE_GETMOMENT, params, new AsyncHttpListener<SingleMomentBean>(mContext, SingleMomentBean.class, listener));
    }

    /**
     * Example: a reply to comment c1 by user u2 under moment m sends comment, moment_id m,
     * comment_id c1 and to_user_id u2. A top-level comment leaves out both comment_id and
     * to_user_id.
     */
    public void postMoment(Context context, String content, String momentId, String commentId, String friendId, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("comment", content);
        jsonParams.addProperty("moment_id", momentId);
        // The two reply targets, comment_id and to_user_id, are each optional. comment and
        // moment_id are always sent.
        if (!TextUtils.isEmpty(commentId))
            jsonParams.addProperty("comment_id", commentId);
        if (!TextUtils.isEmpty(friendId))
            jsonParams.addProperty("to_user_id", friendId);
        HttpHelper.post(context, APIConstant.POST_MOMENT_MOMENT, jsonParams.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    public void getMemberInfo(Context mContext, String type, AsyncTaskListener<MemberInfo> listener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        HttpHelper.get(mContext, APIConstant.GET_MEMBER_INFO, params, new AsyncHttpListener<MemberInfo>(mContext, MemberInfo.class, listener));
    }

    /**
     * momentType goes out as type and degree as coordinate; maxSize is always put as well.
     */
    public void getMapMoments(Context context, String momentType, String degree, int maxSize, AsyncTaskListener<VendersCoordinateBean> listener) {
        RequestParams params = new RequestParams();
        params.put("type", momentType);
        params.put("coordinate", degree);
        params.put("maxSize", maxSize);
        HttpHelper.get(context, APIConstant.GET_MAP_MOMENTS, params, new AsyncHttpListener<VendersCoordinateBean>(context, VendersCoordinateBean.class, listener));
    }

    public void getOpenAd(Context mContext, AsyncTaskListener<OpenAd> listener) {
        HttpHelper.get(mContext, APIConstant.GET_CONFIG_LOADING_PAGE, null, new AsyncHttpListener<OpenAd>(mContext, OpenAd.class, listener));
    }

    /**
     * localVersion goes out as version, much as getShopTypeInfoByVersion sends its version under
     * shopTypeVersion.
     */
    public void getMomentsType(Context context, int localVersion, AsyncTaskListener<AllMomentsType> listener) {
        RequestParams params = new RequestParams();
        params.put("version", localVersion);
        HttpHelper.get(context, APIConstant.GET_MAP_MOMENTS_TYPES, params, new AsyncHttpListener<AllMomentsType>(context, AllMomentsType.class, listener));
    }

    public void getUnReadNum(Context mContext, AsyncTaskListener<JsonElement> listener) {
        HttpHelper.get(mContext, APIConstant.GET_MOMENT_UNREAD_SIZE, null, new AsyncHttpListener<JsonElement>(mContext, JsonElement.class, listener));
    }

    /**
     * Reads the comments on one moment: the id goes out as moment_message_id, and the reply is
     * parsed into CommentBean.
     */
    public void getMoments(Context context, String momentId, int pageNum, int pageSize, AsyncTaskListener<CommentBean> listener) {
        RequestParams params = new RequestParams();
        params.put("moment_message_id", momentId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, APIConstant.GET__MOMENTS_COMMENTS, params, new AsyncHttpListener<CommentBean>(context, CommentBean.class, listener));
    }

    /**
     * pageSize, currentSize and the long timeStamp are all put every time, with no optional keys.
     */
    public void getRecordMessageList(Context context, int pageSize, int currentSize, long timeStamp, AsyncTaskListener<MessageRecordBean> listener) {
        RequestParams params = new RequestParams();
        params.put("pageSize", pageSize);
        params.put("currentSize", currentSize);
        params.put("timeStamp", timeStamp);
        HttpHelper.get(context, APIConstant.GET_MESSAGE_LIST, params, new AsyncHttpListener<MessageRecordBean>(context, MessageRecordBean.class, listener));
    }

    public void getAllRegions(Context context, int from, AsyncTaskListener<RegionsBean> listener) {
        RequestParams params = new RequestParams();
        // Only from == 2 sends a query: it selects GET_LORRIZA_REGIONS and adds type. Every other
        // value calls GET_REGIONS with no parameters at all, because null is passed rather than
        // the empty params object.
        if (from == 2) {
            params.put("type", "lorriza");
        }
        String url = from == 2 ? APIConstant.GET_LORRIZA_REGIONS : APIConstant.GET_REGIONS;
        HttpHelper.get(context, url, from == 2 ? params : null, new AsyncHttpListener<RegionsBean>(context, RegionsBean.class, listener));
    }

    public void getZlyHealthServices(Context context, String type, AsyncTaskListener<HttpHealth> listener) {
        RequestParams params = new RequestParams();
        // This uses the same endpoint choice and null handling as getVipServices, but parses the
        // reply as HttpHealth instead of HttpVipHealth.
        HttpHelper.get(context, "lorriza".equals(type) ? APIConstant.GET_SENIOR_SERVICES : APIConstant.GET_VIP_SERVICES, params, new AsyncHttpListener<>(context, HttpHealth.class, listener));
    }

    /**
     * Example: vipType "v", thirdTypeId "", regionId "r", keyWords "k", page 1, size 10 give
     * vipType=v, region=r, keyword=k, pageNum=1 and pageSize=10.
     */
    public void getZlyProductService(Context context, String vipType, String thirdTypeId, String regionId, String keyWords, int pageNum, int pageSize, AsyncTaskListener<ZlyProductGroupBean> listener) {
        RequestParams params = new RequestParams();
        // vipType and region are always put. thirdTypeId and keyword are added only when
        // non-empty.
        params.put("vipType", vipType);
        if (!StringUtil.isNullOrEmpty(thirdTypeId)) {
            params.put("thirdTypeId", thirdTypeId);
        }
        params.put("region", regionId);
        if (!StringUtil.isNullOrEmpty(keyWords)) {
            params.put("keyword", keyWords);
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpHelper.get(context, APIConstant.GET_LORRIZA_SERVICES, params, new AsyncHttpListener<>(context, ZlyProductGroupBean.class, listener));
    }

    public void getZlyProductDetailById(Context context, String productId, AsyncTaskListener<ZlyHealthProductBean> listener) {
        RequestParams params = new RequestParams();
        params.put("productId", productId);
        HttpHelper.get(context, APIConstant.GET_LORRIZA_SERVICES_BY_ID, params, new AsyncHttpListener<>(context, ZlyHealthProductBean.class, listener));
    }

    /**
     * type is always put, and regionsId goes out as region.
     */
    public void getZlyHealthType(Context context, String type, String regionsId, AsyncTaskListener<HttpHealth> listener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("region", regionsId);
        HttpHelper.get(context, APIConstant.GET_LORRIZA_TYPE, params, new AsyncHttpListener<>(context, HttpHealth.class, listener));
    }

    /**
     * No query is sent; the list type is kept through a TypeToken so that each item becomes a
     * MessageCenterBean.
     */
    public void getMessageCenter(Context context, AsyncTaskListener<List<MessageCenterBean>> listener) {
        HttpHelper.get(context, APIConstant.GET_MY_MESSAGE_CENTER, null, new AsyncHttpListener<List<MessageCenterBean>>(context, new TypeToken<List<MessageCenterBean>>() {
        }.getType(), listener));
    }

    /**
     * PUTs messageId to PUT_UDP_MESSAGE. deleteMyMessage removes an item by the same key with
     * DELETE.
     */
    public void udpMyMessage(Context context, String id, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("messageId", id);
        HttpHelper.put(context, APIConstant.PUT_UDP_MESSAGE, jsonParams.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * DELETE with messageId in the query, the same key udpMyMessage sends in its body.
     */
    public void deleteMyMessage(Context context, String id, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("messageId", id);
        HttpHelper.delete(context, APIConstant.DELETE_MY_MESSAGE, params, new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * Sends the same {"pageId":...} body as myCollection; only the endpoint differs.
     */
    public void cancelMyCollection(Context context, String id, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("pageId", id);
        HttpHelper.put(context, APIConstant.CANCEL_MY_COLLECTION, jsonParams.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * The counterpart of cancelMyCollection, with an identical body shape.
     */
    public void myCollection(Context context, String pageId, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("pageId", pageId);
        HttpHelper.put(context, APIConstant.PUT_MY_COLLECTION, jsonParams.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * Returns a list of HealthNews.HealthNewsBean, the nested item type, with no query.
     */
    public void getMyCollection(Context context, AsyncTaskListener<List<HealthNews.HealthNewsBean>> listener) {
        HttpHelper.get(context, APIConstant.GET_MY_COLLECTION, null, new AsyncHttpListener<List<HealthNews.HealthNewsBean>>(context, new TypeToken<List<HealthNews.HealthNewsBean>>() {
        }.getType(), listener));
    }

    /**
     * DELETE with pageId in the query to UN_INTEREST.
     */
    public void unInterested(Context context, String id, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("pageId", id);
        HttpHelper.delete(context, APIConstant.UN_INTEREST, params, new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    public void articlePublishComment(Context context, String id, String comment, String userIp, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("pageId", id);
        jsonParams.addProperty("content", comment);
        // ip is optional and left out when null or empty.
        if (!StringUtil.isNullOrEmpty(userIp)) {
            jsonParams.addProperty("ip", userIp);
        }
        HttpHelper.post(context, APIConstant.POST_ARTICLE_PUBLISH_COMMENTS, jsonParams.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * Same endpoint as articlePublishComment, but this adds name, never sends ip, and parses the
     * reply as ArticleComment.
     */
    public void articlePublishComments(Context context, String pageId, String content, String name, AsyncTaskListener<ArticleComment> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("pageId", pageId);
        jsonParams.addProperty("content", content);
        jsonParams.addProperty("name", name);
        HttpHelper.post(context, APIConstant.POST_ARTICLE_PUBLISH_COMMENTS, jsonParams.toString(), new AsyncHttpListener<ArticleComment>(context, ArticleComment.class, listener));
    }

    /**
     * Logs in with a third-party identity. storeChannel comes from ToolUtils, as in login, and the
     * reply is parsed into User.
     */
    public void postThirdLogin(Context context, String fromType, String id, String name, AsyncTaskListener<User> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("from", fromType);
        jsonParams.addProperty("id", id);
        jsonParams.addProperty("nickName", name);
        jsonParams.addProperty("storeChannel", ToolUtils.getChannelCode(context));
        HttpHelper.post(context, APIConstant.POST_THIRD_PARTY_LOGIN, jsonParams.toString(), new AsyncHttpListener<User>(context, User.class, listener));
    }

    public void postThirdBind(Context context, String from, String id, String name, String mPhoneNum, String code, AsyncTaskListener<User> listener) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("from", from);
        jsonParams.addProperty("id", id);
        jsonParams.addProperty("nickName", name);
        jsonParams.addProperty("phoneNum", mPhoneNum);
        jsonParams.addProperty("authCode", code);
        // Binding sends the third-party identity together with phone, auth code and storeChannel,
        // and parses the reply as a User, as login does.
        jsonParams.addProperty("storeChannel", ToolUtils.getChannelCode(context));
        HttpHelper.post(context, APIConstant.POST_THIRD_PARTY_REGISTER, jsonParams.toString(), new AsyncHttpListener<User>(context, User.class, listener));
    }

    /**
     * No query; the reply becomes List<BindThird> through a TypeToken.
     */
    public void getThirdList(Context context, AsyncTaskListener<List<BindThird>> listener) {
        HttpHelper.get(context, APIConstant.GET_THIRD_PARTY_LIST, null, new AsyncHttpListener<List<BindThird>>(context, new TypeToken<List<BindThird>>() {
        }.getType(), listener));
    }

    /**
     * Sends the same from, id and nickName keys as postThirdLogin, without storeChannel, by PUT to
     * PUT_THIRD_PARTY_BIND.
     */
    public void putBindThird(Context context, String fromType, String thirdId, String nickName, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", fromType);
        jsonObject.addProperty("id", thirdId);
        jsonObject.addProperty("nickName", nickName);
        HttpHelper.put(context, APIConstant.PUT_THIRD_PARTY_BIND, jsonObject.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * Only from is sent; no third-party id is needed for this PUT.
     */
    public void putUnBindThird(Context context, String fromType, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", fromType);
        HttpHelper.put(context, APIConstant.PUT_THIRD_PARTY_BIND_CANCEL, jsonObject.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * Both province and city are always in the body, and a null one appears as JSON null.
     */
    public void putSetLocation(Context context, String province, String city, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("province", province);
        jsonObject.addProperty("city", city);
        HttpHelper.put(context, APIConstant.PUT_SET_LOCATION, jsonObject.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * No query; the reply is parsed into the same HealthNews.HealthNewsBean list type that
     * getMyCollection and getBannerAdvert use.
     */
    public void getAdverts(Context context, AsyncTaskListener<List<HealthNews.HealthNewsBean>> listener) {
        HttpHelper.get(context, APIConstant.GET_ADVERTS, null, new AsyncHttpListener<List<HealthNews.HealthNewsBean>>(context, new TypeToken<List<HealthNews.HealthNewsBean>>() {
        }.getType(), listener));
    }

    /**
     * The long id goes out as adId in a DELETE query.
     */
    public void DeleteAdvers(Context context, long id, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("adId", id);
        HttpHelper.delete(context, APIConstant.DELETE_ADVERTS, params, new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * Same list type as getAdverts, from GET_BANNER_ADVERTS.
     */
    public void getBannerAdvert(Context context, AsyncTaskListener<List<HealthNews.HealthNewsBean>> listener) {
        HttpHelper.get(context, APIConstant.GET_BANNER_ADVERTS, null, new AsyncHttpListener<List<HealthNews.HealthNewsBean>>(context, new TypeToken<List<HealthNews.HealthNewsBean>>() {
        }.getType(), listener));
    }

    /**
     * keys, type, name and pageNum are always put; no pageSize is sent with this query.
     */
    public void getAllowMedicineList(Context context, String keys, String type, String name, int mPageNum, AsyncTaskListener<List<ZlyMedicineBean>> listener) {
        RequestParams params = new RequestParams();
        params.put("keys", keys);
        params.put("type", type);
        params.put("name", name);
        params.put("pageNum", mPageNum);
        HttpHelper.get(context, APIConstant.GET_ALLOWANCE_MEDICINE_LIST, params, new AsyncHttpListener<List<ZlyMedicineBean>>(context, new TypeToken<List<ZlyMedicineBean>>() {
        }.getType(), listener));
    }

    public void getAllowanceCitys(Context context, AsyncTaskListener<List<CityBean>> listener) {
        HttpHelper.get(context, APIConstant.GET_ALLOWANCE_MEDICINE_ALLOW_CITYS, null, new AsyncHttpListener<List<CityBean>>(context, new TypeToken<List<CityBean>>() {
        }.getType(), listener));
    }

    /**
     * userId is put into the query, and the reply becomes List<AllowanceBean> through a TypeToken.
     */
    public void getMyAllowanceList(Context context, String userId, AsyncTaskListener<List<AllowanceBean>> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        HttpHelper.get(context, APIConstant.GET_ALLOWANCE_OF_MINE, params, new AsyncHttpListener<List<AllowanceBean>>(context, new TypeToken<List<AllowanceBean>>() {
        }.getType(), listener));
    }

    /**
     * Reads one allowance by reimburseId, as a single AllowanceBean rather than a list.
     */
    public void getMyAllowanceDetailById(Context context, String mReimburseId, AsyncTaskListener<AllowanceBean> listener) {
        RequestParams params = new RequestParams();
        params.put("reimburseId", mReimburseId);
        HttpHelper.get(context, APIConstant.GET_ALLOWANCE_BY_ID, params, new AsyncHttpListener<AllowanceBean>(context, AllowanceBean.class, listener));
    }

    public void getDrugAssistantPhones(Context context, String userId, String drugId, AsyncTaskListener<List<String>> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("drugId", drugId);
        // area is not an argument. It is read from the city stored in SharedPreferencesManager, so
        // it reflects whatever city was saved last.
        params.put("area", SharedPreferencesManager.getInstance().getAllowMedicineCity());
        HttpHelper.get(context, APIConstant.GET_MEDICINE_ASSISTANT_PHONE, params, new AsyncHttpListener<List<String>>(context, new TypeToken<List<String>>() {
        }.getType(), listener));
    }

    public void getBaseServiceInfo(Context context, AsyncTaskListener<BaseServiceInfo> listener) {
        HttpHelper.get(context, APIConstant.GET_BASE_SERVICE_INFO, null, new AsyncHttpListener<BaseServiceInfo>(context, BaseServiceInfo.class, listener));
    }

    /**
     * num goes out as reimburseCount. drugId and planId are always in the body, and city comes
     * from the stored preference.
     */
    public void applyAllowance(Context context, String drugId, String planId, int num, ArrayList<String> reimburseImgList,
                               ArrayList<String> mDrugImgUrls, String channelId, String channelName, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonParams = new JsonObject();
        // city comes from the same stored preference as in getDrugAssistantPhones.
        jsonParams.addProperty("city", SharedPreferencesManager.getInstance().getAllowMedicineCity());
        jsonParams.addProperty("drugId", drugId);
        jsonParams.addProperty("planId", planId);
        jsonParams.addProperty("reimburseCount", num);
        // Each image list is added only when non-null and non-empty. The buy channel id and name
        // below are always added.
        if (reimburseImgList != null && reimburseImgList.size() > 0) {
            jsonParams.add("reimburseImgs", GsonUtils.getInstance().toJsonTree(reimburseImgList, new TypeToken<List<String>>() {
            }.getType()));
        }
        if (mDrugImgUrls != null && mDrugImgUrls.size() > 0) {
            jsonParams.add("drugImgs", GsonUtils.getInstance().toJsonTree(mDrugImgUrls, new TypeToken<List<String>>() {
            }.getType()));
        }
        jsonParams.addProperty("buyChannelId", channelId);
        jsonParams.addProperty("buyChannelName", channelName);
        HttpHelper.post(context, APIConstant.POST_APPLY_ALLOWANCE, jsonParams.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * Reads one transaction by orderId and parses it into WalletDetail.
     */
    public void getTransactionByOrderId(Context context, String orderId, AsyncTaskListener<WalletDetail> listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        HttpHelper.get(context, APIConstant.CUSTOM_TRANSACTION, params, new AsyncHttpListener<WalletDetail>(context, WalletDetail.class, listener));
    }

    /**
     * planId is put into the query, and the reply is parsed into ZlyMedicineBean, the same item
     * type getAllowMedicineList returns in a list.
     */
    public void getPlantDetail(Context context, String planId, AsyncTaskListener<ZlyMedicineBean> listener) {
        RequestParams params = new RequestParams();
        params.put("planId", planId);
        HttpHelper.get(context, APIConstant.GET_PLAN_DETAIL, params, new AsyncHttpListener<ZlyMedicineBean>(context, ZlyMedicineBean.class, listener));
    }

    public void getServiceOrders(Context context, int mPageNum, int mPageSize, AsyncTaskListener<ServiceOrder> listener) {
        RequestParams params = new RequestParams();
        HttpHelper.get(context, APIConstant.GET_SERVICE_ORDER, params, new AsyncHttpListener<ServiceOrder>(context, ServiceOrder.class, listener));
    }

    public void getSignDoctors(Context context, int mPageNum, int mPageSize, AsyncTaskListener<SignDoctor> listener) {
        RequestParams params = new RequestParams();
        HttpHelper.get(context, APIConstant.GET_SIGN_DOCTORS, params, new AsyncHttpListener<SignDoctor>(context, SignDoctor.class, listener));
    }

    /**
     * This method is static, as are the next two request builders. With no fields in the class,
     * that changes only how they are called.
     */
    public static void getMineAppointList(Context context, int mPageNum, int mPageSize, AsyncTaskListener<MineAppoint> listener) {
        RequestParams params = new RequestParams();
        HttpHelper.get(context, APIConstant.GET_APPOINT_MINE_LIST, params, new AsyncHttpListener<MineAppoint>(context, MineAppoint.class, listener));
    }

    public void postCancelReservation(Context mContext, String orderId, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        // The key is a wire name and is used exactly as spelled.
        jsonObject.addProperty("makeAnAappointmentOrderId", orderId);
        HttpHelper.post(mContext, APIConstant.POST_CANCEL_APPOINTMENT, jsonObject.toString(), new AsyncHttpListener<>(mContext, JsonElement.class, listener));
    }

    /**
     * Static like getMineAppointList; puts doctorId into the query and parses DoctorData.
     */
    public static void getDoctorDetail(Context context, String doctorId, AsyncTaskListener<DoctorData> listener) {
        String url = APIConstant.GET_DOCTOR_DETAIL_BY_ID;
        RequestParams params = new RequestParams();
        params.put("doctorId", doctorId);
        HttpHelper.get(context, url, params, new AsyncHttpListener<DoctorData>(context, DoctorData.class, listener));
    }

    /**
     * orderId goes out as servicePackageOrderId, the same key getAppointDoctorWorkTime and
     * postCreatAppointDocOrder use.
     */
    public static void getAppointDoctorList(Context context, String orderId, AsyncTaskListener<AppointDoctor> listener) {
        RequestParams params = new RequestParams();
        params.put("servicePackageOrderId", orderId);
        HttpHelper.get(context, APIConstant.GET_APPOINT_DOCTOR_LIST_BY_ID, params, new AsyncHttpListener<AppointDoctor>(context, AppointDoctor.class, listener));
    }

    /**
     * time is a long and visitPlanPeriod an int; both are always put with the service package
     * order id.
     */
    public static void getAppointDoctorWorkTime(Context context, long time, int visitPlanPeriod, String servicePackageOrderId, AsyncTaskListener<DoctorWorkTime> listener) {
        RequestParams params = new RequestParams();
        params.put("time", time);
        params.put("visitPlanPeriod", visitPlanPeriod);
        params.put("servicePackageOrderId", servicePackageOrderId);
        HttpHelper.get(context, APIConstant.GET_APPOINT_DOCTOR_LISTWORK_TIME, params, new AsyncHttpListener<DoctorWorkTime>(context, DoctorWorkTime.class, listener));
    }

    public void postCreatServiceOrder(Context mContext, String id, String doctorId, String content, ArrayList<String> path, String value, AsyncTaskListener<OrderCreate> listener) {
        JsonObject jsonObject = new JsonObject();
        // A user must be logged in here, because the id is read straight from getCurrentUser().
        // getHealthArticleAuthorInfo shows that this result can be null.
        jsonObject.addProperty("userId", UserManager.getInstance().getCurrentUser().getId());
        // id goes out as servicePackageDoctorRefId.
        jsonObject.addProperty("servicePackageDoctorRefId", id);
        jsonObject.addProperty("doctorId", doctorId);
        jsonObject.addProperty("caseDescription", content);
        // casePics is always added, unlike the optional image lists in other calls.
        jsonObject.add("casePics", GsonUtils.getInstance().toJsonTree(path, new TypeToken<List<String>>() {
        }.getType()));
        // value is sent under secret, the same key postCreatAppointDocOrder uses.
        jsonObject.addProperty("secret", value);
        HttpHelper.post(mContext, APIConstant.POST_SERVICE_CREATE_ORDER, jsonObject.toString(), new AsyncHttpListener<OrderCreate>(mContext, OrderCreate.class, listener));
    }

    /**
     * orderId and mType (as type) are always put, and the reply is parsed into OrderStatus.
     */
    public void queryOrderStatus(Context mContext, String orderId, String mType, AsyncTaskListener<OrderStatus> listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("type", mType);
        HttpHelper.get(mContext, APIConstant.GET_ORDER_STATUS, params, new AsyncHttpListener<OrderStatus>(mContext, OrderStatus.class, listener));
    }

    /**
     * time goes out as the number workTime, and id as servicePackageOrderId. All four keys are
     * always present, and the reply is parsed into OrderCreate.
     */
    public void postCreatAppointDocOrder(Context mContext, long time, String id, String address, String value, AsyncTaskListener<OrderCreate> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("workTime", time);
        jsonObject.addProperty("servicePackageOrderId", id);
        jsonObject.addProperty("address", address);
        jsonObject.addProperty("secret", value);
        HttpHelper.post(mContext, APIConstant.POST_APPOINTMENT_DOC_CREATE_ORDER, jsonObject.toString(), new AsyncHttpListener<OrderCreate>(mContext, OrderCreate.class, listener));
    }

    /**
     * pageId is put into the query, and the reply is parsed straight into the nested
     * HealthNews.HealthNewsBean type.
     */
    public void getHealthArticleDetail(Context mContext, String pageId, AsyncTaskListener<HealthNews.HealthNewsBean> listener) {
        RequestParams params = new RequestParams();
        params.put("pageId", pageId);
        HttpHelper.get(mContext, APIConstant.GET_LORRIZA_HEALTH_ARTICLE_DETAIL, params, new AsyncHttpListener<HealthNews.HealthNewsBean>(mContext, HealthNews.HealthNewsBean.class, listener));
    }

    public void getHealthArticleAuthorInfo(Context mContext, String authorId, String authorType, AsyncTaskListener<AuthorInfo> listener) {
        RequestParams params = new RequestParams();
        // With no current user, userId is sent as an empty string rather than left out.
        params.put("userId", UserManager.getInstance().getCurrentUser() != null ? UserManager.getInstance().getCurrentUser().getId() : "");
        params.put("authorId", authorId);
        params.put("authorType", authorType);
        HttpHelper.get(mContext, APIConstant.GET_LORRIZA_HEALTH_ARTICLE_AUTHOR_INFO, params, new AsyncHttpListener<AuthorInfo>(mContext, AuthorInfo.class, listener));
    }

    /**
     * userId comes from the caller here, not from UserManager as in getHealthArticleAuthorInfo.
     */
    public void getHealthArticleStatus(Context mContext, String userId, String pageId, AsyncTaskListener<AuthorStatus> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageId", pageId);
        HttpHelper.get(mContext, APIConstant.GET_ARTICLE_STATIS, params, new AsyncHttpListener<AuthorStatus>(mContext, AuthorStatus.class, listener));
    }

    public void getMyAttentionList(Context mContext, AsyncTaskListener<List<AttentionBean>> listener) {
        RequestParams params = new RequestParams();
        // A user must be logged in, for the same reason as in postCreatServiceOrder.
        params.put("userId", UserManager.getInstance().getCurrentUser().getId());
        HttpHelper.get(mContext, APIConstant.GET_LORRIZA_HEALTH_HEALTH_FAVOURITE, params, new AsyncHttpListener<List<AttentionBean>>(mContext, new TypeToken<List<AttentionBean>>() {
        }.getType(), listener));
    }

    /**
     * pageId is put into the query, and the reply becomes List<ArticleComment> through a
     * TypeToken.
     */
    public void getCommentList(Context mContext, String pageId, AsyncTaskListener<List<ArticleComment>> listener) {
        RequestParams params = new RequestParams();
        params.put("pageId", pageId);
        HttpHelper.get(mContext, APIConstant.GET_LORRIZA_HEALTH_ARTICLE_COMMENTS, params, new AsyncHttpListener<List<ArticleComment>>(mContext, new TypeToken<List<ArticleComment>>() {
        }.getType(), listener));
    }

    /**
     * Same authorId and authorType body as cancelAuthor; only the endpoint differs.
     */
    public void favouriteAuthor(Context mContext, String authorId, String authorType, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", authorId);
        jsonObject.addProperty("authorType", authorType);
        HttpHelper.post(mContext, APIConstant.POST_LORRIZA_HEALTH_AUTHOR_FAVOURITE, jsonObject.toString(), new AsyncHttpListener<JsonElement>(mContext, JsonElement.class, listener));
    }

    /**
     * The counterpart of favouriteAuthor: same two keys, sent by POST to the cancel endpoint.
     */
    public void cancelAuthor(Context mContext, String authorId, String authorType, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", authorId);
        jsonObject.addProperty("authorType", authorType);
        HttpHelper.post(mContext, APIConstant.POST_LORRIZA_HEALTH_AUTHOR_CANCEL_FAVOURIT, jsonObject.toString(), new AsyncHttpListener<JsonElement>(mContext, JsonElement.class, listener));
    }

    /**
     * Parsed into SignDocDetail, the same type getAppointmentInfo returns from a different
     * endpoint.
     */
    public void getServicepackageInfo(Context mContext, String orderId, AsyncTaskListener<SignDocDetail> listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        HttpHelper.get(mContext, APIConstant.GET_SERVICEPACKAGE_INFO, params, new AsyncHttpListener<SignDocDetail>(mContext, SignDocDetail.class, listener));
    }

    /**
     * Same orderId query and SignDocDetail reply as getServicepackageInfo, from
     * GET_MAKE_APPOINTMENT_INFO.
     */
    public void getAppointmentInfo(Context mContext, String orderId, AsyncTaskListener<SignDocDetail> listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        HttpHelper.get(mContext, APIConstant.GET_MAKE_APPOINTMENT_INFO, params, new AsyncHttpListener<SignDocDetail>(mContext, SignDocDetail.class, listener));
    }

    /**
     * pwd goes out under payPassword as given, with no MD5 step, unlike putPayPwd, which hashes
     * its value under payPwd.
     */
    public void putNewPayPwdByCode(Context mContext, String phoneNum, String code, String pwd, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phoneNum", phoneNum);
        jsonObject.addProperty("authCode", code);
        jsonObject.addProperty("payPassword", pwd);
        HttpHelper.put(mContext, APIConstant.PUT_SET_PAY_PASSWORD, jsonObject.toString(), new AsyncHttpListener<JsonElement>(mContext, JsonElement.class, listener));
    }

    /**
     * DELETE with commentId in the query to DELETE_ARTICLE_COMMENTS.
     */
    public void deleteComments(Context mContext, String id, AsyncTaskListener<JsonElement> listener) {
        RequestParams params = new RequestParams();
        params.put("commentId", id);
        HttpHelper.delete(mContext, APIConstant.DELETE_ARTICLE_COMMENTS, params, new AsyncHttpListener<JsonElement>(mContext, JsonElement.class, listener));
    }

    /**
     * order goes out as orderId and mPayPwd as payPassword, placed in the body as passed.
     */
    public void putServicePackageByBalance(Context context, String order, String mPayPwd, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", order);
        jsonObject.addProperty("payPassword", mPayPwd);
        HttpHelper.put(context, APIConstant.PUT_BALANCE_PAYMENT_SERVCE, jsonObject.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * Same body shape as putServicePackageByBalance, sent to the appointment balance endpoint.
     */
    public void putMakeAppointmentByBalance(Context mContext, String orderId, String pwd, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("payPassword", pwd);
        HttpHelper.put(mContext, APIConstant.PUT_BALANCE_PAYMENT_MAKE_APPOINTMENT, jsonObject.toString(), new AsyncHttpListener<JsonElement>(mContext, JsonElement.class, listener));
    }

    public void deleteDoctorComment(Context context, String commentId, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        // Comments are addressed by comment_id here. deleteDoctorCommentReply uses commentReplyId
        // for replies.
        jsonObject.addProperty("comment_id", commentId);
        HttpHelper.put(context, APIConstant.DELETE_DELETE_DOCTOR_COMMENT, jsonObject.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * The commentId argument is a reply id and goes out as commentReplyId.
     */
    public void deleteDoctorCommentReply(Context context, String commentId, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentReplyId", commentId);
        HttpHelper.put(context, APIConstant.DELETE_DELETE_DOCTOR_COMMENT_REPLY, jsonObject.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * Uses the same commentReplyId key as deleteDoctorCommentReply, by PUT to the like endpoint.
     */
    public void handleCommentReplyLike(Context context, String mCommentId, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentReplyId", mCommentId);
        HttpHelper.put(context, APIConstant.PUT_HANDLE_COMMENT_REPLY_LIKE, jsonObject.toString(), new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    public void doctorCommentReply(Context mContext, String replyId, String userId, String edit, AsyncTaskListener<ReplyBean> listener) {
        JsonObject jb = new JsonObject();
        // replyId goes out as commentId and userId as doctorId.
        jb.addProperty("commentId", replyId);
        jb.addProperty("doctorId", userId);
        jb.addProperty("content", edit);
        HttpHelper.post(mContext, APIConstant.PUT_HANDLE_COMMENT_REPLY, jb.toString(), new AsyncHttpListener<ReplyBean>(mContext, ReplyBean.class, listener));
    }

    /**
     * Example: the first call, with mCurrentPage 0, sends commentId and pageSize. A later call
     * with mCurrentPage 1, weight 3 and bookmark 42 adds weight=3 and bookmark=42.
     */
    public void getCommentReplyList(Context mContext, String commentId, long mBookmark, int mCurrentPage, int mCurrentSize, int mCurrentWeight, AsyncTaskListener<DocCommentReplyList> listener) {
        RequestParams params = new RequestParams();
        params.put("commentId", commentId);
        // Paging here works by cursor, not by page number. The first request (mCurrentPage 0 or
        // less) sends only commentId and pageSize. Every later request also carries the weight and
        // bookmark of the last item already loaded, always as a pair. The page counter itself is
        // never sent.
        if (mCurrentPage > 0) {
            params.put("weight", mCurrentWeight);
            params.put("bookmark", mBookmark);
        }
        params.put("pageSize", mCurrentSize);
        HttpHelper.get(mContext, APIConstant.GET_COMMENT_REPLY_LIST, params, new AsyncHttpListener<DocCommentReplyList>(mContext, DocCommentReplyList.class, listener));
    }

    /**
     * Uses comment_id, the same key as deleteDoctorComment, rather than the commentReplyId used
     * for replies.
     */
    public void handleCommentLike(Context mContext, String mCommentId, AsyncTaskListener<JsonElement> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("comment_id", mCommentId);
        HttpHelper.put(mContext, APIConstant.PUT_DOCTOR_COMMENT_LIST_LIKE, jsonObject.toString(), new AsyncHttpListener<JsonElement>(mContext, JsonElement.class, listener));
    }

    public void getCommentsList(Context context, String doctor_id, long mBookmark, int mPageNum, int mPageSize, int mCurrentWeight, final AsyncTaskListener<DocCommentsList> listener) {
        RequestParams params = new RequestParams();
        params.put("doctor_id", doctor_id);
        params.put("pageSize", mPageSize);
        // This follows the same cursor rule as getCommentReplyList. Page 0 sends only doctor_id
        // and pageSize. Later pages add bookmark and weight together, and mPageNum never goes out.
        if (mPageNum > 0) {
            params.put("bookmark", mBookmark);
            params.put("weight", mCurrentWeight);
        }
        HttpHelper.get(context, APIConstant.GET_DOCTOR_COMMENT_LIST, params, new AsyncHttpListener<DocCommentsList>(context, DocCommentsList.class, listener));
    }

    /**
     * Both doctor_id and comment are always in the body, and the reply is parsed into
     * DocCommentsBean.
     */
    public void postCommentsDoctor(Context context, String doctor_id, String comment, AsyncTaskListener<DocCommentsBean> listener) {
        JsonObject jb = new JsonObject();
        jb.addProperty("doctor_id", doctor_id);
        jb.addProperty("comment", comment);
        HttpHelper.post(context, APIConstant.POST_DOCTOR_COMMENT, jb.toString(), new AsyncHttpListener<DocCommentsBean>(context, DocCommentsBean.class, listener));
    }

    /**
     * type and name are always put, and the reply is parsed into ChannelData.
     */
    public void getChannelList(Context context, String type, String name, AsyncTaskListener<ChannelData> listener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("name", name);
        HttpHelper.get(context, APIConstant.GET_CHANNEL_LIST_BY_CITY, params, new AsyncHttpListener<ChannelData>(context, ChannelData.class, listener));
    }

    /**
     * Sends an empty params object, so the query is empty, and parses ChannelCityData.
     */
    public void getChannelCityList(Context mContext, AsyncTaskListener<ChannelCityData> listener) {
        RequestParams params = new RequestParams();
        HttpHelper.get(mContext, APIConstant.GET_CHANNEL_CITY_LIST, params, new AsyncHttpListener<ChannelCityData>(mContext, ChannelCityData.class, listener));
    }
}
