package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class DoctorServiceList extends HttpObject<DoctorServiceList.DoctorService> implements Serializable {

    public static class DoctorService implements Serializable {
    }
}
