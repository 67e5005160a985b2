/*
 * Top level of the area tree: a province with an id, name and type plus its list of City entries,
 * each of which holds counties. Only name and type have setters.
 */
package com.lorriza.docchat.c.bean.selectdoctor;

import java.io.Serializable;
import java.util.ArrayList;

public class Province implements Serializable {
    private ArrayList<City> city;
    private String id;
    private String name;
    private String type;

    public ArrayList<City> getCity() {
        return city;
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
