/*
 * Medicine entry with a description, an introduction, package info, image urls, a plan id, a float
 * reimburse price and a count range. Every member is read-only, so the values are only those the
 * object was filled with.
 */
package com.lorriza.docchat.c.bean.zlyhealth;

import java.io.Serializable;
import java.util.ArrayList;

public class ZlyMedicineBean implements Serializable {
    private String desc;
    private String id;
    private ArrayList<String> images;
    private String introduction;
    /**
     * leastCount and maxCount are plain ints with no link between them enforced here; both read 0
     * when never filled.
     */
    private int leastCount;
    private int maxCount;
    private String name;
    private String packageInfo;
    private String planId;
    private float reimbursePrice;

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getLeastCount() {
        return leastCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getName() {
        return name;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public String getPlanId() {
        return planId;
    }

    public float getReimbursePrice() {
        return reimbursePrice;
    }
}
