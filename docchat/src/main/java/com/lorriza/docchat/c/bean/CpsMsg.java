/*
 * Declares no members, so serializing an instance stores no fields.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class CpsMsg implements Serializable {
}
