/*
 * Collects the inputs for a withdrawal request through setters only: a user id, an amount, an auth
 * code, an area, and fields for both Alipay and a bank card.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

/**
 * No getters exist, so the values are read back through serialization or reflection rather than
 * through method calls.
 */
public class Withdraw implements Serializable {
    private String userId;
    private String alipayName;
    private String alipayNum;
    private String area;
    private String authCode;
    private String bankCard;
    private String bankCardName;
    private String bankName;
    /**
     * A boxed Float, unlike the float fields elsewhere, so it can hold null when no amount has
     * been set.
     */
    private Float cash;
    private String subBankName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public void setAlipayNum(String alipayNum) {
        this.alipayNum = alipayNum;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCash(Float cash) {
        this.cash = cash;
    }

    public void setSubBankName(String subBankName) {
        this.subBankName = subBankName;
    }
}
