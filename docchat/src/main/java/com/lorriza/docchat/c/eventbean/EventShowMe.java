/*
 * Carries one show flag that the constructor sets and no setter can change later.
 */
package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class EventShowMe implements Serializable {
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public EventShowMe(boolean show) {
        this.show = show;
    }
}
