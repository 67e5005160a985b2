/*
 * Serializable holder of a doctor's source, department, position, hospital, counts and online
 * flag, stored whole inside a User row. Only favoritedNum and online can change after creation,
 * because the other fields have no setter in this class.
 */
package com.lorriza.docchat.c.db;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the shape of the class. Adding,
 * removing or retyping a field can therefore make previously stored bytes fail to deserialize.
 */
public class DoctorRef implements Serializable {
    private String doctorId;
    private String from;
    private String department;
    private String position;
    private String hospital;
    private int commentNum;
    private int zanNum;
    private int favoritedNum;
    private boolean online;

    public String getDoctorId() {
        return doctorId;
    }

    public String getFrom() {
        return from;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }

    public String getHospital() {
        return hospital;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setFavoritedNum(int favoritedNum) {
        this.favoritedNum = favoritedNum;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
