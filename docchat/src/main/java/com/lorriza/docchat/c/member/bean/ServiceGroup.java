/*
 * Serializable type that declares no fields or methods of its own.
 */
package com.lorriza.docchat.c.member.bean;

import java.io.Serializable;

public class ServiceGroup implements Serializable {
}
