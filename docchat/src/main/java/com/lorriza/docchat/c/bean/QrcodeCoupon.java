/*
 * Read-only record of six string fields describing a coupon with a QR code; only getters are
 * defined.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class QrcodeCoupon implements Serializable {
    private String avatar;
    private String desc;
    private String qrDesc;
    private String qrUrl;
    /**
     * rmb is kept as a String, so callers must parse it before any arithmetic.
     */
    private String rmb;
    private String unionCode;

    public String getAvatar() {
        return avatar;
    }

    public String getDesc() {
        return desc;
    }

    public String getQrDesc() {
        return qrDesc;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public String getRmb() {
        return rmb;
    }

    public String getUnionCode() {
        return unionCode;
    }
}
