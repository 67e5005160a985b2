/*
 * Read-only holder of a code string and a message string; no method here assigns either field.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
