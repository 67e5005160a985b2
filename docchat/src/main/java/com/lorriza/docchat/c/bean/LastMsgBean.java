/*
 * Read-only message summary: chat_type, from, to and msg_id Strings, a nested PayloadBean and a
 * long timestamp; the snake_case getter names mirror the field names.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class LastMsgBean implements Serializable {
    private String chat_type;
    private String from;
    private String msg_id;
    private PayloadBean payload;
    private long timestamp;
    private String to;

    public String getChat_type() {
        return chat_type;
    }

    public String getFrom() {
        return from;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTo() {
        return to;
    }
}
