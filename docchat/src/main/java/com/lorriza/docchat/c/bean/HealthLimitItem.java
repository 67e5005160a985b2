/*
 * Read-only reading: a title, a float value and createdAt as a long; numbers default to 0 when
 * absent.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class HealthLimitItem implements Serializable {
    private String title;
    private float value;
    private long createdAt;

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return value;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
