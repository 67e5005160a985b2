/*
 * Holds a doctor id and a remark name together, set once in the constructor and read directly
 * through the public final fields.
 */
package com.lorriza.docchat.c.bean.eventmsg;

import java.io.Serializable;

/**
 * 内部将医生的id和备注名称做成一个对象发到eventbus
 */

public class RemarksMsg implements Serializable {
    public final String docId;
    public final String RemarkName;

    public RemarksMsg(String docId, String remarkName) {
        this.docId = docId;
        RemarkName = remarkName;
    }
}
