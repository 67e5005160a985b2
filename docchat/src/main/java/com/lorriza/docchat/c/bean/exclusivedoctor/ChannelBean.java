/*
 * Channel entry with an id, a display name and a pinyin form of the name. The pinyin form is the
 * only field with a setter, so it can be filled in after the object is built.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;

public class ChannelBean implements Serializable {
    private String id;
    private String name;
    private String namePinYin;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNamePinYin() {
        return namePinYin;
    }

    public void setNamePinYin(String namePinYin) {
        this.namePinYin = namePinYin;
    }
}
