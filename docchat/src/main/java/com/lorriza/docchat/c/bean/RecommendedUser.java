/*
 * Read-only holder of a user's id, name and docChatNum strings; no method here assigns them.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class RecommendedUser implements Serializable {
    private String docChatNum;
    private String id;
    private String userName;

    public String getDocChatNum() {
        return docChatNum;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }
}
