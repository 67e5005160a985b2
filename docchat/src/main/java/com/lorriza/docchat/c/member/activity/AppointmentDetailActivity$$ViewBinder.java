/*
 * Connects the appointment detail screen's layout to its fields and its click handler, and
 * releases them again. bind first lets the parent binder connect the shared top-bar views, then
 * looks up each required view by id and casts it to the field's type. The description string
 * passed with each lookup names the field and, for the bottom button, the method, so a missing or
 * mistyped view reports which one failed. unbind clears the same fields after the parent's unbind,
 * so the activity keeps no view references.
 */
package com.lorriza.docchat.c.member.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class AppointmentDetailActivity$$ViewBinder<T extends AppointmentDetailActivity> extends BaseTopActivity$$ViewBinder<T> {
  /**
   * Each id must exist in the layout the activity inflated, since every lookup here is a required
   * one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.content_body, "field 'mContentLayoutView'");
    target.mContentLayoutView = (RelativeLayout) finder.castView(view, R.id.content_body, "field 'mContentLayoutView'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = (GridView) finder.castView(view, R.id.grid_view, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tv_bottom_money, "field 'mBottomMoney'");
    target.mBottomMoney = (TextView) finder.castView(view, R.id.tv_bottom_money, "field 'mBottomMoney'");
    view = finder.findRequiredView(source, R.id.tv_appoint_time, "field 'mAppointTime'");
    target.mAppointTime = (TextView) finder.castView(view, R.id.tv_appoint_time, "field 'mAppointTime'");
    view = finder.findRequiredView(source, R.id.tv_appoint_place, "field 'mAppointPlace'");
    target.mAppointPlace = (TextView) finder.castView(view, R.id.tv_appoint_place, "field 'mAppointPlace'");
    // This view feeds both a field and a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.tv_bottom_appoint, "field 'mBottomAppoint' and method 'setOnlick'");
    target.mBottomAppoint = (TextView) finder.castView(view, R.id.tv_bottom_appoint, "field 'mBottomAppoint'");
    // Taps are routed through ButterKnife's debouncing listener, which drops rapid repeat clicks,
    // to the activity's setOnlick with the tapped view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnlick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mBottom'");
    target.mBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'mBottom'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContentLayoutView = null;
    target.mGridView = null;
    target.mBottomMoney = null;
    target.mAppointTime = null;
    target.mAppointPlace = null;
    target.mBottomAppoint = null;
    target.mBottom = null;
  }
}
