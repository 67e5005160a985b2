/*
 * Read-only image URL, int type and value String; type defaults to 0 when absent.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class OpenAd implements Serializable {
    private String img_url;
    private int type;
    private String value;

    public String getImg_url() {
        return img_url;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
