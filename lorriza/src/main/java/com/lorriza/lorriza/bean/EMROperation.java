/*
 * Serializable record of a user's star rating, when it was given, and a status string.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class EMROperation implements Serializable {
    /**
     * Fixed at 1 so older serialized copies stay readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;
    private float rank;//用户评星
    private long rankedAt;//用户评论时间
    private String status;

    /**
     * A status value to compare with getStatus(); the status field has no default and stays null
     * until set.
     */
    public final static String STATUS_ABLE_CONSULTATION = "可会诊";//病历的状态

    public float getRank() {
        return rank;
    }

    public void setRank(float rank) {
        this.rank = rank;
    }

    public long getRankedAt() {
        return rankedAt;
    }

    public void setRankedAt(long rankedAt) {
        this.rankedAt = rankedAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "EMROperation{" +
                "rank=" + rank +
                ", rankedAt=" + rankedAt +
                ", status='" + status + '\'' +
                '}';
    }
}
