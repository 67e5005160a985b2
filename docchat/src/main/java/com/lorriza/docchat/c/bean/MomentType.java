/*
 * Persisted name and type with a generated local key, plus an in-memory check flag.
 */
package com.lorriza.docchat.c.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A moment type of the map filter, cached in the MomentType table.
 */
@DatabaseTable
public class MomentType implements Serializable {
    @DatabaseField(generatedId = true)
    private int localId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String type;
    private boolean check;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
