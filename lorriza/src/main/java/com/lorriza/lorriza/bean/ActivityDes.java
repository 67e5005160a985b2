package com.lorriza.lorriza.bean;

public class ActivityDes {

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
