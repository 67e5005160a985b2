/*
 * Binds the time-selection screen's views, extending the base activity binder. bind calls super
 * first, so the views shared by BaseTopActivity are set, then fills the schedule list and tips
 * text. unbind clears the inherited fields through super, then nulls these two.
 */
package com.lorriza.lorriza.ui.appointment;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class SelectAppointmentTimeActivity$$ViewBinder<T extends SelectAppointmentTimeActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.service_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.service_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.tips, "field 'mTipsText'");
    target.mTipsText = finder.castView(view, R.id.tips, "field 'mTipsText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mList = null;
    target.mTipsText = null;
  }
}
