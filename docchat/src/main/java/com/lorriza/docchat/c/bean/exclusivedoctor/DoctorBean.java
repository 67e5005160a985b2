package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;

public class DoctorBean implements Serializable {
    private String avatar;
    private String department;
    private String doctorId;
    private String hospital;
    private String name;
    private String title;

    public String getAvatar() {
        return avatar;
    }

    public String getDepartment() {
        return department;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getHospital() {
        return hospital;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
