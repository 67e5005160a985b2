/*
 * Client-side request builders for account endpoints: user profile, login codes, wallet and
 * balance history, coupons, withdrawals, payment passwords, and family or health contacts. Each
 * method fills an APIConstant path template and packs its arguments in one of two ways: a Gson
 * JsonObject sent as a JSON string body, or loopj RequestParams sent as query parameters. It then
 * hands the request to HttpHelper with an AsyncHttpListener that is given the expected result
 * type. Results arrive later through the caller's AsyncTaskListener, and no method returns a
 * value. The class declares no fields, so its instance and static methods share no state and can
 * be called in any order.
 */
package com.lorriza.lorriza.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lorriza.lorriza.bean.Coupon;
import com.lorriza.lorriza.bean.Wallet;
import com.lorriza.lorriza.bean.WalletDetail;
import com.lorriza.lorriza.bean.Withdraw;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.db.UserDoctorInfo;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncHttpListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.http.HttpHelper;
import com.lorriza.lorriza.utils.GsonUtils;

import java.util.List;

public class AccountTask {

    public void getUserInfo(Context context, String userId, AsyncTaskListener<User> listener) {
        // String.replace swaps every ":UUID" in the template for the id, and a null userId makes
        // replace throw NullPointerException before any request is made; the same substitution
        // recurs throughout this class.
        String url = APIConstant.USER.replace(":UUID", userId);

        // User.class tells the listener wrapper what type to build from the reply; null is passed
        // because this GET carries no query parameters.
        HttpHelper.get(context, url, null, new AsyncHttpListener<>(context, User.class, listener));
    }

