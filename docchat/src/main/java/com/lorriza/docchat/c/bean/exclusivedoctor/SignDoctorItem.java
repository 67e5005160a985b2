/*
 * Has the same shape as ServiceOrderItem: one DoctorBean and one OrderBean per signed-doctor
 * entry, both null until their setters are called.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;

/**
 * 实体类，用于签约医生列表的返回：一个DoctorBean和一个OrderBean
 */

public class SignDoctorItem implements Serializable{

    private DoctorBean doctor;
    private OrderBean order;

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }
}
