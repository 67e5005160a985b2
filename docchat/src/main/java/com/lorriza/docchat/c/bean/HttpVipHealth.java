/*
 * Reply envelope typed to VipHealthBean rows; it declares no members of its own.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class HttpVipHealth extends HttpObject<VipHealthBean> implements Serializable {
}
