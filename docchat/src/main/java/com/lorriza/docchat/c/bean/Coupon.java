/*
 * Read-only coupon: name, float amount, expiredAt as a long, an int type and a nested QrcodeCoupon
 * that is null unless the data supplies one.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class Coupon implements Serializable {
    private String name;
    private float amount;
    private long expiredAt;
    private QrcodeCoupon qrCoupon;
    private int type;

    public QrcodeCoupon getQrCoupon() {
        return qrCoupon;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public float getAmount() {
        return amount;
    }

    public long getExpiredAt() {
        return expiredAt;
    }
}
