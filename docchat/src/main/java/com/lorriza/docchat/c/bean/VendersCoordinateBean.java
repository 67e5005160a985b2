/*
 * Adds two plain fields, an active flag and a chance count, on top of HttpObject parameterized
 * with CoordinateBean. Its toString prints only these two fields and none of the inherited state.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

/**
 * 入场券相关信息bean
 */
public class VendersCoordinateBean extends HttpObject<CoordinateBean> implements Serializable {

    private boolean isActive;
    private int chanceNumber;

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public int getChanceNumber() {
        return chanceNumber;
    }

    public void setChanceNumber(int chanceNumber) {
        this.chanceNumber = chanceNumber;
    }

    @Override
    public String toString() {
        return "VendersCoordinateBean{" +
                "isActive=" + isActive +
                ", chanceNumber=" + chanceNumber +
                '}';
    }
}
