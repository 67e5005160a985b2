/*
 * Read-only record with a check status, creation time, three image lists and reimbursement count,
 * price and total; without setters or a constructor, values arrive through deserialization and
 * missing ones stay 0, 0.0 or null.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AllowanceBean implements Serializable {
    private int checkStatus;
    private long createdAt;
    /**
     * The list getters return these fields themselves, so changing a returned list changes this
     * bean, and an absent list gives null rather than an empty list.
     */
    private ArrayList<String> drugImgs;
    private String id;
    private ArrayList<String> images;
    private String name;
    private String planId;
    private int reimburseCount;
    private ArrayList<String> reimburseImgs;
    private float reimbursePrice;
    private float reimburseTotal;
    private String remark;

    public int getCheckStatus() {
        return checkStatus;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public ArrayList<String> getDrugImgs() {
        return drugImgs;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getPlanId() {
        return planId;
    }

    public int getReimburseCount() {
        return reimburseCount;
    }

    public ArrayList<String> getReimburseImgs() {
        return reimburseImgs;
    }

    public float getReimbursePrice() {
        return reimbursePrice;
    }

    public float getReimburseTotal() {
        return reimburseTotal;
    }

    public String getRemark() {
        return remark;
    }
}
