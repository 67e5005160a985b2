/*
 * Wraps a list of CityBean entries; the list is null until filled from outside.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.List;

public class RegionsBean implements Serializable {
    private List<CityBean> regions;

    public List<CityBean> getRegions() {
        return regions;
    }
}
