/*
 * Shows department names exactly as ChoseDepartmentAdapter does, adding no behaviour of its own.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;

import com.lorriza.lorriza.bean.Department;

import java.util.List;

/**
 * Child departments of the selected top-level department.
 */
public class DepartmentTwoAdapter extends ChoseDepartmentAdapter {

    public DepartmentTwoAdapter(Context context, List<Department> departments) {
        super(context, departments);
    }
}
