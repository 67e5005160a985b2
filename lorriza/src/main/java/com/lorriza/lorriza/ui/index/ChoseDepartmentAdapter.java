/*
 * Shows a list of Department objects as one name per row. It reads the list it was given on every
 * call, so a caller that changes that list and then calls notifyDataSetChanged sees the new rows.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Department;

import java.util.List;

/**
 * Department names, one per row.
 */
public class ChoseDepartmentAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Protected so subclasses reach the same list; it holds the caller's list reference, not a
     * copy.
     */
    protected List<Department> mDepartments;

    public ChoseDepartmentAdapter(Context context, List<Department> departments) {
        mInflater = LayoutInflater.from(context);
        mDepartments = departments;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view draws nothing.
        return mDepartments == null ? 0 : mDepartments.size();
    }

    @Override
    public Object getItem(int position) {
        return mDepartments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered; a recycled row keeps its text view
            // and just gets the new name.
            convertView = mInflater.inflate(R.layout.department_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(mDepartments.get(position).getName());
        return convertView;
    }
}
