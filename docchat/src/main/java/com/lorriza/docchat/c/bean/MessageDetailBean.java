/*
 * Read-only message detail except for the viewed flag: text, link and order fields are Strings,
 * the sender is a User from the db package, pics is a list and updatedAt a long.
 */
package com.lorriza.docchat.c.bean;

import com.lorriza.docchat.c.db.User;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageDetailBean implements Serializable {
    private String content;
    private String id;
    private String link;
    private String linkData;
    private String linkTitle;
    private String linkType;
    private User messageFrom;
    private String orderId;
    /**
     * A String, not a number, so arithmetic on it needs a parse that can fail on non-numeric text.
     */
    private String orderValue;
    private ArrayList<String> pics;
    private String title;
    private String trxType;
    private long updatedAt;
    /**
     * Boolean named isViewed, read by isViewed() and written by setIsViewed; it is false until
     * set.
     */
    private boolean isViewed;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getLinkData() {
        return linkData;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkType() {
        return linkType;
    }

    public User getMessageFrom() {
        return messageFrom;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderValue() {
        return orderValue;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public String getTitle() {
        return title;
    }

    public String getTrxType() {
        return trxType;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public void setIsViewed(boolean isViewed) {
        this.isViewed = isViewed;
    }
}
