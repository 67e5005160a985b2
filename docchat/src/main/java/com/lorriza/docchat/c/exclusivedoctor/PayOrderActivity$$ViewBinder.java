/*
 * Connects the pay-order screen's views to PayOrderActivity. bind looks up each required view by
 * resource id, casts it into the activity's matching field, and routes clicks on the balance,
 * WeChat, Alipay and pay views to the activity's single onClick, which tells them apart by view
 * id. unbind clears the same fields so the activity stops holding the views. The superclass binder
 * handles base-class views first in both directions.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class PayOrderActivity$$ViewBinder<T extends com.lorriza.docchat.c.exclusivedoctor.PayOrderActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the inflated layout, and the quoted text
   * names the field or method in that error. Every id here must therefore exist in
   * activity_pay_order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Lets the BaseTopActivity binder fill its own fields from the same source before this class's
    // fields are set.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_service_name, "field 'mServiceNameTv'");
    target.mServiceNameTv = finder.castView(view, R.id.tv_service_name, "field 'mServiceNameTv'");
    view = finder.findRequiredView(source, R.id.iv_doctor_head, "field 'mDoctorHeadIv'");
    target.mDoctorHeadIv = finder.castView(view, R.id.iv_doctor_head, "field 'mDoctorHeadIv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mDoctorNameTv'");
    target.mDoctorNameTv = finder.castView(view, R.id.tv_doctor_name, "field 'mDoctorNameTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_job, "field 'mDoctorJobTv'");
    target.mDoctorJobTv = finder.castView(view, R.id.tv_doctor_job, "field 'mDoctorJobTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_office, "field 'mDoctorOfficeTv'");
    target.mDoctorOfficeTv = finder.castView(view, R.id.tv_doctor_office, "field 'mDoctorOfficeTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'mDoctorHospitalTv'");
    target.mDoctorHospitalTv = finder.castView(view, R.id.tv_doctor_hospital, "field 'mDoctorHospitalTv'");
    view = finder.findRequiredView(source, R.id.tv_order_money, "field 'mOrderMoneyTv'");
    target.mOrderMoneyTv = finder.castView(view, R.id.tv_order_money, "field 'mOrderMoneyTv'");
    // rl_blance is used twice: it is kept as mBalanceLayout so initData can enable or disable it,
    // and it also gets a click listener.
    view = finder.findRequiredView(source, R.id.rl_blance, "field 'mBalanceLayout' and method 'onClick'");
    target.mBalanceLayout = finder.castView(view, R.id.rl_blance, "field 'mBalanceLayout'");
    // The debouncing listener drops a click that arrives right after another, so a fast double tap
    // calls onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.balance_pay, "field 'mBalancePayTv'");
    target.mBalancePayTv = finder.castView(view, R.id.balance_pay, "field 'mBalancePayTv'");
    view = finder.findRequiredView(source, R.id.wx_pay, "field 'mWxPayTv'");
    target.mWxPayTv = finder.castView(view, R.id.wx_pay, "field 'mWxPayTv'");
    view = finder.findRequiredView(source, R.id.ali_pay, "field 'mAliPayTv'");
    target.mAliPayTv = finder.castView(view, R.id.ali_pay, "field 'mAliPayTv'");
    // rl_wx and rl_ali have no field and serve only as click targets. Their listeners pass the
    // clicked view so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.rl_wx, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_ali, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // tv_pay starts payment through the same onClick.
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mServiceNameTv = null;
    target.mDoctorHeadIv = null;
    target.mDoctorNameTv = null;
    target.mDoctorJobTv = null;
    target.mDoctorOfficeTv = null;
    target.mDoctorHospitalTv = null;
    target.mOrderMoneyTv = null;
    target.mBalanceLayout = null;
    target.mBalancePayTv = null;
    target.mWxPayTv = null;
    target.mAliPayTv = null;
  }
}
