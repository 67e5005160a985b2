/*
 * Carries the order details returned for an exclusive-doctor order as plain fields with getters
 * and setters. No method checks or derives any value, so whatever is set is returned as-is.
 * toString joins all nine fields into one string.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;

/**
 * 专属医生  与微信对接时所需要的订单信息
 */

public class OrderData implements Serializable{

    //统一订单返回的所有信息

    private String orderId;//订单号，在创建订单处的返回
    /**
     * Kept separate from orderId, so the two ids can differ and each getter returns only its own.
     */
    private String wxorderId;//订单号，给微信同步数据使用
    /**
     * Stored as a String, unlike createdAt, which is a long, so the two time fields are not
     * interchangeable without conversion.
     */
    private String wxtimeStamp;//时间戳，给微信同步数据使用
    private String secret;//服务器返回的二次签名
    /**
     * Price and amount are separate floats, and nothing here computes one from the other.
     */
    private float price;//服务价格，
    private String orderName;//"服务包含功能描述"
    private String orderDesc;//"用在服务截止日期和剩余次数"
    /**
     * Raw long with no conversion applied here, and it stays 0 until it is set.
     */
    private long createdAt;
    private float amount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getWxorderId() {
        return wxorderId;
    }

    public void setWxorderId(String wxorderId) {
        this.wxorderId = wxorderId;
    }

    public String getWxtimeStamp() {
        return wxtimeStamp;
    }

    public void setWxtimeStamp(String wxtimeStamp) {
        this.wxtimeStamp = wxtimeStamp;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null String prints
        // as 'null'.
        return "OrderData{" +
                "orderId='" + orderId + '\'' +
                ", wxorderId='" + wxorderId + '\'' +
                ", wxtimeStamp='" + wxtimeStamp + '\'' +
                ", secret='" + secret + '\'' +
                ", price=" + price +
                ", orderName='" + orderName + '\'' +
                ", orderDesc='" + orderDesc + '\'' +
                ", createdAt=" + createdAt +
                ", amount=" + amount +
                '}';
    }
}
