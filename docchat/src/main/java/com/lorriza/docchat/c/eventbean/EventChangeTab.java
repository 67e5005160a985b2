package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class EventChangeTab implements Serializable {

    private int tabNnum;

    public EventChangeTab(int tabNnum) {
        this.tabNnum = tabNnum;
    }

    public int getTabNnum() {
        return tabNnum;
    }

    public void setTabNnum(int tabNnum) {
        this.tabNnum = tabNnum;
    }
}
