/*
 * Envelope of ListenDynamicDetail items plus a bookmark String read only through getBookmark.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class ListenDynamic extends HttpObject<ListenDynamicDetail> implements Serializable {
    private String bookmark;

    public String getBookmark() {
        return bookmark;
    }
}
