/*
 * One package service as listed in a doctor profile: its name, a reference id and a float
 * vipPrice, all read-only.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;

public class PackageServices implements Serializable {
    private String name;
    private String packageServicesDoctorRefId;
    private float vipPrice;

    public String getName() {
        return name;
    }

    public String getPackageServicesDoctorRefId() {
        return packageServicesDoctorRefId;
    }

    public float getVipPrice() {
        return vipPrice;
    }
}
