/*
 * Serializable doctor record as handled by a broker, parsed with Gson: the id comes from the JSON
 * key "_id", and the other fields are bound by name. It holds identity, profile text, hospital,
 * department, faculty and sub-faculty, as pairs of id and name, plus the diseases, the price and
 * two integer states. Most fields have both getter and setter, so the same object can be edited
 * before it is sent back. The status code and the check code are kept apart and are not tied
 * together here.
 */
package com.lorriza.lorriza.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BrokerDoctor implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("_id")
    private String id;
    /**
     * Has a setter but no getter.
     */
    private String brokerId;
    private String serviceId;
    private String name;
    private String avatar;
    /**
     * An int with no check, so values other than the two noted can be stored.
     */
    private int sex; //1 男, 2 女
    private String position;
    private String practicingNumber;
    private String specialize;
    private String doctorIntro;
    private String hospitalId;
    private String hospitalName;
    private String departmentId;
    private String departmentName;
    private String facultyId;
    private String facultyName;
    private String subFacultyId;
    private String subFacultyName;
    /**
     * Ids and names of diseases are two separate arrays; nothing here keeps them the same length
     * or in the same order.
     */
    private String[] diseaseId;
    private String[] diseaseName;
    /**
     * Held as an int, so only whole amounts fit; the sign alone marks the offline case, and
     * nothing checks it.
     */
    private int price; //小于0: 线下定价
    private int status; //1 代理中, 0 未代理
    /**
     * Only readable here; unlike status it has no setter.
     */
    private int checkStatus; //1 审核中, 10 已通过
    private String source;

    public String getId() {
        return id;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPracticingNumber() {
        return practicingNumber;
    }

    public void setPracticingNumber(String practicingNumber) {
        this.practicingNumber = practicingNumber;
    }

    public String getSpecialize() {
        return specialize;
    }

    public void setSpecialize(String specialize) {
        this.specialize = specialize;
    }

    public String getDoctorIntro() {
        return doctorIntro;
    }

    public void setDoctorIntro(String doctorIntro) {
        this.doctorIntro = doctorIntro;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(String facultyId) {
        this.facultyId = facultyId;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getSubFacultyId() {
        return subFacultyId;
    }

    public void setSubFacultyId(String subFacultyId) {
        this.subFacultyId = subFacultyId;
    }

    public String getSubFacultyName() {
        return subFacultyName;
    }

    public void setSubFacultyName(String subFacultyName) {
        this.subFacultyName = subFacultyName;
    }

    /**
     * Returns the array itself, not a copy, so changes made by a caller also change this object.
     */
    public String[] getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String[] diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String[] getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String[] diseaseName) {
        this.diseaseName = diseaseName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getSource() {
        return source;
    }
}
