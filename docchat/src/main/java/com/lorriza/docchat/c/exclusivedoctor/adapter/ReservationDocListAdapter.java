package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.AppointDoctorItem;
import com.lorriza.docchat.c.utils.DateUtils;

import java.util.List;

/**
 * Bookable visit times of a doctor: date, weekday, period and place of each visit.
 */
public class ReservationDocListAdapter extends BaseAdapter {
    private List<AppointDoctorItem> mList;
    private LayoutInflater mInflater;

    public ReservationDocListAdapter(Context context, List<AppointDoctorItem> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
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
            convertView = mInflater.inflate(R.layout.item_reservation_doc, null);
        }
        AppointDoctorItem item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_appoint_time)).setText(DateUtils.getDocMDTimeFormat(item.getVisitPlanDate())
                + "(" + item.getWeekDay() + ")" + item.getTimeSlot());
        ((TextView) convertView.findViewById(R.id.tv_appoint_place)).setText("出诊地点:  " + item.getVisitPlanPlace());
        return convertView;
    }
}
