/*
 * Connects the views of an AppointDoctorActivity layout to the activity's fields and click
 * handlers through ButterKnife's Finder. bind lets the parent binder attach its own views first,
 * then looks up each id in source, casts it into the matching field and hangs debouncing listeners
 * on the mask, the three top layouts and the confirm button, all of which forward to
 * target.onClick. unbind runs the parent's unbind and then nulls the same fields, so the activity
 * holds these views only between the two calls.
 */
package com.lorriza.lorriza.ui.index;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AppointDoctorActivity$$ViewBinder<T extends AppointDoctorActivity> extends BaseTopActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails on a missing id, and the quoted text names the field or method for that
   * error. The mask is the one view that both fills a field and gets a click listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.ll_content, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.mask, "field 'mMaskView' and method 'onClick'");
    target.mMaskView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // first one, so a quick double tap reaches onClick once instead of opening and closing a
    // panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hos_dep, "field 'hosDepTx'");
    target.hosDepTx = finder.castView(view, R.id.tv_hos_dep, "field 'hosDepTx'");
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'filterTx'");
    target.filterTx = finder.castView(view, R.id.tv_filter, "field 'filterTx'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'regionTx'");
    target.regionTx = finder.castView(view, R.id.tv_city, "field 'regionTx'");
    view = finder.findRequiredView(source, R.id.ll_history, "field 'mHistoryLayout'");
    target.mHistoryLayout = finder.castView(view, R.id.ll_history, "field 'mHistoryLayout'");
    view = finder.findRequiredView(source, R.id.lv_history, "field 'mHistoryListView'");
    target.mHistoryListView = finder.castView(view, R.id.lv_history, "field 'mHistoryListView'");
    view = finder.findRequiredView(source, R.id.ll_price_filter, "field 'mFilterLayout'");
    target.mFilterLayout = finder.castView(view, R.id.ll_price_filter, "field 'mFilterLayout'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'mPositionTx'");
    target.mPositionTx = finder.castView(view, R.id.tv_position, "field 'mPositionTx'");
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rg_type'");
    target.rg_type = finder.castView(view, R.id.rg_type, "field 'rg_type'");
    // These four views are not kept in fields. They only route clicks to onClick, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.ll_hos_dep, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_filter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_city, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContentLayout = null;
    target.mMaskView = null;
    target.hosDepTx = null;
    target.filterTx = null;
    target.regionTx = null;
    target.mHistoryLayout = null;
    target.mHistoryListView = null;
    target.mFilterLayout = null;
    target.mPositionTx = null;
    target.rg_type = null;
  }
}
