package com.lorriza.docchat.c.bean.selectdoctor;

import java.io.Serializable;

public class SelectDoctorItem implements Serializable {
    private SelectDoctorItem.doctor doctor;

    public SelectDoctorItem.doctor getDoctor() {
        return doctor;
    }

    public static class doctor implements Serializable {
    }
}
