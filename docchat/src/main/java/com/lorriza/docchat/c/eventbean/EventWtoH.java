package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class EventWtoH implements Serializable {

    private boolean isWhatF;

    public EventWtoH(boolean isWhatF) {
        this.isWhatF = isWhatF;
    }


    public boolean isWhatF() {
        return isWhatF;
    }

    public void setWhatF(boolean whatF) {
        isWhatF = whatF;
    }
}
