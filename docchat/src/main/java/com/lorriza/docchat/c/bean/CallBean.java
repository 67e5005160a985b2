/*
 * ORMLite maps each annotated field to a column; with no accessors, the values move only through
 * ORMLite or reflection.
 */
package com.lorriza.docchat.c.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A call record, cached in the CallBean table.
 */
@DatabaseTable
public class CallBean implements Serializable {
    /**
     * localId stays 0 until ORMLite inserts the row and writes back the id the database generated.
     */
    @DatabaseField(generatedId = true)
    private int localId;
    @DatabaseField
    private String callerId;
    @DatabaseField
    private String calleeId;
    @DatabaseField
    private int cusType;
    @DatabaseField
    private long createdAt;
}
