/*
 * A serializable id and phone number pair; neither field has a setter.
 */
package com.lorriza.docchat.c.member.bean;

import java.io.Serializable;

public class DocAssistant implements Serializable {
    private String id;
    private String phoneNum;

    public String getId() {
        return id;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
