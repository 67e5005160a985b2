/*
 * Keeps app settings in one private SharedPreferences file called "preferences", behind a
 * singleton that is created lazily. Each setter writes one key and saves with commit(). Most
 * string getters return "" when the key is missing, but the phone number has its own default.
 * Positions are stored as one "#"-joined string, while the CDN info and the history list are
 * stored as JSON through Gson. putString, getString, putLong and getLong take any key, including
 * the public KEY_ constants, so callers can store values that have no dedicated accessor.
 */
package com.lorriza.lorriza.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorriza.lorriza.bean.CdnInfo;
import com.lorriza.lorriza.bean.Position;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.StringUtil;

import java.util.List;

public class SharedPreferencesManager {
    /**
     * Public keys are meant for the generic putString/putLong accessors, since no dedicated getter
     * uses them.
     */
    public static final String KEY_SHARE_URL = "share_url";
    public static final String KEY_SHARE_TIPS = "share_tips";
    public static final String KEY_LAST_UPDATE_REWARD_TIME = "last_update_reward_time";
    public static final String KEY_LAST_LOCATION_REMIND_TIME = "last_location_remind_time";

    /** 不能随意改变名字，写备注的原因：
     * <li>1. 是为了提醒都用哪个key获取</li>
     * <li>2. 因为看代码更方便（根据value在key中查找）</li>
     */
    //region key相关常量
    private static final String PREFERENCE_NAME = "preferences";

    /**
     * These key strings are what is written to disk, so renaming one leaves values saved under the
     * old name unreachable.
     */
    private static final String PREFERENCE_KEY_ZLY_PHONE_NUMBER = "zlyPhoneNumber";
    private static final String PREFERENCE_KEY_BROKER_TOOL = "brookerTool";
    private static final String PREFERENCE_KEY_LATEST_CONTACT_NAME = "latestContactName";


    private static final String PREFERENCE_KEY_LATEST_CUSTOMER_NAME = "latestCustomerName";
    private static final String PREFERENCE_KEY_LATEST_CUSTOMER_PHONE = "latestCustomerPhone";
    private static final String PREFERENCE_KEY_USER_CARD = "userCard";
    private static final String PREFERENCE_KEY_AREA_ID = "area_id";
    private static final String PREFERENCE_KEY_PROVINCE_ID = "province_id";
    private static final String PREFERENCE_KEY_PROVINCE_NAME = "province_name";
    private static final String PREFERENCE_KEY_AREA_NAME = "area_name";
    private static final String PREFERENCE_KEY_HOSPITAL_ID = "hospitalId";
    private static final String PREFERENCE_KEY_HOSPITAL_NAME = "hospitalName";
    private static final String PREFERENCE_KEY_DEPARTMENT_ID = "departmentId";
    private static final String PREFERENCE_KEY_DEPARTMENT_NAME = "departmentName";
    private static final String PREFERENCE_KEY_POSITIONS = "positions";

    private static final String PREFERENCE_KEY_BANK_CARD = "bank_card";
    private static final String PREFERENCE_KEY_BANK_CARD_NAME = "bank_card_name";
    private static final String PREFERENCE_KEY_BANK_AREA = "bank_area";
    private static final String PREFERENCE_KEY_BANK_NAME = "bank_name";
    private static final String PREFERENCE_KEY_BANK_SUB_BANK = "sub_bank";

    private static final String PREFERENCE_KEY_WITHDRAW_ALIPAY = "withdraw_alipay";
    private static final String PREFERENCE_KEY_WITHDRAW_ALIPAY_NAME = "withdraw_alipay_name";

    private static final String PREFERENCE_KEY_TEMPLATEID = "templateId";
    private static final String PREFERENCE_KEY_REGISTRATION_ID="registrationId";
    private static final String PREFERENCE_KEY_SEND_REGID = "sendRegId";

    private static final String PREFERENCE_KEY_LONGITUDE = "longitude";
    private static final String PREFERENCE_KEY_LATITUDE = "latitude";

    private static final String PREFERENCE_KEY_CDN = "cdn";

    private static final String PREFERENCE_KEY_HISTORY_LIST="history_list";

