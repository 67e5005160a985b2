/*
 * Holds one SKU with an id mapped from "_id", an image, a price, a type, a list of properties and
 * an array of required entries. customPrice is the only settable field. When price is -1, the
 * amount is meant to be the customPrice that a caller fills in.
 */
package com.lorriza.lorriza.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class SkuBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("_id")
    private String id;
    private String img;
    private float price; //-1: 价格由用户填写 (customPrice)
    private float customPrice;
    private int type;
    private List<String> property;
    /**
     * required is a plain array, unlike the property list, so it is null when absent and has a
     * fixed length once parsed.
     */
    private String[] required;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public float getPrice() {
        return price;
    }

    public float getCustomPrice() {
        return customPrice;
    }

    public void setCustomPrice(float customPrice) {
        this.customPrice = customPrice;
    }

    public int getType() {
        return type;
    }

    public List<String> getProperty() {
        return property;
    }

    public String[] getRequired() {
        return required;
    }
}
