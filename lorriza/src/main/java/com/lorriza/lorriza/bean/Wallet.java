/*
 * Holds wallet balances as floats, mirroring the JSON sample below. In that sample, amount equals
 * income minus payment (3371.20 − 50 = 3321.20), but nothing here computes or checks it.
 */
package com.lorriza.lorriza.bean;

/**
 * {"amount":3321.20,"income":3371.20,"payment":50,"lockedCash":1400.00}
 */
public class Wallet {

    /**
     * A float cannot store most two-decimal values exactly, so 3321.20 is held as the nearest
     * binary value. Format it to two places before showing it.
     */
    private float amount;
    private float income;
    private float payment;
    private float lockedCash;
    /**
     * Absent from the sample JSON, so it stays 0 unless the response or the setter supplies it.
     */
    private float incoming;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getIncome() {
        return income;
    }

    public void setIncome(float income) {
        this.income = income;
    }

    public float getPayment() {
        return payment;
    }

    public void setPayment(float payment) {
        this.payment = payment;
    }

    public float getLockedCash() {
        return lockedCash;
    }

    public void setLockedCash(float lockedCash) {
        this.lockedCash = lockedCash;
    }

    public float getIncoming() {
        return incoming;
    }

    public void setIncoming(float incoming) {
        this.incoming = incoming;
    }

    @Override
    public String toString() {
        return "Wallet{" +
                "amount=" + amount +
                ", income=" + income +
                ", payment=" + payment +
                ", lockedCash=" + lockedCash +
                '}';
    }
}
