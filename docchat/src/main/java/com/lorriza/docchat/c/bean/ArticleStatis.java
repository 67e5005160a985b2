/*
 * Carries an article's statistics: approval and comment counts as ints, plus approved and
 * collected flags as booleans. The accessors copy values in and out with no checks, so any int,
 * negatives included, is accepted.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class ArticleStatis implements Serializable {

    private int approveNum;
    /**
     * Unset booleans default to false and unset counts to 0; this field's accessors are isApproved
     * and setApproved.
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
     * Lists all four fields in declaration order, for logging.
     */
    @Override
    public String toString() {
        return "ArticleStatis{" +
                "approveNum=" + approveNum +
                ", isApproved=" + isApproved +
                ", commentNum=" + commentNum +
                ", isCollected=" + isCollected +
                '}';
    }
}
