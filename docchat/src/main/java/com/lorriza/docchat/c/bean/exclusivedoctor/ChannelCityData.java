package com.lorriza.docchat.c.bean.exclusivedoctor;

import com.lorriza.docchat.c.bean.selectdoctor.AreaItem;

import java.io.Serializable;
import java.util.List;

public class ChannelCityData implements Serializable {
    private String code;
    private List<AreaItem> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public List<AreaItem> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
