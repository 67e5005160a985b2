/*
 * Collects a withdrawal request: an amount, bank card details (card number, holder name, bank,
 * branch and area), the alipay and alipayName fields, and a payment password. Every field is
 * settable, and every field except paymentPWD also has a getter. paymentPWD can be set but not
 * read back through this class. Nothing here requires the bank fields or the alipay fields to be
 * filled, or checks the amount.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class Withdraw implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive float, so an unset amount is 0 rather than null.
     */
    private float cash;
    private String bankCard;
    private String bankCardName;
    private String bankName;
    private String subBankName;
    private String area;
    private String alipay;
    private String alipayName;
    /**
     * Has a setter at the end of the class but no getter.
     */
    private String paymentPWD;

    public float getCash() {
        return cash;
    }

    public void setCash(float cash) {
        this.cash = cash;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getSubBankName() {
        return subBankName;
    }

    public void setSubBankName(String subBankName) {
        this.subBankName = subBankName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public void setPaymentPWD(String paymentPWD) {
        this.paymentPWD = paymentPWD;
    }
}
