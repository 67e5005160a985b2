/*
 * Adapts a Region list with an extra leading row for the whole province. Every index is shifted by
 * one, so getItem and getView subtract 1 for rows past 0.
 */
package com.lorriza.lorriza.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Region;

import java.util.List;

/**
 * Area list adapter. Row 0 stands for the whole province, row n for area n - 1.
 */
public class RegionTwoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<Region> mRegions;

    public RegionTwoAdapter(Context context, List<Region> regions) {
        mRegions = regions;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list still yields the province row. For example, three regions give four rows.
        return mRegions == null ? 1 : mRegions.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 returns null rather than a Region.
        return position == 0 ? null : mRegions.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled across both kinds, so each call sets the text for the province row
            // and for region rows alike.
            convertView = mInflater.inflate(R.layout.region_two_item, null);
        }
        TextView region = (TextView) convertView.findViewById(R.id.region);
        if (position == 0) {
            region.setText(R.string.region_whole_province);
        } else {
            region.setText(mRegions.get(position - 1).getName());
        }
        return convertView;
    }
}
