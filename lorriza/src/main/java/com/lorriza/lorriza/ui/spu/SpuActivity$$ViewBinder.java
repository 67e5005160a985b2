/*
 * Wires SpuActivity's click handlers. bind runs the ConsultationActivity binding first, then finds
 * the call and choose-doctor views and gives each a debouncing listener. Each listener keeps the
 * binder and the activity it was made with, and passes the tapped view to the activity's onClick.
 */
package com.lorriza.lorriza.ui.spu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.consultation.ConsultationActivity$$ViewBinder;

public class SpuActivity$$ViewBinder<T extends SpuActivity> extends ConsultationActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent screen's views are bound first; this method adds only the two clicks below.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the layout has no such id, and its message quotes this text.
    view = finder.findRequiredView(source, R.id.call, "method 'onClick'");
    view.setOnClickListener(new CallClickListener(this, target));
    view = finder.findRequiredView(source, R.id.choose_doctor, "method 'onClick'");
    view.setOnClickListener(new ChooseDoctorClickListener(this, target));
  }

  /**
   * Through DebouncingOnClickListener, a click that comes while clicks are held off is dropped.
   */
  static class CallClickListener extends DebouncingOnClickListener {
    final SpuActivity$$ViewBinder binder;
    final SpuActivity target;

    CallClickListener(SpuActivity$$ViewBinder binder, SpuActivity target) {
        this.binder = binder;
        this.target = target;
      }

    @Override public void doClick(View p0) {
        target.onClick(p0);
      }
  }

  static class ChooseDoctorClickListener extends DebouncingOnClickListener {
    final SpuActivity$$ViewBinder binder;
    final SpuActivity target;

    ChooseDoctorClickListener(SpuActivity$$ViewBinder binder, SpuActivity target) {
        this.binder = binder;
        this.target = target;
      }

    @Override public void doClick(View p0) {
        target.onClick(p0);
      }
  }

  static class UnusedClickListener extends DebouncingOnClickListener {
    final SpuActivity$$ViewBinder binder;
    final SpuActivity target;

    UnusedClickListener(SpuActivity$$ViewBinder binder, SpuActivity target) {
        this.binder = binder;
        this.target = target;
      }

    @Override public void doClick(View p0) {
        target.onClick(p0);
      }
  }
}
