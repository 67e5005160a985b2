/*
 * Keeps the app's small persisted settings and caches in one private SharedPreferences file,
 * reached through a lazily built singleton. Each stored value has a private key constant and a
 * setter/getter pair: setters commit at once, and getters fall back to a per-key default when the
 * key is absent. Objects and lists are written as JSON with Gson and parsed back on read, and a
 * missing entry comes back as an empty or default result. Callers first obtain the instance with
 * getInstance, which needs MyApplication.mApplication to be set, and clearData drops a fixed group
 * of bank, withdrawal and filter keys in one commit.
 */
package com.lorriza.docchat.c.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorriza.docchat.c.bean.BannerSub;
import com.lorriza.docchat.c.bean.CdnInfo;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.ui.wallet.RechargeActivity;
import com.lorriza.docchat.c.utils.GsonUtils;
import com.lorriza.docchat.c.utils.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录一些轻量级的数据，
 * 如：简单的配置，缓存数据等。
 */
public class SharedPreferencesManager {

    /**
     * Every key in this class lives in this one file, so each key string must be unique across the
     * whole class or two settings will overwrite each other.
     */
    private static final String PREFERENCE_NAME = "preferences";
    /**
     * Static but assigned only in the private constructor, so it stays null until getInstance has
     * run once; all accessors are instance methods and so only reach it after that.
     */
    private static SharedPreferences mPreferences;

    /**
     * Volatile so a thread that sees a non-null INSTANCE in the unlocked check also sees the
     * preferences field the constructor wrote.
     */
    private static volatile SharedPreferencesManager INSTANCE;

