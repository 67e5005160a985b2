/*
 * Feeds a list of schedules to a ListView, one row each, using the holder pattern so recycled rows
 * skip the view lookups. The list is kept by reference, so the caller changes it and then calls
 * notifyDataSetChanged for new rows to show.
 */
package com.lorriza.lorriza.ui.appointment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Schedule;
import com.lorriza.lorriza.utils.DateUtils;

import java.util.List;

/**
 * One row per schedule of the service: date, week day, time slot and place.
 */
public class SelectAppointmentTimeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Schedule> mSchedules;

    public SelectAppointmentTimeAdapter(Context context, List<Schedule> schedules) {
        mInflater = LayoutInflater.from(context);
        mSchedules = schedules;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getItem and getView
        // are never reached.
        return mSchedules == null ? 0 : mSchedules.size();
    }

    @Override
    public Object getItem(int position) {
        return mSchedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is made once per inflated row and stored as its tag; a recycled row gets the
        // same holder back from that tag.
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_appointment_time_item, null);
            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.weekDay = (TextView) convertView.findViewById(R.id.week_day);
            holder.timeSlot = (TextView) convertView.findViewById(R.id.time_slot);
            holder.place = (TextView) convertView.findViewById(R.id.place);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Schedule schedule = mSchedules.get(position);
        // All four fields are set on every bind, so a recycled row never shows text left over from
        // the schedule it held before.
        holder.date.setText(DateUtils.format(schedule.getTime(), "yyyy-MM-dd"));
        holder.weekDay.setText(schedule.getWeekDay());
        holder.timeSlot.setText(schedule.getTimeSlot());
        holder.place.setText(schedule.getPlace());
        return convertView;
    }

    class ViewHolder {
        TextView date;
        TextView weekDay;
        TextView timeSlot;
        TextView place;
    }
}
