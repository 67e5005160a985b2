/*
 * Envelope of User rows plus a count that is not derived from the items list.
 */
package com.lorriza.docchat.c.bean;

import com.lorriza.docchat.c.db.User;

import java.io.Serializable;

public class FansBean extends HttpObject<User> implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }
}
