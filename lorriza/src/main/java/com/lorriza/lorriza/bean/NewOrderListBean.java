/*
 * Serializable order-list entry with Gson renames: _id becomes id, serviceContract becomes
 * service, and brokerContact becomes brokerPhone. Next to the order, broker, doctor and SKU data,
 * it stores the customer's and doctor's rating fields flat. getComment repackages those into a
 * Comment.
 */
package com.lorriza.lorriza.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewOrderListBean implements Serializable {

    @SerializedName("_id")
    private String id;
    private long renderedAt;
    private String orderNo;
    private int version;
    private int type;
    /**
     * 服务合同
     */
    @SerializedName("serviceContract")
    private String service;
    private String assistantPhoneNum;
    private String brokerId;
    @SerializedName("brokerContact")
    private String brokerPhone;
    private float actualPrice;
    private int step;

    private SkuBean sku;
    private String serviceTitle;
    private String doctorId;
    private Schedule orderTime;
    private String doctorPosition;
    private MemberService spu;
    private String doctorName;
    private String doctorAvatar;
    private String doctorDepartment;
    private String doctorSpecialize;

    private String doctorHospital;
    private int commentGrade;
    private String commentContent;
    private int doctorCommentGrade;
    private String doctorCommentContent;
    private String notes;

    /**
     * Returns null unless the grade is nonzero and the text is non-empty; TextUtils.isEmpty treats
     * null and an empty string alike. Grade 4 with empty text gives null. Grade 4 with text gives
     * a Comment that also carries both doctor fields, with the customer name, phone and time
     * unset.
     */
    public Comment getComment() {
        Comment comment = null;
        if (commentGrade != 0 && !TextUtils.isEmpty(commentContent)) {
            comment = new Comment();
            comment.setCommentGrade(commentGrade);
            comment.setCommentContent(commentContent);
            comment.setDoctorCommentGrade(doctorCommentGrade);
            comment.setDoctorCommentContent(doctorCommentContent);
        }
        return comment;
    }


}
