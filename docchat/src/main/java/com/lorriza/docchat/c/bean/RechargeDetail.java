/*
 * Holds a price, a paid price and a selection flag; only the flag can change after creation.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class RechargeDetail implements Serializable {
    /**
     * Stored as float, so amounts like 0.1 are approximate.
     */
    private float price;
    private float pricePay;
    private boolean isSelected;

    public float getPricePay() {
        return pricePay;
    }

    public float getPrice() {
        return price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
