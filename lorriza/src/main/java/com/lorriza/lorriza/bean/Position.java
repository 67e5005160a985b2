/*
 * Holds one position name, filled only from parsed or deserialized data since there is no setter.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class Position implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }
}
