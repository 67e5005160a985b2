package com.lorriza.docchat.c.member.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.member.bean.Schedule;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;
import com.lorriza.docchat.c.utils.DateUtils;

import java.util.List;

/**
 * A doctor's visit plan: date, weekday, period and place of each bookable visit.
 */
public class AppointDoctorAdapter extends ListRowAdapter<Schedule> {

    public AppointDoctorAdapter(Context context, List<Schedule> list) {
        super(context, list, R.layout.appoint_doctor_item);
    }

    @Override
    protected void bindRow(View view, Schedule schedule, int position) {
        showVisit((TextView) view.findViewById(R.id.tv_appoint_time), (TextView) view.findViewById(R.id.tv_appoint_place),
                schedule.getTime(), schedule.getWeekDay(), schedule.getTimeSlot(), schedule.getPlace());
    }

    /** Shows a visit's day, weekday and period in timeView and its place in placeView. */
    public static void showVisit(TextView timeView, TextView placeView, long date, String weekDay, String timeSlot, String place) {
        timeView.setText(DateUtils.getDocMDTimeFormat(date) + "(" + weekDay + ")" + timeSlot);
        placeView.setText("出诊地点:  " + place);
    }
}
