/*
 * Carries a refresh flag with a getter and setter; a new instance starts at false.
 */
package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class RefreshBind implements Serializable {
    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
