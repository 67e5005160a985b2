/*
 * Carries one show flag; with no setter, its value is fixed by the constructor.
 */
package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class EventNoInterest implements Serializable {
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public EventNoInterest(boolean show) {
        this.show = show;
    }
}
