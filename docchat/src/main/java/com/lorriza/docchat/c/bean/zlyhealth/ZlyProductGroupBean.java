/*
 * HttpObject specialised to carry a ZlyHealthProductBean, with no members of its own.
 */
package com.lorriza.docchat.c.bean.zlyhealth;

import com.lorriza.docchat.c.bean.HttpObject;

import java.io.Serializable;

public class ZlyProductGroupBean extends HttpObject<ZlyHealthProductBean> implements Serializable {
}
