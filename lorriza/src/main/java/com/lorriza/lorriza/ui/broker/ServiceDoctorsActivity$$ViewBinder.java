/*
 * Connects ServiceDoctorsActivity's annotated fields and click handler to the views of its layout,
 * after the base binder has bound the shared top-activity views. bind looks up each view by id,
 * fails if a required one is missing, and casts it to the field's type. Clicks on add_doctor and
 * tv_cancel are routed through a debouncing listener to target.onClick. unbind nulls the same
 * fields again.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class ServiceDoctorsActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.broker.ServiceDoctorsActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the base activity's views are bound before this class's own
    // fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.ll_content, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContentView'");
    target.mContentView = view;
    view = finder.findRequiredView(source, R.id.status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.status, "field 'mStatus'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescriptionEditText'");
    target.mDescriptionEditText = finder.castView(view, R.id.description, "field 'mDescriptionEditText'");
    view = finder.findRequiredView(source, R.id.doctor_layout, "field 'mDoctorLayoutView'");
    target.mDoctorLayoutView = view;
    view = finder.findRequiredView(source, R.id.add_doctor, "field 'mAddDoctorBtn' and method 'onClick'");
    target.mAddDoctorBtn = finder.castView(view, R.id.add_doctor, "field 'mAddDoctorBtn'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, R.id.et_search, "field 'mSearchEdit'");
    // tv_cancel has no field of its own; it is looked up only to attach the click listener, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRootView = null;
    target.mContentView = null;
    target.mStatus = null;
    target.mDescriptionEditText = null;
    target.mDoctorLayoutView = null;
    target.mAddDoctorBtn = null;
    target.mSearchEdit = null;
  }
}
