/*
 * Turns a list of Hospital objects into filter rows, one per hospital, each showing its name. A
 * single selected position, starting at 0, marks its row as selected. setSelectedItem moves that
 * position and redraws the list, and getSelectedItem reads the hospital stored there. Each row
 * keeps its holder in the view tag, so a reused row skips the view lookup.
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
 * Used for住院部过滤条件中的医院控件
 */
public class HDHospitalFilterAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Hospital> mHospitals;
    private int mSelectedPosition = 0;

    public HDHospitalFilterAdapter(Context context, List<Hospital> hospitals){
        this.mContext = context;
        this.mHospitals = hospitals;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list shows nothing.
        return mHospitals == null ? 0 : mHospitals.size();
    }

    @Override
    public Object getItem(int position) {
        return mHospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.filter_hd_hospital_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Hospital hos = mHospitals.get(position);
        holder.hospital.setText(hos.getName());
        // The selected state is set again on every bind because a reused row may still carry the
        // flag from the hospital it showed before.
        holder.hospital.setSelected(position == mSelectedPosition);
        return convertView;
    }

    public void setSelectedItem(int position){
        this.mSelectedPosition = position;
        // notifyDataSetChanged makes the visible rows bind again, so the old row loses its
        // selected state and the new row gains it.
        notifyDataSetChanged();
    }

    public Object getSelectedItem(){
        return mHospitals.get(mSelectedPosition);
    }

    class ViewHolder{
        @Bind(R.id.hospital) TextView hospital;
        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
