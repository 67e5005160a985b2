package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;
import java.util.List;

public class ChannelData implements Serializable {
    private String code;
    private List<ChannelBean> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public List<ChannelBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
