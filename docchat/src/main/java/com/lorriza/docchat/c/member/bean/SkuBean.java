/*
 * One purchasable variant with an id, a price, a custom price and display properties. A price
 * equal to MemberService.CUSTOM_PRICE makes the sign screen charge customPrice instead, and
 * customPrice is the only field with a setter.
 */
package com.lorriza.docchat.c.member.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SkuBean implements Serializable {
    private float customPrice;
    private String id;
    private float price;
    private ArrayList<String> property;

    public float getCustomPrice() {
        return customPrice;
    }

    public void setCustomPrice(float customPrice) {
        this.customPrice = customPrice;
    }

    public String getId() {
        return id;
    }

    public float getPrice() {
        return price;
    }

    public ArrayList<String> getProperty() {
        return property;
    }
}
