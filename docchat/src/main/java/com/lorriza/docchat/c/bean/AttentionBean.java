/*
 * Read-only record holding its own id and a separate authorId, plus authorType, avatar, name and
 * title; all are Strings and stay null when the source data lacks them.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class AttentionBean implements Serializable {
    private String authorId;
    private String authorType;
    private String avatar;
    private String id;
    private String name;
    private String title;

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorType() {
        return authorType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
