/*
 * Holds one order as plain fields: nearly every member is a getter or setter that copies a value
 * with no checks, so related amounts such as price, actualPrice and customerPayment are
 * independent and nothing keeps them consistent. The only computed members are getSkuBean and
 * getSkuString, which parse the sku JSON text through GsonUtils on each call, gettalkTimeString,
 * which formats a second count it is given, and toString. The constants define codes for status,
 * pay type, call direction, order type and evaluation, but no method here compares any field
 * against them.
 */
package com.lorriza.docchat.c.bean;

import com.google.gson.annotations.SerializedName;
import com.lorriza.docchat.c.member.bean.MemberService;
import com.lorriza.docchat.c.member.bean.Owner;
import com.lorriza.docchat.c.member.bean.OwnerBean;
import com.lorriza.docchat.c.member.bean.Schedule;
import com.lorriza.docchat.c.member.bean.SkuBean;
import com.lorriza.docchat.c.utils.GsonUtils;

import java.io.Serializable;

/**
 * 订单bean
 */
public class Order implements Serializable {

    /**
     * Fixed so that serialized orders stay readable after fields change; changing this value makes
     * streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Status codes here are ints while payStatus and callStatus are Strings, so comparing either
     * field with this value needs a conversion first.
     */
    public static final int ORDER_WAIT_PAY = 10;

    /**
     * PAY_TYPE_ALI and PAY_TYPE_ALIPAY are both 0, so they match the same payments and cannot both
     * be case labels in one switch.
     */
    public static final int PAY_TYPE_ALI = 0;// 支付方式：支付宝支付

    /**
     * The pay type codes are ints, but payType is a String; only exclusiveDoctorPayType is an int
     * field that can be compared with them directly.
     */
    public static final int PAY_TYPE_OFFLINE = 1;
    public static final int PAY_TYPE_CARD = 2;
    public static final int PAY_TYPE_REMINDER = 3;
    public static final int PAY_TYPE_ALIPAY = 0;
    public static final int PAY_TYPE_UNIONPAY = 4;
    public static final int PAY_TYPE_WX = 5;

    /**
     * direction is a String that may be null, so writing DIRECTION_C2D.equals(getDirection())
     * gives false instead of throwing.
     */
    public static final String DIRECTION_C2D = "C2D"; // 患者打给医生
    public static final String DIRECTION_D2C = "D2C"; // 医生打给患者

    // 问诊室订单状态
    public static final int EXPIRED = 2;    // 聊天记录过期

    //订单类型
    public static final String TYPE_EXCLUSIVE_DOCTOR = "exclusiveDoctor";
    /**
     * Order type codes are Strings, while the type field is an int, so neither TYPE constant can
     * be a value of that field.
     */
    public static final String TYPE_PHONE = "phone";

    // 订单评价状态
    public static final int UN_EVALUATE = 0;    // 未评价
    /**
     * EXPIRED, UN_EVALUATE and EVALUATED reuse small ints that also serve as pay types, e.g. 2 is
     * both EXPIRED and PAY_TYPE_CARD, so a bare number does not tell which set it belongs to.
     */
    public static final int EVALUATED = 1;  // 已评价

    /**
     * Gson fills this from the JSON key "_id"; renaming the field does not change the key it
     * reads.
     */
    @SerializedName("_id")
    private String id;
    /**
     * Separate from id; both are plain Strings and neither is derived from the other.
     */
    private String orderNo;
    private String doctorId;
    private String doctorRealName;
    private String doctorDocChatNum;
    private String doctorSex;
    private String customerId;
    private String customerName;
    private String customerDocChatNum;
    private String customerDeviceId;
    private String direction;
    private String callStatus;
    private int time;
    private String payStatus;
    /**
     * customerPayment and doctorIncome are floats; toString prints them through Float.toString, so
     * 20 prints as 20.0.
     */
    private float customerPayment;
    private float doctorIncome;
    private String couponId;
    /**
     * Declared float although it is a type code, so a code of 1 is held and returned as 1.0.
     */
    private float couponType;
    private float couponDeductedRMB;
    /**
     * createdAt, validAt and expiredAt are longs with no unit conversion in this class; they are
     * copied exactly as given.
     */
    private long createdAt;
    private int type;
    // 是否为我的专属医生服务
    private boolean isMyExclusiveDoctor;
    // 专属医生服务的支付方式
    private int exclusiveDoctorPayType;
    // 专属医生服务的原价
    private int exclusiveDoctorPrice;
    // 专属医生服务的实际支付金额
    private int exclusiveDoctorActualPay;
    private String productCode;
    private String memo;
    /**
     * JSON text rather than an object; setSku replaces the text, and the next getSkuBean or
     * getSkuString parses the new value since no parse is cached.
     */
    private String sku;
    /**
     * step is stored and returned unchanged; no method here advances or validates it.
     */
    private int step;

