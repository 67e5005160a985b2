package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class RefreshPurse implements Serializable {
    private boolean refreshPurse;

    public RefreshPurse(boolean refreshPurse) {
        this.refreshPurse = refreshPurse;
    }

    public boolean isRefreshPurse() {
        return refreshPurse;
    }

    public void setRefreshPurse(boolean refreshPurse) {
        this.refreshPurse = refreshPurse;
    }
}
