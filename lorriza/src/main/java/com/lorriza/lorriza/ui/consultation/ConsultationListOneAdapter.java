/*
 * Shows each ConsultationGroup as one text row and highlights a single selected row.
 * setSelectedItem stores the position and forces a rebind, and getView marks a row selected only
 * when its position matches.
 */
package com.lorriza.lorriza.ui.consultation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.ConsultationGroup;

import java.util.List;

/**
 * Consultation group list. It keeps one selected position and marks that row through setSelected.
 */
public class ConsultationListOneAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<ConsultationGroup> mGroups;

    /**
     * Starts at 0, so the first row is highlighted before any choice is made.
     */
    private int mSelectedPosition = 0;

    public ConsultationListOneAdapter(Context context, List<ConsultationGroup> groups) {
        mGroups = groups;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return mGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.consultation_list_one_item, null);
        }
        TextView group = (TextView) convertView.findViewById(R.id.group);
        group.setText(mGroups.get(position).getId());
        // Set on every bind because a recycled view may still be selected from the row it showed
        // earlier.
        group.setSelected(position == mSelectedPosition);
        return convertView;
    }

    public void setSelectedItem(int position) {
        mSelectedPosition = position;
        // Rebinds all visible rows so the old highlight is cleared.
        notifyDataSetChanged();
    }
}
