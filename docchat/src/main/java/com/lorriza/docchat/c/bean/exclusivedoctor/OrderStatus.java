/*
 * Holds a status code and a phone number, both read-only strings.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;

public class OrderStatus implements Serializable {
    private String code;
    private String phone;

    public String getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
    }
}
