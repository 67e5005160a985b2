/*
 * Immutable flag: only the constructor writes add, and there is no no-arg constructor.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class CommentNum implements Serializable {
    private boolean add;

    public boolean isAdd() {
        return add;
    }

    public CommentNum(boolean add) {
        this.add = add;
    }
}
