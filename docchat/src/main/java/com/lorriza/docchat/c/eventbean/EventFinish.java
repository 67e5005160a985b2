/*
 * Carries one integer type through a plain getter and setter pair, defaulting to 0.
 */
package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class EventFinish implements Serializable {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
