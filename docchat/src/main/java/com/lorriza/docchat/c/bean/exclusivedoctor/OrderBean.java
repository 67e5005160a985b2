/*
 * Order record holding the order's ids and names, the contractor and contact phone, the case
 * description and pictures, a creation time, prices, the payment type, a status and a work time
 * string, plus a code and a message. Most fields have setters, so the object can be built or
 * edited in place. Code, msg, address and workTimeStr can only be read.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderBean implements Serializable {
    private String address;
    /**
     * amount and price are separate floats; nothing in this class links them, so each one must be
     * set on its own.
     */
    private float amount;
    private String caseDescription;
    /**
     * casePics stays null until a list is set; setCasePics keeps the caller's list itself, so
     * later changes to that list show through getCasePics.
     */
    private ArrayList<String> casePics;
    private String code;
    private String contractor;
    private String contractorPhone;
    private String createdAt;
    private String msg;
    private String name;
    private String orderId;
    private String orderName;
    private String paidType;
    private float price;
    /**
     * status is a plain int that reads 0 when never set; its codes are not defined in this class.
     */
    private int status;
    private String workTimeStr;
    /**
     * wxTimeStamp is kept as a String rather than a number, and wxorderId is stored apart from
     * orderId; both have setters.
     */
    private String wxTimeStamp;
    private String wxorderId;

    public String getAddress() {
        return address;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getCaseDescription() {
        return caseDescription;
    }

    public void setCaseDescription(String caseDescription) {
        this.caseDescription = caseDescription;
    }

    public ArrayList<String> getCasePics() {
        return casePics;
    }

    public void setCasePics(ArrayList<String> casePics) {
        this.casePics = casePics;
    }

    public String getCode() {
        return code;
    }

    public String getContractor() {
        return contractor;
    }

    public void setContractor(String contractor) {
        this.contractor = contractor;
    }

    public String getContractorPhone() {
        return contractorPhone;
    }

    public void setContractorPhone(String contractorPhone) {
        this.contractorPhone = contractorPhone;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getPaidType() {
        return paidType;
    }

    public void setPaidType(String paidType) {
        this.paidType = paidType;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWorkTimeStr() {
        return workTimeStr;
    }

    public String getWxTimeStamp() {
        return wxTimeStamp;
    }

    public void setWxTimeStamp(String wxTimeStamp) {
        this.wxTimeStamp = wxTimeStamp;
    }

    public String getWxorderId() {
        return wxorderId;
    }

    public void setWxorderId(String wxorderId) {
        this.wxorderId = wxorderId;
    }
}
