/*
 * Wraps one list of strings; getHot returns it directly, or null when unset.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HotBean implements Serializable {
    private ArrayList<String> hot;

    public ArrayList<String> getHot() {
        return hot;
    }
}
