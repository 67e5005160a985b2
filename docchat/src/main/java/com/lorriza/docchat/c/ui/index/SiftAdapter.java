/*
 * Adapter for the filter type list. Each row shows a MomentType name and is marked selected when
 * its type equals the type stored in SharedPreferencesManager. Selection is recomputed on every
 * getView, so after the stored type changes, notifyDataSetChanged refreshes the highlight.
 */
package com.lorriza.docchat.c.ui.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.MomentType;
import com.lorriza.docchat.c.common.SharedPreferencesManager;

import java.util.List;

/**
 * 商家地图筛选类型适配器，当前选中的类型高亮
 */
public class SiftAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<MomentType> mList;

    public SiftAdapter(Context context, List<MomentType> list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null root, so the item layout's root params are not applied.
            convertView = mInflater.inflate(R.layout.sift_item, null);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.sift_name);
        MomentType momentType = mList.get(position);
        nameTv.setText(momentType.getName());
        // equals is called on the stored value, so getCheckMomentType must not return null.
        // Example: stored type equal to row 2's type highlights only row 2.
        nameTv.setSelected(SharedPreferencesManager.getInstance().getCheckMomentType().equals(momentType.getType()));
        return convertView;
    }
}
