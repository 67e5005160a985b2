/*
 * Carries one show flag; with no setter, the constructor alone decides its value.
 */
package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class EventShowMark implements Serializable {
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public EventShowMark(boolean show) {
        this.show = show;
    }
}
