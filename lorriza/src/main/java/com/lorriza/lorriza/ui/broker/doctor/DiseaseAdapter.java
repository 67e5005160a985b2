/*
 * Reuses the general disease rows and recolors each name by the disease's selected flag.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Disease;

import java.util.List;

/**
 * Disease names, one per row; selected diseases are drawn blue.
 */
public class DiseaseAdapter extends com.lorriza.lorriza.ui.index.DiseaseAdapter {

    public DiseaseAdapter(Context context, List<Disease> diseases) {
        super(context, diseases);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView name = (TextView) view.findViewById(R.id.name);
        // Both branches set a color on every bind, so a recycled row never keeps the blue of a
        // formerly selected disease; selection changes show after notifyDataSetChanged.
        name.setTextColor(view.getResources().getColor(((Disease) getItem(position)).isSelected()
                ? R.color.text_blue : R.color.main_text_gray));
        return view;
    }
}
