package com.lorriza.docchat.c.member.bean;

import java.io.Serializable;
import java.util.List;

public class SkuBean implements Serializable {
    private float customPrice;
    private String id;
    private float price;
    private List<String> property;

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

    public List<String> getProperty() {
        return property;
    }
}
