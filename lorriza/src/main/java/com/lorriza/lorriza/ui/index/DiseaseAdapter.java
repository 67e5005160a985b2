/*
 * Binds a list of Disease objects to rows showing each name. It reads from the caller's list on
 * every call, so items added to it appear after notifyDataSetChanged.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Disease;

import java.util.List;

/**
 * Disease names, one per row.
 */
public class DiseaseAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<Disease> mDiseases;

    public DiseaseAdapter(Context context, List<Disease> diseases) {
        mInflater = LayoutInflater.from(context);
        mDiseases = diseases;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view shows nothing.
        return mDiseases == null ? 0 : mDiseases.size();
    }

    @Override
    public Object getItem(int position) {
        return mDiseases.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only for a new row; a recycled row is reused and gets the name at
            // its new position.
            convertView = mInflater.inflate(R.layout.disease_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(mDiseases.get(position).getName());
        return convertView;
    }
}
