/*
 * Wraps a list of Position entries; the list is null when the key is absent.
 */
package com.lorriza.lorriza.bean;

import java.util.List;

public class Practice {

    private List<Position> position;

    public List<Position> getPosition() {
        return position;
    }
}
