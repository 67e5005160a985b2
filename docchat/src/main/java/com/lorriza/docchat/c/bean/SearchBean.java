/*
 * Groups users found by a search into three separate lists: favorites, fans and others.
 */
package com.lorriza.docchat.c.bean;

import com.lorriza.docchat.c.db.User;

import java.io.Serializable;
import java.util.List;

public class SearchBean implements Serializable {
    private List<User> favorites;
    private List<User> fans;
    /**
     * Each list is independent and may be null because nothing here creates them, so check before
     * iterating.
     */
    private List<User> others;

    public List<User> getFavorites() {
        return favorites;
    }

    public List<User> getFans() {
        return fans;
    }

    public List<User> getOthers() {
        return others;
    }
}
