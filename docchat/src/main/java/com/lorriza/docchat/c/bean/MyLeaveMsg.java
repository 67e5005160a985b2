/*
 * Shares the MessageDetailBean row type with MessageBean; declares no members.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class MyLeaveMsg extends HttpObject<MessageDetailBean> implements Serializable {
}
