/*
 * Wraps a list of BannerDetail items; getData returns the list itself, or null when unset.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Banner implements Serializable {
    private ArrayList<BannerDetail> data;

    public ArrayList<BannerDetail> getData() {
        return data;
    }
}
