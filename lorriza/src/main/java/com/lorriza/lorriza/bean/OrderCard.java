/*
 * Holds one card record tied to an order as five String fields with plain getters and setters.
 * Nothing is validated, so any field may be null until it is set. Nothing here links the fields,
 * so callers fill and read each one on its own.
 */
package com.lorriza.lorriza.bean;

public class OrderCard {

    private String cardID;
    private String card;
    private String orderID;
    private String authCode;

    private String authCodeId;

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCodeId() {
        return authCodeId;
    }

    public void setAuthCodeId(String authCodeId) {
        this.authCodeId = authCodeId;
    }
}
