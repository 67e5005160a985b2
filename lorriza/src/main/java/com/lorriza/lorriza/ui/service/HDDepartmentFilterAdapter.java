/*
 * List adapter for a department filter whose first row is an "all" entry, followed by one row per
 * department name. Every method shifts positions by one to make room for that entry, so position 0
 * maps to no department and position n maps to list index n − 1. Rows are recycled through a
 * ViewHolder stored in the view's tag, and ButterKnife binds the holder's TextView.
 */
package com.lorriza.lorriza.ui.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Department;

import java.util.List;

public class HDDepartmentFilterAdapter extends BaseAdapter {
    private Context mContext;
    private List<Department> mDepartments;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference, not copied, so callers must call notifyDataSetChanged after
     * changing it.
     */
    public HDDepartmentFilterAdapter(Context context, List<Department> departments) {
        mContext = context;
        mDepartments = departments;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list shows no rows at all, not even the "all" entry; otherwise there is one extra
        // row, e.g. 4 departments give 5 rows.
        return mDepartments == null ? 0 : mDepartments.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the "all" row, which callers must treat as the no-filter choice.
        return position == 0?null :mDepartments.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A fresh row gets its holder stored as the tag, and recycled rows read it back, so each
        // row is bound only once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.filter_hd_department_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position 0 is the "all" entry
        if (position == 0) {
            holder.department.setText(mContext.getString(R.string.all));
        } else {
            Department department = mDepartments.get(position - 1);
            holder.department.setText(department.getName());
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.department)
        TextView department;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
