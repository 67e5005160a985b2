/*
 * Binds the allowance detail screen's widgets onto a MyAllowanceDetailActivity and releases them
 * again. bind first lets the base binder fill the inherited top-bar fields. It then looks up each
 * view by resource id, casts it to the field's declared type and stores it on the target. unbind
 * reverses this after the base unbind has run. Both clickable labels lead into the activity's
 * single setOnClickListener(View) method, which tells them apart by view id.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;

public class MyAllowanceDetailActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.allowance.MyAllowanceDetailActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is not in the inflated layout, and the quoted description
    // names the field in that error. A missing or renamed layout id therefore fails at bind time
    // instead of surfacing later as a null field.
    view = finder.findRequiredView(source, R.id.rl_allowance_detail, "field 'mContentView'");
    target.mContentView = view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'mStatusIv'");
    target.mStatusIv = finder.castView(view, R.id.iv_status, "field 'mStatusIv'");
    view = finder.findRequiredView(source, R.id.tv_my_allowance_status, "field 'mAllowanceStatusTv'");
    target.mAllowanceStatusTv = finder.castView(view, R.id.tv_my_allowance_status, "field 'mAllowanceStatusTv'");
    view = finder.findRequiredView(source, R.id.tv_to_purse, "field 'mToPurse' and method 'setOnClickListener'");
    target.mToPurse = finder.castView(view, R.id.tv_to_purse, "field 'mToPurse'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run the activity's handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fail_reason, "field 'mFailureReason'");
    target.mFailureReason = finder.castView(view, R.id.tv_fail_reason, "field 'mFailureReason'");
    view = finder.findRequiredView(source, R.id.tv_reApply, "field 'mReApply' and method 'setOnClickListener'");
    target.mReApply = finder.castView(view, R.id.tv_reApply, "field 'mReApply'");
    // This is the same handler as the label above. The activity switches on the clicked view's id,
    // so both listeners must pass the view through unchanged.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_allowance_medicine_pic, "field 'mAllowancePic'");
    target.mAllowancePic = finder.castView(view, R.id.iv_allowance_medicine_pic, "field 'mAllowancePic'");
    view = finder.findRequiredView(source, R.id.tv_allowance_medicine_name, "field 'mAllowanceName'");
    target.mAllowanceName = finder.castView(view, R.id.tv_allowance_medicine_name, "field 'mAllowanceName'");
    view = finder.findRequiredView(source, R.id.tv_allowance_medicine_price, "field 'mAllowancePrice'");
    target.mAllowancePrice = finder.castView(view, R.id.tv_allowance_medicine_price, "field 'mAllowancePrice'");
    view = finder.findRequiredView(source, R.id.tv_allowance_medicine_num, "field 'mAllowanceNum'");
    target.mAllowanceNum = finder.castView(view, R.id.tv_allowance_medicine_num, "field 'mAllowanceNum'");
    view = finder.findRequiredView(source, R.id.tv_allowance_medicine_all_money, "field 'mAllowanceAllMoney'");
    target.mAllowanceAllMoney = finder.castView(view, R.id.tv_allowance_medicine_all_money, "field 'mAllowanceAllMoney'");
    view = finder.findRequiredView(source, R.id.scroll_grid_view_buy, "field 'mGirdViewCertificate'");
    target.mGirdViewCertificate = finder.castView(view, R.id.scroll_grid_view_buy, "field 'mGirdViewCertificate'");
    view = finder.findRequiredView(source, R.id.scroll_grid_view_medicine, "field 'mGirdViewMedicine'");
    target.mGirdViewMedicine = finder.castView(view, R.id.scroll_grid_view_medicine, "field 'mGirdViewMedicine'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing each field after unbinding drops the activity's references to views that are going
    // away. Any field added in bind needs a matching line here.
    target.mContentView = null;
    target.mStatusIv = null;
    target.mAllowanceStatusTv = null;
    target.mToPurse = null;
    target.mFailureReason = null;
    target.mReApply = null;
    target.mAllowancePic = null;
    target.mAllowanceName = null;
    target.mAllowancePrice = null;
    target.mAllowanceNum = null;
    target.mAllowanceAllMoney = null;
    target.mGirdViewCertificate = null;
    target.mGirdViewMedicine = null;
  }
}
