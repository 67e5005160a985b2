package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.List;

public class MomentBean implements Serializable {
    private String content;
    private List<String> pics;

    public String getContent() {
        return content;
    }

    public List<String> getPics() {
        return pics;
    }
}
