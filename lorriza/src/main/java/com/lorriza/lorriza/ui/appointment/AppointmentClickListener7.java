package com.lorriza.lorriza.ui.appointment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AppointmentClickListener7 extends DebouncingOnClickListener {
  final AppointmentActivity$$ViewBinder viewBinder;
  final AppointmentActivity target;

  AppointmentClickListener7(AppointmentActivity$$ViewBinder viewBinder, AppointmentActivity target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  /**
   * Forwards each click that the debouncing base class lets through to the activity's onClick
   * switch.
   */
  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
