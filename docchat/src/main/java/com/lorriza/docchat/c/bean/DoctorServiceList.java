/*
 * Envelope whose inherited items list holds DoctorService rows, each a read-only set of icon, id,
 * introduce and name Strings; the nested class is static, so rows exist without an outer instance.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class DoctorServiceList extends HttpObject<DoctorServiceList.DoctorService> implements Serializable {

    public static class DoctorService implements Serializable {
        private String icon;
        private String id;
        private String introduce;
        private String name;

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getName() {
            return name;
        }
    }
}
