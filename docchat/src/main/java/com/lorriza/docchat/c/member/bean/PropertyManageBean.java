/*
 * One key with a list of string values; getValue returns the stored list itself, not a copy.
 */
package com.lorriza.docchat.c.member.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PropertyManageBean implements Serializable {
    private String key;
    private ArrayList<String> value;

    public String getKey() {
        return key;
    }

    public ArrayList<String> getValue() {
        return value;
    }
}
