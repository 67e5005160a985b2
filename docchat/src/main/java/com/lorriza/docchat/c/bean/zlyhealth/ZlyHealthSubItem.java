/*
 * Third and last level of the category tree, holding only an id and a name.
 */
package com.lorriza.docchat.c.bean.zlyhealth;

import java.io.Serializable;

public class ZlyHealthSubItem implements Serializable {
    private String third_type_id;
    private String third_type_name;

    public String getThird_type_id() {
        return third_type_id;
    }

    public String getThird_type_name() {
        return third_type_name;
    }
}
