/*
 * Holds one hospital as parsed with Gson, with the JSON "_id" key mapped to id, and turns its
 * numeric grade into display text from the hospital_grade string-array resource.
 */
package com.lorriza.lorriza.bean;

import android.content.Context;
import com.google.gson.annotations.SerializedName;
import com.lorriza.lorriza.R;
import java.io.Serializable;

public class Hospital implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("_id")
    private String id;
    private String name;
    private int grade; //1 一级, 2 二级, 3 三级
    private double[] gps; //[经度, 纬度]

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double[] getGps() {
        return gps;
    }

    public String getGrade(Context context) {
        String[] grades = context.getResources().getStringArray(R.array.hospital_grade);
        // grade is 1-based, so grade 2 reads grades[1]; 0 (the default when the key is absent), a
        // negative value or one past the array length gives "" instead of throwing.
        return grade > 0 && grade <= grades.length ? grades[grade - 1] : "";
    }
}
