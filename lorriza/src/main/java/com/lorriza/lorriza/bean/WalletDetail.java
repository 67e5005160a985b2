/*
 * Holds one wallet ledger entry: its title, type, amount, time, inner trade number, memo, sub type
 * and care id. All fields are read-only after parsing. type is free text, and nothing here limits
 * it to the values noted on the field.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class WalletDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String type; //pay, income, refund ...
    /**
     * cash is a primitive float, so a missing amount reads as 0.
     */
    private float cash;
    private long createdAt;
    private String innerTradeNo;
    private String memo;
    private String subType;
    private String careId;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public float getCash() {
        return cash;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getInnerTradeNo() {
        return innerTradeNo;
    }

    public String getMemo() {
        return memo;
    }

    public String getSubType() {
        return subType;
    }

    public String getCareId() {
        return careId;
    }
}
