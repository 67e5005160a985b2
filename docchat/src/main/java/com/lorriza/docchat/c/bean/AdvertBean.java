/*
 * Holds one advert entry as three Strings: pics, set by the only constructor, plus descTag and
 * links, each read and replaced through a plain getter and setter.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class AdvertBean implements Serializable{
    private String pics;
    private String descTag;
    private String links;

    /**
     * descTag and links stay null until their setters run.
     */
    public AdvertBean(String pics){
        super();
        this.pics = pics;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getDescTag() {
        return descTag;
    }

    public void setDescTag(String descTag) {
        this.descTag = descTag;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }
}
