/*
 * Binds the submit button of a PaySuccActivity to its no-argument click handler through a
 * debouncing listener, after the base binder runs. No fields are stored, so unbinding only defers
 * to the parent.
 */
package com.lorriza.docchat.c.ui.exclusdoctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class PaySuccActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.exclusdoctor.PaySuccActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The handler takes no view argument, because it serves only this one button.
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
