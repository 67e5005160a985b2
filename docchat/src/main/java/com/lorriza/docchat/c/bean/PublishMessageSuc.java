/*
 * Holds the result of publishing a post as four plain values: a red-packet amount, a red-packet
 * count, a share amount and a red-packet flag. Each getter and setter stores and returns its value
 * unchanged, and toString lists all four for logging.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class PublishMessageSuc implements Serializable {
    // 红包金额
    private float redPaperAmount;
    // 红包数量
    private int redPaperNumber;
    // 分享红包金额
    private float shareAmount;
    // 是否是红包动态
    private boolean isRedPaper;

    public float getRedPaperAmount() {
        return redPaperAmount;
    }

    public void setRedPaperAmount(float redPaperAmount) {
        this.redPaperAmount = redPaperAmount;
    }

    public int getRedPaperNumber() {
        return redPaperNumber;
    }

    public void setRedPaperNumber(int redPaperNumber) {
        this.redPaperNumber = redPaperNumber;
    }

    public float getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(float shareAmount) {
        this.shareAmount = shareAmount;
    }

    public boolean isRedPaper() {
        return isRedPaper;
    }

    /**
     * The field keeps its is-prefixed name while the setter drops the prefix, so setRedPaper and
     * isRedPaper both act on the field isRedPaper.
     */
    public void setRedPaper(boolean redPaper) {
        isRedPaper = redPaper;
    }

    @Override
    public String toString() {
        return "PublishMessageSuc{" +
                "redPaperAmount=" + redPaperAmount +
                ", redPaperNumber=" + redPaperNumber +
                ", shareAmount=" + shareAmount +
                ", isRedPaper=" + isRedPaper +
                '}';
    }
}
