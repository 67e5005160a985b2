/*
 * Holds an author's status with the same four fields and accessors as ArticleStatis: approval and
 * comment counts plus approved and collected flags, each read and written as is.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

/**
 * 功能描述：文章作者状态信息
 */
public class AuthorStatus implements Serializable{

    private int approveNum;
    /**
     * Defaults to false, as does isCollected, when never set; the counts default to 0.
     */
    private boolean isApproved;
    private int commentNum;
    private boolean isCollected;

    public int getApproveNum() {
        return approveNum;
    }

    public void setApproveNum(int approveNum) {
        this.approveNum = approveNum;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }


    /**
     * Prints all four fields under the AuthorStatus name, so its log lines can be told apart from
     * those of ArticleStatis.
     */
    @Override
    public String toString() {
        return "AuthorStatus{" +
                "approveNum=" + approveNum +
                ", isApproved=" + isApproved +
                ", commentNum=" + commentNum +
                ", isCollected=" + isCollected +
                '}';
    }
}
