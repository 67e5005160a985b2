/*
 * Binds the filter header and mask views of DoctorAppointmentActivity after the BaseTopActivity
 * bindings have run. Clicks on the filter button and on the mask go to the activity's onClick
 * through a debouncing listener, which drops rapid repeated taps. unbind clears the same four
 * fields after the parent's fields are cleared.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class DoctorAppointmentActivity$$ViewBinder<T extends DoctorAppointmentActivity> extends BaseTopActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // mHDFilterBtn and mMaskView are stored as plain View without a cast. The text and arrow
    // fields are cast to TextView and ImageView.
    view = finder.findRequiredView(source, R.id.hd_filter, "field 'mHDFilterBtn' and method 'onClick'");
    target.mHDFilterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hd_text, "field 'mHDTextView'");
    target.mHDTextView = finder.castView(view, R.id.hd_text, "field 'mHDTextView'");
    view = finder.findRequiredView(source, R.id.hd_filter_arrow, "field 'mHDArrow'");
    target.mHDArrow = finder.castView(view, R.id.hd_filter_arrow, "field 'mHDArrow'");
    view = finder.findRequiredView(source, R.id.mask, "field 'mMaskView' and method 'onClick'");
    target.mMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mHDFilterBtn = null;
    target.mHDTextView = null;
    target.mHDArrow = null;
    target.mMaskView = null;
  }
}
