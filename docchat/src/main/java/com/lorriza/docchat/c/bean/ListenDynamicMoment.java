/*
 * Carries one health-manager moment from the server: counters, a location, pictures, the original
 * author when the moment is a repost, and a recommended user. Gson fills it by field name, except
 * id, which comes from the "_id" key. singlePicWidth and singlePicHeight are marked as computed
 * values rather than received data. The class and its nested originalUserDynamic implement
 * Serializable, so Java serialization of a moment needs every field type, including DocMomentBean
 * and RecommendedUser, to be serializable as well.
 */
package com.lorriza.docchat.c.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 *健管师动态对象
 */
public class ListenDynamicMoment implements Serializable{

    /**
     * Gson maps the server key "_id" to this field. Without the annotation it would look for "id"
     * and leave this field null.
     */
    @SerializedName("_id")
    private  String id;//monentId
    private long lookCount;
    private long commentCount;
    /**
     * Kept as a raw double array. toString prints it through Arrays.toString, because an array's
     * own toString shows only its type and hash.
     */
    private  double[] location;//经纬度
    private ArrayList<DocMomentBean> displayURL;//图片显示列表

    //计算后得出
    private int singlePicWidth;//单张图片宽度
    /**
     * Both picture dimensions stay 0 until they are set through their setters, since they are
     * computed rather than parsed.
     */
    private int singlePicHeight;//单张图片高度

    public long getLookCount() {
        return lookCount;
    }

    public void setLookCount(long lookCount) {
        this.lookCount = lookCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns the array itself rather than a copy, so writes into it change this moment.
     */
    public double[] getLocation() {
        return location;
    }

    public void setLocation(double[] location) {
        this.location = location;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<DocMomentBean> getDisplayURL() {
        return displayURL;
    }

    public void setDisplayURL(ArrayList<DocMomentBean> displayURL) {
        this.displayURL = displayURL;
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

    /**
     * The field is named isZan, so its JSON key is "isZan", while the accessors drop the prefix in
     * the setter (setZan). isOriginal follows the same pattern.
     */
    public boolean isZan() {
        return isZan;
    }

    public void setZan(boolean zan) {
        isZan = zan;
    }

    public void setSinglePicHeight(int singlePicHeight) {
        this.singlePicHeight = singlePicHeight;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getZanCount() {
        return zanCount;
    }

    public void setZanCount(long zanCount) {
        this.zanCount = zanCount;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    /**
     * Gson leaves this null when the JSON has no originalUser object, so check it before use.
     */
    public originalUserDynamic getOriginalUser() {
        return originalUser;
    }

    public void setOriginalUser(originalUserDynamic originalUser) {
        this.originalUser = originalUser;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public long getHongbaoTotalCount() {
        return hongbaoTotalCount;
    }

    public void setHongbaoTotalCount(long hongbaoTotalCount) {
        this.hongbaoTotalCount = hongbaoTotalCount;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public void setDisplayContent(String displayContent) {
        this.displayContent = displayContent;
    }

    public RecommendedUser getRecommendedUser() {
        return recommendedUser;
    }

    public void setRecommendedUser(RecommendedUser recommendedUser) {
        this.recommendedUser = recommendedUser;
    }

    public long getSharedCount() {
        return sharedCount;
    }

    public void setSharedCount(long sharedCount) {
        this.sharedCount = sharedCount;
    }

    private long zanCount;
    private boolean isZan;//是否赞过
    private long sharedCount;//分享次数
    private boolean isOriginal;//是否是原创
    private originalUserDynamic originalUser;//原创人信息
    private ArrayList<String> pics;//图片
    private long hongbaoTotalCount;//红包总额
    private String displayContent;//内容
    private RecommendedUser recommendedUser;//推荐用户信息

    /**
     * Author details of the original post. The class is static, so Gson can build it and Java can
     * serialize it without an enclosing ListenDynamicMoment instance.
     */
    public static class originalUserDynamic implements Serializable{
        private String userId;
        private  String userName;

        public String getDocChatNum() {
            return docChatNum;
        }

        public void setDocChatNum(String docChatNum) {
            this.docChatNum = docChatNum;
        }

        private String docChatNum;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * The outer toString embeds this text through originalUser.
         */
        @Override
        public String toString() {
            return "originalUserDynamic{" +
                    "userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", docChatNum='" + docChatNum + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints every field of the moment. Nested objects appear through their own toString, so
        // the recommendedUser part follows whatever RecommendedUser prints.
        return "ListenDynamicMoment{" +
                "id='" + id + '\'' +
                ", lookCount=" + lookCount +
                ", commentCount=" + commentCount +
                ", location=" + Arrays.toString(location) +
                ", zanCount=" + zanCount +
                ", isZan=" + isZan +
                ", sharedCount=" + sharedCount +
                ", isOriginal=" + isOriginal +
                ", originalUser=" + originalUser +
                ", pics=" + pics +
                ", hongbaoTotalCount=" + hongbaoTotalCount +
                ", displayContent='" + displayContent + '\'' +
                ", recommendedUser=" + recommendedUser +
                ", singlePicWidth=" + singlePicWidth +
                ", singlePicHeight=" + singlePicHeight +
                ", displayURL=" + displayURL +
                '}';
    }
}
