package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;
import java.util.List;

public class DoctorWorkTime implements Serializable {
    private List<String> bookedTimes;
    private float price;
    private List<String> workTimes;

    public List<String> getBookedTimes() {
        return bookedTimes;
    }

    public float getPrice() {
        return price;
    }

    public List<String> getWorkTimes() {
        return workTimes;
    }
}
