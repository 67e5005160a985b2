/*
 * Carries one review record as serializable data: the reviewer's name and phone number, a text and
 * an integer grade, a timestamp, and a separate doctor-prefixed grade and text pair. Every
 * accessor stores or returns its field as given, so nulls, any grade number and any timestamp pass
 * through without checks.
 */
package com.lorriza.docchat.c.member.bean;

import java.io.Serializable;

public class Comment implements Serializable{

    /**
     * 医生经纪人类型
     */
    public static final int TYPE_BROKER = 0;
    /**
     * Forms an int type code pair with TYPE_BROKER; Comment itself holds no type field, so this
     * code is not stored on the object.
     */
    public static final int TYPE_DOCTOR = 1;

    /**
     * Fixed at 1L so Java serialization treats the class as compatible across edits; changing it
     * makes previously serialized instances fail to read back.
     */
    private static final long serialVersionUID = 1L;
    private String customerName;         //评价患者姓名
    private String customerPhoneNum;     //评价患者手机号
    private String commentContent;     //评价内容
    private int commentGrade;                //评价等级
    private long commentedAt;                //评价时间
    /**
     * Kept apart from commentGrade; setting one grade never touches the other.
     */
    private int doctorCommentGrade;          //评价等级
    private String doctorCommentContent;     //评价内容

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

    @Override
    public String toString() {
        // Prints only the customer fields, the first grade and text, and the timestamp; the
        // doctor-prefixed pair does not appear.
        return "Comment{" +
                "customerName='" + customerName + '\'' +
                ", customerPhoneNum='" + customerPhoneNum + '\'' +
                ", commentContent='" + commentContent + '\'' +
                ", commentGrade=" + commentGrade +
                ", commentedAt=" + commentedAt +
                '}';
    }
}
