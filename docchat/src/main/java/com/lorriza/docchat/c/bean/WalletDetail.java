/*
 * Read-only record of one wallet transaction, made of a float cash amount, a long creation time
 * and several descriptive strings.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class WalletDetail implements Serializable {
    private float cash;
    /**
     * No unit is stated for createdAt in this class, so callers converting it to a date must know
     * its scale.
     */
    private long createdAt;
    private String innerTradeNo;
    private String memo;
    private String outerTradeNo;
    /**
     * payStatus and subType are plain strings, not enums, so any value is accepted.
     */
    private String payStatus;
    private String subType;
    private String title;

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

    public String getOuterTradeNo() {
        return outerTradeNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }
}
