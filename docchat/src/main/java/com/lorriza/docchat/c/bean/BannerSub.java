/*
 * A name with a list of id strings; the getter hands out the live list.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerSub implements Serializable {
    private ArrayList<String> ids;
    private String name;

    public ArrayList<String> getIds() {
        return ids;
    }

    public String getName() {
        return name;
    }
}
