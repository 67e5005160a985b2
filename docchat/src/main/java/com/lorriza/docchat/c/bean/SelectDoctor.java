/*
 * Specializes HttpObject with SelectDoctorItem and adds a query object that holds area id, area
 * type, department name and id strings.
 */
package com.lorriza.docchat.c.bean;

import com.lorriza.docchat.c.bean.selectdoctor.SelectDoctorItem;

import java.io.Serializable;

public class SelectDoctor extends HttpObject<SelectDoctorItem> implements Serializable {
    private SelectDoctor.query query;

    public SelectDoctor.query getQuery() {
        return query;
    }

    /**
     * This lower-case nested type shares its name with the field above. The qualified form
     * SelectDoctor.query is used in type positions to refer to this class.
     */
    public static class query implements Serializable {
        private String areaId;
        private String areaType;
        private String departmentName;
        private String id;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaType() {
            return areaType;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getId() {
            return id;
        }
    }
}
