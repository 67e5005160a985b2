/*
 * Wraps a single DoctorDetail under the field name data, with a plain getter and setter.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;

/**
 * 实体类，专属医生方法中，用作返回时解析
 */

public class DoctorData implements Serializable{

    private DoctorDetail data;

    public DoctorDetail getData() {
        return data;
    }

    public void setData(DoctorDetail data) {
        this.data = data;
    }
}
