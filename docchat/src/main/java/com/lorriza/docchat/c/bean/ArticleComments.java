package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class ArticleComments implements Serializable {
    private long commentId;
    private String content;
    private long createdAt;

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
