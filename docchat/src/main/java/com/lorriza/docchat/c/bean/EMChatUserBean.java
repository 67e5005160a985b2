/*
 * Read-only user entry of avatar, id and name Strings, each null when the source data does not
 * supply it.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class EMChatUserBean implements Serializable {
    private String avatar;
    private String id;
    private String name;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
