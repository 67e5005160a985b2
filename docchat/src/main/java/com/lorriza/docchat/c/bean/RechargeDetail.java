package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class RechargeDetail implements Serializable {
    private float pricePay;
    private boolean isSelected;

    public float getPricePay() {
        return pricePay;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
