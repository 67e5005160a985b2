package com.lorriza.docchat.c.bean.doctorcomment;

import com.lorriza.docchat.c.bean.HttpObject;

import java.io.Serializable;

public class DocCommentReplyList extends HttpObject<DocCommentReplyList.DocCommentReply> implements Serializable {

    public static class DocCommentReply implements Serializable {
    }
}
