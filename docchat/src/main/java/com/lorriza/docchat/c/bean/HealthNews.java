/*
 * Holds one health-manager article as it arrives over HTTP and as it is cached in a local
 * database. HealthNews only fixes the payload type of HttpObject to HealthNewsBean, and the bean
 * carries all the data. Gson fills the bean from JSON by field name, except advertId, which reads
 * the "adId" key. ORMLite persists only the fields marked with DatabaseField. Fields without it,
 * such as links, descTag, the ad flags, mainBody, bigMainBody and viewNum, come back as null, 0 or
 * false after a database read.
 */
package com.lorriza.docchat.c.bean;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 健管师文章
 */
public class HealthNews extends HttpObject<HealthNews.HealthNewsBean> implements Serializable {
    /**
     * Serves as both the JSON shape and the table row of one article. ORMLite builds rows through
     * the implicit no-argument constructor, so adding a constructor with arguments also requires
     * an explicit empty one.
     */
    public static class HealthNewsBean implements Serializable {
        private ArrayList<String> descTag;

        public ArrayList<String> getDescTag() {
            return descTag;
        }

        public void setDescTag(ArrayList<String> descTag) {
            this.descTag = descTag;
        }

        private ArrayList<String> links;

        public ArrayList<String> getLinks() {
            return links;
        }

        public void setLinks(ArrayList<String> links) {
            this.links = links;
        }

        public int getTopStatus() {
            return topStatus;
        }

        public void setTopStatus(int topStatus) {
            this.topStatus = topStatus;
        }

        /**
         * Persisted. Its column name equals the TOP_STATUS constant, because ORMLite names columns
         * after fields by default.
         */
        @DatabaseField
        private int topStatus;

        /**
         * Gson reads and writes this field under "adId", so renaming the field does not change the
         * JSON key. It has no DatabaseField, so the value is not kept in the cache.
         */
        @SerializedName("adId")
        private long advertId;

        public long getAdvertId() {
            return advertId;
        }

        public void setAdvertId(long advertId) {
            this.advertId = advertId;
        }

        /**
         * The field is named isBannerAd while the accessors are isBannerAd/setBannerAd. Gson goes
         * by the field name, so the JSON key is "isBannerAd".
         */
        private boolean isBannerAd;

        public boolean isBannerAd() {
            return isBannerAd;
        }

        public void setBannerAd(boolean bannerAd) {
            isBannerAd = bannerAd;
        }

        private long collectedAt;

        public long getCollectedAt() {
            return collectedAt;
        }

        public void setCollectedAt(long collectedAt) {
            this.collectedAt = collectedAt;
        }

        public boolean isLooked() {
            return isLooked;
        }

        public void setLooked(boolean looked) {
            isLooked = looked;
        }


        /**
         * Persisted read flag, whose column name ISLOOKED holds.
         */
        @DatabaseField
        private boolean isLooked;

        /**
         * ORMLite assigns this on insert, so it stays 0 for a bean built from JSON until that bean
         * is stored. Gson sets it only if the JSON has an "id" key.
         */
        @DatabaseField(generatedId = true)
        private int id;

        public boolean ismLashSee() {
            return mLashSee;
        }

        public void setmLashSee(boolean mLashSee) {
            this.mLashSee = mLashSee;
        }

        private boolean mLashSee;

        public String getBelongType() {
            return belongType;
        }

        public void setBelongType(String belongType) {
            this.belongType = belongType;
        }

        @DatabaseField
        private String desc;

        @DatabaseField
        private String title;

        /**
         * Stored as a single Java-serialized blob in one column rather than in a separate table.
         * Every element in the list must therefore be serializable, or the database write fails.
         */
        @DatabaseField(dataType = DataType.SERIALIZABLE)
        private ArrayList<DocMomentBean> displayURL;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<DocMomentBean> getDisplayURL() {
            return displayURL;
        }

        public void setDisplayURL(ArrayList<DocMomentBean> displayURL) {
            this.displayURL = displayURL;
        }

        /**
         * Uses the same blob storage as displayURL.
         */
        @DatabaseField(dataType = DataType.SERIALIZABLE)
        private ArrayList<String> pics;

        @DatabaseField
        private String moment_id;

        public ArrayList<String> getPics() {
            return pics;
        }

        public void setPics(ArrayList<String> pics) {
            this.pics = pics;
        }

        public String getMoment_id() {
            return moment_id;
        }

        public void setMoment_id(String moment_id) {
            this.moment_id = moment_id;
        }

        /**
         * The JSON key and column name are "createdAt", but the accessors are named
         * getCreate_at/setCreate_at.
         */
        @DatabaseField
        private long createdAt;

        @DatabaseField
        private String user_name;

        /**
         * Returns createdAt. The accessor name and the field name differ, so keep both in mind
         * when renaming.
         */
        public long getCreate_at() {
            return createdAt;
        }

        public void setCreate_at(long create_at) {
            this.createdAt = create_at;
        }

        public String getUserName() {
            return user_name;
        }

        public void setUserName(String userName) {
            this.user_name = userName;
        }

        public long getLocalSaveTime() {
            return localSaveTime;
        }

        public void setLocalSaveTime(long localSaveTime) {
            this.localSaveTime = localSaveTime;
        }

        @DatabaseField
        private String authorId;

        @DatabaseField
        private String authorName;

        @DatabaseField
        private String authorType;

        @DatabaseField
        private String formatType;

        @DatabaseField
        private String belongType;

        @DatabaseField
        private long localSaveTime;

        /**
         * None of these three fields has a DatabaseField. An article loaded from the cache
         * therefore has a null mainBody and bigMainBody and a viewNum of 0.
         */
        private String mainBody;
        private List<String> bigMainBody;
        private int viewNum;

        public String getAuthorId() {
            return authorId;
        }

        public void setAuthorId(String authorId) {
            this.authorId = authorId;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getAuthorType() {
            return authorType;
        }

        public void setAuthorType(String authorType) {
            this.authorType = authorType;
        }

        public String getFormatType() {
            return formatType;
        }

        public void setFormatType(String formatType) {
            this.formatType = formatType;
        }

        public String getMainBody() {
            return mainBody;
        }

        public void setMainBody(String mainBody) {
            this.mainBody = mainBody;
        }
        public List<String> getBigMainBody() {
            return bigMainBody;
        }

        public void setBigMainBody(List<String> bigMainBody) {
            this.bigMainBody = bigMainBody;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        /**
         * Column-name constants, each spelled the same as the field ORMLite maps by default. If a
         * field is renamed without updating its constant, the constant names a column that no
         * longer exists.
         */
        public static final String MOMENTID = "moment_id";

        public static final String ISLOOKED = "isLooked";

        public static final String BELONGTPYE = "belongType";


        public static final String TOP_STATUS = "topStatus";

        @Override
        public String toString() {
            // Debug text covering identity, pictures, moment_id, createdAt, user_name, title,
            // desc, belongType, localSaveTime and mLashSee. It leaves out topStatus, isLooked, the
            // ad and link fields, the author fields, formatType, the body fields and viewNum.
            return "{" +
                    "id=" + id +
                    ", displayURL=" + displayURL +
                    ", pics=" + pics +
                    ", moment_id='" + moment_id + '\'' +
                    ", createdAt=" + createdAt +
                    ", user_name='" + user_name + '\'' +
                    ", title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    ", belongType='" + belongType + '\'' +
                    ", localSaveTime=" + localSaveTime +
                    ", mLashSee=" + mLashSee +
                    '}';
        }
    }
}
