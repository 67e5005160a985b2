package com.lorriza.docchat.c.member.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.member.bean.Schedule;
import com.lorriza.docchat.c.utils.DateUtils;

import java.util.List;

/**
 * A doctor's visit plan: date, weekday, period and place of each bookable visit.
 */
public class AppointDoctorAdapter extends BaseAdapter {
    private List<Schedule> mList;
    private LayoutInflater mInflater;

    public AppointDoctorAdapter(Context context, List<Schedule> list) {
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
            convertView = mInflater.inflate(R.layout.appoint_doctor_item, null);
        }
        Schedule schedule = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_appoint_time)).setText(DateUtils.getDocMDTimeFormat(schedule.getTime())
                + "(" + schedule.getWeekDay() + ")" + schedule.getTimeSlot());
        ((TextView) convertView.findViewById(R.id.tv_appoint_place)).setText("出诊地点:  " + schedule.getPlace());
        return convertView;
    }
}
