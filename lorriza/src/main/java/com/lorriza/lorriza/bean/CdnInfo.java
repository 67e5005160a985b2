/*
 * Serializable holder for four strings, read and written through plain getters and setters with no
 * checks or defaults, so each field stays null until set. MainCommercial carries one of these as
 * its cdn field.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class CdnInfo implements Serializable {
    private String uri;
    private String token;
    private String smallView;
    private String middleView;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSmallView() {
        return smallView;
    }

    public void setSmallView(String smallView) {
        this.smallView = smallView;
    }

    public String getMiddleView() {
        return middleView;
    }

    public void setMiddleView(String middleView) {
        this.middleView = middleView;
    }

    /**
     * Prints all four fields, the token included, and quotes each value, so a null shows as the
     * bare word null.
     */
    @Override
    public String toString() {
        return "CdnInfo{" +
                "uri='" + uri + '\'' +
                ", token='" + token + '\'' +
                ", smallView='" + smallView + '\'' +
                ", middleView='" + middleView + '\'' +
                '}';
    }
}
