/*
 * Describes a named group of sub items, each holding its own product list, which forms a
 * three-level tree of name, sub items and products.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VipHealthBean implements Serializable {
    private String name;
    /**
     * Declared as ArrayList and returned directly, so callers get the live list, which may be
     * null.
     */
    private ArrayList<VipHealthBean.SubItemsBean> sub_items;

    public String getName() {
        return name;
    }

    public ArrayList<VipHealthBean.SubItemsBean> getSub_items() {
        return sub_items;
    }

    public static class SubItemsBean implements Serializable {
        private String sub_item_name;
        private ArrayList<VipHealthBean.SubItemsBean.ProductsBean> products;

        public String getSub_item_name() {
            return sub_item_name;
        }

        public ArrayList<VipHealthBean.SubItemsBean.ProductsBean> getProducts() {
            return products;
        }

        /**
         * Same shape as SuperDoc.ItemsBean.ProductsBean but a distinct class, so instances of the
         * two are not interchangeable.
         */
        public static class ProductsBean implements Serializable {
            private String product_name;
            private String product_detail;
            /**
             * A float, so a value like 19.9 is stored approximately.
             */
            private float real_price;

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_detail() {
                return product_detail;
            }

            public float getReal_price() {
                return real_price;
            }
        }
    }
}