    private SharedPreferencesManager() {
        // Requires MyApplication.mApplication to be set before the first getInstance call;
        // MODE_PRIVATE keeps the file readable only by this app.
        mPreferences = MyApplication.mApplication.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building an instance.
        if (INSTANCE == null) {
            synchronized (SharedPreferencesManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SharedPreferencesManager();
                }
            }
        }
        return INSTANCE;
    }


    private static final String PREFERENCE_KEY_FIRST_LAUNCH = "firstLaunch";

    /**
     * 存储APP是否首次启动
     */
    public void setFirstLaunch(boolean isFirstLaunch) {
        // commit writes to disk before returning, so the value is stored once the call returns;
        // its boolean success result is dropped here and in every other setter.
        mPreferences.edit().putBoolean(PREFERENCE_KEY_FIRST_LAUNCH, isFirstLaunch).commit();
    }

    /**
     * 返回APP是否首次启动
     *
     * @return true：未启动过；false反之
     */
    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install reports a first launch until setFirstLaunch(false)
        // has been stored.
        return mPreferences.getBoolean(PREFERENCE_KEY_FIRST_LAUNCH, true);
    }

    private static final String PREFERENCE_KEY_CDN = "cdn";

    public void setCdn(CdnInfo cdnBean) {
        // A null bean writes nothing, so any CDN JSON cached earlier stays in place.
        if (cdnBean != null) {
            mPreferences.edit().putString(PREFERENCE_KEY_CDN, GsonUtils.getInstance().toJson(cdnBean)).commit();
        }
    }

    public CdnInfo getCdn() {
        Type type = new TypeToken<CdnInfo>() {
        }.getType();
        String cdn = mPreferences.getString(PREFERENCE_KEY_CDN, "");
        // An absent or empty stored string yields a new CdnInfo instead of null; otherwise the
        // JSON saved by setCdn is parsed back through the same GsonUtils instance.
        if (TextUtils.isEmpty(cdn)) {
            return new CdnInfo();
        } else {
            return GsonUtils.getInstance().fromJson(cdn, type);
        }
    }

    private static final String PREFERENCE_KEY_ZLY_400 = "zly400";

    public void setZly400(String phoneNum) {
        mPreferences.edit().putString(PREFERENCE_KEY_ZLY_400, phoneNum).commit();
    }

    public String getZly400() {
        // Returns a fixed default string until setZly400 stores a value; getIvrCallPhone and
        // getAllowMedicinePhone follow the same pattern with their own defaults.
        return mPreferences.getString(PREFERENCE_KEY_ZLY_400, "010-00000000");
    }

    private static final String PREFERENCE_KEY_IVR_CALL = "ivrCall";

    public void setIvrCallPhone(String phoneNum) {
        mPreferences.edit().putString(PREFERENCE_KEY_IVR_CALL, phoneNum).commit();
    }

    private static final String PREFERENCE_KEY_CALL_BACK = "backphone";

    public void setCallBackPhone(String phoneNum) {
        mPreferences.edit().putString(PREFERENCE_KEY_CALL_BACK, phoneNum).commit();
    }

    public String getCallBackPhone() {
        return mPreferences.getString(PREFERENCE_KEY_CALL_BACK, "");
    }

    public String getIvrCallPhone() {
        return mPreferences.getString(PREFERENCE_KEY_IVR_CALL, "4000000000");
    }

    private static final String PREFERENCE_KEY_LAST_TIME = "lasttime";

    public void setLastUpdateTime(long lastTime) {
        mPreferences.edit().putLong(PREFERENCE_KEY_LAST_TIME, lastTime).commit();
    }

    public long getLastUpdateTime() {
        // 0L when nothing was ever stored, so any positive stored time compares as later than the
        // default.
        return mPreferences.getLong(PREFERENCE_KEY_LAST_TIME, 0L);
    }

    private static final String PREFERENCE_KEY_COMMENT_DELAY = "commentDelay";

    public void setCommentDelay(int phoneNum) {
        // The parameter is named phoneNum but holds the int delay that getCommentDelay returns.
        mPreferences.edit().putInt(PREFERENCE_KEY_COMMENT_DELAY, phoneNum).commit();
    }

    public int getCommentDelay() {
        // Returns 5000 until setCommentDelay stores a value.
        return mPreferences.getInt(PREFERENCE_KEY_COMMENT_DELAY, 5000);
    }

    private static final String PREFERENCE_KEY_CALL_BACK_ARR = "backphonearr";

    public void setCallBackPhones(String phoneNum) {
        mPreferences.edit().putString(PREFERENCE_KEY_CALL_BACK_ARR, phoneNum).commit();
    }

    public String getCallBackPhones() {
        return mPreferences.getString(PREFERENCE_KEY_CALL_BACK_ARR, "");
    }

    private static final String PREFERENCE_KEY_PAY_INTENT = "payIntent";

    public void setPayIntentActivity(String activityName) {
        mPreferences.edit().putString(PREFERENCE_KEY_PAY_INTENT, activityName).commit();
    }

    public String getPayIntentActivity() {
        // The stored value is a class name string; with nothing saved the getter returns
        // RechargeActivity's fully qualified name.
        return mPreferences.getString(PREFERENCE_KEY_PAY_INTENT, RechargeActivity.class.getName());
    }

    private static final String PREFERENCE_KEY_VOIP_FAIL_CALLBACK = "voipfailcallback";

    public void setVoipFailJson(String failJson) {
        mPreferences.edit().putString(PREFERENCE_KEY_VOIP_FAIL_CALLBACK, failJson).commit();
    }

    public String getVoipFailJson() {
        return mPreferences.getString(PREFERENCE_KEY_VOIP_FAIL_CALLBACK, "");
    }

    public void clearVoipFailJson() {
        // Removing the key makes getVoipFailJson fall back to its empty default on the next read.
        mPreferences.edit().remove(PREFERENCE_KEY_VOIP_FAIL_CALLBACK).commit();
    }

    private static final String PREFERENCE_KEY_REGISTRATIONID = "REGISTRATIONID";

    public void setRegistrationId(String RegistrationId) {
        mPreferences.edit().putString(PREFERENCE_KEY_REGISTRATIONID, RegistrationId).commit();
    }

    public String getRegistrationId() {
        return mPreferences.getString(PREFERENCE_KEY_REGISTRATIONID, "");
    }

    private static final String PREFERENCE_KEY_AVATAR = "avatar";

    public void setAvatarUrl(String avatarUrl) {
        mPreferences.edit().putString(PREFERENCE_KEY_AVATAR, avatarUrl).commit();
    }

    public String getAvatarUrl() {
        return mPreferences.getString(PREFERENCE_KEY_AVATAR, "");
    }

    private static final String PREFERENCE_KEY_BANK_CARD = "bank_card";

    public void setBankCard(String bankCard) {
        mPreferences.edit().putString(PREFERENCE_KEY_BANK_CARD, bankCard).commit();
    }

    private static final String PREFERENCE_KEY_BANK_CARD_NAME = "bank_card_name";

    public void setBankCardName(String bankCardName) {
        mPreferences.edit().putString(PREFERENCE_KEY_BANK_CARD_NAME, bankCardName).commit();
    }

    private static final String PREFERENCE_KEY_PHONE_NUM = "loginphonenum";

    public void setLoginPhoneNum(String phoneNum) {
        mPreferences.edit().putString(PREFERENCE_KEY_PHONE_NUM, phoneNum).commit();
    }

    public String getLoginPhoneNum() {
        return mPreferences.getString(PREFERENCE_KEY_PHONE_NUM, "");
    }

    private static final String PREFERENCE_KEY_BANK_AREA = "bank_area";

    public void setBankArea(String bankArea) {
        mPreferences.edit().putString(PREFERENCE_KEY_BANK_AREA, bankArea).commit();
    }

    public String getBankArea() {
        return mPreferences.getString(PREFERENCE_KEY_BANK_AREA, "");
    }

    private static final String PREFERENCE_KEY_BANK_NAME = "bank_name";

    public void setBankName(String bankName) {
        mPreferences.edit().putString(PREFERENCE_KEY_BANK_NAME, bankName).commit();
    }

    public String getBankName() {
        return mPreferences.getString(PREFERENCE_KEY_BANK_NAME, "");
    }

    private static final String PREFERENCE_KEY_BANK_SUB_BANK = "sub_bank";

    public void setSubBankName(String subBankName) {
        mPreferences.edit().putString(PREFERENCE_KEY_BANK_SUB_BANK, subBankName).commit();
    }

    public String getSubBankName() {
        return mPreferences.getString(PREFERENCE_KEY_BANK_SUB_BANK, "");
    }

    private static final String PREFERENCE_KEY_WITHDRAW_ALIPAY = "withdraw_alipay";

    public void setWithdrawAlipay(String alipay) {
        mPreferences.edit().putString(PREFERENCE_KEY_WITHDRAW_ALIPAY, alipay).commit();
    }

    public String getWithdrawAlipay() {
        return mPreferences.getString(PREFERENCE_KEY_WITHDRAW_ALIPAY, "");
    }

    private static final String PREFERENCE_KEY_WITHDRAW_ALIPAY_NAME = "withdraw_alipay_name";

    public void setWithdrawAlipayName(String alipayName) {
        mPreferences.edit().putString(PREFERENCE_KEY_WITHDRAW_ALIPAY_NAME, alipayName).commit();
    }

    public String getWithdrawAlipayName() {
        return mPreferences.getString(PREFERENCE_KEY_WITHDRAW_ALIPAY_NAME, "");
    }

    public String getBankCardName() {
        return mPreferences.getString(PREFERENCE_KEY_BANK_CARD_NAME, "");
    }

    private static final String PREFERENCE_KEY_NEWEAST = "neweast";

    public void setNewestRecentTime(long time) {
        mPreferences.edit().putLong(PREFERENCE_KEY_NEWEAST, time).commit();
    }

    public long getNewestRecentTime() {
        return mPreferences.getLong(PREFERENCE_KEY_NEWEAST, 0L);
    }

    private static final String PREFERENCE_KEY_LOCAL_NEWEAST = "localneweast";

    public void setLocalNewestRecentTime(long time) {
        mPreferences.edit().putLong(PREFERENCE_KEY_LOCAL_NEWEAST, time).commit();
    }

    public long getLocalNewestRecentTime() {
        return mPreferences.getLong(PREFERENCE_KEY_LOCAL_NEWEAST, 0L);
    }

    private static final String PREFERENCE_KEY_OLD_USERID = "olduserid";

    public void setCacheUserId(String id) {
        mPreferences.edit().putString(PREFERENCE_KEY_OLD_USERID, id).commit();
    }

    public String getCacheUserId() {
        return mPreferences.getString(PREFERENCE_KEY_OLD_USERID, "");
    }

    private static final String PREFERENCE_KEY_CALL_ORDERID = "callorderid";

    public void setCallOrderId(String id) {
        mPreferences.edit().putString(PREFERENCE_KEY_CALL_ORDERID, id).commit();
    }

    public String getCallOrderId() {
        return mPreferences.getString(PREFERENCE_KEY_CALL_ORDERID, "");
    }

    public String getBankCard() {
        return mPreferences.getString(PREFERENCE_KEY_BANK_CARD, "");
    }

    private static final String PREFERENCE_KEY_IS_SHOW_MAP = "isShowMap";

    public void setShowMap(boolean isShowMap) {
        mPreferences.edit().putBoolean(PREFERENCE_KEY_IS_SHOW_MAP, isShowMap).commit();
    }

    public boolean isShowMap() {
        return mPreferences.getBoolean(PREFERENCE_KEY_IS_SHOW_MAP, true);
    }

    private static final String PREFERENCE_KEY_FROM_ME_LOGIN = "from_me_login";

    public void setFromMeLogin(boolean isFromMe) {
        mPreferences.edit().putBoolean(PREFERENCE_KEY_FROM_ME_LOGIN, isFromMe).commit();
    }

    public boolean getFromMeLogin() {
        return mPreferences.getBoolean(PREFERENCE_KEY_FROM_ME_LOGIN, false);
    }

    private static final String PREFERENCE_KEY_ME_RED_CIRCLE = "red_circle";

    public void setMeRedCircle(boolean isShow) {
        mPreferences.edit().putBoolean(PREFERENCE_KEY_ME_RED_CIRCLE, isShow).commit();
    }

    public boolean getMeRedCircle() {
        return mPreferences.getBoolean(PREFERENCE_KEY_ME_RED_CIRCLE, false);
    }

    private static final String PREFERENCE_KEY_FIRST_USE_LOGIN_DIALOG = "first_use_login_dialog";

    public void setFirstUseDialog(boolean isFirstUse) {
        mPreferences.edit().putBoolean(PREFERENCE_KEY_FIRST_USE_LOGIN_DIALOG, isFirstUse).commit();
    }

    public boolean getFirstUseDialog() {
        return mPreferences.getBoolean(PREFERENCE_KEY_FIRST_USE_LOGIN_DIALOG, true);
    }

    private static final String PREFERENCE_KEY_VERSION_NAME = "versionName";

    public void setVersionName(int versionName) {
        // Stores an int under the "versionName" key; getVersionName returns 0 until a value has
        // been set.
        mPreferences.edit().putInt(PREFERENCE_KEY_VERSION_NAME, versionName).commit();
    }

    public int getVersionName() {
        return mPreferences.getInt(PREFERENCE_KEY_VERSION_NAME, 0);
    }

    private static final String PREFERENCE_KEY_MOMENT_TYPE = "checkMomentType";

    public void setCheckMomentType(String checkMomentType) {
        mPreferences.edit().putString(PREFERENCE_KEY_MOMENT_TYPE, checkMomentType).commit();
    }

    public String getCheckMomentType() {
        // Returns "all" when no filter was chosen; clearData removes this key, so the getter
        // reverts to "all" after a clear.
        return mPreferences.getString(PREFERENCE_KEY_MOMENT_TYPE, "all");
    }

    private static final String PREFERENCE_KEY_HEALTH_REGION = "healthRegion";

    public void setHealthRegion(String region) {
        mPreferences.edit().putString(PREFERENCE_KEY_HEALTH_REGION, region).commit();
    }

    public String getHealthRegion() {
        return mPreferences.getString(PREFERENCE_KEY_HEALTH_REGION, "");
    }

    public void clearData() {
        // One editor and one commit remove exactly seven keys: bank card, bank area, sub bank,
        // withdraw alipay, bank name, moment type and health region. Keys not listed here, such as
        // bank card name, alipay name, login phone number and the cached lists, keep their values.
        // After the call the affected getters return their defaults, e.g. getCheckMomentType gives
        // "all" again.
        mPreferences.edit().remove(PREFERENCE_KEY_BANK_CARD).remove(PREFERENCE_KEY_BANK_AREA).remove(PREFERENCE_KEY_BANK_SUB_BANK).remove(PREFERENCE_KEY_WITHDRAW_ALIPAY).remove(PREFERENCE_KEY_BANK_NAME).remove(PREFERENCE_KEY_MOMENT_TYPE).remove(PREFERENCE_KEY_HEALTH_REGION).commit();
    }

    private static final String PREFRENCE_KEY_HX_LOGIN_SUCC = "hxloginsucc";

    private static final String PREFERENCE_KEY_NEW_MSG = "newmsg";

    public void setNewMsg(String msg) {
        mPreferences.edit().putString(PREFERENCE_KEY_NEW_MSG, msg).commit();
    }

    public String getNewMsg() {
        return mPreferences.getString(PREFERENCE_KEY_NEW_MSG, "");
    }

    private static final String PREFERENCE_KEY_PAY_TKOEN = "paytoken";

    public void setPayToken(String msg) {
        mPreferences.edit().putString(PREFERENCE_KEY_PAY_TKOEN, msg).commit();
    }

    public String getPayToken() {
        return mPreferences.getString(PREFERENCE_KEY_PAY_TKOEN, "");
    }

    /**
     * Public, so other classes can use this key name directly in addition to the setter and getter
     * below.
     */
    public static final String AD_WEB_IMG_URL = "adwebimgurl";

    public void setAdWebImgUrl(String webimg) {
        mPreferences.edit().putString(AD_WEB_IMG_URL, webimg).commit();
    }

    public String getAdWebImgUrl() {
        return mPreferences.getString(AD_WEB_IMG_URL, "");
    }


    private static final String AD_VALUE = "advalue";

    public void setAdLastValue(String value) {
        mPreferences.edit().putString(AD_VALUE, value).commit();
    }

    public String getAdLastValue() {
        return mPreferences.getString(AD_VALUE, "");
    }

    private static final String AD_TYPE = "adtype";

    public void setAdType(int type) {
        mPreferences.edit().putInt(AD_TYPE, type).commit();
    }

    public int getAdType() {
        // Returns -1 when no ad type has been stored.
        return mPreferences.getInt(AD_TYPE, -1);
    }

    private static final String AD_FILE_URI = "adfileuri";

    public void setAdFileUri(String fileUri) {
        mPreferences.edit().putString(AD_FILE_URI, fileUri).commit();
    }

    public String getAdFileUri() {
        return mPreferences.getString(AD_FILE_URI, "");
    }

    private static final String PREFERENCE_KEY_ALI_NUM = "ali_num";

    public void setAliNum(String aliNum) {
        mPreferences.edit().putString(PREFERENCE_KEY_ALI_NUM, aliNum).commit();
    }

    public String getAliNum() {
        return mPreferences.getString(PREFERENCE_KEY_ALI_NUM, "");
    }

    private static final String PREFERENCE_KEY_BANK_CARD_NUM = "bank_card_num";

    public void setBankCardNum(String bankCardNum) {
        mPreferences.edit().putString(PREFERENCE_KEY_BANK_CARD_NUM, bankCardNum).commit();
    }

    public String getBankCardNum() {
        return mPreferences.getString(PREFERENCE_KEY_BANK_CARD_NUM, "");
    }

    private static final String PREFERENCE_KEY_BANNER = "banner";

    public void setBannerList(List<BannerSub> datalist) {
        // A null or empty list writes nothing, so the banners cached earlier stay; setAdvertList
        // instead clears its key in that case.
        if (datalist != null && datalist.size() > 0) {
            Gson gson = new Gson();
            String strJson = gson.toJson(datalist);
            mPreferences.edit().putString(PREFERENCE_KEY_BANNER, strJson).commit();
        }
    }

    public ArrayList<BannerSub> getBannerList() {
        List<BannerSub> datalist = new ArrayList<BannerSub>();
        String strJson = mPreferences.getString(PREFERENCE_KEY_BANNER, "");
        // With nothing cached, the method returns a new, empty, mutable ArrayList instead of null.
        if (TextUtils.isEmpty(strJson)) {
            return (ArrayList<BannerSub>) datalist;
        }

        Gson gson = new Gson();
        // Gson builds a List target type as an ArrayList, which is why the cast on the return line
        // holds.
        datalist = gson.fromJson(strJson, new TypeToken<List<BannerSub>>() {
        }.getType());
        return (ArrayList<BannerSub>) datalist;
    }

    private static final String PREFERENCE_KEY_ADVERTS = "advert";

    public void setAdvertList(List<HealthNews.HealthNewsBean> advertList) {
        // strJson stays null for a null or empty list; putString with a null value removes the
        // key, so passing an empty list clears the cached adverts instead of keeping the old ones.
        String strJson = null;
        if (advertList != null && advertList.size() > 0) {
            Gson gson = new Gson();
            strJson = gson.toJson(advertList);
        }
        mPreferences.edit().putString(PREFERENCE_KEY_ADVERTS, strJson).commit();
    }

    public ArrayList<HealthNews.HealthNewsBean> getAdvertList() {
        List<HealthNews.HealthNewsBean> datalist = new ArrayList<>();

        // The default is null here, so StringUtil.isNullOrEmpty covers both an absent key and a
        // stored empty string before any parsing.
        String strJson = mPreferences.getString(PREFERENCE_KEY_ADVERTS, null);
        if (StringUtil.isNullOrEmpty(strJson)) {
            return (ArrayList<HealthNews.HealthNewsBean>) datalist;
        }

        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<HealthNews.HealthNewsBean>>() {
        }.getType());
        return (ArrayList<HealthNews.HealthNewsBean>) datalist;
    }

    private static final String PREFERENCE_KEY_BANNER_ADVERTS = "banner_advert";

    /**
     * Same behaviour as setAdvertList under a separate key: a null or empty list removes the
     * stored JSON.
     */
    public void setBannerAdvertList(List<HealthNews.HealthNewsBean> advertList) {
        String strJson = null;
        if (advertList != null && advertList.size() > 0) {
            Gson gson = new Gson();
            strJson = gson.toJson(advertList);
        }
        mPreferences.edit().putString(PREFERENCE_KEY_BANNER_ADVERTS, strJson).commit();
    }

    public ArrayList<HealthNews.HealthNewsBean> getBannerAdvertList() {
        List<HealthNews.HealthNewsBean> datalist = new ArrayList<>();

        String strJson = mPreferences.getString(PREFERENCE_KEY_BANNER_ADVERTS, null);
        if (StringUtil.isNullOrEmpty(strJson)) {
            return (ArrayList<HealthNews.HealthNewsBean>) datalist;
        }

        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<HealthNews.HealthNewsBean>>() {
        }.getType());
        return (ArrayList<HealthNews.HealthNewsBean>) datalist;
    }


    private static final String PREFERENCE_KEY_HOT_WORD = "hot_word";

    public void setHotWordList(ArrayList<String> datalist) {
        // Like setBannerList, only a non-empty list is written, so an empty list leaves the
        // earlier hot words stored.
        if (datalist != null && datalist.size() > 0) {
            Gson gson = new Gson();
            String strJson = gson.toJson(datalist);
            mPreferences.edit().putString(PREFERENCE_KEY_HOT_WORD, strJson).commit();
        }
    }

    public List<String> getHotWordList() {
        // Declared as a raw List so the Gson result can be returned as List<String> without a
        // cast; with nothing cached it returns an empty list.
        List datalist = new ArrayList<>();
        String strJson = mPreferences.getString(PREFERENCE_KEY_HOT_WORD, "");
        if (TextUtils.isEmpty(strJson)) {
            return datalist;
        }

        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<String>>() {
        }.getType());
        return datalist;
    }

    private static final String PREFERENCE_KEY_NATIVE_UID = "native_uid";

    public void setUidToDeviceId(String uid) {
        mPreferences.edit().putString(PREFERENCE_KEY_NATIVE_UID, uid).commit();
    }

    public String getUidToDeviceId() {
        return mPreferences.getString(PREFERENCE_KEY_NATIVE_UID, "");
    }

    private static final String PREFERENCE_KEY_MEDICINE_ALLOWANCE_CITY = "allowance_city";

    public void setAllowMedicineCity(String city) {
        mPreferences.edit().putString(PREFERENCE_KEY_MEDICINE_ALLOWANCE_CITY, city).commit();
    }

    public String getAllowMedicineCity() {
        return mPreferences.getString(PREFERENCE_KEY_MEDICINE_ALLOWANCE_CITY, "");
    }

    private static final String PREFERENCE_KEY_MEDICINE_ALLOWANCE_NEW_CITY = "allowance_new_city";

    public void setAllowMedicineNewCity(String city) {
        mPreferences.edit().putString(PREFERENCE_KEY_MEDICINE_ALLOWANCE_NEW_CITY, city).commit();
    }

    public String getAllowMedicineNewCity() {
        return mPreferences.getString(PREFERENCE_KEY_MEDICINE_ALLOWANCE_NEW_CITY, "");
    }

    private static final String PREFERENCE_KEY_MEDICINE_ALLOWANCE_NEW_CITY_TYPE = "allowance_new_city_type";

    public void setAllowMedicineNewCityType(String cityType) {
        mPreferences.edit().putString(PREFERENCE_KEY_MEDICINE_ALLOWANCE_NEW_CITY_TYPE, cityType).commit();
    }

    public String getAllowMedicineNewCityType() {
        return mPreferences.getString(PREFERENCE_KEY_MEDICINE_ALLOWANCE_NEW_CITY_TYPE, "");
    }

    private static final String PREFERENCE_KEY_MEDICINE_PHONE = "allowance_medicine_phone";

    public void setAllowMedicinePhone(String phone) {
        mPreferences.edit().putString(PREFERENCE_KEY_MEDICINE_PHONE, phone).commit();
    }

    public String getAllowMedicinePhone() {
        return mPreferences.getString(PREFERENCE_KEY_MEDICINE_PHONE, "4000000001");
    }


    //极光推送

    /**
     * 存储是否已绑定极光推送
     */
    private static final String PREFERENCE_KEY_BIND_JPUSH = "bindJPush";

    /**
     * Package-private, so only classes in com.lorriza.docchat.c.common can read or change the
     * binding flag and the push id below.
     */
    void setBindJPush(boolean isBindJPush) {
        mPreferences.edit().putBoolean(PREFERENCE_KEY_BIND_JPUSH, isBindJPush).commit();
    }

    boolean isBindJPush() {
        // false until setBindJPush(true) has been stored.
        return mPreferences.getBoolean(PREFERENCE_KEY_BIND_JPUSH, false);
    }

    /**
     * 存储极光推送ID
     */
    private static final String PREFERENCE_KEY_JPUSH_ID = "JPushId";

    void setJPushId(String jPushId) {
        mPreferences.edit().putString(PREFERENCE_KEY_JPUSH_ID, jPushId).commit();
    }

    /**
     * Reads the value written by setJPushId, or "" until one is set.
     */
    String getPushId() {
        return mPreferences.getString(PREFERENCE_KEY_JPUSH_ID, "");
    }

}
