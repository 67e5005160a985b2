/*
 * Pairs one key with a list of string values. Both come only from parsed or deserialized data,
 * since there are no setters.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;
import java.util.List;

public class PropertyManageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private List<String> value;

    public String getKey() {
        return key;
    }

    public List<String> getValue() {
        return value;
    }
}
