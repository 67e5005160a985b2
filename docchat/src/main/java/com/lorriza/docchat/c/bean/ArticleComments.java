/*
 * Holds the same comment fields as ArticleComment but has only setters, so once filled its values
 * leave only through serialization or reflection; commentId is a primitive long that defaults to 0
 * rather than null.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class ArticleComments implements Serializable {
    private String avatar;
    private String name;
    private String userId;
    private long commentId;
    private String content;
    private long createdAt;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
