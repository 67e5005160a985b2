/*
 * Carries one refresh flag; with no setter, its value is fixed when the constructor runs.
 */
package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class EventRefreshComments implements Serializable {
    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public EventRefreshComments(boolean refresh) {
        this.refresh = refresh;
    }
}
