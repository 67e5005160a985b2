/*
 * Pairs one DoctorBean with one OrderBean for a service list entry; both fields stay null until
 * their setters run.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;

/**
 * 我的服务信息 里面是一个DoctorBean  和一个OrderBean。
 */

public class ServiceOrderItem implements Serializable{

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
