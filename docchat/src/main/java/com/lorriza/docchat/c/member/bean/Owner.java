/*
 * A serializable name and phone number pair; neither field has a setter.
 */
package com.lorriza.docchat.c.member.bean;

import java.io.Serializable;

public class Owner implements Serializable {
    private String name;
    private String phoneNum;

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
