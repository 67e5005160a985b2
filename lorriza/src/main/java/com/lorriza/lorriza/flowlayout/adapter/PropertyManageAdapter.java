/*
 * Supplies PropertyManageBean items as plain TextViews, each labelled with the bean's key. Each
 * item's id is its position.
 */
package com.lorriza.lorriza.flowlayout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.bean.PropertyManageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One tag per property, labelled with its key.
 */
public class PropertyManageAdapter extends BaseAdapter {

    private Context mContext;
    private List<PropertyManageBean> mList = new ArrayList<>();

    public PropertyManageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PropertyManageBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new one is made from
        // mContext. An out-of-range position throws from ArrayList.get.
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        tag.setText(getItem(position).getKey());
        return tag;
    }
}
