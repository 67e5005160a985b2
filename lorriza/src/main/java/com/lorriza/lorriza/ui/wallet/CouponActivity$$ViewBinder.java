/*
 * Binds CouponActivity's exchange-code field and sends exchange button taps to onClick after the
 * BaseTopActivity binding. unbind clears only the text field, since no field holds the button.
 */
package com.lorriza.lorriza.ui.wallet;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class CouponActivity$$ViewBinder<T extends CouponActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.coupon_edit, "field 'mCouponEditText'");
    target.mCouponEditText = finder.castView(view, R.id.coupon_edit, "field 'mCouponEditText'");
    // The button is looked up only to attach a debounced listener.
    view = finder.findRequiredView(source, R.id.exchange, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCouponEditText = null;
  }
}
