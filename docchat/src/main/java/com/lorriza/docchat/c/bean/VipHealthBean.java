package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.List;

public class VipHealthBean implements Serializable {
    private List<VipHealthBean.SubItemsBean> sub_items;

    public List<VipHealthBean.SubItemsBean> getSub_items() {
        return sub_items;
    }

    public static class SubItemsBean implements Serializable {

        public static class ProductsBean implements Serializable {
        }
    }
}
