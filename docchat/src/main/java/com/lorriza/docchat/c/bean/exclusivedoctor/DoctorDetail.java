/*
 * Full doctor profile: contact phones, avatar, department, hospital, description and speciality
 * text, a price range, the package services offered and the visit cycles, plus a signed flag.
 * Every member is read through a getter and none has a setter, so the object only reflects the
 * values it was filled with. Both lists stay null when they were never filled.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorDetail implements Serializable {
    private String assistantPhone;
    private String avatar;
    private String department;
    private String desc;
    private String hospital;
    private String id;
    /**
     * The price bounds are floats, so sums or equality tests on them can show binary rounding; for
     * example, 0.1f is not stored exactly.
     */
    private float maxPrice;
    private float minPrice;
    private String name;
    private ArrayList<PackageServices> packageServices;
    private String preSalesPhone;
    private String speciality;
    private String title;
    private ArrayList<VisitCycle> visitCycle;
    /**
     * signed reads false unless it was set to true.
     */
    private boolean signed;

    public String getAssistantPhone() {
        return assistantPhone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDepartment() {
        return department;
    }

    public String getDesc() {
        return desc;
    }

    public String getHospital() {
        return hospital;
    }

    public String getId() {
        return id;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public ArrayList<PackageServices> getPackageServices() {
        return packageServices;
    }

    public String getPreSalesPhone() {
        return preSalesPhone;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<VisitCycle> getVisitCycle() {
        return visitCycle;
    }

    public boolean isSigned() {
        return signed;
    }
}
