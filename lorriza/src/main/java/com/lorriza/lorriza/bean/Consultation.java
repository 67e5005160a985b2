/*
 * Serializable bean for one consultation offer. It holds a display name, small and large images, a
 * link, body text, guide text, a product id, two boolean flags, and an activity title, text and
 * image. ConsultationGroup holds a list of these under an id. Each accessor reads or writes its
 * field directly, with no checks.
 */
package com.lorriza.lorriza.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Consultation implements Serializable {
  /**
   * Pinned to 1 so serialized copies survive compatible field changes instead of failing on a
   * recomputed id.
   */
  private static final long serialVersionUID = 1L;
    /**
     * Gson fills id from the JSON key _id rather than id.
     */
    @SerializedName("_id")
  private String id;
  private String commercialName;
  private String commercialImg;
  private String commercialLargeImg;
  private String commercialLink;
  private String commercialContent;
  private String guide;
  private String spuId;
  /**
   * Each of the two booleans has two setters that write the same field: setFirstTreatment or
   * setIsFirstTreatment, and setExpert or setIsExpert. Either spelling may be called.
   */
  private boolean isFirstTreatment;
  private boolean isExpert;

  private String activityTitle;
  private String activityContent;
  private String activityImg;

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

  public void setFirstTreatment(boolean isFirstTreatment) {
    this.isFirstTreatment = isFirstTreatment;
  }

  public boolean isExpert() {
    return isExpert;
  }

  public void setExpert(boolean isExpert) {
    this.isExpert = isExpert;
  }

  public static long getSerialVersionUID() {
    return serialVersionUID;
  }

  /**
   * Same effect as setFirstTreatment above; the two are interchangeable.
   */
  public void setIsFirstTreatment(boolean isFirstTreatment) {
    this.isFirstTreatment = isFirstTreatment;
  }

  /**
   * Same effect as setExpert above.
   */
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
    // Labels the output Spu rather than Consultation, so log lines for this class start with Spu{.
    // The three activity fields are left out.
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
