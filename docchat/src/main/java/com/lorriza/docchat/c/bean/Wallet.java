/*
 * Holds balance figures as floats. Only the two withdrawal bounds have setters, so callers can
 * override those limits after the object is loaded.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class Wallet implements Serializable {
    private float amount;
    private float income;
    private float payment;
    private float withdrawalsMax;
    private float withdrawalsMin;

    public float getAmount() {
        return amount;
    }

    public float getIncome() {
        return income;
    }

    public float getPayment() {
        return payment;
    }

    public float getWithdrawalsMax() {
        return withdrawalsMax;
    }

    public float getWithdrawalsMin() {
        return withdrawalsMin;
    }

    /**
     * No check keeps withdrawalsMin at or below withdrawalsMax, and setting the two in either
     * order is accepted.
     */
    public void setWithdrawalsMax(float withdrawalsMax) {
        this.withdrawalsMax = withdrawalsMax;
    }

    public void setWithdrawalsMin(float withdrawalsMin) {
        this.withdrawalsMin = withdrawalsMin;
    }
}
