/*
 * Doctor summary with avatar, department, hospital, name, title and id strings. Every field except
 * the id can be changed through a setter, so display values can be replaced after the object is
 * filled.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;

public class DoctorBean implements Serializable {
    private String avatar;
    private String department;
    /**
     * doctorId has no setter, unlike the other fields, so it keeps whatever value it was first
     * given.
     */
    private String doctorId;
    private String hospital;
    private String name;
    private String title;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
