/*
 * Serializable read-only record of a type, tips text and url, filled only by deserialization.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class ActivityDes implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String tips;
    private String url;

    public String getType() {
        return type;
    }

    public String getTips() {
        return tips;
    }

    public String getUrl() {
        return url;
    }
}
