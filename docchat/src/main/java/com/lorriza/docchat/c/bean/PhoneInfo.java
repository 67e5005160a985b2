/*
 * Pairs a contact name and number with two identifiers, plus a sort letter that is the only field
 * settable after construction.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class PhoneInfo implements Serializable {
    private String phoneName;
    private String phoneNum;
    private String contactId;
    private String id;
    private String sortLetter;

    public String getPhoneName() {
        return phoneName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    /**
     * The constructor never sets sortLetter, so it stays null until this setter runs.
     */
    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    /**
     * contactId and id are stored here but have no getter in this class.
     */
    public PhoneInfo(String phoneName, String phoneNum, String contactId, String id) {
        this.phoneName = phoneName;
        this.phoneNum = phoneNum;
        this.contactId = contactId;
        this.id = id;
    }
}
