/*
 * Response holding a status code, a message and a list of area items. Each item wraps a province,
 * which holds its cities, and each city holds its counties.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import com.lorriza.docchat.c.bean.selectdoctor.AreaItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelCityData implements Serializable {
    private String code;
    private ArrayList<AreaItem> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public ArrayList<AreaItem> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
