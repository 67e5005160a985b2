/*
 * Specializes HttpObject with Vender, a read-only record of a shop's name, address, avatar, phone
 * number and distance.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class VendersBean extends HttpObject<VendersBean.Vender> implements Serializable {

    public static class Vender implements Serializable {
        private String shopName;
        private String shopAddress;
        private String shopAvatar;
        private String shopPhoneNum;
        /**
         * distance is a String, so comparing vendors by it needs parsing first; in lexical order,
         * "10" sorts before "9".
         */
        private String distance;

        public String getShopName() {
            return shopName;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getShopAvatar() {
            return shopAvatar;
        }

        public String getShopPhoneNum() {
            return shopPhoneNum;
        }

        public String getDistance() {
            return distance;
        }
    }
}
