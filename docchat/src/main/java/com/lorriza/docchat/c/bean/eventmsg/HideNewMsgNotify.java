/*
 * Carries a single flag saying whether the new-message notice should be shown; it can only be
 * read.
 */
package com.lorriza.docchat.c.bean.eventmsg;

import java.io.Serializable;

public class HideNewMsgNotify implements Serializable {
    private boolean showNewMsgNotify;

    public boolean isShowNewMsgNotify() {
        return showNewMsgNotify;
    }
}