    public void getAuthCode(Context context, String phoneNum, String authCodeId,
            AsyncTaskListener<JsonElement> listener) {
        // Unlike the GET calls, arguments here travel as a JSON body, built with JsonObject and
        // sent as its string form.
        JsonObject params = new JsonObject();
        params.addProperty("phoneNum", phoneNum);
        params.addProperty("authCodeId", authCodeId);
        HttpHelper.post(context, APIConstant.GET_AUTH_CODE, params.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * The body is identical to getAuthCode's, with the same phoneNum and authCodeId keys; only the
     * endpoint differs.
     */
    public void getVoiceAuthCode(Context context, String phoneNum, String authCodeId,
            AsyncTaskListener<JsonElement> listener) {
        JsonObject params = new JsonObject();
        params.addProperty("phoneNum", phoneNum);
        params.addProperty("authCodeId", authCodeId);
        HttpHelper.post(context, APIConstant.GET_VOICE_AUTHCODE, params.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public void login(Context context, String phone, String authCode, String authCodeId,
            AsyncTaskListener<JsonElement> listener) {
        JsonObject params = new JsonObject();
        // The phone number goes under customerPhoneNum here, not phoneNum as in the two code
        // requests, while authCodeId keeps the same key.
        params.addProperty("customerPhoneNum", phone);
        params.addProperty("authCode", authCode);
        params.addProperty("authCodeId", authCodeId);
        HttpHelper.post(context, APIConstant.LOGIN, params.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Sent as a PUT; invCode is stored under invitationCode and the name argument under nickname,
     * and the reply is read as a User.
     */
    public void brokerVerify(Context context, String userId, String invCode, String name,
            AsyncTaskListener<User> listener) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        params.addProperty("invitationCode", invCode);
        params.addProperty("nickname", name);
        HttpHelper.put(context, APIConstant.BROKER_VERIFY, params.toString(),
                new AsyncHttpListener<>(context, User.class, listener));
    }

    /**
     * Static, so it can be called without an AccountTask instance; pwd goes into the POST body
     * unchanged.
     */
    public static void setPayPassword(Context context, String userId, String pwd,
            AsyncTaskListener<JsonElement> listener) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        params.addProperty("pwd", pwd);
        HttpHelper.post(context, APIConstant.SET_PAY_PASSWORD, params.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public void getWallet(Context context, String userId, AsyncTaskListener<Wallet> listener) {
        String url = APIConstant.GET_ACCOUNT.replace(":UUID", userId);

        HttpHelper.get(context, url, null, new AsyncHttpListener<>(context, Wallet.class, listener));
    }

    /**
     * Fetches one page of balance entries, with pageNum and pageSize sent as query parameters
     * rather than in a body.
     */
    public static void getWalletDetail(Context context, String userId, int pageNum, int pageSize,
            AsyncTaskListener<List<WalletDetail>> listener) {
        String url = APIConstant.GET_BALANCES.replace(":UUID", userId);

        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        // An anonymous TypeToken subclass keeps the List<WalletDetail> element type, which a plain
        // class literal loses to erasure, so each list element can be built as a WalletDetail.
        HttpHelper.get(context, url, params,
                new AsyncHttpListener<>(context, new TypeToken<List<WalletDetail>>() {
                }.getType(), listener));
    }

    public void resetPaymentPwd(Context context, String phoneNum, String password,
            String validateCode, String authCodeId, AsyncTaskListener<JsonElement> listener) {
        JsonObject params = new JsonObject();
        params.addProperty("phoneNum", phoneNum);
        params.addProperty("password", password);
        params.addProperty("authCodeId", authCodeId);
        // validateCode is sent under the authCode key, the same key login uses for its code.
        params.addProperty("authCode", validateCode);
        HttpHelper.post(context, APIConstant.RESET_PAYMENT_PWD, params.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public void setInviter(Context context, String userId, String agentPhoneNum,
            AsyncTaskListener<JsonElement> listener) {
        // The user id goes into the path, while the PUT body holds only the inviter's phone
        // number.
        String url = APIConstant.INVITER_PHONE.replace(":UUID", userId);
        JsonObject params = new JsonObject();
        params.addProperty("inviterPhoneNum", agentPhoneNum);

        HttpHelper.put(context, url, params.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Partial update: each optional field is added only when set, so the PUT body carries just the
     * supplied values; with nothing set, the body is the empty object {}.
     */
    public static void updateBasicInfo(Context context, String userId, String nickName,
            String description, String avatar, String gender, long birthday, String name,
            String idCard, AsyncTaskListener<JsonElement> listener) {
        String url = APIConstant.UPDATE_BASIC_INFO.replace(":UUID", userId);

        JsonObject params = new JsonObject();
        // TextUtils.isEmpty is true for both null and "", so either value leaves the field out.
        if (!TextUtils.isEmpty(nickName)) {
            params.addProperty("nickname", nickName);
        }
        if (!TextUtils.isEmpty(description)) {
            params.addProperty("description", description);
        }
        if (!TextUtils.isEmpty(avatar)) {
            params.addProperty("avatar", avatar);
        }
        if (!TextUtils.isEmpty(gender)) {
            // gender is sent under the key sex.
            params.addProperty("sex", gender);
        }
        if (!TextUtils.isEmpty(name)) {
            params.addProperty("name", name);
        }

        // Zero stands for no birthday, so a value of exactly 0 can never be sent; birthday 0
        // leaves the key out entirely, while any non-zero value is added as a number.
        if (birthday != 0) {
            params.addProperty("birthday", birthday);
        }
        if (!TextUtils.isEmpty(idCard)) {
            // idCard is sent under the key sid.
            params.addProperty("sid", idCard);
        }

        HttpHelper.put(context, url, params.toString(),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    public static void getCoupons(Context context, String userId, String skuId, float amount,
            int pageNum, int pageSize, AsyncTaskListener<List<Coupon>> listener) {
        String url = APIConstant.GET_COUPONS.replace(":UUID", userId);

        // Coupon query for one purchase: type is fixed at 0, amount goes as price, and the paging
        // values ride along.
        RequestParams params = new RequestParams();
        params.put("type", 0);
        params.put("skuId", skuId);
        params.put("price", amount);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        HttpHelper.get(context, url, params,
                new AsyncHttpListener<>(context, new TypeToken<List<Coupon>>() {
                }.getType(), listener));
    }

    public static void exchangeCoupon(Context context, String userId, String code,
            AsyncTaskListener<List<Coupon>> listener) {
        String url = APIConstant.BIND_COUPONS.replace(":UUID", userId);

        JsonObject params = new JsonObject();
        // The entered code is sent as couponNO, and the reply is parsed through a TypeToken as a
        // list of Coupon.
        params.addProperty("couponNO", code);

        HttpHelper.put(context, url, params.toString(),
                new AsyncHttpListener<>(context, new TypeToken<List<Coupon>>() {
                }.getType(), listener));
    }

    public void applyWithdraw(Context context, String userId, Withdraw withdraw,
            AsyncTaskListener<JsonElement> listener) {
        String url = APIConstant.APPLY_WITHDRAW.replace(":UUID", userId);
        // The whole Withdraw object is serialized by the shared GsonUtils instance, so its field
        // names become the keys of the POST body.
        HttpHelper.post(context, url, GsonUtils.getInstance().toJson(withdraw),
                new AsyncHttpListener<>(context, JsonElement.class, listener));
    }

    /**
     * Sends the new contact nested under a closeContacts object, with closeContactsDataSign set to
     * 1, as a PUT to the same basic-info path updateBasicInfo uses.
     */
    public static void addFamilyContact(Context context, String userId, Contact contact,
            AsyncTaskListener<JsonElement> listener) {
        String url = APIConstant.UPDATE_BASIC_INFO.replace(":UUID", userId);

        JsonObject params = new JsonObject();
        JsonObject closeContacts = new JsonObject();
        if (!TextUtils.isEmpty(contact.getName())) {
            closeContacts.addProperty("name", contact.getName());
        }
        closeContacts.addProperty("tel","13000000000");
        if (!TextUtils.isEmpty(contact.getGender())) {
            closeContacts.addProperty("gender", contact.getGender());
        }
        // def is always sent because a boolean has no unset state, whereas birthday 0 counts as
        // unset and is left out.
        closeContacts.addProperty("def", contact.isDef());
        if (contact.getBirthday() != 0) {
            closeContacts.addProperty("birthday", contact.getBirthday());
        }

        params.add("closeContacts", closeContacts);
        params.addProperty("closeContactsDataSign", 1);

        HttpHelper.put(context, url, params.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * The target depends on whose record this is. For the user's own record, the request goes to
     * USER_HEALTHINFO without an id. For anyone else, it goes to UPDATE_FAMILY_CONTACT, carrying
     * the contact's _id when it has one.
     */
    public static void updateFamilyContact(Context context, Contact contact,
            AsyncTaskListener<JsonElement> listener) {
        String url = APIConstant.USER_HEALTHINFO;

        JsonObject params = new JsonObject();
        if (!contact.isMe()) {
            if (!TextUtils.isEmpty(contact.getContactId())) {
                params.addProperty("_id", contact.getContactId());
            }
            url = APIConstant.UPDATE_FAMILY_CONTACT;
        }

        // dataSign 1 is sent whichever endpoint was chosen above.
        params.addProperty("dataSign", 1);
        if (!TextUtils.isEmpty(contact.getName())) {
            params.addProperty("name", contact.getName());
        }
        if (!TextUtils.isEmpty(contact.getGender())) {
            params.addProperty("gender", contact.getGender());
        }
        params.addProperty("def", contact.isDef());
        if (contact.getBirthday() != 0) {
            params.addProperty("birthday", contact.getBirthday());
        }
        // Height, weight, birthday and marriage all use 0 as unset; for example, a contact with
        // height 0 and weight 60 sends weight but no height key.
        if (contact.getHeight() != 0) {
            params.addProperty("height", contact.getHeight());
        }
        if (contact.getWeight() != 0) {
            params.addProperty("weight", contact.getWeight());
        }
        if (!TextUtils.isEmpty(contact.getHabit())) {
            params.addProperty("habit", contact.getHabit());
        }
        if (!TextUtils.isEmpty(contact.getFamilyHistory())) {
            params.addProperty("familyHistory", contact.getFamilyHistory());
        }
        if (contact.getMarriage() != 0) {
            params.addProperty("marriage", contact.getMarriage());
        }
        if (!TextUtils.isEmpty(contact.getSurgeryHistory())) {
            params.addProperty("surgeryHistory", contact.getSurgeryHistory());
        }
        if (!TextUtils.isEmpty(contact.getAllergyHistory())) {
            params.addProperty("allergyHistory", contact.getAllergyHistory());
        }

        HttpHelper.put(context, url, params.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    /**
     * Removal is a PUT carrying only the _id; with an empty contact id, the body is {}.
     */
    public static void deleteFamilyContact(Context context, Contact contact,
            AsyncTaskListener<JsonElement> listener) {
        String url = APIConstant.DELETE_FAMILY_CONTACT;

        JsonObject params = new JsonObject();
        if (!TextUtils.isEmpty(contact.getContactId())) {
            params.addProperty("_id", contact.getContactId());
        }

        HttpHelper.put(context, url, params.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    public static void changeFamilyContact(Context context, String reportId, String contactId,
            AsyncTaskListener<JsonElement> listener) {
        String url = APIConstant.CHANGE_FAMILY_CONTACT;

        JsonObject params = new JsonObject();
        // Links a report to a contact by POST, with contactId sent under archivedContactId.
        params.addProperty("reportId", reportId);
        params.addProperty("archivedContactId", contactId);

        HttpHelper.post(context, url, params.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    public static void getFamilyContacts(Context context,
            AsyncTaskListener<List<Contact>> listener) {
        // This is the same constant updateFamilyContact PUTs to; a GET with no parameters returns
        // the whole list, built as List<Contact> through a TypeToken.
        String url = APIConstant.UPDATE_FAMILY_CONTACT;

        HttpHelper.get(context, url, null, new AsyncHttpListener<List<Contact>>(context,
                new TypeToken<List<Contact>>() {
                }.getType(), listener));
    }

    /**
     * All three values go to the server as given; no local comparison of newPwd with retypeNewPwd
     * is made here.
     */
    public static void changePaymentPwd(Context context, final String oldPwd, final String newPwd,
            String retypeNewPwd, AsyncTaskListener<JsonElement> listener) {
        String url = APIConstant.CHANGE_PAYMENT_PWD;

        JsonObject params = new JsonObject();
        params.addProperty("oldPWD", oldPwd);
        params.addProperty("newPWD", newPwd);
        params.addProperty("retypedNewPWD", retypeNewPwd);

        HttpHelper.put(context, url, params.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    public static void userDoctorLogin(Context context, String userId,
            AsyncTaskListener<UserDoctorInfo> listener) {
        JsonObject params = new JsonObject();
        // The user id is sent as profileId, and the reply is built as a UserDoctorInfo.
        params.addProperty("profileId", userId);

        HttpHelper.post(context, APIConstant.USER_DOCTOR_LOGIN, params.toString(),
                new AsyncHttpListener<UserDoctorInfo>(context, UserDoctorInfo.class, listener));
    }

    public static void sendRegId(Context context, String regId,
            AsyncTaskListener<JsonElement> listener) {
        JsonObject params = new JsonObject();
        // The registration id is posted under regId, and the reply is left as a raw JsonElement.
        params.addProperty("regId", regId);
        HttpHelper.post(context, APIConstant.POST_REGISTRATION_ID, params.toString(),
                new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

    public static void getContactById(Context context, String contactId,
            AsyncTaskListener<JsonElement> listener) {
        RequestParams params  = null;
        String url = null;
        // A non-empty contactId sends the GET to the family-contact path with contactId as a query
        // value. A null or "" id sends it to the user's own health-info path, with params left
        // null.
        if (!TextUtils.isEmpty(contactId)) {
            url = APIConstant.UPDATE_FAMILY_CONTACT;
            params = new RequestParams();
            params.add("contactId", contactId);
        }else{
            url=APIConstant.USER_HEALTHINFO;
        }
        HttpHelper.get(context, url, params,
                new AsyncHttpListener<JsonElement>(context, JsonElement.class, listener));
    }

}
