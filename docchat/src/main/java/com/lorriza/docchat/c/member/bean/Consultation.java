/*
 * Holds one purchasable item as a serializable, Gson-mapped record: name, small and large image
 * links, detail link and content, usage notes, a separate spuId, two boolean flags, and an
 * activity image, title and text. Gson fills the fields by reflection from JSON, with the key
 * "_id" mapped to id, while app code reads and writes them through the accessors. Each boolean
 * flag has two setters that write the same field. toString labels its output "Spu" and stops
 * before the activity fields.
 */
package com.lorriza.docchat.c.member.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Consultation implements Serializable {
    /**
     * Fixed at 1L; changing it would stop previously serialized instances from reading back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Gson reads the JSON key "_id" into this field; without the annotation it would look for a
     * key named "id".
     */
    @SerializedName("_id")
    private String id;
    private String commercialName; //商品名称
    private String commercialImg; //商品缩略图
    private String commercialLargeImg; //商品大图
    private String commercialLink; //商品介绍连接
    private String commercialContent; //商品详情内容
    private String guide;  //注意事项
    /**
     * Kept apart from id; no accessor falls back from one to the other.
     */
    private String spuId;
    /**
     * With Gson's default field naming the JSON key for this flag is the field name
     * "isFirstTreatment", whichever setter name app code uses.
     */
    private boolean isFirstTreatment;
    private boolean isExpert;
    private String activityImg; //活动图片
    private String activityTitle; //活动标题
    private String activityContent; //活动内容

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommercialName() {
        return commercialName;
    }

    public void setCommercialName(String commercialName) {
        this.commercialName = commercialName;
    }

    public String getCommercialImg() {
        return commercialImg;
    }

    public void setCommercialImg(String commercialImg) {
        this.commercialImg = commercialImg;
    }

    public String getCommercialLargeImg() {
        return commercialLargeImg;
    }

    public void setCommercialLargeImg(String commercialLargeImg) {
        this.commercialLargeImg = commercialLargeImg;
    }

    public String getCommercialLink() {
        return commercialLink;
    }

    public void setCommercialLink(String commercialLink) {
        this.commercialLink = commercialLink;
    }

    public String getCommercialContent() {
        return commercialContent;
    }

    public void setCommercialContent(String commercialContent) {
        this.commercialContent = commercialContent;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public boolean isFirstTreatment() {
        return isFirstTreatment;
    }

    /**
     * Writes the same field as setIsFirstTreatment below, so whichever of the two runs last
     * decides the value.
     */
    public void setFirstTreatment(boolean firstTreatment) {
        isFirstTreatment = firstTreatment;
    }

    public boolean isExpert() {
        return isExpert;
    }

    /**
     * Writes the same field as setIsExpert below; both names reach isExpert.
     */
    public void setExpert(boolean expert) {
        isExpert = expert;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public void setIsFirstTreatment(boolean isFirstTreatment) {
        this.isFirstTreatment = isFirstTreatment;
    }

    public void setIsExpert(boolean isExpert) {
        this.isExpert = isExpert;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    @Override
    public String toString() {
        // The label reads "Spu" rather than the class name, and the three activity fields are not
        // printed.
        return "Spu{" +
                "id='" + id + '\'' +
                ", commercialName='" + commercialName + '\'' +
                ", commercialImg='" + commercialImg + '\'' +
                ", commercialLargeImg='" + commercialLargeImg + '\'' +
                ", commercialLink='" + commercialLink + '\'' +
                ", commercialContent='" + commercialContent + '\'' +
                ", guide='" + guide + '\'' +
                ", spuId='" + spuId + '\'' +
                ", isFirstTreatment=" + isFirstTreatment +
                ", isExpert=" + isExpert +
                '}';
    }
}
