/*
 * Response holding a status code, a message and a list of ChannelBean entries, all three read
 * through getters only.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelData implements Serializable {
    private String code;
    private ArrayList<ChannelBean> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public ArrayList<ChannelBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
