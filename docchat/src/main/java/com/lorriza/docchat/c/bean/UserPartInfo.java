/*
 * Read-only holder of a user id and a docChatNum string; only getters are declared.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class UserPartInfo implements Serializable {
    private String docChatNum;
    private String id;

    public String getDocChatNum() {
        return docChatNum;
    }

    public String getId() {
        return id;
    }
}
