package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class CommentBean extends HttpObject<CommentBean.CommentListBean> implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }

    public static class CommentListBean implements Serializable {
    }
}
