package com.lorriza.docchat.c.eventbean;

import java.io.Serializable;

public class EventB implements Serializable{
    /*是否为有消息的*/
    private boolean hasNewMsg;
    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }



    /*未读消息数*/
    private int HxUnReadMsgNum;

    public int getHxUnReadMsgNum() {
        return HxUnReadMsgNum;
    }

    public void setHxUnReadMsgNum(int hxUnReadMsgNum) {
        HxUnReadMsgNum = hxUnReadMsgNum;
    }

    /*隐藏未读红点*/
    private boolean isHide;

    public void setHide(boolean hide) {
        isHide = hide;
    }

    private String Msg;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    private String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }


    private int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /*是否刷新列表*/
    private boolean refreshList;

    public boolean isRefreshList() {
        return refreshList;
    }

    public void setRefreshList(boolean refreshList) {
        this.refreshList = refreshList;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    @Override
    public String toString() {
        return "EventB{" +
                "type=" + type +
                ", refreshList=" + refreshList +
                ", contentType='" + contentType + '\'' +
                ", isHide=" + isHide +
                ", Msg='" + Msg + '\'' +
                ", HxUnReadMsgNum=" + HxUnReadMsgNum +
                ", hasNewMsg=" + hasNewMsg +
                '}';
    }
}
