/*
 * Models a doctor as a Serializable, Gson-mapped record holding identity and profile text,
 * hospital and department names, and counts. It also holds nested brokers, services, service
 * groups, products, a visit schedule, an assistant and a list of validity time ranges. Most
 * accessors pass fields through unchanged, but several getters resolve between duplicate fields:
 * getId tries id, then doctorId, then profileId, and getHospital and getDepartment each choose
 * between two name fields that their combined setters keep equal. A single int status holds either
 * a negative application state or a positive review state, and getStatusString turns it into a
 * display label. The time ranges arrive under the JSON key "time", and getTime and setTime treat
 * element 0 as the current range.
 */
package com.lorriza.docchat.c.member.bean;

import com.google.gson.annotations.SerializedName;
import com.lorriza.docchat.c.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Doctor implements Serializable {

    public static final int SORT_NUMBER_ZERO = 0; //热门度
    public static final int SORT_NUMBER_ONE = 1;  //经纪人数量
    public static final int SORT_NUMBER_TWO = 2;  //成单数量

    public static final int LOWER_DOCTORS_SEQUENCE = 1;

    public static final int UPPER_DOCTOR = 2; //上级医生
    public static final int LOWER_DOCTOR = 3; //下级医生

    /**
     * The BEEN_ codes are negative and the CHECK_ codes below are positive, so one status field
     * can carry either family. All six must stay distinct because getStatusString switches on
     * them, and duplicate case labels do not compile.
     */
    public static final int BEEN_APPROVED = -2; //有权成为经纪人
    public static final int BEEN_CHECKING = -1; //审核中
    public static final int BEEN_REJECTED = -3; //已被拒绝

    public static final int CHECK_PENDING = 1; //待审核
    public static final int CHECK_APPROVE = 2; //已接受
    public static final int CHECK_REFUSAL = 3; //已拒绝

    /**
     * Fixed at 1L; changing it would stop previously serialized instances from reading back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Gson fills this from "_id"; getId falls back to doctorId and profileId when this is null or
     * empty.
     */
    @SerializedName("_id")
    private String id;
    private String doctorId;         //医生ID
    private String name;             //姓名
    private String avatar;            //头像照片链接
    private String hospital;
    private String hospitalName;     //医院名称
    private String departmentName;    //科室名称
    private String department;
    /**
     * With Gson's default field naming the JSON key is "isReachable", as with the other
     * is-prefixed flags; the setter name setReachable plays no part in parsing.
     */
    private boolean isReachable;     //是否可联系
    private String departmentId;     //科室ID

    private String position;          //职位(例主任医生)
    private String fullGrade;         //职称(例副教授)
    private String specialize;        //擅长
    private String doctorIntro;       //个人简介
    private int membershipSize;       //会员数
    private int soldNum;              //成单数
    private int brokerActiveNum;      //经纪人动态数量
    private List<Broker> brokers;         //经纪人列表
    private String activeText;         //最新经纪人动态
    private List<ServiceBean> services;
    private List<ServiceGroup> srvGroup;
    private List<String> hospitals;
    private boolean isSigned;
    private boolean isSignedOrder;
    private boolean isApproved;
    private boolean isBroker;
    /**
     * Stored as an int while bookingPrice below is a float; no conversion between the two happens
     * here.
     */
    private int membershipPrice;
    private String applyId;         //申请对象id
    private String profileId;       //个人资料对象id
    private boolean isFake;
    private int lowerDoctorsNum;
    private int upperDoctorsNum;
    private String sharedUrl;
    private boolean isFan;
    /**
     * The JSON key "phoneNum" maps here; the Java name phoneNumber is used only by the accessors
     * and toString.
     */
    @SerializedName("phoneNum")
    private String phoneNumber;
    private int sign;
    /**
     * The JSON array under "time" lands here, and getTime and setTime work on its first element.
     */
    @SerializedName("time")
    private List<RangeTime> rangeTime;
    /**
     * The default 0 matches none of the six status constants, so getStatusString returns null
     * until a status is set.
     */
    private int status;
    private List<Consultation> spu;
    private float bookingPrice;       //每次预约需要服务费
    private List<Schedule> visitPlan;        //出诊计划
    private DocAssistant assistant;         //医生助手信息

    public DocAssistant getAssistant() {
        return assistant;
    }

    public void setAssistant(DocAssistant assistant) {
        this.assistant = assistant;
    }

    public float getBookingPrice() {
        return bookingPrice;
    }

    public void setBookingPrice(float bookingPrice) {
        this.bookingPrice = bookingPrice;
    }

    public List<Schedule> getVisitPlan() {
        return visitPlan;
    }

    public void setVisitPlan(List<Schedule> visitPlan) {
        this.visitPlan = visitPlan;
    }

    /**
     * This is a non-static inner class, so each RangeTime holds a hidden reference to its Doctor.
     * Serializing a RangeTime with Java serialization writes that Doctor as well, which works only
     * because Doctor is Serializable.
     */
    public class RangeTime implements Serializable{
        /**
         * validAt and expiredAt are raw longs; no ordering between them is checked.
         */
        private long validAt;
        private long expiredAt;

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
    }

    /**
     * Returns id unless StringUtil.isNullOrEmpty(id) is true, then doctorId under the same test,
     * then profileId as is, which may itself be null. Example: id "" and doctorId "d7" give "d7";
     * id and doctorId both null give profileId.
     */
    public String getId() {
        return !StringUtil.isNullOrEmpty(id) ? id : !StringUtil.isNullOrEmpty(doctorId) ? doctorId : profileId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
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

    /**
     * Only null counts as missing here, so a hospital of "" is returned as "" even when
     * hospitalName is filled.
     */
    public String getHospital() {
        return hospital != null ? hospital : hospitalName;
    }

    /**
     * Writes both name fields so getHospital and getHospitalName agree. setHospitalName alone
     * changes only hospitalName, so with hospital "A" already set, setHospitalName("B") still
     * leaves getHospital returning "A".
     */
    public void setHospital(String hospital) {
        this.hospitalName = hospital;
        this.hospital = hospital;
    }

    /**
     * Priority is the reverse of getHospital: departmentName wins when non-null, and department is
     * the fallback.
     */
    public String getDepartment() {
        return departmentName != null ? departmentName : department;
    }

    /**
     * Sets both fields so getDepartment and getDepartmentName return the same value;
     * setDepartmentName alone leaves department as it was.
     */
    public void setDepartment(String department) {
        this.department = department;
        this.departmentName = department;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFullGrade() {
        return fullGrade;
    }

    public void setFullGrade(String fullGrade) {
        this.fullGrade = fullGrade;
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

    public int getBrokerActiveNum() {
        return brokerActiveNum;
    }

    public void setBrokerActiveNum(int brokerActiveNum) {
        this.brokerActiveNum = brokerActiveNum;
    }

    public String getActiveText() {
        return activeText;
    }

    public void setActiveText(String activeText) {
        this.activeText = activeText;
    }

    public List<Broker> getBrokers() {
        return brokers;
    }

    public void setBrokers(List<Broker> brokers) {
        this.brokers = brokers;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<ServiceGroup> getSrvGroup() {
        return srvGroup;
    }

    public void setSrvGroup(List<ServiceGroup> srvGroup) {
        this.srvGroup = srvGroup;
    }

    public boolean isBroker() {
        return isBroker;
    }

    public void setBroker(boolean broker) {
        isBroker = broker;
    }

    public List<ServiceBean> getServices() {
        return services;
    }

    public void setServices(List<ServiceBean> services) {
        this.services = services;
    }

    public List<String> getHospitals() {
        return hospitals;
    }

    public void setHospitals(List<String> hospitals) {
        this.hospitals = hospitals;
    }

    public boolean isSigned() {
        return isSigned;
    }

    /**
     * setIsSigned and setSigned both write isSigned, and the same pairing exists for isSignedOrder
     * and isApproved. Whichever setter runs last decides the value.
     */
    public void setIsSigned(boolean signed) {
        isSigned = signed;
    }

    public boolean isSignedOrder() {
        return isSignedOrder;
    }

    public void setIsSignedOrder(boolean signedOrder) {
        isSignedOrder = signedOrder;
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

    public int getMembershipPrice() {
        return membershipPrice;
    }

    public void setMembershipPrice(int membershipPrice) {
        this.membershipPrice = membershipPrice;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setIsApproved(boolean approved) {
        isApproved = approved;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    /**
     * Returns element 0 of rangeTime, or null when the list is null or empty; later elements are
     * never read here.
     */
    public RangeTime getTime() {
        return rangeTime != null && rangeTime.size() != 0 ? rangeTime.get(0) : null;
    }

    /**
     * Replaces element 0 when the list has one, leaving any later elements in place; otherwise it
     * builds a new one-element list. A null time is stored like any other value, so getTime can
     * then return null from a non-empty list.
     */
    public void setTime(RangeTime time) {
        if(rangeTime != null && rangeTime.size() != 0){
            rangeTime.set(0, time);
        }else{
            rangeTime = new ArrayList<RangeTime>(1);
            rangeTime.add(time);
        }
    }

    /**
     * Maps the six status codes to labels; any other value, including the default 0, leaves str
     * null. Example: status -2 (BEEN_APPROVED) gives the first label, and status 1 (CHECK_PENDING)
     * gives the last one.
     */
    public String getStatusString() {
        String str = null;
        switch (status){
            case BEEN_APPROVED:
                str = "已被接受";
                break;
            case BEEN_REJECTED:
                str = "已被拒绝";
                break;
            case BEEN_CHECKING:
                str = "等待审核";
                break;
            case CHECK_APPROVE:
                str = "已接受";
                break;
            case CHECK_REFUSAL:
                str = "已拒绝";
                break;
            case CHECK_PENDING:
                str = "接受申请";
                break;
        }
        return str;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    /**
     * Unlike setHospital, this touches only hospitalName, which getHospital reads only while
     * hospital is null.
     */
    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    public void setSignedOrder(boolean signedOrder) {
        isSignedOrder = signedOrder;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }

    /**
     * Returns the list itself, so changes made through it are what getTime sees next.
     */
    public List<RangeTime> getRangeTime() {
        return rangeTime;
    }

    public void setRangeTime(List<RangeTime> rangeTime) {
        this.rangeTime = rangeTime;
    }

    public List<Consultation> getSpu() {
        return spu;
    }

    public void setSpu(List<Consultation> spu) {
        this.spu = spu;
    }

    public boolean isFake() {
        return isFake;
    }

    public void setFake(boolean fake) {
        isFake = fake;
    }

    public int getLowerDoctorsNum() {
        return lowerDoctorsNum;
    }

    public void setLowerDoctorsNum(int lowerDoctorsNum) {
        this.lowerDoctorsNum = lowerDoctorsNum;
    }

    public int getUpperDoctorsNum() {
        return upperDoctorsNum;
    }

    public void setUpperDoctorsNum(int upperDoctorsNum) {
        this.upperDoctorsNum = upperDoctorsNum;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public void setSharedUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
    }

    public boolean isFan() {
        return isFan;
    }

    public void setIsFan(boolean fan) {
        isFan = fan;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isReachable() {
        return isReachable;
    }

    public void setReachable(boolean reachable) {
        isReachable = reachable;
    }

    @Override
    public String toString() {
        // Prints the raw id, hospital and department fields rather than the resolved getter
        // values, so id='null' can appear while getId returns doctorId.
        return "Doctor{" +
                "id='" + id + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", hospital='" + hospital + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                ", departmentName='" + departmentName + '\'' +
                ", department='" + department + '\'' +
                ", isReachable=" + isReachable +
                ", departmentId='" + departmentId + '\'' +
                ", position='" + position + '\'' +
                ", fullGrade='" + fullGrade + '\'' +
                ", specialize='" + specialize + '\'' +
                ", doctorIntro='" + doctorIntro + '\'' +
                ", membershipSize=" + membershipSize +
                ", soldNum=" + soldNum +
                ", brokerActiveNum=" + brokerActiveNum +
                ", brokers=" + brokers +
                ", activeText='" + activeText + '\'' +
                ", services=" + services +
                ", srvGroup=" + srvGroup +
                ", hospitals=" + hospitals +
                ", isSigned=" + isSigned +
                ", isSignedOrder=" + isSignedOrder +
                ", isApproved=" + isApproved +
                ", isBroker=" + isBroker +
                ", membershipPrice=" + membershipPrice +
                ", applyId='" + applyId + '\'' +
                ", profileId='" + profileId + '\'' +
                ", isFake=" + isFake +
                ", lowerDoctorsNum=" + lowerDoctorsNum +
                ", upperDoctorsNum=" + upperDoctorsNum +
                ", sharedUrl='" + sharedUrl + '\'' +
                ", isFan=" + isFan +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", sign=" + sign +
                ", rangeTime=" + rangeTime +
                ", status=" + status +
                ", spu=" + spu +
                '}';
    }
}
