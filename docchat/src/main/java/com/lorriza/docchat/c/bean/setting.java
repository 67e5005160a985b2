/*
 * Settings record holding an optional NoteInfo and four flags: blacklist, block, message sending
 * and favourite. Only the note can be replaced; the flags are read-only and start false.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class setting implements Serializable {
    private NoteInfo noteInfo;
    private boolean blackList;
    private boolean block;
    private boolean enableSendMsg;
    private boolean favourite;

    public NoteInfo getNoteInfo() {
        return noteInfo;
    }

    public void setNoteInfo(NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }

    public boolean isBlackList() {
        return blackList;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isEnableSendMsg() {
        return enableSendMsg;
    }

    public boolean isFavourite() {
        return favourite;
    }
}
