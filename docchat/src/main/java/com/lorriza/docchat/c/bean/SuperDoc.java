package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SuperDoc extends HttpObject<SuperDoc.ItemsBean> implements Serializable {

    public static class ItemsBean implements Serializable {
        private ArrayList<SuperDoc.ItemsBean.ProductsBean> products;

        public ArrayList<SuperDoc.ItemsBean.ProductsBean> getProducts() {
            return products;
        }

        public static class ProductsBean implements Serializable {
        }
    }
}
