/*
 * Carries one paid-document record: payment type, title, payment time, order id and price. Each
 * value is set and read through a plain getter and setter with no checks, so a field left unset
 * stays null or zero.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class SignDocDetail implements Serializable {

    private String paidType;

    private String title;

    /**
     * Kept as a raw long with no unit conversion here, so callers decide how it is read and
     * formatted.
     */
    private long paidTime;

    private String orderId;

    private double price;

    public String getPaidType() {
        return paidType;
    }

    public void setPaidType(String paidType) {
        this.paidType = paidType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(long paidTime) {
        this.paidTime = paidTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Unlike the other numeric field, price is wrapped in single quotes in this text, like the
        // string fields.
        return "SignDocDetail{" +
                "paidType='" + paidType + '\'' +
                ", title='" + title + '\'' +
                ", paidTime=" + paidTime +
                ", orderId='" + orderId + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
