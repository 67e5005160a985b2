/*
 * ORMLite entity for one account. Each annotated scalar field becomes a column named after the
 * field, and id is the primary key. The nested DoctorRef, msgReadStatus and User.Im objects are
 * each Java-serialized into a single column, which is why they must implement Serializable.
 * Getters and setters only change the in-memory object; an edit reaches the database only when a
 * DAO writes this User again.
 */
package com.lorriza.docchat.c.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorriza.docchat.c.bean.msgReadStatus;

import java.io.Serializable;

/**
 * With no tableName given, ORMLite derives the table name from the class name, so renaming the
 * class points it at a different table.
 */
@DatabaseTable
public class User implements Serializable {
    /**
     * id = true makes this the primary key used for lookups, updates and deletes by id, so two
     * users with the same id string map to the same row.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String realName;
    @DatabaseField
    private String sid;
    @DatabaseField
    private String selectRegion;
    /**
     * The column name comes from the field name isLogin, not from the setLogin accessor, so
     * renaming the field changes the column that existing databases expect.
     */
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
    /**
     * DataType.SERIALIZABLE stores the whole DoctorRef as one byte column. Calling setOnline or
     * setFavoritedNum on the object that getDoctorRef returns therefore changes the stored value
     * only after this User is written again.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private DoctorRef doctorRef;
    /**
     * The field shares its name with its type msgReadStatus, and Java tells them apart by
     * position. In setMsgReadStatus, the first msgReadStatus is the type and the second is the
     * parameter.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private msgReadStatus msgReadStatus;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private User.Im im;

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getSid() {
        return sid;
    }

    public String getSelectRegion() {
        return selectRegion;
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

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getDocChatNum() {
        return docChatNum;
    }

    public String getCurrentMoment() {
        return currentMoment;
    }

    public void setCurrentMoment(String currentMoment) {
        this.currentMoment = currentMoment;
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

    public void setHasPayPwd(boolean hasPayPwd) {
        this.hasPayPwd = hasPayPwd;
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

    public void setCanSearched(boolean canSearched) {
        this.canSearched = canSearched;
    }

    public boolean isAutoOffline() {
        return isAutoOffline;
    }

    public String getOfflineBeginTime() {
        return offlineBeginTime;
    }

    public void setOfflineBeginTime(String offlineBeginTime) {
        this.offlineBeginTime = offlineBeginTime;
    }

    public String getOfflineEndTime() {
        return offlineEndTime;
    }

    public void setOfflineEndTime(String offlineEndTime) {
        this.offlineEndTime = offlineEndTime;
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

    public void setMsgReadStatus(msgReadStatus msgReadStatus) {
        this.msgReadStatus = msgReadStatus;
    }

    public User.Im getIm() {
        return im;
    }

    /**
     * Writes the value stored in the isLogin column; the class has no matching getter.
     */
    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * Pairs with isAutoOffline(). The offline begin and end strings are stored in their own
     * columns and are not checked against this flag here.
     */
    public void setAutoOffline(boolean isAutoOffline) {
        this.isAutoOffline = isAutoOffline;
    }

    /**
     * Must stay Serializable because User stores it as a serialized column. imUserName has no
     * setter here, so a newly constructed Im reads null.
     */
    public static class Im implements Serializable {
        private String imUserName;

        public String getImUserName() {
            return imUserName;
        }
    }
}
