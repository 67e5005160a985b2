package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.List;

public class HotBean implements Serializable {
    private List<String> hot;

    public List<String> getHot() {
        return hot;
    }
}
