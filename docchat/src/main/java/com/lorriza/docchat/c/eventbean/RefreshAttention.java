/*
 * Carries one refresh flag; with no setter, the constructor alone decides its value.
 */
package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class RefreshAttention implements Serializable {
    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public RefreshAttention(boolean refresh) {
        this.refresh = refresh;
    }
}
