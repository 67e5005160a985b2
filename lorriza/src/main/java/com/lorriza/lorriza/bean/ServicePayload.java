/*
 * Holds a request body in one of the two JSON shapes shown below: hospitalId with inspectItemType,
 * or departmentId with docLevelType. Only one pair is set for a given body. The other pair keeps
 * its defaults, null for the id and 0 for the int.
 */
package com.lorriza.lorriza.bean;

/**
 *
 * "{\"hospitalId\":\"5571d5a6c6d6bc4f3fa08bcc\",\"inspectItemType\":2}";
 *
 * "{\"departmentId\":\"561e11b8e685bc360263687e\",\"docLevelType\":1}";
 */
public class ServicePayload {

    // hospital id
    private String hospitalId;

    /**
     * Paired with hospitalId. It stays 0 when the department shape is used.
     */
    private int inspectItemType;

    // department id
    private String departmentId;
    private int docLevelType;

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getInspectItemType() {
        return inspectItemType;
    }

    public void setInspectItemType(int inspectItemType) {
        this.inspectItemType = inspectItemType;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public int getDocLevelType() {
        return docLevelType;
    }

    public void setDocLevelType(int docLevelType) {
        this.docLevelType = docLevelType;
    }
}
