/*
 * Serializable value object for one rating: a customer's star grade, text and timestamp, next to a
 * doctor's grade and text. NewOrderListBean.getComment fills only the two grade fields and the two
 * content fields. The customer name, phone and time stay null or zero there.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class Comment implements Serializable {

    public static final int TYPE_BROKER = 0;
    public static final int TYPE_DOCTOR = 1;
    /**
     * Fixed at 1 so instances serialized earlier still deserialize after compatible field changes.
     * Without it, Java derives the id from the class shape, and any edit breaks old data.
     */
    private static final long serialVersionUID = 1L;
    private int doctorCommentGrade;//医生评价等级
    private String doctorCommentContent;//医生评价内容
    private String customerName;//客户名称
    private String customerPhoneNum;//客户手机号
    private String commentContent;//评论内容
    private int commentGrade;//评论星级
    private long commentedAt;//评论时间 timestamp

    /**
     * Static accessor for the serialization id; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
    public int getDoctorCommentGrade() {
        return doctorCommentGrade;
    }
    public void setDoctorCommentGrade(int doctorCommentGrade) {
        this.doctorCommentGrade = doctorCommentGrade;
    }
    public String getDoctorCommentContent() {
        return doctorCommentContent;
    }
    public void setDoctorCommentContent(String doctorCommentContent) {
        this.doctorCommentContent = doctorCommentContent;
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
    public String getCommentContent() {
        return commentContent;
    }
    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
    public int getCommentGrade() {
        return commentGrade;
    }
    public void setCommentGrade(int commentGrade) {
        this.commentGrade = commentGrade;
    }
    public long getCommentedAt() {
        return commentedAt;
    }
    public void setCommentedAt(long commentedAt) {
        this.commentedAt = commentedAt;
    }

    /**
     * Leaves out the doctor grade and doctor content, so log output shows only the customer side.
     */
    @Override
    public String toString() {
        return "Comment{" +
                "customerName='" + customerName + '\'' +
                ", customerPhoneNum='" + customerPhoneNum + '\'' +
                ", commentContent='" + commentContent + '\'' +
                ", commentGrade=" + commentGrade +
                ", commentedAt=" + commentedAt +
                '}';
    }
}
