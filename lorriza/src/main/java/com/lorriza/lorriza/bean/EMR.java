package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class EMR implements Serializable {

    private static final long serialVersionUID = 1L;

    private String emrId;
    private String report;
    private String desc;
    private String category;
    private EMROperation operation;

    public String getEmrId() {
        return emrId;
    }

    public String getReport() {
        return report;
    }

    public String getDesc() {
        return desc;
    }

    public String getCategory() {
        return category;
    }

    public EMROperation getOperation() {
        return operation;
    }
}
