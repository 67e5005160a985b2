/*
 * Wraps one doctor entry of a doctor list in the nested doctor class. The outer object exposes
 * only that entry, through a getter with no setter.
 */
package com.lorriza.docchat.c.bean.selectdoctor;

import java.io.Serializable;

public class SelectDoctorItem implements Serializable {
    private SelectDoctorItem.doctor doctor;

    public SelectDoctorItem.doctor getDoctor() {
        return doctor;
    }

    /**
     * Nested class named doctor in lowercase. It holds the avatar, the department and hospital as
     * names rather than ids, and the doctor's id, name and title, all read-only.
     */
    public static class doctor implements Serializable {
        private String avatar;
        private String departmentName;
        private String hospitalName;
        private String id;
        private String name;
        private String title;

        public String getAvatar() {
            return avatar;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }
}
