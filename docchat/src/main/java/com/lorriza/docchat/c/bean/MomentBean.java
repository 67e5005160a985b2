/*
 * Read-only post content with a pics list returned by reference; both stay null when absent.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MomentBean implements Serializable {
    private String content;
    private ArrayList<String> pics;

    public String getContent() {
        return content;
    }

    public ArrayList<String> getPics() {
        return pics;
    }
}
