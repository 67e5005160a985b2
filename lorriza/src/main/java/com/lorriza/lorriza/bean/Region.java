/*
 * Models a region tree. Each Region has an id mapped from "_id", a name and child regions in
 * subArea, which nest further Region objects to any depth and are null when the key is absent.
 */
package com.lorriza.lorriza.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Region implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("_id")
    private String id;
    private String name;
    private List<Region> subArea;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Region> getSubArea() {
        return subArea;
    }
}
