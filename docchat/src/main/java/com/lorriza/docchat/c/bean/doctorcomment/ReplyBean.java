/*
 * Response wrapper pairing a status code string with one doctor comment reply; both are read-only
 * through getters.
 */
package com.lorriza.docchat.c.bean.doctorcomment;

import java.io.Serializable;

public class ReplyBean implements Serializable {
    private String code;
    private DocCommentReplyList.DocCommentReply data;

    public String getCode() {
        return code;
    }

    public DocCommentReplyList.DocCommentReply getData() {
        return data;
    }
}
