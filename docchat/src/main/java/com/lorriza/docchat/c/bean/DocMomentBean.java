/*
 * Read-only text and url pair; both remain null when the source omits them.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class DocMomentBean implements Serializable {
    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
