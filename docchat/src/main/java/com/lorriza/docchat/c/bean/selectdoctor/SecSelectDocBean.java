package com.lorriza.docchat.c.bean.selectdoctor;

import com.lorriza.docchat.c.bean.SelectDoctor;

import java.io.Serializable;
import java.util.List;

public class SecSelectDocBean implements Serializable {
    private List<DepartmentItem> department;
    private List<HospitalItem> hospital;
    private SelectDoctor.query query;

    public List<DepartmentItem> getDepartment() {
        return department;
    }

    public List<HospitalItem> getHospital() {
        return hospital;
    }

    public SelectDoctor.query getQuery() {
        return query;
    }
}
