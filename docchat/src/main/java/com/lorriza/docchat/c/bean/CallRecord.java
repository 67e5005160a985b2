/*
 * Read-only call entry: order id, name, avatar and docChatNum Strings plus createdAt as a long;
 * strings stay null and the time 0 when absent.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

/**
 * 一条通话记录
 */
public class CallRecord implements Serializable {
    private String orderId;
    private String name;
    private String avatar;
    private String docChatNum;
    private long createdAt;

    public String getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDocChatNum() {
        return docChatNum;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
