/*
 * Response carrying a status code, a message and an OrderData payload, all read-only.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;

public class OrderCreate implements Serializable {
    private String code;
    private OrderData data;
    private String msg;

    public String getCode() {
        return code;
    }

    public OrderData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
