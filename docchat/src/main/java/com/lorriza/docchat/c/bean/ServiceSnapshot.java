/*
 * Read-only record of a doctor's name, id, avatar, position, department and hospital, all as
 * strings.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

/**
 * Only getters are declared, so the fields stay null unless assigned from outside this class. Each
 * getter returns the stored reference unchanged.
 */
public class ServiceSnapshot implements Serializable {
    private String departmentName;
    private String doctorAvatar;
    private String doctorId;
    private String doctorName;
    private String doctorPosition;
    private String hospitalName;

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorPosition() {
        return doctorPosition;
    }

    public String getHospitalName() {
        return hospitalName;
    }
}
