/*
 * Wraps a list of bodies, each carrying filename, message, secret, type and url strings. Both
 * levels implement Serializable, so the whole tree can be serialized together.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PayloadBean implements Serializable {
    /**
     * Declared as ArrayList, and getBodies returns this same reference, so callers get the live
     * list. It can be null because nothing here creates it.
     */
    private ArrayList<PayloadBean.BodiesBean> bodies;

    public ArrayList<PayloadBean.BodiesBean> getBodies() {
        return bodies;
    }

    /**
     * Static nested, so it can be built without an enclosing PayloadBean instance.
     */
    public static class BodiesBean implements Serializable {
        private String filename;
        private String msg;
        private String secret;
        private String type;
        private String url;

        public String getFilename() {
            return filename;
        }

        public String getMsg() {
            return msg;
        }

        public String getSecret() {
            return secret;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
