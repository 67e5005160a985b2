/*
 * Read-only author header: avatar, name and title Strings plus a favorited flag that reads false
 * whenever the data does not set it.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class AuthorInfo implements Serializable {
    private String avatar;
    private String name;
    private String title;
    private boolean favorited;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFavorited() {
        return favorited;
    }
}
