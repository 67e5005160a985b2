/*
 * Adds single selection to the department list: each time rows are drawn, the row at the stored
 * position is marked selected and every other row unmarked.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorriza.lorriza.bean.Department;

import java.util.List;

/**
 * Top-level departments. It keeps one selected position and marks that row through setSelected.
 */
public class DepartmentOneAdapter extends ChoseDepartmentAdapter {

    /**
     * Starts at 0, so the first row shows as selected before any call to setSelectedItem.
     */
    private int mSelectedPosition = 0;

    public DepartmentOneAdapter(Context context, List<Department> departments) {
        super(context, departments);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setSelected(position == mSelectedPosition);
        return view;
    }

    public void setSelectedItem(int position) {
        mSelectedPosition = position;
        // Redraws the rows so the old row loses its selected state and the new one gains it.
        notifyDataSetChanged();
    }

    public int getSelectedItem() {
        return mSelectedPosition;
    }
}
