/*
 * Groups three lists for choosing a doctor: areas, hospitals and departments, each with a plain
 * getter and setter. The setters store the given list reference, and each list stays null until it
 * is set.
 */
package com.lorriza.docchat.c.bean.selectdoctor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 实体类，选择医生信息
 */

public class SelectDocBean implements Serializable{

    private ArrayList<AreaItem> area;
    private ArrayList<HospitalItem> hospital;
    private ArrayList<DepartmentItem> department;

    public ArrayList<AreaItem> getArea() {
        return area;
    }

    public void setArea(ArrayList<AreaItem> area) {
        this.area = area;
    }

    public ArrayList<HospitalItem> getHospital() {
        return hospital;
    }

    public void setHospital(ArrayList<HospitalItem> hospital) {
        this.hospital = hospital;
    }

    public ArrayList<DepartmentItem> getDepartment() {
        return department;
    }

    public void setDepartment(ArrayList<DepartmentItem> department) {
        this.department = department;
    }

    @Override
    public String toString() {
        // Relies on each list's own toString for its items, and a list that was never set prints
        // as null.
        return "SelectDocBean{" +
                "area=" + area +
                ", hospital=" + hospital +
                ", department=" + department +
                '}';
    }
}
