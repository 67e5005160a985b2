/*
 * Declares an empty utility class with no members or behaviour.
 */
package com.lorriza.docchat.c.bean;

public class MockBeanUtils {
}
