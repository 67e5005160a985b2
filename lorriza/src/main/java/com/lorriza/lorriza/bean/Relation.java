/*
 * Holds one relation entry whose fields cover both a doctor (name, avatar, position, department,
 * hospital and several counts) and a patient (name, nickname, sex, age and phone). All fields are
 * read-only after parsing. The static strings label four kinds of relation, and a boolean constant
 * gives a default sign status.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class Relation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String profileId;
    private String doctorName;
    private String avatar;
    private String position;
    private String department;
    private String hospital;
    /**
     * The counts are primitives, so any count missing from the JSON reads as 0.
     */
    private int upperDoctorsNum;
    private int lowerDoctorsNum;
    private int fansNum;
    private int soldNum;
    private String patientName;
    private String nickname;
    private String sex;
    /**
     * age is kept as text, so it must be parsed before any numeric comparison.
     */
    private String age;
    private String phoneNum;

    public String getProfileId() {
        return profileId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPosition() {
        return position;
    }

    public String getDepartment() {
        return department;
    }

    public String getHospital() {
        return hospital;
    }

    public int getUpperDoctorsNum() {
        return upperDoctorsNum;
    }

    public int getLowerDoctorsNum() {
        return lowerDoctorsNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getSoldNum() {
        return soldNum;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * The four kind labels are the strings upper, lower, signed and fans; upper, lower and fans
     * match the stems of upperDoctorsNum, lowerDoctorsNum and fansNum.
     */
    public static final String UP_DOCTOR = "upper";
    public static final String DOWN_DOCTOR = "lower";
    public static final String MY_DOCTOR = "signed";
    public static final String FAV_DOCTOR = "fans";
    public static final boolean DEFAULT_SIGN_STATUS = true;
}
