/*
 * Pairs a code string with a single DocCommentsItem, reusing the item type nested in
 * DocCommentsList.
 */
package com.lorriza.docchat.c.bean.doctorcomment;

import java.io.Serializable;

public class DocCommentsBean implements Serializable {
    private String code;
    private DocCommentsList.DocCommentsItem data;

    public String getCode() {
        return code;
    }

    public DocCommentsList.DocCommentsItem getData() {
        return data;
    }
}
