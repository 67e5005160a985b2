/*
 * Carries a name and a refresh flag; nothing here sets them, so a new instance reads null and
 * false.
 */
package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class RefreshEvent implements Serializable {
    private String name;
    private boolean refresh;

    public String getName() {
        return name;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
