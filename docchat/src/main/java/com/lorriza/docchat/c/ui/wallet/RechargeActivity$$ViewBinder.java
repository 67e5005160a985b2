/*
 * Connects RechargeActivity's bound fields and its back-button click to the layout. bind lets the
 * parent binder handle the base screen first. It then finds each required view by id, casts it
 * into its field, and routes top_left clicks to the activity's setOnClickListener. unbind clears
 * the same three fields after the parent's own.
 */
package com.lorriza.docchat.c.ui.wallet;

import android.view.View;

import com.lorriza.docchat.c.R;

public class RechargeActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.wallet.RechargeActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the base screen's fields are in place before this screen's
    // own views are bound.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, naming the quoted field, if the layout has no grid_view, so a
    // layout missing this id fails at bind time.
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.recharge_layout, "field 'mRechargeLayout'");
    target.mRechargeLayout = finder.castView(view, R.id.recharge_layout, "field 'mRechargeLayout'");
    view = finder.findRequiredView(source, R.id.recharge_tips, "field 'mTipsTextView'");
    target.mTipsTextView = finder.castView(view, R.id.recharge_tips, "field 'mTipsTextView'");
    view = finder.findRequiredView(source, R.id.top_left, "method 'setOnClickListener'");
    // The debouncing listener drops rapid repeat taps, so a double tap on the back button calls
    // finish only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the three fields are cleared; the click listener set on top_left in bind is left on
    // that view.
    target.mGridView = null;
    target.mRechargeLayout = null;
    target.mTipsTextView = null;
  }
}
