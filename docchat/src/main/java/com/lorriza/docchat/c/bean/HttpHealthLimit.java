/*
 * Envelope whose inherited items list holds HealthLimitItem rows; adds nothing.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class HttpHealthLimit extends HttpObject<HealthLimitItem> implements Serializable {
}
