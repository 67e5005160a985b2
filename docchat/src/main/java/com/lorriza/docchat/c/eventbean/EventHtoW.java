package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class EventHtoW implements Serializable {

    private boolean isWhatF;

    public EventHtoW(boolean isWhatF) {
        this.isWhatF = isWhatF;
    }

    public boolean isWhatF() {
        return isWhatF;
    }

    public void setWhatF(boolean whatF) {
        isWhatF = whatF;
    }
}
