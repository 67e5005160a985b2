/*
 * Binds each AppointDoctorItem row of item_reservation_doc by passing its raw visit fields to a
 * static helper of AppointDoctorAdapter.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.AppointDoctorItem;
import com.lorriza.docchat.c.member.activity.AppointDoctorAdapter;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;

import java.util.List;

/**
 * Bookable visit times of a doctor: date, weekday, period and place of each visit.
 */
public class ReservationDocListAdapter extends ListRowAdapter<AppointDoctorItem> {

    public ReservationDocListAdapter(Context context, List<AppointDoctorItem> list) {
        super(context, list, R.layout.item_reservation_doc);
    }

    @Override
    protected void bindRow(View view, AppointDoctorItem item, int position) {
        // Formatting is delegated to AppointDoctorAdapter.showVisit with the time and place views
        // and four raw values, so this list shows visits in the same way as that adapter. Changing
        // the helper changes both lists.
        AppointDoctorAdapter.showVisit((TextView) view.findViewById(R.id.tv_appoint_time), (TextView) view.findViewById(R.id.tv_appoint_place),
                item.getVisitPlanDate(), item.getWeekDay(), item.getTimeSlot(), item.getVisitPlanPlace());
    }
}
