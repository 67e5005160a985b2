/*
 * Reply envelope whose inherited items list holds CallRecord rows; nothing is added.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class CallHistory extends HttpObject<CallRecord> implements Serializable {
}
