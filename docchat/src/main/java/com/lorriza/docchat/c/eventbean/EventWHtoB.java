package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class EventWHtoB implements Serializable {

    private boolean isWhatF;

    public EventWHtoB(boolean isWhatF) {
        this.isWhatF = isWhatF;
    }

    public boolean isWhatF() {
        return isWhatF;
    }

    public void setWhatF(boolean whatF) {
        isWhatF = whatF;
    }
}
