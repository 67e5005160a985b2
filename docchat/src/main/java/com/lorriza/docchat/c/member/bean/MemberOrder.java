/*
 * The order returned after a SKU is booked, and payType is its only writable field. The sign
 * screen sets payType to 5 or 0 from the payment dialog. It then pays by id through postSkuPay
 * when spu is non-null, and otherwise by orderNo through postPay.
 */
package com.lorriza.docchat.c.member.bean;

import java.io.Serializable;

public class MemberOrder implements Serializable {
    private String id;
    private String orderNo;
    private int payType;
    private float payment;
    private String paymentPWD;
    private String service;
    private MemberService spu;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public float getPayment() {
        return payment;
    }

    public String getPaymentPWD() {
        return paymentPWD;
    }

    public String getService() {
        return service;
    }

    public MemberService getSpu() {
        return spu;
    }
}
