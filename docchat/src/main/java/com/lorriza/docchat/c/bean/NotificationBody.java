/*
 * Read-only set of nine Strings: content, link, messageId, pageId, productId, subTag, subType,
 * title and type; each stays null when the source leaves it out, and none is checked against the
 * others.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class NotificationBody implements Serializable {
    private String content;
    private String link;
    private String messageId;
    private String pageId;
    private String productId;
    private String subTag;
    private String subType;
    private String title;
    private String type;

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getProductId() {
        return productId;
    }

    public String getSubTag() {
        return subTag;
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
}
