package com.lorriza.docchat.c.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorriza.docchat.c.bean.msgReadStatus;

import java.io.Serializable;

@DatabaseTable
public class User implements Serializable {
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private boolean isLogin;
    @DatabaseField
    private String name;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String profile;
    @DatabaseField
    private String phoneNum;
    @DatabaseField
    private String sessionToken;
    @DatabaseField
    private String docChatNum;
    @DatabaseField
    private String currentMoment;
    @DatabaseField
    private String pinyinName;
    @DatabaseField
    private String sortLetter;
    @DatabaseField
    private String shopName;
    @DatabaseField
    private String shopAvatar;
    @DatabaseField
    private boolean shopAuthorized;
    @DatabaseField
    private int shopVenderApplyStatus;
    @DatabaseField
    private String tagCode;
    @DatabaseField
    private String contactUs;
    @DatabaseField
    private String alipayName;
    @DatabaseField
    private String bankCardName;
    @DatabaseField
    private boolean hasPayPwd;
    @DatabaseField
    private boolean hasPwd;
    @DatabaseField
    private boolean hasNewMessage;
    @DatabaseField
    private boolean canSearched;
    @DatabaseField
    private boolean isAutoOffline;
    @DatabaseField
    private String offlineBeginTime;
    @DatabaseField
    private String offlineEndTime;
    @DatabaseField
    private boolean favorite;
    @DatabaseField
    private boolean hasPic;
    @DatabaseField
    private boolean invited;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private DoctorRef doctorRef;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private msgReadStatus msgReadStatus;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private User.Im im;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getProfile() {
        return profile;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getDocChatNum() {
        return docChatNum;
    }

    public String getCurrentMoment() {
        return currentMoment;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAvatar() {
        return shopAvatar;
    }

    public boolean isShopAuthorized() {
        return shopAuthorized;
    }

    public int getShopVenderApplyStatus() {
        return shopVenderApplyStatus;
    }

    public String getTagCode() {
        return tagCode;
    }

    public String getContactUs() {
        return contactUs;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public boolean isHasPayPwd() {
        return hasPayPwd;
    }

    public boolean isHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    public boolean isCanSearched() {
        return canSearched;
    }

    public boolean isAutoOffline() {
        return isAutoOffline;
    }

    public String getOfflineBeginTime() {
        return offlineBeginTime;
    }

    public String getOfflineEndTime() {
        return offlineEndTime;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isHasPic() {
        return hasPic;
    }

    public boolean isInvited() {
        return invited;
    }

    public DoctorRef getDoctorRef() {
        return doctorRef;
    }

    public msgReadStatus getMsgReadStatus() {
        return msgReadStatus;
    }

    public User.Im getIm() {
        return im;
    }

    public static class Im implements Serializable {
        private String imUserName;

        public String getImUserName() {
            return imUserName;
        }
    }
}
