/*
 * Serializable disease with an id from "_id" and a name, plus a selected flag that is the only
 * field with a setter, used to mark a choice after parsing.
 */
package com.lorriza.lorriza.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Disease implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("_id")
    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
