/*
 * Wraps a time string with two independent flags, choose and full. Both are false at construction
 * and can be changed afterwards.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class TimeBean implements Serializable {
    private String time;
    private boolean choose;
    private boolean full;

    public String getTime() {
        return time;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    /**
     * Only time is set here, and it cannot change later because no setter exists.
     */
    public TimeBean(String time) {
        this.time = time;
    }
}
