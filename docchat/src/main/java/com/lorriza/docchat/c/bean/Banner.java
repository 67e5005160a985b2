package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.List;

public class Banner implements Serializable {
    private List<BannerDetail> data;

    public List<BannerDetail> getData() {
        return data;
    }
}
