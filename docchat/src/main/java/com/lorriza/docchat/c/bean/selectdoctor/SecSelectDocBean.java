/*
 * Filter data for picking a doctor: lists of department and hospital options plus a
 * SelectDoctor.query object. All three are read-only.
 */
package com.lorriza.docchat.c.bean.selectdoctor;

import com.lorriza.docchat.c.bean.SelectDoctor;

import java.io.Serializable;
import java.util.ArrayList;

public class SecSelectDocBean implements Serializable {
    private ArrayList<DepartmentItem> department;
    private ArrayList<HospitalItem> hospital;
    private SelectDoctor.query query;

    public ArrayList<DepartmentItem> getDepartment() {
        return department;
    }

    public ArrayList<HospitalItem> getHospital() {
        return hospital;
    }

    public SelectDoctor.query getQuery() {
        return query;
    }
}
