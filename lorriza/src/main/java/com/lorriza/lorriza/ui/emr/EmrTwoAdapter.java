/*
 * Lists EMR entries as single text rows showing each entry's description. A recycled view is
 * reused when given, and the text view is looked up and refilled on every bind.
 */
package com.lorriza.lorriza.ui.emr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.EMR;

import java.util.List;

/**
 * 电子病历第二层模板的adapter
 */
public class EmrTwoAdapter extends BaseAdapter {

    private List<EMR> mEmrs;
    private LayoutInflater mInflater;

    public EmrTwoAdapter(Context context, List<EMR> emrs) {
        mEmrs = emrs;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return mEmrs == null ? 0 : mEmrs.size();
    }

    @Override
    public Object getItem(int position) {
        return mEmrs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.emr_two_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.emr_name);
        // Set on every bind, so a recycled row never keeps an earlier description.
        name.setText(mEmrs.get(position).getDesc());
        return convertView;
    }
}
