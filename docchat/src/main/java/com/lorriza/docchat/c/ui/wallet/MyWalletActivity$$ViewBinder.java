/*
 * Connects MyWalletActivity's layout to the activity. bind looks up each required view by id and
 * stores four of them in the target's fields, casting where the field is typed. It routes clicks
 * on four views (history_coupon, top_left, withdraw, my_wallet_btn) through debouncing listeners
 * to the single target.setOnClickListener, which switches on the view id. unbind nulls the same
 * four fields so the activity no longer holds its views.
 */
package com.lorriza.docchat.c.ui.wallet;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the shared top bar is bound before this screen's own views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentView'");
    target.mContentView = view;
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmountTextView'");
    target.mAmountTextView = finder.castView(view, R.id.amount, "field 'mAmountTextView'");
    view = finder.findRequiredView(source, R.id.coupon_list, "field 'mCouponListView'");
    target.mCouponListView = finder.castView(view, R.id.coupon_list, "field 'mCouponListView'");
    // history_coupon is both stored as a field and given a click listener, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.history_coupon, "field 'mHistoryCouponTv' and method 'setOnClickListener'");
    target.mHistoryCouponTv = finder.castView(view, R.id.history_coupon, "field 'mHistoryCouponTv'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not start the same screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_left, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.withdraw, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_wallet_btn, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Only fields are cleared; the click listeners stay on the views, which go away with the
    // layout.
    super.unbind(target);

    target.mContentView = null;
    target.mAmountTextView = null;
    target.mCouponListView = null;
    target.mHistoryCouponTv = null;
  }
}