    /**
     * Separator used by setPosition and getPosition. A position name that itself contains "#"
     * would be split into extra entries when read back.
     */
    private static final String REGULAR_EX = "#";
    //endregion

    private static final String mHexStr = "0123456789ABCDEF";
    private static final char[] mChars = mHexStr.toCharArray();

    /**
     * volatile, so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile SharedPreferencesManager INSTANCE;
    private Context mContext;
    /**
     * Static, but assigned only in the constructor, which runs once through getInstance.
     */
    private static SharedPreferences mPreferences;

    private SharedPreferencesManager(Context context) {
        mContext = context;
        mPreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls get the existing instance and their
     * context is ignored.
     */
    public static SharedPreferencesManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SharedPreferencesManager.class) {
                if (INSTANCE == null) {
                    // The application context is stored, so the singleton never holds on to an
                    // Activity.
                    INSTANCE = new SharedPreferencesManager(context.getApplicationContext());
                }
            }
        }

        return INSTANCE;
    }

    public void setLatestContactName(String contactId) {
        // commit() writes to disk synchronously on the calling thread, and its boolean result is
        // discarded here and in every other setter.
        mPreferences.edit().putString(PREFERENCE_KEY_LATEST_CONTACT_NAME, contactId).commit();
    }

    public String getLatestContactName() {
        return mPreferences.getString(PREFERENCE_KEY_LATEST_CONTACT_NAME, "");
    }

    public void setZlyPhoneNum(String phoneNum) {
        mPreferences.edit().putString(PREFERENCE_KEY_ZLY_PHONE_NUMBER, phoneNum).commit();
    }

    public String getZlyPhoneNum() {
        // This default is returned until a number has been saved.
        return mPreferences.getString(PREFERENCE_KEY_ZLY_PHONE_NUMBER, "400-000-0000");
    }

    public void setBrokerTool(String url) {
        mPreferences.edit().putString(PREFERENCE_KEY_BROKER_TOOL, url).commit();
    }

    public String getBrokerTool() {
        return mPreferences.getString(PREFERENCE_KEY_BROKER_TOOL, "");
    }

    public void setLatestCustomerName(String userName) {
        mPreferences.edit().putString(PREFERENCE_KEY_LATEST_CUSTOMER_NAME, userName).commit();
    }

    public String getLatestCustomerName() {
        return mPreferences.getString(PREFERENCE_KEY_LATEST_CUSTOMER_NAME, "");
    }

    public void setLatestCustomerPhone(String userPhone) {
        mPreferences.edit().putString(PREFERENCE_KEY_LATEST_CUSTOMER_PHONE, userPhone).commit();
    }

    public String getLatestCustomerPhone() {
        return mPreferences.getString(PREFERENCE_KEY_LATEST_CUSTOMER_PHONE, "");
    }

    public void setUserCard(String userCard) {
        mPreferences.edit().putString(PREFERENCE_KEY_USER_CARD, userCard).commit();
    }

    public String getUserCard() {
        return mPreferences.getString(PREFERENCE_KEY_USER_CARD, "");
    }

    public void setHospitalId(String hospitalId) {
        mPreferences.edit().putString(PREFERENCE_KEY_HOSPITAL_ID, hospitalId).commit();
    }

    public String getHospitalId() {
        return mPreferences.getString(PREFERENCE_KEY_HOSPITAL_ID, "");
    }

    public void setHospitalName(String hospitalName) {
        mPreferences.edit().putString(PREFERENCE_KEY_HOSPITAL_NAME, hospitalName).commit();
    }

    public String getHospitalName() {
        return mPreferences.getString(PREFERENCE_KEY_HOSPITAL_NAME, "");
    }

    public void setDepartmentId(String departmentId) {
        mPreferences.edit().putString(PREFERENCE_KEY_DEPARTMENT_ID, departmentId).commit();
    }

    public String getDepartmentId() {
        return mPreferences.getString(PREFERENCE_KEY_DEPARTMENT_ID, "");
    }

    public void setDepartmentName(String departmentName) {
        mPreferences.edit().putString(PREFERENCE_KEY_DEPARTMENT_NAME, departmentName).commit();
    }

    public String getDepartmentName() {
        return mPreferences.getString(PREFERENCE_KEY_DEPARTMENT_NAME, "");
    }

    /**
     * 清除所选地址信息
     */
    public void resetRegionInfo() {
        // The fields are set to "" rather than removed, which getters cannot tell apart from never
        // being set.
        setProvinceId("");
        setProvinceName("");
        setAreaId("");
        setAreaName("");
    }

    public void setAreaId(String areaId) {
        mPreferences.edit().putString(PREFERENCE_KEY_AREA_ID, areaId).commit();
    }

    public String getAreaId() {
        return mPreferences.getString(PREFERENCE_KEY_AREA_ID, "");
    }

    public void setProvinceId(String provinceId) {
        mPreferences.edit().putString(PREFERENCE_KEY_PROVINCE_ID, provinceId).commit();
    }

    public String getProvinceId() {
        return mPreferences.getString(PREFERENCE_KEY_PROVINCE_ID, "");
    }

    public void setProvinceName(String provinceName) {
        mPreferences.edit().putString(PREFERENCE_KEY_PROVINCE_NAME, provinceName).commit();
    }

    public String getProvinceName() {
        return mPreferences.getString(PREFERENCE_KEY_PROVINCE_NAME, "");
    }

    public void setAreaName(String areaName) {
        mPreferences.edit().putString(PREFERENCE_KEY_AREA_NAME, areaName).commit();
    }

    public String getAreaName() {
        return mPreferences.getString(PREFERENCE_KEY_AREA_NAME, "");
    }

    /**
     * Returns null, not an empty array, when nothing is stored. For example, "A#B" gives {"A",
     * "B"}.
     */
    public String[] getPosition() {
        String positions = mPreferences.getString(PREFERENCE_KEY_POSITIONS, "");
        String[] str = null;
        if (!TextUtils.isEmpty(positions)) {
         str = positions.split(REGULAR_EX);
        }

        return str;
    }

    public void setPosition(List<Position> positions) {
        // A null or empty list leaves the earlier stored value in place rather than clearing it.
        if (positions != null && positions.size() > 0) {
            StringBuilder sBuilder = new StringBuilder();
            for (Position position : positions) {
                sBuilder.append(position.getName()).append(REGULAR_EX);
            }
            // Drops the trailing separator, so names A and B become "A#B#" and then "A#B".
            sBuilder.deleteCharAt(sBuilder.length() - 1);
            mPreferences.edit().putString(PREFERENCE_KEY_POSITIONS, sBuilder.toString()).commit();
        }
    }

    public void setBankCard(String bankCard) {
        mPreferences.edit().putString(PREFERENCE_KEY_BANK_CARD, bankCard).commit();
    }

    public String getBankCard() {
        return mPreferences.getString(PREFERENCE_KEY_BANK_CARD, "");
    }

    public void setBankCardName(String bankCardName) {
        mPreferences.edit().putString(PREFERENCE_KEY_BANK_CARD_NAME, bankCardName).commit();
    }

    public String getBankCardName() {
        return mPreferences.getString(PREFERENCE_KEY_BANK_CARD_NAME, "");
    }

    public void setBankArea(String bankArea) {
        mPreferences.edit().putString(PREFERENCE_KEY_BANK_AREA, bankArea).commit();
    }

    public String getBankArea() {
        return mPreferences.getString(PREFERENCE_KEY_BANK_AREA, "");
    }

    public void setBankName(String bankName) {
        mPreferences.edit().putString(PREFERENCE_KEY_BANK_NAME, bankName).commit();
    }

    public String getBankName() {
        return mPreferences.getString(PREFERENCE_KEY_BANK_NAME, "");
    }

    public void setSubBankName(String subBankName) {
        mPreferences.edit().putString(PREFERENCE_KEY_BANK_SUB_BANK, subBankName).commit();
    }

    public String getSubBankName() {
        return mPreferences.getString(PREFERENCE_KEY_BANK_SUB_BANK, "");
    }

    public void setWithdrawAlipay(String alipay) {
        mPreferences.edit().putString(PREFERENCE_KEY_WITHDRAW_ALIPAY, alipay).commit();
    }

    public String getWithdrawAlipay() {
        return mPreferences.getString(PREFERENCE_KEY_WITHDRAW_ALIPAY, "");
    }

    public void setWithdrawAlipayName(String alipayName) {
        mPreferences.edit().putString(PREFERENCE_KEY_WITHDRAW_ALIPAY_NAME, alipayName).commit();
    }

    public String getWithdrawAlipayName() {
        return mPreferences.getString(PREFERENCE_KEY_WITHDRAW_ALIPAY_NAME, "");
    }

    public void setCdn(CdnInfo cdnBean) {
        // A null argument is ignored and the earlier CDN info is kept.
        if (cdnBean != null) {
            mPreferences.edit().putString(PREFERENCE_KEY_CDN,
                    GsonUtils.getInstance().toJson(cdnBean)).commit();
        }
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).commit();
    }

    public long getLong(String key) {
        // An absent key reads as 0.
        return mPreferences.getLong(key, 0);
    }

    public CdnInfo getCdn() {
        String json = mPreferences.getString(PREFERENCE_KEY_CDN, "");
        // When nothing is stored, a newly constructed CdnInfo is returned instead of null, so
        // callers of getCDN always get an object back.
        return TextUtils.isEmpty(json) ? new CdnInfo() :
                GsonUtils.getInstance().fromJson(json,
                        new TypeToken<CdnInfo>() {}.getType());
    }

    public void setHistoryList(List<String> object) {
        Gson gson = new Gson();
        // Stored as a Gson JSON array; the list's order is preserved.
        String strJson = gson.toJson(object);
        mPreferences.edit().putString(PREFERENCE_KEY_HISTORY_LIST,strJson).commit();
    }


    public List<String> getHistoryList() {
        List<String> list = null;
        String str = mPreferences.getString(PREFERENCE_KEY_HISTORY_LIST,"");
        // The "" default is never null, so this always parses. Gson returns null for empty input,
        // so the result is null until a list has been saved.
        if (str != null) {
            Gson gson = new Gson();
            list = gson.fromJson(str,new TypeToken<List<String>>(){}.getType());
        }
        return list;
    }

    /**
     * 将templateId保存下来
     * @param templateId
     */
    public void setTemplateId(String templateId) {
        mPreferences.edit().putString(PREFERENCE_KEY_TEMPLATEID, templateId).commit();
    }

    public String getTemplateId() {
        return mPreferences.getString(PREFERENCE_KEY_TEMPLATEID, "");
    }

    /**
     * 将极光推送的的registrationID保存下来
     */
    public void setRegistrationId(String id) {
        mPreferences.edit().putString(PREFERENCE_KEY_REGISTRATION_ID, id).commit();
    }

    public String getRegistrationId() {
        return mPreferences.getString(PREFERENCE_KEY_REGISTRATION_ID, "");
    }

    /**
     * Remembers whether the push registration id has already been sent, so it is not sent again.
     */
    public void setSendRegId(boolean send) {
        mPreferences.edit().putBoolean(PREFERENCE_KEY_SEND_REGID, send).commit();
    }

    /**
     * 是否已发送RegistrationId到服务器
     * @return
     */
    public boolean getSendRegId() {
        return mPreferences.getBoolean(PREFERENCE_KEY_SEND_REGID, false);
    }

    public void setLongitudeAndLatitude(String longitude,String latitude) {
        // Both coordinates go through one editor and one commit, so they are saved together.
        mPreferences.edit().putString(PREFERENCE_KEY_LONGITUDE, longitude).putString(PREFERENCE_KEY_LATITUDE,latitude).commit();
    }

    public String getLongitudeAndLatitude() {
        // Returns "" if either coordinate is missing or empty; otherwise longitude comes first, so
        // "120.1" and "30.2" give "120.1,30.2".
        if (StringUtil.isNullOrEmpty(mPreferences.getString(PREFERENCE_KEY_LONGITUDE, ""))
                || StringUtil.isNullOrEmpty(mPreferences.getString(PREFERENCE_KEY_LATITUDE, "")))
            return "";
        return mPreferences.getString(PREFERENCE_KEY_LONGITUDE, "")
                + "," + mPreferences.getString(PREFERENCE_KEY_LATITUDE, "");
    }


}
