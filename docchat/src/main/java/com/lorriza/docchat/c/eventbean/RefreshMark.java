/*
 * Carries an integer type and a user id with no setters, so a new instance reads 0 and null.
 */
package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class RefreshMark implements Serializable {
    private int type;
    private String userId;

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }
}
