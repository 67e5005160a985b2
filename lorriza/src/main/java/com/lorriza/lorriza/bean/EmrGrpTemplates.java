/*
 * Serializable bean for one department entry: an id, name and icon, an active flag, and a list of
 * EMR templates. The getter returns the stored list reference, so a caller's edits change this
 * object. No serialVersionUID is declared, so field changes alter the computed id and break
 * earlier serialized data.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;
import java.util.List;

public class EmrGrpTemplates implements Serializable {

    private String zlyDeptId;
    private String zlyDeptName;
    private String zlyDeptIcon;
    /**
     * Plain flag read through isActive(); it is false until set.
     */
    private boolean active;
    private List<EMR> emrTpls; // 对应改科室的 emr 模板组

    public String getZlyDeptId() {
        return zlyDeptId;
    }

    public void setZlyDeptId(String zlyDeptId) {
        this.zlyDeptId = zlyDeptId;
    }

    public String getZlyDeptName() {
        return zlyDeptName;
    }

    public void setZlyDeptName(String zlyDeptName) {
        this.zlyDeptName = zlyDeptName;
    }

    public String getZlyDeptIcon() {
        return zlyDeptIcon;
    }

    public void setZlyDeptIcon(String zlyDeptIcon) {
        this.zlyDeptIcon = zlyDeptIcon;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<EMR> getEmrTpls() {
        return emrTpls;
    }

    public void setEmrTpls(List<EMR> emrTpls) {
        this.emrTpls = emrTpls;
    }

    @Override
    public String toString() {
        return "EmrGrpTemplates{" +
                "zlyDeptId='" + zlyDeptId + '\'' +
                ", zlyDeptName='" + zlyDeptName + '\'' +
                ", zlyDeptIcon='" + zlyDeptIcon + '\'' +
                ", active=" + active +
                ", emrTpls=" + emrTpls +
                '}';
    }
}
