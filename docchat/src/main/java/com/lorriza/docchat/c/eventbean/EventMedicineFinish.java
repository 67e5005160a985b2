package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class EventMedicineFinish implements Serializable {

    private boolean sureFinish;

    public boolean isSureFinish() {
        return sureFinish;
    }

    public void setSureFinish(boolean sureFinish) {
        this.sureFinish = sureFinish;
    }

    @Override
    public String toString() {
        return "EventMedicineFinish{" +
                "sureFinish=" + sureFinish +
                '}';
    }
}
