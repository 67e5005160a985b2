/*
 * Reply envelope whose inherited items list holds MsgRecordItem rows.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class MessageRecordBean extends HttpObject<MsgRecordItem> implements Serializable {
}
