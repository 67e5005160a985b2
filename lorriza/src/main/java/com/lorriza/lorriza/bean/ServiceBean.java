/*
 * Describes one service, parsed with Gson with "_id" mapped to id. It carries pricing, review
 * status, broker and doctor details, counters, a validity window, schedules, package prices and
 * supported cities. Setters exist only for id, template id, category, title, description, images,
 * reference price, status, broker id, the selected schedule, package prices and supported cities.
 * The other fields get values only from parsed or deserialized data.
 */
package com.lorriza.lorriza.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("_id")
    private String id;
    private String templateId;
    private int category; //服务类别
    private String title;
    private String description;
    /**
     * Declared as ArrayList, so setImages needs that concrete type and not just any List.
     */
    private ArrayList<String> images;
    private float refPriceL; //参考价格
    /**
     * Nothing in this class applies discount to refPriceL, so any discounted price has to be
     * worked out by the code that reads both.
     */
    private float discount; //折数, 10 为不打折
    /**
     * Status codes other than the two noted, including 0 when the key is absent, have no meaning
     * given here.
     */
    private int status; //10 审核通过, -1 未通过
    private String failReason;
    private String brokerId;
    private String brokerName;
    private String brokerAvatar;
    private String brokerContact;
    private int brokerRank;
    private String assistantPhoneNum;
    private String hospital;
    private String department;
    private String docLevel;
    private String inspectItem;
    /**
     * doctor holds one nested Doctor, while doctorNum is a separate count, so the two need not
     * agree.
     */
    private Doctor doctor;
    private int doctorNum;
    private int serviceCount;
    private int commentNum;
    private float commentScore;
    private int fansNum;
    private int soldNum;
    private int membershipSize;
    private float membershipPrice;
    private int upperDoctorsNum;
    private int lowerDoctorsNum;
    /**
     * validAt and expiredAt are primitives that read 0 when absent; no check here compares them
     * with each other or with the current time.
     */
    private long validAt;
    private long expiredAt;
    /**
     * The JSON keys for these booleans include the is prefix, because Gson matches on the field
     * name as written.
     */
    private boolean isPriceVisible;
    private boolean isSigned;
    private boolean isSignedOrder;
    private String sharedUrl;
    /**
     * schedule and workTime are two independent lists of the same Schedule type; neither is
     * derived from the other here.
     */
    private List<Schedule> schedule;
    private List<Schedule> workTime;
    /**
     * Settable, so it can hold a schedule chosen on the client; nothing here ties it to an entry
     * of schedule or workTime.
     */
    private Schedule selectSchedule;
    private List<PackagesBean> setPrices;
    private List<AreaBean> supportedCities;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Has a setter but no getter, so the value is only stored on the object.
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public float getRefPriceL() {
        return refPriceL;
    }

    public void setRefPriceL(float refPriceL) {
        this.refPriceL = refPriceL;
    }

    public float getDiscount() {
        return discount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getBrokerAvatar() {
        return brokerAvatar;
    }

    public String getBrokerContact() {
        return brokerContact;
    }

    public int getBrokerRank() {
        return brokerRank;
    }

    public String getAssistantPhoneNum() {
        return assistantPhoneNum;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartment() {
        return department;
    }

    public String getDocLevel() {
        return docLevel;
    }

    public String getInspectItem() {
        return inspectItem;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public int getDoctorNum() {
        return doctorNum;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public float getCommentScore() {
        return commentScore;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getSoldNum() {
        return soldNum;
    }

    public int getMembershipSize() {
        return membershipSize;
    }

    public float getMembershipPrice() {
        return membershipPrice;
    }

    public int getUpperDoctorsNum() {
        return upperDoctorsNum;
    }

    public int getLowerDoctorsNum() {
        return lowerDoctorsNum;
    }

    public long getValidAt() {
        return validAt;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public boolean isPriceVisible() {
        return isPriceVisible;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public boolean isSignedOrder() {
        return isSignedOrder;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public List<Schedule> getSchedule() {
        return schedule;
    }

    public List<Schedule> getWorkTime() {
        return workTime;
    }

    public Schedule getSelectSchedule() {
        return selectSchedule;
    }

    public void setSelectSchedule(Schedule selectSchedule) {
        this.selectSchedule = selectSchedule;
    }

    public List<PackagesBean> getSetPrices() {
        return setPrices;
    }

    public void setSetPrices(List<PackagesBean> setPrices) {
        this.setPrices = setPrices;
    }

    public List<AreaBean> getSupportedCities() {
        return supportedCities;
    }

    public void setSupportedCities(List<AreaBean> supportedCities) {
        this.supportedCities = supportedCities;
    }
}
