/*
 * Read-only comment data except commentId, which callers can overwrite through setCommentId.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class ArticleComment implements Serializable {
    private String avatar;
    /**
     * Boxed Long, so a comment without an id yields null, and assigning that to a long throws
     * NullPointerException.
     */
    private Long commentId;
    private String content;
    private long createdAt;
    private String name;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }
}
