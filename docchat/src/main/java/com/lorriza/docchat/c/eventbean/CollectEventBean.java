/*
 * Carries a favorite flag and an integer type; this class has setters for both but no getters.
 */
package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class CollectEventBean implements Serializable {
    private boolean favorite;
    private int type;

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setType(int type) {
        this.type = type;
    }
}
