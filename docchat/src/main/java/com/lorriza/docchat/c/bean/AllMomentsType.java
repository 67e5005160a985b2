package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.List;

public class AllMomentsType implements Serializable {
    private List<MomentType> items;
    private int version;

    public List<MomentType> getItems() {
        return items;
    }

    public int getVersion() {
        return version;
    }
}
