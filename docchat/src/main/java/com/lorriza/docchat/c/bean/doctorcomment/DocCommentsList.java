package com.lorriza.docchat.c.bean.doctorcomment;

import com.lorriza.docchat.c.bean.HttpObject;

import java.io.Serializable;

public class DocCommentsList extends HttpObject<DocCommentsList.DocCommentsItem> implements Serializable {
    private long bookmark;
    private int weight;

    public long getBookmark() {
        return bookmark;
    }

    public int getWeight() {
        return weight;
    }

    public static class DocCommentsItem implements Serializable {
    }
}
