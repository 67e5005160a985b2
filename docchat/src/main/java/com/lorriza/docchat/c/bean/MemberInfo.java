/*
 * Read-only pair of float values, normalValue and value, both 0.0 when unset.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class MemberInfo implements Serializable {
    private float normalValue;
    private float value;

    public float getNormalValue() {
        return normalValue;
    }

    public float getValue() {
        return value;
    }
}
