/*
 * Binds the views of InspectItemActivity's layout into its fields and sends taps on the two filter
 * buttons and the mask to the activity's single onClick. The base binder runs first for the
 * inherited top-bar views. bind looks up each view by id through the finder, and unbind clears the
 * same fields afterwards so the activity stops holding them.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class InspectItemActivity$$ViewBinder<T extends InspectItemActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling the base binder first keeps the inherited top-bar fields bound as well as the ones
    // below.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ex_filter, "field 'mExFilterBtn' and method 'onClick'");
    target.mExFilterBtn = view;
    // DebouncingOnClickListener merges taps that arrive together into one call, so a double tap
    // does not toggle a filter panel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView turns the found View into the field's declared type, TextView here.
    target.mExTextView = finder.castView(finder.findRequiredView(source, R.id.ex_text, "field 'mExTextView'"), R.id.ex_text, "field 'mExTextView'");
    view = finder.findRequiredView(source, R.id.hd_filter, "field 'mHDFilterBtn' and method 'onClick'");
    target.mHDFilterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHDTextView = finder.castView(finder.findRequiredView(source, R.id.hd_text, "field 'mHDTextView'"), R.id.hd_text, "field 'mHDTextView'");
    target.mEXArrow = finder.castView(finder.findRequiredView(source, R.id.ex_filter_arrow, "field 'mEXArrow'"), R.id.ex_filter_arrow, "field 'mEXArrow'");
    target.mHDArrow = finder.castView(finder.findRequiredView(source, R.id.hd_filter_arrow, "field 'mHDArrow'"), R.id.hd_filter_arrow, "field 'mHDArrow'");
    view = finder.findRequiredView(source, R.id.mask, "field 'mMaskView' and method 'onClick'");
    target.mMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // The base binder clears its own fields before this class clears the fields it set in bind.
    super.unbind(target);

    target.mExFilterBtn = null;
    target.mExTextView = null;
    target.mHDFilterBtn = null;
    target.mHDTextView = null;
    target.mEXArrow = null;
    target.mHDArrow = null;
    target.mMaskView = null;
  }
}
