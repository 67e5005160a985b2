/*
 * No fields or methods of its own; instances carry no data.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class DocVoip implements Serializable {
}
