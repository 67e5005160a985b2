/*
 * Pairs a MomentType list with an int version; having no setters, it is filled only through
 * deserialization or reflection.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AllMomentsType implements Serializable {
    private ArrayList<MomentType> items;
    private int version;

    public ArrayList<MomentType> getItems() {
        return items;
    }

    public int getVersion() {
        return version;
    }
}
