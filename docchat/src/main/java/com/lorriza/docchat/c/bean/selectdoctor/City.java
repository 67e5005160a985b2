/*
 * Middle level of the area tree: a city with an id, name and type plus its county list. Only name
 * and type have setters.
 */
package com.lorriza.docchat.c.bean.selectdoctor;

import java.io.Serializable;
import java.util.ArrayList;

public class City implements Serializable {
    private ArrayList<County> county;
    private String id;
    private String name;
    private String type;

    public ArrayList<County> getCounty() {
        return county;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
