/*
 * Read-only record of avatar, name and comment Strings, a nested MomentBean, a long timeStamp and
 * a zan flag that reads false when the data omits it.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class MsgRecordItem implements Serializable {
    private String avatar;
    private String comment;
    private MomentBean moment;
    private String name;
    private long timeStamp;
    private boolean zan;

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public MomentBean getMoment() {
        return moment;
    }

    public String getName() {
        return name;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isZan() {
        return zan;
    }
}
