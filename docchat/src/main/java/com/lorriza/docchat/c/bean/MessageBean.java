/*
 * Envelope of MessageDetailBean rows; MyLeaveMsg uses the same row type.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class MessageBean extends HttpObject<MessageDetailBean> implements Serializable {
}
