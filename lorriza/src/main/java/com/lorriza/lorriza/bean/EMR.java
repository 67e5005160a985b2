/*
 * Serializable, read-only electronic medical record with id, title, type code, report,
 * description, category and an EMROperation, filled only by deserialization.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class EMR implements Serializable {

    private static final long serialVersionUID = 1L;

    private String emrId;
    private String title;
    /**
     * Only the value 1 is noted; other codes are kept unchanged.
     */
    private int emrType; //1 模板病历
    private String report;
    private String desc;
    private String category;
    private EMROperation operation;

    public String getEmrId() {
        return emrId;
    }

    public String getTitle() {
        return title;
    }

    public int getEmrType() {
        return emrType;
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
