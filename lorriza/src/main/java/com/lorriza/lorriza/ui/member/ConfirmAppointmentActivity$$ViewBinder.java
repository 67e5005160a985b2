/*
 * Binds ConfirmAppointmentActivity's view fields to the views of its inflated layout and sends
 * clicks on four of those views to the activity's single onClick method. bind first lets the
 * base-screen binder attach the inherited views. It then looks up each layout id, casts the view
 * to the field's declared type and stores it on the target. unbind reverses this by nulling the
 * same fields after the base binder has cleared its own. bind needs the layout to be set already,
 * since every lookup here is required.
 */
package com.lorriza.lorriza.ui.member;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class ConfirmAppointmentActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.member.ConfirmAppointmentActivity> extends com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so inherited fields are bound before this screen's own; without
    // this call the parent screen's views would stay null.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error that quotes the description when the id is absent from
    // the layout, so a renamed or removed id shows up at bind time rather than as a null field
    // later.
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.ll_bottom, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.price, "field 'mBottomPayPriceTextView'");
    target.mBottomPayPriceTextView = finder.castView(view, R.id.price, "field 'mBottomPayPriceTextView'");
    // The submit, coupon button, coupon close and agreement views all call the same
    // target.onClick; the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.submit, "field 'mBottomSubmitBtn' and method 'onClick'");
    target.mBottomSubmitBtn = finder.castView(view, R.id.submit, "field 'mBottomSubmitBtn'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // on submit reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.profile_area, "field 'mProfileAreaLayout'");
    target.mProfileAreaLayout = finder.castView(view, R.id.profile_area, "field 'mProfileAreaLayout'");
    view = finder.findRequiredView(source, R.id.confirm_avatar, "field 'mConfirmAvatar'");
    target.mConfirmAvatar = finder.castView(view, R.id.confirm_avatar, "field 'mConfirmAvatar'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'mDoctorNameTv'");
    target.mDoctorNameTv = finder.castView(view, R.id.doctor_name, "field 'mDoctorNameTv'");
    view = finder.findRequiredView(source, R.id.doctor_place, "field 'mDoctorPlaceTv'");
    target.mDoctorPlaceTv = finder.castView(view, R.id.doctor_place, "field 'mDoctorPlaceTv'");
    view = finder.findRequiredView(source, R.id.coupon_btn, "field 'mCouponBtn' and method 'onClick'");
    target.mCouponBtn = finder.castView(view, R.id.coupon_btn, "field 'mCouponBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon, "field 'mCouponTv'");
    target.mCouponTv = finder.castView(view, R.id.coupon, "field 'mCouponTv'");
    view = finder.findRequiredView(source, R.id.coupon_close, "field 'mCloseCouponBtn' and method 'onClick'");
    target.mCloseCouponBtn = finder.castView(view, R.id.coupon_close, "field 'mCloseCouponBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_price, "field 'mServicePriceTv'");
    target.mServicePriceTv = finder.castView(view, R.id.service_price, "field 'mServicePriceTv'");
    view = finder.findRequiredView(source, R.id.coupon_minus_area, "field 'mCouponMinusAreaLayout'");
    target.mCouponMinusAreaLayout = finder.castView(view, R.id.coupon_minus_area, "field 'mCouponMinusAreaLayout'");
    view = finder.findRequiredView(source, R.id.coupon_minus, "field 'mCouponMinus'");
    target.mCouponMinus = finder.castView(view, R.id.coupon_minus, "field 'mCouponMinus'");
    view = finder.findRequiredView(source, R.id.agreement, "field 'mAgreement' and method 'onClick'");
    target.mAgreement = finder.castView(view, R.id.agreement, "field 'mAgreement'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling each bound field after unbinding drops the activity's references to the old views;
    // code that reads these fields after unbind gets null.
    target.mBottomLayout = null;
    target.mBottomPayPriceTextView = null;
    target.mBottomSubmitBtn = null;
    target.mProfileAreaLayout = null;
    target.mConfirmAvatar = null;
    target.mDoctorNameTv = null;
    target.mDoctorPlaceTv = null;
    target.mCouponBtn = null;
    target.mCouponTv = null;
    target.mCloseCouponBtn = null;
    target.mServicePriceTv = null;
    target.mCouponMinusAreaLayout = null;
    target.mCouponMinus = null;
    target.mAgreement = null;
  }
}
