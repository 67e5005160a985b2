/*
 * Pairs one DoctorBean with one OrderBean; both references are read through getters only.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;

public class MineApponitItem implements Serializable {
    private DoctorBean doctor;
    private OrderBean order;

    public DoctorBean getDoctor() {
        return doctor;
    }

    public OrderBean getOrder() {
        return order;
    }
}
