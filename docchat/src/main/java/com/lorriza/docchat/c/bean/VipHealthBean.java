package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VipHealthBean implements Serializable {
    private ArrayList<VipHealthBean.SubItemsBean> sub_items;

    public ArrayList<VipHealthBean.SubItemsBean> getSub_items() {
        return sub_items;
    }

    public static class SubItemsBean implements Serializable {
        private ArrayList<VipHealthBean.SubItemsBean.ProductsBean> products;

        public ArrayList<VipHealthBean.SubItemsBean.ProductsBean> getProducts() {
            return products;
        }

        public static class ProductsBean implements Serializable {
        }
    }
}
