package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.List;

public class AllowanceBean implements Serializable {
    private int checkStatus;
    private long createdAt;
    private List<String> drugImgs;
    private String id;
    private List<String> images;
    private String name;
    private String planId;
    private int reimburseCount;
    private List<String> reimburseImgs;
    private float reimbursePrice;
    private float reimburseTotal;
    private String remark;

    public int getCheckStatus() {
        return checkStatus;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public List<String> getDrugImgs() {
        return drugImgs;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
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

    public List<String> getReimburseImgs() {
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
