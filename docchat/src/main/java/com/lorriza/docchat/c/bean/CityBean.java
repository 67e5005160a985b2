/*
 * City name and pinyin are read-only, while sortLetter is the one settable field, so it can be
 * assigned after the bean is built; it stays null until then.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class CityBean implements Serializable {
    private String city;
    private String regionPinyin;
    private String sortLetter;

    public String getCity() {
        return city;
    }

    public String getRegionPinyin() {
        return regionPinyin;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
