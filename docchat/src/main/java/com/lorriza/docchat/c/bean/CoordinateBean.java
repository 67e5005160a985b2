/*
 * Describes a map point for a user: id, name, avatar, coupon values, two counts and a coordinate
 * array, with nested momentInfo, originalUser and recommendedUser classes for attached moment
 * data. getLatLng turns the coordinate array into a com.amap LatLng on each call, and toString
 * prints this class's fields for logging. The nested classes are static and Serializable because
 * they are held in fields of this Serializable class, and Java serialization needs every such
 * field value to be serializable.
 */
package com.lorriza.docchat.c.bean;

import com.amap.api.maps2d.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class CoordinateBean implements Serializable{

    /**
     * Public constant that the static getSCOPE also returns; nothing else in this class uses it.
     */
    public static final  int  SCOPE = 20000;
    private String userId;
    private String name;

    private String type;
    /**
     * couponValue (String) and couponValueNum (float) are set separately; neither setter updates
     * the other, so the two can disagree.
     */
    private String couponValue;
    /**
     * getLatLng expects at least two values here: index 0 is passed as latitude and index 1 as
     * longitude.
     */
    private double[] coordinate;
    private String currentMoment;

    private float couponValueNum;
    private int remainMemberSize;
    private int redPaperNumber; // 张数 -- 红包
    private int hongbaoNumber;
    private String avatar;
    /**
     * The field and its type share the name momentInfo; Java keeps type names and variable names
     * apart, so the declaration compiles.
     */
    private momentInfo momentInfo;


    /**
     * hongbaoNumber and redPaperNumber are separate ints, and nothing in this class links them.
     */
    public int getHongbaoNumber() {
        return hongbaoNumber;
    }

    public void setHongbaoNumber(int hongbaoNumber) {
        this.hongbaoNumber = hongbaoNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public momentInfo getMomentInfo() {
        return momentInfo;
    }

    public void setMomentInfo(momentInfo momentInfo) {
        this.momentInfo = momentInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRemainMemberSize() {
        return remainMemberSize;
    }

    public void setRemainMemberSize(int remainMemberSize) {
        this.remainMemberSize = remainMemberSize;
    }

    public float getCouponValueNum() {
        return couponValueNum;
    }

    public void setCouponValueNum(float couponValueNum) {
        this.couponValueNum = couponValueNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    /**
     * The getter and setter pass the array reference through, so changes to the array also change
     * what getLatLng returns.
     */
    public double[] getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(double[] coordinate) {
        this.coordinate = coordinate;
    }

    public String getCurrentMoment() {
        return currentMoment;
    }

    public void setCurrentMoment(String currentMoment) {
        this.currentMoment = currentMoment;
    }

    public LatLng getLatLng() {
        // An empty array returns null; a null array throws NullPointerException here, and a
        // one-element array throws ArrayIndexOutOfBoundsException on the next line.
        if(coordinate.length == 0){
            return null;
        }else{
            // LatLng takes latitude then longitude, so {39.9, 116.4} gives LatLng(39.9, 116.4); a
            // new object is built on each call.
            return  new LatLng(coordinate[0], coordinate[1]);
        }
    }

    public static int getSCOPE() {
        return SCOPE;
    }

    public int getRedPaperNumber() {
        return redPaperNumber;
    }

    public void setRedPaperNumber(int redPaperNumber) {
        this.redPaperNumber = redPaperNumber;
    }


    @Override
    public String toString() {
        // Arrays.toString prints the coordinate values, or "null"; momentInfo has no toString of
        // its own, so it prints in Object's class-name-and-hash form.
        return "CoordinateBean{" +
                "userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", couponValue='" + couponValue + '\'' +
                ", coordinate=" + Arrays.toString(coordinate) +
                ", currentMoment='" + currentMoment + '\'' +
                ", couponValueNum=" + couponValueNum +
                ", remainMemberSize=" + remainMemberSize +
                ", redPaperNumber=" + redPaperNumber +
                ", hongbaoNumber=" + hongbaoNumber +
                ", avatar='" + avatar + '\'' +
                ", momentInfo=" + momentInfo +
                '}';
    }

    /**
     * Moment data attached to the point: the first picture, counts of pictures, comments, zan and
     * shares, the two related users, a picture list and an updatedAt long.
     */
    public static class momentInfo implements Serializable {
        private String momentFirstPic;
        private int momentPicCount;
        private int commentCount;
        private int zanCount;
        private int sharedCount;
        /**
         * originalUser and recommendedUser have identical fields but are separate types, so a
         * value of one cannot be assigned to the other.
         */
        private originalUser originalUser;
        private recommendedUser recommendedUser;
        /**
         * getPics returns the stored list itself, so edits made through it change this object.
         */
        private ArrayList<String> pics;
        /**
         * Primitive long, so an unset value reads as 0 rather than null.
         */
        private long updatedAt;

        public long getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(long updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getMomentFirstPic() {
            return momentFirstPic;
        }

        public void setMomentFirstPic(String momentFirstPic) {
            this.momentFirstPic = momentFirstPic;
        }

        public int getMomentPicCount() {
            return momentPicCount;
        }

        public void setMomentPicCount(int momentPicCount) {
            this.momentPicCount = momentPicCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getZanCount() {
            return zanCount;
        }

        public void setZanCount(int zanCount) {
            this.zanCount = zanCount;
        }

        public int getSharedCount() {
            return sharedCount;
        }

        public void setSharedCount(int sharedCount) {
            this.sharedCount = sharedCount;
        }

        public originalUser getOriginalUser() {
            return originalUser;
        }

        public void setOriginalUser(originalUser originalUser) {
            this.originalUser = originalUser;
        }

        public recommendedUser getRecommendedUser() {
            return recommendedUser;
        }

        public void setRecommendedUser(recommendedUser recommendedUser) {
            this.recommendedUser = recommendedUser;
        }

        public ArrayList<String> getPics() {
            return pics;
        }

        public void setPics(ArrayList<String> pics) {
            this.pics = pics;
        }
    }
    /**
     * Static, so instances need no enclosing CoordinateBean object.
     */
    public static class originalUser implements Serializable {
        private String userName;
        private String docChatNum;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDocChatNum() {
            return docChatNum;
        }

        public void setDocChatNum(String docChatNum) {
            this.docChatNum = docChatNum;
        }

        @Override
        public String toString() {
            return "originalUser{" +
                    "userName='" + userName + '\'' +
                    ", docChatNum='" + docChatNum + '\'' +
                    '}';
        }
    }

    /**
     * Same shape as originalUser; its toString prints both Strings under the recommendedUser name.
     */
    public static class recommendedUser implements Serializable {
        private String userName;
        private String docChatNum;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDocChatNum() {
            return docChatNum;
        }

        public void setDocChatNum(String docChatNum) {
            this.docChatNum = docChatNum;
        }

        @Override
        public String toString() {
            return "recommendedUser{" +
                    "userName='" + userName + '\'' +
                    ", docChatNum='" + docChatNum + '\'' +
                    '}';
        }
    }



}