    /**
     * 问诊室相关字段
     */
    private String productDocId;
    private String productDocName;
    /**
     * The ringing and call times are Strings, not longs like createdAt, so they are never parsed
     * or compared here.
     */
    private String ringingendtime;
    private String ringingbegintime;
    private String begincalltime;
    /**
     * A String, while exclusiveDoctorPayType is an int, so the two pay type fields need different
     * comparisons.
     */
    private String payType;

    /**
     * CallPrice declares no fields, so this holds only an instance or null, and toString prints
     * its default Object text.
     */
    private CallPrice callPrice;
    /**
     * A float, while the exclusiveDoctor price fields are ints, so fractional amounts fit here but
     * not there.
     */
    private float bookingPrice; // 专属医生服务
    /**
     * Set whole through setOrderTime; getOrderTime returns that same object, so changes made to it
     * show in this order.
     */
    private Schedule orderTime;
    /**
     * Plain String with no format check; setCustomerPhoneNum stores whatever it receives,
     * including null.
     */
    private String customerPhoneNum;

    private String serviceId;
    /**
     * actualPrice and price are independent floats with no check that one is at most the other.
     */
    private float actualPrice;
    private float price;

    private String brokerId;

    /**
     * ownerBean and owner are two fields with separate setters; setting one leaves the other
     * unchanged.
     */
    private OwnerBean ownerBean;
    private Owner owner;
    /**
     * Longs, unrelated to the int EXPIRED constant; both default to 0 when absent.
     */
    private long validAt;
    private long expiredAt;
    private String doctorPosition;  // 专属医生字段
    private String doctorSpecialize;
    private String doctorDepartment;
    private String doctorHospital;
    private String doctorName;
    private String serviceSnapshot; // 服务快照
    private String serviceContract; // 服务关联
    /**
     * Only setSpu assigns this; nothing in this class parses serviceSnapshot into it, so the two
     * can disagree.
     */
    private MemberService spu;  // 服务快照解析
    /**
     * doctorAvatar sits beside doctorName and doctorRealName, which are two distinct fields with
     * their own setters.
     */
    private String doctorAvatar;

    /**
     * doctorPushId and doctorMainId are ids separate from doctorId; no method links the three.
     */
    private String doctorPushId;
    private String doctorMainId;

    public long getValidAt() {
        return validAt;
    }

