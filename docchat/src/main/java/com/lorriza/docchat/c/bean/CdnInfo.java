/*
 * Mixes access levels: token is read-only, uri and middleView are read-write, and commentDelay and
 * smallView have setters but no getters, so those two can only be read back through serialization
 * or reflection.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class CdnInfo implements Serializable {
    private String token;
    private String uri;
    private int commentDelay;
    private String middleView;
    private String smallView;

    public String getToken() {
        return token;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setCommentDelay(int commentDelay) {
        this.commentDelay = commentDelay;
    }

    public String getMiddleView() {
        return middleView;
    }

    public void setMiddleView(String middleView) {
        this.middleView = middleView;
    }

    public void setSmallView(String smallView) {
        this.smallView = smallView;
    }
}
