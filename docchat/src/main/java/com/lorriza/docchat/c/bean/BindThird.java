/*
 * Read-only pair of from and nickName Strings, both null until deserialization fills them.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class BindThird implements Serializable {
    private String from;
    private String nickName;

    public String getFrom() {
        return from;
    }

    public String getNickName() {
        return nickName;
    }
}
