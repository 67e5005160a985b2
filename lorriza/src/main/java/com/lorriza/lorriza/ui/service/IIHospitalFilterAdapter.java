/*
 * Turns hospitals into filter rows and adds a leading "all" row. Position 0 shows the all string
 * and maps to a null item, and every later position p shows the hospital at index p-1. Each row
 * keeps its holder in the view tag.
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
import com.lorriza.lorriza.bean.Hospital;

import java.util.List;

/**
 * Used for精检过滤条件中的医院控件
 */
public class IIHospitalFilterAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Hospital> mHospitals;

    public IIHospitalFilterAdapter(Context context, List<Hospital> hospitals){
        this.mContext = context;
        this.mHospitals = hospitals;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so even the all row is missing. Otherwise there is one
        // extra row: 3 hospitals give 4 rows.
        return mHospitals == null ? 0 : mHospitals.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns null. Position 2 returns the hospital at index 1.
        return position == 0 ? null : mHospitals.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.filter_ii_hospital_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the text, so a reused row never keeps an old name.
        if(position == 0) {
            holder.hospital.setText(mContext.getString(R.string.all));
        }else{
            Hospital hos = mHospitals.get(position -1 );
            holder.hospital.setText(hos.getName());
        }
        return convertView;
    }

    class ViewHolder{
        @Bind(R.id.hospital) TextView hospital;
        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
