package com.lorriza.docchat.c.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The shop types of one version, cached as a single row.
 */
@DatabaseTable
public class ShopTypeByVersion implements Serializable {
    @DatabaseField(generatedId = true)
    private int localId;
}
