/*
 * Binds the withdrawal success screen. After the base binder runs, bind stores the three required
 * text views in the target's fields and wires a debounced listener on the complete button that
 * calls completeOnClick. unbind clears only those three fields.
 */
package com.lorriza.docchat.c.ui.money;

import android.view.View;

import com.lorriza.docchat.c.R;

public class MyPurseGetCashSucActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.money.MyPurseGetCashSucActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // If any of these ids is missing, binding stops with the quoted field description in the
    // error.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mType'");
    target.mType = finder.castView(view, R.id.tv_type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.tv_type_num, "field 'mTypeNum'");
    target.mTypeNum = finder.castView(view, R.id.tv_type_num, "field 'mTypeNum'");
    view = finder.findRequiredView(source, R.id.tv_money_num, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.tv_money_num, "field 'mMoney'");
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'completeOnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.completeOnClick();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mType = null;
    target.mTypeNum = null;
    target.mMoney = null;
  }
}
