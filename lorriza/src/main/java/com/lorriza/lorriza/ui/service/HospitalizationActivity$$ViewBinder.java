/*
 * Binds the filter views of the hospitalization screen after the parent binder has bound its own
 * fields. It fills the filter button, its text label, its arrow image and the mask. Clicks on the
 * button and on the mask both go to the activity's onClick, which tells them apart by view id.
 * unbind clears the parent's fields first, then these four.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class HospitalizationActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.service.HospitalizationActivity> extends BaseTopActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.hd_filter, "field 'mHDFilterBtn' and method 'onClick'");
    target.mHDFilterBtn = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that come in quick succession,
    // so a fast double tap toggles the overlay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hd_text, "field 'mHDTextView'");
    target.mHDTextView = finder.castView(view, R.id.hd_text, "field 'mHDTextView'");
    view = finder.findRequiredView(source, R.id.hd_filter_arrow, "field 'mHDArrow'");
    target.mHDArrow = finder.castView(view, R.id.hd_filter_arrow, "field 'mHDArrow'");
    view = finder.findRequiredView(source, R.id.mask, "field 'mMaskView' and method 'onClick'");
    // The mask stays a plain View because only its click and visibility are used, so no cast is
    // needed.
    target.mMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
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
