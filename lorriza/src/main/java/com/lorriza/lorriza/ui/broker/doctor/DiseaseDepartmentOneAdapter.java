/*
 * Uses the rows of DepartmentOneAdapter unchanged; it overrides nothing, so any row change belongs
 * in the parent.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.content.Context;

import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.ui.index.DepartmentOneAdapter;

import java.util.List;

public class DiseaseDepartmentOneAdapter extends DepartmentOneAdapter {

    public DiseaseDepartmentOneAdapter(Context context, List<Department> departments) {
        super(context, departments);
    }
}
