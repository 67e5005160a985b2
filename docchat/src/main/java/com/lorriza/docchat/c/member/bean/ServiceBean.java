/*
 * Carries one service listing as Gson parses it from JSON, covering broker, doctor, price,
 * membership, comment and schedule data, and it can be Java-serialized. Several fields take
 * different JSON keys through @SerializedName. getDoctor builds a Doctor from the flat doctor
 * fields, and only when doctorId is non-empty. Two lists of Schedule entries come from JSON;
 * selectSchedule holds a single entry, and nothing in this class ties it to either list.
 */
package com.lorriza.docchat.c.member.bean;

import com.google.gson.annotations.SerializedName;
import com.lorriza.docchat.c.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceBean implements Serializable {
    /**
     * Fixed so serialized instances stay readable after compatible field changes; changing it
     * makes older serialized copies fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * CATEGORY_ALL equals the int default 0, so a bean whose category was never set reads as
     * CATEGORY_ALL. CATEGORY_INDIVIDUATION_SERVICE (-1) and CATEGORY_INDISERVICE (9) are distinct
     * codes and do not match each other in comparisons.
     */
    public static final int CATEGORY_ALL = 0;
    public static final int CATEGORY_SERVICE = 1;
    public static final int CATEGORY_DRUGS = 2;
    public static final int CATEGORY_CONSULTANT = 3;
    public static final int CATEGORY_ACCOMPANY = 4;
    public static final int CATEGORY_INSPECT = 5;
    public static final int CATEGORY_HOSPITALIZATION = 6;
    public static final int CATEGORY_APPOINT_RANK = 7;
    public static final int CATEGORY_APPOINT_DOCTOR = 8;
    public static final int CATEGORY_INDIVIDUATION_SERVICE = -1;
    public static final int CATEGORY_INDISERVICE = 9;
    public static final int CATEGORY_FUTHER_CONSULATION = 10;

    /**
     * At -1 this cannot collide with the default 0 of an unset price.
     */
    public static final int PRICE_OFFLINE = -1;

    /**
     * Status codes for the status field are 1, -1 and 10; an unset status stays 0 and matches none
     * of them.
     */
    public final static int CHECK_STATUS_REVIEWING = 1;
    public final static int CHECK_STATUS_REVIEW_FAILED = -1;
    public final static int CHECK_STATUS_REVIEWED = 10;

    /**
     * Read from the JSON key "_id".
     */
    @SerializedName("_id")
    private String id;
    private String brokerId;
    private String brokerName;
    private String brokerContact;
    private String brokerDescription;
    private String brokerAvatar;
    private String title;
    private String description;
    /**
     * A float, unlike the int price field further down, so the two are not interchangeable without
     * conversion.
     */
    private float refPriceL;
    private int status;
    private String failReason;
    private int doctorNum;
    private String templateId;
    private String serviceContract;

    private int category;
    private int brokerRank;
    private int serviceCount;
    private int commentNum;
    private int fansNum;

    private float commentScore;
    /**
     * Filled by Gson as a nested object; it stays null when the JSON has no such key.
     */
    private Comment lastComment;

    private String name;
    private String avatar;
    /**
     * These three fields take the JSON keys hospitalName, departmentName and doctorPosition, and
     * getDoctor copies them into the Doctor it builds.
     */
    @SerializedName("hospitalName")
    private String hospital;
    @SerializedName("departmentName")
    private String department;
    @SerializedName("doctorPosition")
    private String position;
    /**
     * getDoctor returns a Doctor only when this is non-empty; the other doctor fields alone are
     * not enough.
     */
    private String doctorId;
    private String doctorName;

    private String img;
    private String inspectItem;


    private int price;
    private String docLevel;
    private int discount;
    /**
     * Gson uses the field name as the key, so the JSON key is "isSigned", not "signed"; the setter
     * is named setIsSigned to match.
     */
    private boolean isSigned;
    private boolean isSignedOrder;

    private float membershipPrice;
    private long validAt;
    private long expiredAt;
    private int membershipSize;
    private int soldNum;
    /**
     * Package-private rather than private, so code in this package can replace it without going
     * through setImages.
     */
    ArrayList<String> images;

    /**
     * workTime comes from the "workTime" key while schedule comes from "visitPlan"; both hold
     * Schedule entries, and each stays null when its key is absent.
     */
    private List<Schedule> workTime;

    @SerializedName("visitPlan")
    private List<Schedule> schedule;
    /**
     * Has no rename, so Gson reads and writes it under "selectSchedule", and it is null until that
     * key or setSelectSchedule supplies one.
     */
    private Schedule selectSchedule;

    private String sharedUrl;

    private int upperDoctorsNum;
    private int lowerDoctorsNum;

    /**
     * Gson uses the key "isPriceVisible", the same as the field name.
     */
    private boolean isPriceVisible;
    /**
     * None of the fields from here to customerName appear in toString.
     */
    private String assistantPhoneNum;
    private String doctorIntro;
    private String customerId;
    private String customerPhoneNum;
    private String customerName;
    public String getServiceContract() {
        return serviceContract;
    }

    public void setServiceContract(String serviceContract) {
        this.serviceContract = serviceContract;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerPhoneNum() {
        return customerPhoneNum;
    }

    public void setCustomerPhoneNum(String customerPhoneNum) {
        this.customerPhoneNum = customerPhoneNum;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Builds a new Doctor on each call, so edits to the result never reach this bean. It returns
     * null when StringUtil.isNullOrEmpty(doctorId) is true. The name comes from doctorName, not
     * from name, while the avatar comes from the avatar field that getAvatar also returns.
     */
    public Doctor getDoctor(){
        Doctor doctor;
        if (StringUtil.isNullOrEmpty(doctorId)){
            doctor = null;
        }else {
            doctor = new Doctor();
            doctor.setId(doctorId);
            doctor.setName(doctorName);
            doctor.setAvatar(avatar);
            doctor.setHospital(hospital);
            doctor.setDepartment(department);
            doctor.setPosition(position);
            doctor.setDoctorIntro(doctorIntro);
        }
        return doctor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public boolean isSigned() {
        return isSigned;
    }

    /**
     * Takes the name setIsSigned, which matches the isSigned field; Gson fills the field directly
     * without calling it.
     */
    public void setIsSigned(boolean signed) {
        isSigned = signed;
    }

    public boolean isSignedOrder() {
        return isSignedOrder;
    }

    public void setIsSignedOrder(boolean isSignedOrder) {
        this.isSignedOrder = isSignedOrder;
    }

    public void setBrokerAvatar(String brokerAvatar) {
        this.brokerAvatar = brokerAvatar;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerDescription() {
        return brokerDescription;
    }

    public void setBrokerDescription(String brokerDescription) {
        this.brokerDescription = brokerDescription;
    }

    public String getBrokerContact() {
        return brokerContact;
    }

    public void setBrokerContact(String brokerContact) {
        this.brokerContact = brokerContact;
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

    public float getRefPriceL() {
        return refPriceL;
    }

    public void setRefPriceL(float refPriceL) {
        this.refPriceL = refPriceL;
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

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public int getDoctorNum() {
        return doctorNum;
    }

    public void setDoctorNum(int doctorNum) {
        this.doctorNum = doctorNum;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public Comment getLastComment() {
        return lastComment;
    }

    public void setLastComment(Comment lastComment) {
        this.lastComment = lastComment;
    }

    public float getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(float commentScore) {
        this.commentScore = commentScore;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getInspectItem() {
        return inspectItem;
    }

    public void setInspectItem(String inspectItem) {
        this.inspectItem = inspectItem;
    }

    public int getBrokerRank() {
        return brokerRank;
    }

    public void setBrokerRank(int brokerRank) {
        this.brokerRank = brokerRank;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDocLevel() {
        return docLevel;
    }

    public void setDocLevel(String docLevel) {
        this.docLevel = docLevel;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or removes from it changes this
     * bean.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public float getMembershipPrice() {
        return membershipPrice;
    }

    public void setMembershipPrice(float membershipPrice) {
        this.membershipPrice = membershipPrice;
    }

    public long getValidAt() {
        return validAt;
    }

    public void setValidAt(long validAt) {
        this.validAt = validAt;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    public int getMembershipSize() {
        return membershipSize;
    }

    public void setMembershipSize(int membershipSize) {
        this.membershipSize = membershipSize;
    }

    public int getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(int soldNum) {
        this.soldNum = soldNum;
    }


    public List<Schedule> getWorkTime() {
        return workTime;
    }

    public void setWorkTime(List<Schedule> workTime) {
        this.workTime = workTime;
    }

    /**
     * This is the list Gson filled from the JSON key "visitPlan".
     */
    public List<Schedule> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<Schedule> schedule) {
        this.schedule = schedule;
    }

    public Schedule getSelectSchedule() {
        return selectSchedule;
    }

    /**
     * The entry stored here is not checked against workTime or schedule.
     */
    public void setSelectSchedule(Schedule selectSchedule) {
        this.selectSchedule = selectSchedule;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public void setSharedUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getUpperDoctorsNum() {
        return upperDoctorsNum;
    }

    public void setUpperDoctorsNum(int upperDoctorsNum) {
        this.upperDoctorsNum = upperDoctorsNum;
    }

    public int getLowerDoctorsNum() {
        return lowerDoctorsNum;
    }

    public void setLowerDoctorsNum(int lowerDoctorsNum) {
        this.lowerDoctorsNum = lowerDoctorsNum;
    }

    public String getAssistantPhoneNum() {
        return assistantPhoneNum;
    }

    public void setAssistantPhoneNum(String assistantPhoneNum) {
        this.assistantPhoneNum = assistantPhoneNum;
    }

    public boolean isPriceVisible() {
        return isPriceVisible;
    }

    public void setIsPriceVisible(boolean isPriceVisible) {
        this.isPriceVisible = isPriceVisible;
    }

    public String getDoctorIntro() {
        return doctorIntro;
    }

    public void setDoctorIntro(String doctorIntro) {
        this.doctorIntro = doctorIntro;
    }

    /**
     * Leaves out serviceContract, fansNum, upperDoctorsNum, lowerDoctorsNum, isPriceVisible,
     * assistantPhoneNum, doctorIntro and the three customer fields. Nested Schedule values print
     * through Schedule.toString, which omits their start and end times.
     */
    @Override
    public String toString() {
        return "ServiceBean{" +
                "id='" + id + '\'' +
                ", brokerId='" + brokerId + '\'' +
                ", brokerName='" + brokerName + '\'' +
                ", brokerContact='" + brokerContact + '\'' +
                ", brokerDescription='" + brokerDescription + '\'' +
                ", brokerAvatar='" + brokerAvatar + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", refPriceL=" + refPriceL +
                ", status=" + status +
                ", failReason='" + failReason + '\'' +
                ", doctorNum=" + doctorNum +
                ", templateId='" + templateId + '\'' +
                ", category=" + category +
                ", brokerRank=" + brokerRank +
                ", serviceCount=" + serviceCount +
                ", commentNum=" + commentNum +
                ", commentScore=" + commentScore +
                ", lastComment=" + lastComment +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", hospital='" + hospital + '\'' +
                ", department='" + department + '\'' +
                ", position='" + position + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", img='" + img + '\'' +
                ", inspectItem='" + inspectItem + '\'' +
                ", price=" + price +
                ", docLevel='" + docLevel + '\'' +
                ", discount=" + discount +
                ", isSigned=" + isSigned +
                ", isSignedOrder=" + isSignedOrder +
                ", membershipPrice=" + membershipPrice +
                ", validAt=" + validAt +
                ", expiredAt=" + expiredAt +
                ", membershipSize=" + membershipSize +
                ", soldNum=" + soldNum +
                ", images=" + images +
                ", selectSchedule=" + selectSchedule +
                ", workTime=" + workTime +
                ", schedule=" + schedule +
                ", sharedUrl='" + sharedUrl + '\'' +
                '}';
    }
}
