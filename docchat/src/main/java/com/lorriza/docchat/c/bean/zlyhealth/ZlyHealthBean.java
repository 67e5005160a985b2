package com.lorriza.docchat.c.bean.zlyhealth;

import java.io.Serializable;
import java.util.List;

public class ZlyHealthBean implements Serializable {
    private List<ZlyHealthItemBean> sub_types;
    private String type_image;
    private String type_name;

    public List<ZlyHealthItemBean> getSub_types() {
        return sub_types;
    }

    public String getType_image() {
        return type_image;
    }

    public String getType_name() {
        return type_name;
    }
}
