/*
 * Carries a priced package made of an id, a float price and a name. It implements Serializable so
 * it can be written into a Bundle or a stream, and it has a check for incomplete data.
 */
package com.lorriza.lorriza.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackagesBean implements Serializable {

    /**
     * Gson fills this field from the JSON key "_id", not "id".
     */
    @SerializedName("_id")
    private String id;
    private float setPrice;
    private String setName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getSetPrice() {
        return setPrice;
    }

    public void setSetPrice(float setPrice) {
        this.setPrice = setPrice;
    }

    public String getSetName() {
        return setName;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    /**
     * Returns true when the price is exactly zero or the name is null or empty; the id is not
     * checked. For example, price 12.5 with name "" returns true.
     */
    public boolean isEmptyData() {
        return setPrice == 0 || setName == null || setName.equals("");
    }

    @Override
    public String toString() {
        return "PackagesBean{" +
                "setPrice=" + setPrice +
                ", setName=" + setName +
                '}';
    }
}
