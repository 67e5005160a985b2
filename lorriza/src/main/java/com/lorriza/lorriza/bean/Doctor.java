/*
 * Serializable doctor record parsed with Gson. It carries profile text, hospital and department,
 * relationship flags and counts, a membership price with its expiry, and lists of services,
 * service groups and spu items. Only some fields have setters, so the remaining ones come from
 * parsing alone. Time is a nested holder that keeps the expiry value inside its own object.
 */
package com.lorriza.lorriza.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Doctor implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id is bound to the JSON key "_id", while doctorId is a separate field read from its own key;
     * the two are not synced.
     */
    @SerializedName("_id")
    private String id;
    private String doctorId;
    private String applyId;
    private String name;
    private String avatar;
    private String position;
    private String hospital;
    private String hospitalName;
    private String department;
    private String departmentId;
    private String departmentName;
    private String specialize;
    private String doctorIntro;
    private String activeText;
    private String sharedUrl;
    /**
     * Gson binds by field name, so these booleans are read from keys such as "isApproved"; their
     * setters are named setIsApproved and setIsSigned to follow the field names.
     */
    private boolean isApproved;
    private boolean isSigned;
    private boolean isSignedOrder;
    private boolean isBroker;
    private boolean isFake;
    private boolean isFan;
    /**
     * statusString is a separate field and is not derived from this code.
     */
    private int status; //1 待处理的合作申请, 2 已同意
    private String statusString;
    /**
     * Only the value 10 has a meaning noted; other values are stored as they are.
     */
    private int sign; //10 显示标签
    /**
     * Two plain counts from the server, not computed from any list here.
     */
    private int upperDoctorsNum;
    private int lowerDoctorsNum;
    /**
     * A float, unlike the int price in BrokerDoctor.
     */
    private float membershipPrice;
    /**
     * Null when the JSON has no time object, so getTime().getExpiredAt() needs a null check.
     */
    private Time time;
    /**
     * These lists are returned as held, not copied, and are null when absent from the JSON.
     */
    private List<ServiceBean> services;
    private List<ServiceGroup> srvGroup;
    private List<Consultation> spu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getApplyId() {
        return applyId;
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getSpecialize() {
        return specialize;
    }

    public void setSpecialize(String specialize) {
        this.specialize = specialize;
    }

    public String getDoctorIntro() {
        return doctorIntro;
    }

    public void setDoctorIntro(String doctorIntro) {
        this.doctorIntro = doctorIntro;
    }

    public String getActiveText() {
        return activeText;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setIsApproved(boolean isApproved) {
        this.isApproved = isApproved;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setIsSigned(boolean isSigned) {
        this.isSigned = isSigned;
    }

    public boolean isSignedOrder() {
        return isSignedOrder;
    }

    public boolean isBroker() {
        return isBroker;
    }

    public boolean isFake() {
        return isFake;
    }

    public boolean isFan() {
        return isFan;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusString() {
        return statusString;
    }

    public int getSign() {
        return sign;
    }

    public int getUpperDoctorsNum() {
        return upperDoctorsNum;
    }

    public int getLowerDoctorsNum() {
        return lowerDoctorsNum;
    }

    public float getMembershipPrice() {
        return membershipPrice;
    }

    public Time getTime() {
        return time;
    }

    public List<ServiceBean> getServices() {
        return services;
    }

    public List<ServiceGroup> getSrvGroup() {
        return srvGroup;
    }

    public List<Consultation> getSpu() {
        return spu;
    }

    /**
     * Validity of the family-doctor membership.
     */
    public static class Time implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * A raw long; its unit is not fixed by this code.
         */
        private long expiredAt;

        public long getExpiredAt() {
            return expiredAt;
        }
    }
}
