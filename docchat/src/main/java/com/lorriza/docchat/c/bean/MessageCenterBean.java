/*
 * Message entry that is read-only except for numPos and viewed, the two fields callers can change
 * after parsing; the rest are Strings, a createdAt long and a pics list.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageCenterBean implements Serializable {
    private String content;
    private long createdAt;
    private String link;
    private String messageId;
    private String messageRef;
    /**
     * Defaults to 0 and has no link to the other fields; only setNumPos changes it.
     */
    private int numPos;
    /**
     * getPics returns this list itself, so edits through it change the bean.
     */
    private ArrayList<String> pics;
    private String subType;
    private String title;
    private String type;
    private boolean viewed;

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getLink() {
        return link;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageRef() {
        return messageRef;
    }

    public int getNumPos() {
        return numPos;
    }

    public void setNumPos(int numPos) {
        this.numPos = numPos;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public String getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }
}
