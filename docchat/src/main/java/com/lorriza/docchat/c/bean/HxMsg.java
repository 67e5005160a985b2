/*
 * Read-only conversation entry with an _id, an im_id, avatar and name, plus the last message as a
 * nested LastMsgBean that is null when absent.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class HxMsg implements Serializable {
    private String _id;
    private String avatar;
    private String im_id;
    private String name;
    private LastMsgBean lastMsg;

    public String get_id() {
        return _id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIm_id() {
        return im_id;
    }

    public String getName() {
        return name;
    }

    public LastMsgBean getLastMsg() {
        return lastMsg;
    }
}