    /**
     * No check that validAt comes before expiredAt; the two setters are independent.
     */
    public void setValidAt(long validAt) {
        this.validAt = validAt;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    public String getServiceSnapshot() {
        return serviceSnapshot;
    }

    public void setServiceSnapshot(String serviceSnapshot) {
        this.serviceSnapshot = serviceSnapshot;
    }

    public String getServiceContract() {
        return serviceContract;
    }

    public void setServiceContract(String serviceContract) {
        this.serviceContract = serviceContract;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public MemberService getSpu() {
        return spu;
    }

    public void setSpu(MemberService spu) {
        this.spu = spu;
    }

    /**
     * Parses the sku JSON text on every call and returns a fresh object, so edits to the result
     * are never written back to sku.
     */
    public SkuBean getSkuBean() {
        // No try/catch here: whatever GsonUtils raises for malformed sku reaches the caller, and
        // getSkuString then fails the same way.
        return GsonUtils.getInstance().fromJson(sku, SkuBean.class);
    }

    /**
     * Joins the SKU property values with two spaces and no trailing separator, e.g. ["红色", "XL"]
     * gives "红色  XL"; an empty list gives "". Each value is cast to String, so a non-string entry
     * throws ClassCastException.
     */
    public String getSkuString() {
        StringBuilder sb = new StringBuilder();
        // getSkuBean() re-parses the JSON on every call, so this loop parses it up to three times
        // per value.
        for (int i=0; i<getSkuBean().getProperty().size(); i++) {
            // Appends each element as is, with no trimming, so spaces inside a value add to the
            // two-space separator.
            sb.append(getSkuBean().getProperty().get(i));
            // Adds the separator after every index except the last, e.g. size 3 gives separators
            // after indexes 0 and 1 only; a single value gets none.
            if (i != getSkuBean().getProperty().size()-1) {
                sb.append("  ");
            }
        }
        return sb.toString();
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getCustomerPhoneNum() {
        return customerPhoneNum;
    }

    public void setCustomerPhoneNum(String customerPhoneNum) {
        this.customerPhoneNum = customerPhoneNum;
    }

    public String getDoctorPosition() {
        return doctorPosition;
    }

    public void setDoctorPosition(String doctorPosition) {
        this.doctorPosition = doctorPosition;
    }

    public String getDoctorSpecialize() {
        return doctorSpecialize;
    }

    public void setDoctorSpecialize(String doctorSpecialize) {
        this.doctorSpecialize = doctorSpecialize;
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

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public float getBookingPrice() {
        return bookingPrice;
    }

    public void setBookingPrice(float bookingPrice) {
        this.bookingPrice = bookingPrice;
    }

    public Schedule getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Schedule orderTime) {
        this.orderTime = orderTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public float getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(float actualPrice) {
        this.actualPrice = actualPrice;
    }

    public OwnerBean getOwnerBean() {
        return ownerBean;
    }

    public void setOwnerBean(OwnerBean ownerBean) {
        this.ownerBean = ownerBean;
    }

    public String getId() {
        return id;
    }

    /**
     * Writes the same field Gson maps to "_id", so a copy serialized with Gson carries the new
     * value under that key.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorRealName() {
        return doctorRealName;
    }

    public void setDoctorRealName(String doctorRealName) {
        this.doctorRealName = doctorRealName;
    }

    public String getDoctorDocChatNum() {
        return doctorDocChatNum;
    }

    public void setDoctorDocChatNum(String doctorDocChatNum) {
        this.doctorDocChatNum = doctorDocChatNum;
    }

    public String getDoctorSex() {
        return doctorSex;
    }

    public void setDoctorSex(String doctorSex) {
        this.doctorSex = doctorSex;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerDocChatNum() {
        return customerDocChatNum;
    }

    public void setCustomerDocChatNum(String customerDocChatNum) {
        this.customerDocChatNum = customerDocChatNum;
    }

    public String getCustomerDeviceId() {
        return customerDeviceId;
    }

    public void setCustomerDeviceId(String customerDeviceId) {
        this.customerDeviceId = customerDeviceId;
    }

    public String getDirection() {
        return direction;
    }

    /**
     * Accepts any String, including null; it is not checked against DIRECTION_C2D or
     * DIRECTION_D2C.
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    public CallPrice getCallPrice() {
        return callPrice;
    }

    public void setCallPrice(CallPrice callPrice) {
        this.callPrice = callPrice;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public int getTime() {
        return time;
    }

    /**
     * Stores the raw int with no range check; negative values are kept as given.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public float getCustomerPayment() {
        return customerPayment;
    }

    public void setCustomerPayment(float customerPayment) {
        this.customerPayment = customerPayment;
    }

    public float getDoctorIncome() {
        return doctorIncome;
    }

    public void setDoctorIncome(float doctorIncome) {
        this.doctorIncome = doctorIncome;
    }

    public String getRingingendtime() {
        return ringingendtime;
    }

    public void setRingingendtime(String ringingendtime) {
        this.ringingendtime = ringingendtime;
    }

    public String getRingingbegintime() {
        return ringingbegintime;
    }

    public void setRingingbegintime(String ringingbegintime) {
        this.ringingbegintime = ringingbegintime;
    }

    public String getBegincalltime() {
        return begincalltime;
    }

    public void setBegincalltime(String begincalltime) {
        this.begincalltime = begincalltime;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public float getCouponType() {
        return couponType;
    }

    /**
     * Takes a float, matching the field, so callers passing an int code get it widened, e.g. 2
     * becomes 2.0.
     */
    public void setCouponType(float couponType) {
        this.couponType = couponType;
    }

    public float getCouponDeductedRMB() {
        return couponDeductedRMB;
    }

    /**
     * Only records the deduction; price, actualPrice and customerPayment are not adjusted by it.
     */
    public void setCouponDeductedRMB(float couponDeductedRMB) {
        this.couponDeductedRMB = couponDeductedRMB;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Gson maps the JSON key "isMyExclusiveDoctor" by field name; the accessor names play no part
     * in parsing.
     */
    public boolean isMyExclusiveDoctor() {
        return isMyExclusiveDoctor;
    }

    public void setMyExclusiveDoctor(boolean myExclusiveDoctor) {
        isMyExclusiveDoctor = myExclusiveDoctor;
    }

    public int getExclusiveDoctorPayType() {
        return exclusiveDoctorPayType;
    }

    public void setExclusiveDoctorPayType(int exclusiveDoctorPayType) {
        this.exclusiveDoctorPayType = exclusiveDoctorPayType;
    }

    public int getExclusiveDoctorPrice() {
        return exclusiveDoctorPrice;
    }

    /**
     * Takes an int, so a fractional price has to be rounded or cut by the caller before it is
     * stored.
     */
    public void setExclusiveDoctorPrice(int exclusiveDoctorPrice) {
        this.exclusiveDoctorPrice = exclusiveDoctorPrice;
    }

    public int getExclusiveDoctorActualPay() {
        return exclusiveDoctorActualPay;
    }

    public void setExclusiveDoctorActualPay(int exclusiveDoctorActualPay) {
        this.exclusiveDoctorActualPay = exclusiveDoctorActualPay;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Formats the given second count, not the time field. Branch order matters: 0 is checked first
     * because 0 % 60 == 0 would otherwise give "0分钟", and whole minutes come next so they drop the
     * seconds. Examples: 45 gives "45秒", 60 gives "1分钟", 120 gives "2分钟", 125 gives "2分5秒".
     */
    public String gettalkTimeString(int time) {
        // Starts empty but every branch below overwrites it, so the empty string is never
        // returned.
        String talkTime = "";
        if (time == 0) {
            talkTime = "0" + "秒";
        } else if (time % 60 == 0) {
            talkTime = time / 60 + "分" + "钟";
        } else if (time > 60) {
            // Reached only for values above 60 that are not whole minutes; 61 gives "1分1秒".
            talkTime = time / 60 + "分" + time % 60 + "秒";
        } else {
            // Covers 1 to 59 and negative values that are not multiples of 60, e.g. -30 gives
            // "-30秒"; -60 instead takes the whole-minute branch and gives "-1分钟".
            talkTime = time + "秒";
        }
        return talkTime;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    /**
     * Writes the same field as setMyExclusiveDoctor; either setter has the same effect.
     */
    public void setIsMyExclusiveDoctor(boolean isMyExclusiveDoctor) {
        this.isMyExclusiveDoctor = isMyExclusiveDoctor;
    }

    public String getProductDocId() {
        return productDocId;
    }

    public void setProductDocId(String productDocId) {
        this.productDocId = productDocId;
    }

    public String getProductDocName() {
        return productDocName;
    }

    public void setProductDocName(String productDocName) {
        this.productDocName = productDocName;
    }

    public String getDoctorPushId() {
        return doctorPushId;
    }

    public void setDoctorPushId(String doctorPushId) {
        this.doctorPushId = doctorPushId;
    }

    public String getDoctorMainId() {
        return doctorMainId;
    }

    public void setDoctorMainId(String doctorMainId) {
        this.doctorMainId = doctorMainId;
    }

    /**
     * Covers only part of the fields: sku, step, couponType, owner, ownerBean, validAt, expiredAt,
     * the snapshot fields, the doctor profile fields and several others do not appear. type and
     * price are printed inside quotes although they are numeric.
     */
    @Override
    public String toString() {
        // Strings are wrapped in quotes even when null, so a missing id prints as id='null', the
        // same as the text "null"; floats print through Float.toString, e.g. price 20 prints as
        // '20.0'.
        return "Order{" +
                "id='" + id + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", doctorRealName='" + doctorRealName + '\'' +
                ", doctorDocChatNum='" + doctorDocChatNum + '\'' +
                ", doctorSex='" + doctorSex + '\'' +
                ", customerId='" + customerId + '\'' +
                ", customerName='" + customerName + '\'' +
                ", customerDocChatNum='" + customerDocChatNum + '\'' +
                ", customerDeviceId='" + customerDeviceId + '\'' +
                ", direction='" + direction + '\'' +
                ", productCode='" + productCode + '\'' +
                ", memo='" + memo + '\'' +
                ", payType='" + payType + '\'' +
                ", doctorAvatar='" + doctorAvatar + '\'' +
                ", callPrice=" + callPrice +
                ", callStatus='" + callStatus + '\'' +
                ", time=" + time +
                ", payStatus='" + payStatus + '\'' +
                ", customerPayment=" + customerPayment +
                ", doctorIncome=" + doctorIncome +
                ", couponId='" + couponId + '\'' +
                ", couponDeductedRMB=" + couponDeductedRMB +
                ", createdAt=" + createdAt +
                ", type='" + type + '\'' +
                ", isMyExclusiveDoctor=" + isMyExclusiveDoctor +
                ", exclusiveDoctorPayType=" + exclusiveDoctorPayType +
                ", exclusiveDoctorPrice=" + exclusiveDoctorPrice +
                ", exclusiveDoctorActualPay=" + exclusiveDoctorActualPay +
                ", ringingendtime='" + ringingendtime + '\'' +
                ", ringingbegintime='" + ringingbegintime + '\'' +
                ", begincalltime='" + begincalltime + '\'' +
                ", productDocId='" + productDocId + '\'' +
                ", productDocName='" + productDocName + '\'' +
                ", doctorPushId='" + doctorPushId + '\'' +
                ", price='" + price + '\'' +
                ", doctorMainId='" + doctorMainId + '\'' +
                '}';
    }
}
