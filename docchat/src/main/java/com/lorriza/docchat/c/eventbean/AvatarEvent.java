/*
 * Holds one avatar string that this class exposes but never sets.
 */
package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class AvatarEvent implements Serializable {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
