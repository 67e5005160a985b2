/*
 * Carries a refresh flag that the constructor sets; the class has no getter for it.
 */
package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class RefreshOrder implements Serializable {
    private boolean refresh;

    public RefreshOrder(boolean refresh) {
        this.refresh = refresh;
    }
}
