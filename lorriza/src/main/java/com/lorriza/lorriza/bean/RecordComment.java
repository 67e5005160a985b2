/*
 * Holds one comment on a record: its text, creation time, image list and the name and type of
 * whoever wrote it. Every field has a getter and a setter. recorderType uses the codes noted on
 * the field, and nothing here checks that a value is one of them.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordComment implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private long createdAt;
    /**
     * Declared as ArrayList rather than List, so setImgs accepts only that concrete type.
     */
    private ArrayList<String> imgs;
    private String recorderName;
    private int recorderType; //0 本人, 1 医生, 2 助理

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getRecorderName() {
        return recorderName;
    }

    public void setRecorderName(String recorderName) {
        this.recorderName = recorderName;
    }

    public int getRecorderType() {
        return recorderType;
    }

    public void setRecorderType(int recorderType) {
        this.recorderType = recorderType;
    }
}
