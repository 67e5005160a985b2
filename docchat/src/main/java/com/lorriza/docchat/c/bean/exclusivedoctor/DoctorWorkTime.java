/*
 * Schedule for one doctor: the offered work time strings, the ones already booked, and a float
 * price. All three are read-only, and each list stays null if never filled.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorWorkTime implements Serializable {
    private ArrayList<String> bookedTimes;
    private float price;
    private ArrayList<String> workTimes;

    public ArrayList<String> getBookedTimes() {
        return bookedTimes;
    }

    public float getPrice() {
        return price;
    }

    public ArrayList<String> getWorkTimes() {
        return workTimes;
    }
}
