package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class EventBtoWH implements Serializable {
    private boolean isWhatF;

    public EventBtoWH(boolean isWhatF) {
        this.isWhatF = isWhatF;
    }

    public boolean isWhatF() {
        return isWhatF;
    }

    public void setWhatF(boolean whatF) {
        isWhatF = whatF;
    }
}
