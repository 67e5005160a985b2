/*
 * Second level of the category tree: a name and its list of third-level ZlyHealthSubItem entries,
 * both read-only.
 */
package com.lorriza.docchat.c.bean.zlyhealth;

import java.io.Serializable;
import java.util.ArrayList;

public class ZlyHealthItemBean implements Serializable {
    private String second_type_name;
    private ArrayList<ZlyHealthSubItem> third_types;

    public String getSecond_type_name() {
        return second_type_name;
    }

    public ArrayList<ZlyHealthSubItem> getThird_types() {
        return third_types;
    }
}
