/*
 * Specializes HttpObject with ItemsBean, where each named item carries a list of products that
 * have a name, detail text and a float real_price.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SuperDoc extends HttpObject<SuperDoc.ItemsBean> implements Serializable {

    public static class ItemsBean implements Serializable {
        private String name;
        private ArrayList<SuperDoc.ItemsBean.ProductsBean> products;

        public String getName() {
            return name;
        }

        public ArrayList<SuperDoc.ItemsBean.ProductsBean> getProducts() {
            return products;
        }

        /**
         * Static at both nesting levels, so a product can exist without any ItemsBean or SuperDoc
         * instance.
         */
        public static class ProductsBean implements Serializable {
            private String product_name;
            private String product_detail;
            /**
             * A float, so prices are approximate.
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
