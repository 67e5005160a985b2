/*
 * First level of a three-level category tree: a type name and an image, plus second-level
 * ZlyHealthItemBean entries, which in turn list third-level ZlyHealthSubItem entries.
 */
package com.lorriza.docchat.c.bean.zlyhealth;

import java.io.Serializable;
import java.util.ArrayList;

public class ZlyHealthBean implements Serializable {
    private ArrayList<ZlyHealthItemBean> sub_types;
    private String type_image;
    private String type_name;

    public ArrayList<ZlyHealthItemBean> getSub_types() {
        return sub_types;
    }

    public String getType_image() {
        return type_image;
    }

    public String getType_name() {
        return type_name;
    }
}
