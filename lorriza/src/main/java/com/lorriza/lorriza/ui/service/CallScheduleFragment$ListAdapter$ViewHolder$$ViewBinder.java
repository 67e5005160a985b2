/*
 * Fills the five view fields of one schedule row holder from the row view passed as source, and
 * clears them again in unbind. Each lookup requires the id to exist in the row layout and the view
 * to match the field's type. The quoted text names the field when either check fails.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class CallScheduleFragment$ListAdapter$ViewHolder$$ViewBinder<T extends com.lorriza.lorriza.ui.service.CallScheduleFragment.ListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.out_call_time, "field 'outCallTime'");
        target.outCallTime = finder.castView(view, R.id.out_call_time, "field 'outCallTime'");
        view = finder.findRequiredView(source, R.id.out_call_week_day, "field 'outCallWeekDay'");
        target.outCallWeekDay = finder.castView(view, R.id.out_call_week_day, "field 'outCallWeekDay'");
        view = finder.findRequiredView(source, R.id.out_call_time_slot, "field 'outCallTimeSlot'");
        target.outCallTimeSlot = finder.castView(view, R.id.out_call_time_slot, "field 'outCallTimeSlot'");
        view = finder.findRequiredView(source, R.id.out_call_location, "field 'outCallLocation'");
        target.outCallLocation = finder.castView(view, R.id.out_call_location, "field 'outCallLocation'");
        // checkStatus is cast to an ImageView, unlike the four text fields, so the check_status
        // view in the row layout must be an image view.
        view = finder.findRequiredView(source, R.id.check_status, "field 'checkStatus'");
        target.checkStatus = finder.castView(view, R.id.check_status, "field 'checkStatus'");
    }

    @Override public void unbind(T target) {
        target.outCallTime = null;
        target.outCallWeekDay = null;
        target.outCallTimeSlot = null;
        target.outCallLocation = null;
        target.checkStatus = null;
    }
}
