package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class Coupon implements Serializable {
    private QrcodeCoupon qrCoupon;
    private int type;

    public QrcodeCoupon getQrCoupon() {
        return qrCoupon;
    }

    public int getType() {
        return type;
    }
}
