/*
 * Connects GetCashSuccessActivity's three text fields to their views and routes the tv_complete
 * click to completeOnClick, after the BaseTopActivity binder handles the inherited fields. A
 * missing id or wrong view type fails with the quoted description.
 */
package com.lorriza.docchat.c.member.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class GetCashSuccessActivity$$ViewBinder<T extends GetCashSuccessActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mType'");
    target.mType = finder.castView(view, R.id.tv_type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.tv_type_num, "field 'mTypeNum'");
    target.mTypeNum = finder.castView(view, R.id.tv_type_num, "field 'mTypeNum'");
    view = finder.findRequiredView(source, R.id.tv_money_num, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.tv_money_num, "field 'mMoney'");
    // tv_complete only gets a debounced listener and no field, so unbind clears just the three
    // text fields.
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'completeOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.completeOnClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mType = null;
    target.mTypeNum = null;
    target.mMoney = null;
  }
}
