/*
 * Uses the rows of DepartmentTwoAdapter unchanged; it overrides nothing, so any row change belongs
 * in the parent.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.content.Context;

import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.ui.index.DepartmentTwoAdapter;

import java.util.List;

public class DiseaseDepartmentTwoAdapter extends DepartmentTwoAdapter {

    public DiseaseDepartmentTwoAdapter(Context context, List<Department> departments) {
        super(context, departments);
    }
}
