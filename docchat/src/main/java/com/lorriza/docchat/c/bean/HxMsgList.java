/*
 * Envelope whose items list holds HxMsg entries; nothing else is declared.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class HxMsgList extends HttpObject<HxMsg> implements Serializable {
}
