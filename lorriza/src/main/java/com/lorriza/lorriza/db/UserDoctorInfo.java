/*
 * Holds one doctor profile record. Gson fills it from JSON and ORMLite stores it as one row. There
 * are only getters and no setters, so values arrive through those libraries writing the fields
 * directly. It implements Serializable so a whole record can travel through Java serialization.
 */
package com.lorriza.lorriza.db;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The doctor profile of the logged-in user, kept in table "user_doctor_info". The id column is
 * named like User.ID, which DBInstance deletes by.
 */
@DatabaseTable(tableName = "user_doctor_info")
public class UserDoctorInfo implements Serializable {

    /**
     * The JSON key "_id" feeds the primary key (id = true), so two records with the same "_id" map
     * to the same row.
     */
    @SerializedName("_id")
    @DatabaseField(id = true, columnName = User.ID)
    private String id;

    /**
     * Unannotated names apply from here on: ORMLite uses each field name as the column name, and
     * Gson matches each JSON key to the field of the same name.
     */
    @DatabaseField
    private String profileToken;

    @DatabaseField
    private String name;

    @DatabaseField
    private String avatar;

    @DatabaseField
    private String hospital;

    @DatabaseField
    private String department;

    @DatabaseField
    private String position;

    @DatabaseField
    private String specialize;

    @DatabaseField
    private String doctorIntro;

    public String getId() {
        return id;
    }

    public String getProfileToken() {
        return profileToken;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }

    public String getSpecialize() {
        return specialize;
    }

    public String getDoctorIntro() {
        return doctorIntro;
    }
}
