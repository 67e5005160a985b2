/*
 * Describes one certification record: id, title, code, target, use and phone as Strings, plus a
 * checked flag and a QR URL. With Gson, each field maps to a JSON key of the same name, except the
 * id, which is renamed through @SerializedName; every accessor reads or writes its field directly.
 */
package com.lorriza.docchat.c.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CertificationBean implements Serializable {

    /**
     * Gson reads and writes this field under the JSON key "_id", so certification_id never appears
     * as a key, and renaming the Java field does not change the key.
     */
    @SerializedName("_id")
    private String certification_id;
    private String certification_title;
    private String certification_code;
    private String certification_for;
    private String certification_use;
    private String certification_phone;
    /**
     * Unannotated, so under Gson its JSON key is "isChecked"; its accessors are isChecked and
     * setChecked, and the unset value is false.
     */
    private boolean isChecked;
    /**
     * Like the other unannotated fields, renaming this one would change its JSON key under Gson.
     */
    private String qrUrl;

    public String getCertification_id() {
        return certification_id;
    }

    public void setCertification_id(String certification_id) {
        this.certification_id = certification_id;
    }

    public String getCertification_title() {
        return certification_title;
    }

    public void setCertification_title(String certification_title) {
        this.certification_title = certification_title;
    }

    public String getCertification_code() {
        return certification_code;
    }

    public void setCertification_code(String certification_code) {
        this.certification_code = certification_code;
    }

    public String getCertification_for() {
        return certification_for;
    }

    public void setCertification_for(String certification_for) {
        this.certification_for = certification_for;
    }

    public String getCertification_use() {
        return certification_use;
    }

    public void setCertification_use(String certification_use) {
        this.certification_use = certification_use;
    }

    public String getCertification_phone() {
        return certification_phone;
    }

    public void setCertification_phone(String certification_phone) {
        this.certification_phone = certification_phone;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    /**
     * Prints every field, with the id under its Java name rather than "_id".
     */
    @Override
    public String toString() {
        return "CertificationBean{" +
                "certification_id='" + certification_id + '\'' +
                ", certification_title='" + certification_title + '\'' +
                ", certification_code='" + certification_code + '\'' +
                ", certification_for='" + certification_for + '\'' +
                ", certification_use='" + certification_use + '\'' +
                ", certification_phone='" + certification_phone + '\'' +
                ", isChecked=" + isChecked +
                ", qrUrl='" + qrUrl + '\'' +
                '}';
    }
}
