/*
 * Connects MyPurseActivity to its views. bind runs the base binder first, then looks up each
 * required view by id, casts it to the target field's type and stores it. It gives the three
 * clickable rows each a debounced listener that passes the clicked view to the target's
 * onClickListener. unbind clears the four fields after the base clears its own.
 */
package com.lorriza.docchat.c.ui.money;

import android.view.View;

import com.lorriza.docchat.c.R;

public class MyPurseActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.money.MyPurseActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout, so a removed or renamed view shows up at bind time.
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentView'");
    // No cast is needed here because the field is declared as a plain View.
    target.mContentView = view;
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmountTv'");
    target.mAmountTv = finder.castView(view, R.id.amount, "field 'mAmountTv'");
    view = finder.findRequiredView(source, R.id.payment, "field 'mPaymentTv'");
    target.mPaymentTv = finder.castView(view, R.id.payment, "field 'mPaymentTv'");
    view = finder.findRequiredView(source, R.id.income, "field 'mInComeTv'");
    target.mInComeTv = finder.castView(view, R.id.income, "field 'mInComeTv'");
    view = finder.findRequiredView(source, R.id.income_layout, "method 'onClickListener'");
    // The debouncing listener ignores a repeated click until the current one has been handled, so
    // a double tap opens only one screen.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.payment_layout, "method 'onClickListener'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_withdraw, "method 'onClickListener'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the click listeners stay attached to their views.
    target.mContentView = null;
    target.mAmountTv = null;
    target.mPaymentTv = null;
    target.mInComeTv = null;
  }
}
