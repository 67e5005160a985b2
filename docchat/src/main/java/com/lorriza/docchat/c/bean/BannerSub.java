package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.List;

public class BannerSub implements Serializable {
    private List<String> ids;
    private String name;

    public List<String> getIds() {
        return ids;
    }

    public String getName() {
        return name;
    }
}
