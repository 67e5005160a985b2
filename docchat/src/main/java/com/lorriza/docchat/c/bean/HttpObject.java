package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply envelope of the list requests: the server sends the rows under "items".
 */
public class HttpObject<T> implements Serializable {
    private List<T> items;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
