package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class SuperDoc extends HttpObject<SuperDoc.ItemsBean> implements Serializable {

    public static class ItemsBean implements Serializable {

        public static class ProductsBean implements Serializable {
        }
    }
}
