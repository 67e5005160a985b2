/*
 * Wraps a list of BannerSub items in one Serializable object; the setter stores the given list
 * reference, the getter returns it, and it is null until set.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerBean implements Serializable{
    private ArrayList<BannerSub> banner;

    public ArrayList<BannerSub> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<BannerSub> banner) {
        this.banner = banner;
    }

    @Override
    public String toString() {
        return "BannerBean{" +
                "banner=" + banner +
                '}';
    }
}
