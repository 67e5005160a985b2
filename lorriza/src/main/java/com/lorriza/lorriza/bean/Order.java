/*
 * Carries one order as parsed with Gson, with "_id" mapped to id, and has setters for the fields
 * the client fills or changes, such as payment type, coupon, doctor, customer and schedule. The
 * four comment grade and text accessors store nothing on the order itself but delegate to a nested
 * Comment. A write creates that Comment if needed, while a read on an order without one returns 0
 * or null and creates nothing. getPayMethod and getOrderStatus turn the numeric payType and step
 * codes into display text and return "" for any code they do not list.
 */
package com.lorriza.lorriza.bean;

import android.content.Context;
import com.google.gson.annotations.SerializedName;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.db.User;
import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("_id")
    private String id;
    private String orderID;
    private String orderNo;
    private int type; //2 会员, 4 专科会诊
    private int step; //10 待支付, 20 已支付, 25 已确认, 30 已完成, -10 -20 已取消, -25 已退款
    private int payType; //1 支付宝, 2 一卡通, 3 余额, 4 银联, 5 微信
    private String paymentPWD;
    /**
     * price can be set, but payment and actualPrice have only getters, so those two come only from
     * parsed or deserialized data.
     */
    private float price;
    private float payment;
    private float actualPrice;
    private float couponDeductedRMB;
    private String couponId;
    private String serviceId;
    private String service;
    private String serviceTitle;
    /**
     * serviceDetail, spu, skuBean, skuString and doctor have no setters here, so they hold
     * whatever the parsed data supplied, or null when a key was absent.
     */
    private ServiceBean serviceDetail;
    private MemberService spu;
    private SkuBean skuBean;
    private String skuString;
    private Doctor doctor;
    private String doctorId;
    private String doctorName;
    private String doctorAvatar;
    private String doctorPosition;
    private String doctorDepartment;
    private String doctorHospital;
    private String doctorSpecialize;
    private String brokerId;
    private String brokerPhone;
    private String assistantPhoneNum;
    private String customerId;
    private String customerName;
    private String customerPhoneNum;
    private String signedUserName;
    private String signedUserPhoneNum;
    /**
     * owner is the User type from the db package and is read-only here.
     */
    private User owner;
    private boolean ifSuperBroker;
    private boolean isSignedOrder;
    private Schedule orderTime;
    private List<String> reportsIds;
    private String notes;
    /**
     * renderedAt, createdAt and completedAt are primitives, so a missing JSON key leaves them at 0
     * rather than null.
     */
    private long renderedAt;
    private long createdAt;
    private long completedAt;
    private int commentStep; //0 未评价, 1 已评价, 2 双方已评价
    private Comment comment; // the grades and texts below are read and written here

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getType() {
        return type;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPaymentPWD() {
        return paymentPWD;
    }

    public void setPaymentPWD(String paymentPWD) {
        this.paymentPWD = paymentPWD;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getPayment() {
        return payment;
    }

    public float getActualPrice() {
        return actualPrice;
    }

    public float getCouponDeductedRMB() {
        return couponDeductedRMB;
    }

    public void setCouponDeductedRMB(float couponDeductedRMB) {
        this.couponDeductedRMB = couponDeductedRMB;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    public ServiceBean getServiceDetail() {
        return serviceDetail;
    }

    public MemberService getSpu() {
        return spu;
    }

    public SkuBean getSkuBean() {
        return skuBean;
    }

    public String getSkuString() {
        return skuString;
    }

    public Doctor getDoctor() {
        return doctor;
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

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public String getDoctorPosition() {
        return doctorPosition;
    }

    public void setDoctorPosition(String doctorPosition) {
        this.doctorPosition = doctorPosition;
    }

    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    public String getDoctorHospital() {
        return doctorHospital;
    }

    public void setDoctorHospital(String doctorHospital) {
        this.doctorHospital = doctorHospital;
    }

    public String getDoctorSpecialize() {
        return doctorSpecialize;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    public String getAssistantPhoneNum() {
        return assistantPhoneNum;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhoneNum() {
        return customerPhoneNum;
    }

    public void setCustomerPhoneNum(String customerPhoneNum) {
        this.customerPhoneNum = customerPhoneNum;
    }

    public String getSignedUserName() {
        return signedUserName;
    }

    public void setSignedUserName(String signedUserName) {
        this.signedUserName = signedUserName;
    }

    public String getSignedUserPhoneNum() {
        return signedUserPhoneNum;
    }

    public void setSignedUserPhoneNum(String signedUserPhoneNum) {
        this.signedUserPhoneNum = signedUserPhoneNum;
    }

    public User getOwner() {
        return owner;
    }

    public void setIfSuperBroker(boolean ifSuperBroker) {
        this.ifSuperBroker = ifSuperBroker;
    }

    public boolean isSignedOrder() {
        return isSignedOrder;
    }

    public Schedule getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Schedule orderTime) {
        this.orderTime = orderTime;
    }

    public List<String> getReportsIds() {
        return reportsIds;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public long getRenderedAt() {
        return renderedAt;
    }

    public void setRenderedAt(long renderedAt) {
        this.renderedAt = renderedAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getCompletedAt() {
        return completedAt;
    }

    public void setCompletedAt(long completedAt) {
        this.completedAt = completedAt;
    }

    public int getCommentStep() {
        return commentStep;
    }

    public void setCommentStep(int commentStep) {
        this.commentStep = commentStep;
    }

    /**
     * Returns 0 when no Comment exists, so an order parsed without a comment reads as ungraded
     * instead of throwing.
     */
    public int getCommentGrade() {
        return comment == null ? 0 : comment.getCommentGrade();
    }

    /**
     * Goes through comment(), so the first set of any of the four comment values creates the
     * Comment that later reads see.
     */
    public void setCommentGrade(int commentGrade) {
        comment().setCommentGrade(commentGrade);
    }

    /**
     * Returns null when no Comment exists, matching an order that has never been commented on.
     */
    public String getCommentContent() {
        return comment == null ? null : comment.getCommentContent();
    }

    public void setCommentContent(String commentContent) {
        comment().setCommentContent(commentContent);
    }

    /**
     * The doctor's grade and text live on the same Comment object as the customer's, so setting
     * either side's values creates one shared instance.
     */
    public int getDoctorCommentGrade() {
        return comment == null ? 0 : comment.getDoctorCommentGrade();
    }

    public void setDoctorCommentGrade(int doctorCommentGrade) {
        comment().setDoctorCommentGrade(doctorCommentGrade);
    }

    public String getDoctorCommentContent() {
        return comment == null ? null : comment.getDoctorCommentContent();
    }

    public void setDoctorCommentContent(String doctorCommentContent) {
        comment().setDoctorCommentContent(doctorCommentContent);
    }

    public Comment getComment() {
        return comment;
    }

    /**
     * Creates the Comment on the first call and returns that same instance afterwards, so setting
     * a grade and then a content leaves both on one object.
     */
    private Comment comment() {
        if (comment == null) {
            comment = new Comment();
        }
        return comment;
    }

    /**
     * True only for a non-null list with at least one id, so null and empty both count as no
     * reports.
     */
    public boolean haveReportsIds() {
        return reportsIds != null && reportsIds.size() > 0;
    }

    /**
     * Maps payType 1 to 5 to string resources; for example, 3 gives pay_method_balance. 0, which
     * is the value when payType was never set, and any other code give "".
     */
    public String getPayMethod(Context context) {
        switch (payType) {
            case 1:
                return context.getString(R.string.pay_method_alipay);
            case 2:
                return context.getString(R.string.pay_method_card);
            case 3:
                return context.getString(R.string.pay_method_balance);
            case 4:
                return context.getString(R.string.pay_method_unionpay);
            case 5:
                return context.getString(R.string.pay_method_wechat);
            default:
                return "";
        }
    }

    /**
     * The step as text; the broker sees a paid order as waiting for him to accept it.
     */
    public String getOrderStatus(boolean isBroker) {
        // Steps -10 and -20 share the cancelled text. The role changes the wording only for steps
        // 20 and 25; for step 25 the broker sees 服务中 and anyone else sees 已确认. Any unlisted step,
        // including the default 0, yields "".
        switch (step) {
            case 10:
                return "待支付";
            case 20:
                return isBroker ? "待接单" : "已支付";
            case 25:
                return isBroker ? "服务中" : "已确认";
            case 30:
                return "已完成";
            case -10:
            case -20:
                return "已取消";
            case -25:
                return "已退款";
            default:
                return "";
        }
    }
}
