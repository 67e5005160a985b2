/*
 * Describes one feed moment, its author and its engagement counts as a serializable value object
 * that is filled field by field. Only id has an explicit JSON name, so any Gson mapping of the
 * other fields uses their Java names, including isOriginal and isZan. Getters and setters pass
 * values straight through, and arrays and lists are stored and returned as the same references, so
 * a caller that edits them edits the bean. toString prints every field and expands the location
 * array.
 */
package com.lorriza.docchat.c.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class SingleMomentBean implements Serializable {

    /**
     * Gson reads and writes this field under the key "_id" rather than "id".
     */
    @SerializedName("_id")
    private String id;
    private String userId;
    /**
     * Held as a raw double array with no check on length or order, so nothing here fixes which
     * index holds which coordinate.
     */
    private double[] location;
    private long createdAt;
    /**
     * The counts are longs that start at 0, and nothing here keeps them non-negative or keeps
     * zanCount in step with isZan.
     */
    private long sharedCount;
    private long zanCount;
    private long commentCount;
    /**
     * Uses the originalUserDynamic type nested in ListenDynamicMoment, so a change to that type
     * also changes the shape of this field.
     */
    private ListenDynamicMoment.originalUserDynamic originalUser;
    private boolean isOriginal;// 是否是原创动态
    /**
     * setPics stores the given list itself, so a null or empty list is kept as it is.
     */
    private ArrayList<String> pics;
    private ArrayList<DocMomentBean> displayURL;
    /**
     * Like isOriginal, this is-prefixed field is read by isZan and written by setZan, which drops
     * the prefix.
     */
    private boolean isZan;
    // 动态图片宽度
    private int singlePicWidth;
    // 动态图片高度
    private int singlePicHeight;

    private String displayContent;

    private RecommendedUser recommendedUser;    // 推荐人信息
    private String sex; // 动态所有者的性别
    private String docChatNum;  // 动态所有者的医聊号
    private int hongbaoTotalCount;  // 动态所有者总共发的红包数量
    private String avatar;  // 动态所有者头像
    private String shopName;    // 动态所有者所属公司
    private String userName;    // 动态所有者名字


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDocChatNum() {
        return docChatNum;
    }

    public void setDocChatNum(String docChatNum) {
        this.docChatNum = docChatNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public RecommendedUser getRecommendedUser() {
        return recommendedUser;
    }

    public void setRecommendedUser(RecommendedUser recommendedUser) {
        this.recommendedUser = recommendedUser;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public void setDisplayContent(String displayContent) {
        this.displayContent = displayContent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored array itself rather than a copy, so writes through it change this bean.
     */
    public double[] getLocation() {
        return location;
    }

    public void setLocation(double[] location) {
        this.location = location;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getSharedCount() {
        return sharedCount;
    }

    public void setSharedCount(long sharedCount) {
        this.sharedCount = sharedCount;
    }

    public long getZanCount() {
        return zanCount;
    }

    public void setZanCount(long zanCount) {
        this.zanCount = zanCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public ListenDynamicMoment.originalUserDynamic getOriginalUser() {
        return originalUser;
    }

    public void setOriginalUser(ListenDynamicMoment.originalUserDynamic originalUser) {
        this.originalUser = originalUser;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public int getHongbaoTotalCount() {
        return hongbaoTotalCount;
    }

    public void setHongbaoTotalCount(int hongbaoTotalCount) {
        this.hongbaoTotalCount = hongbaoTotalCount;
    }

    /**
     * Returns the live list, so adding to it changes what toString and later readers see.
     */
    public ArrayList<DocMomentBean> getDisplayURL() {
        return displayURL;
    }

    public void setDisplayURL(ArrayList<DocMomentBean> displayURL) {
        this.displayURL = displayURL;
    }

    public boolean isZan() {
        return isZan;
    }

    public void setZan(boolean zan) {
        isZan = zan;
    }

    public int getSinglePicWidth() {
        return singlePicWidth;
    }

    public void setSinglePicWidth(int singlePicWidth) {
        this.singlePicWidth = singlePicWidth;
    }

    public int getSinglePicHeight() {
        return singlePicHeight;
    }

    public void setSinglePicHeight(int singlePicHeight) {
        this.singlePicHeight = singlePicHeight;
    }

    @Override
    public String toString() {
        // location goes through Arrays.toString so that its numbers print instead of the array's
        // identity, while the lists and nested objects rely on their own toString.
        return "SingleMomentBean{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", location=" + Arrays.toString(location) +
                ", createdAt=" + createdAt +
                ", sharedCount=" + sharedCount +
                ", zanCount=" + zanCount +
                ", commentCount=" + commentCount +
                ", originalUser=" + originalUser +
                ", isOriginal=" + isOriginal +
                ", pics=" + pics +
                ", displayURL=" + displayURL +
                ", isZan=" + isZan +
                ", singlePicWidth=" + singlePicWidth +
                ", singlePicHeight=" + singlePicHeight +
                ", displayContent='" + displayContent + '\'' +
                ", recommendedUser=" + recommendedUser +
                ", sex='" + sex + '\'' +
                ", docChatNum='" + docChatNum + '\'' +
                ", hongbaoTotalCount=" + hongbaoTotalCount +
                ", avatar='" + avatar + '\'' +
                ", shopName='" + shopName + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
