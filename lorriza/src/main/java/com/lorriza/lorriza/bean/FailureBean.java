/*
 * Error result made of a numeric code and a message, with a detail field that the shown
 * constructor leaves null. Unlike the other beans it is not Serializable, and it can be built only
 * through the two-argument constructor.
 */
package com.lorriza.lorriza.bean;

public class FailureBean {

    private int code;
    private String msg;
    private String detail;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDetail() {
        return detail;
    }

    public FailureBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
