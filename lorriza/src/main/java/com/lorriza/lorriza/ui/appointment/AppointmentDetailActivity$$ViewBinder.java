/*
 * Binds the order detail screen's view fields from its layout through Butter Knife's Finder, and
 * clears them again. bind first lets the base class bind its own fields. It then looks up each id
 * with findRequiredView and, where the field has a narrower type, casts the view with castView.
 * unbind runs in the same base-first order and sets every field it bound back to null. The
 * description string passed with each id names the target field, so a failed lookup or cast points
 * at that field.
 */
package com.lorriza.lorriza.ui.appointment;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

// Generated code from Butter Knife. Do not modify!
public class AppointmentDetailActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.appointment.AppointmentDetailActivity> extends com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder<T> {
  /**
   * source is what the Finder searches for each id, and target receives the views. Every lookup
   * here is required, so an id missing from the inflated layout stops binding with an exception
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the base-class binding before this class's fields, so the fields declared by
    // BaseTopActivity are set first; unbind keeps the same order.
    super.bind(finder, target, source);

    // One reusable local holds each found view between the lookup and the cast.
    View view;
    // Each pair finds the view for an id and casts it to the field's declared type. A view whose
    // class does not match the field fails in castView, and the failure message names the field.
    view = finder.findRequiredView(source, R.id.sv, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.sv, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'mOrderNumTextView'");
    target.mOrderNumTextView = finder.castView(view, R.id.order_num, "field 'mOrderNumTextView'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatusTextView'");
    target.mStatusTextView = finder.castView(view, R.id.status, "field 'mStatusTextView'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mOrderTime'");
    target.mOrderTime = finder.castView(view, R.id.order_time, "field 'mOrderTime'");
    view = finder.findRequiredView(source, R.id.promote, "field 'mPromoteTextView'");
    target.mPromoteTextView = finder.castView(view, R.id.promote, "field 'mPromoteTextView'");
    view = finder.findRequiredView(source, R.id.service_title, "field 'mServiceTitle'");
    target.mServiceTitle = finder.castView(view, R.id.service_title, "field 'mServiceTitle'");
    view = finder.findRequiredView(source, R.id.service_content, "field 'mServiceContentTextView'");
    target.mServiceContentTextView = finder.castView(view, R.id.service_content, "field 'mServiceContentTextView'");
    view = finder.findRequiredView(source, R.id.service_sub_area, "field 'mServiceSubArea'");
    // mServiceSubArea is declared as a plain View, so the found view is assigned with no cast. The
    // same holds for mAppointView, mBrokerView and mMemberView below.
    target.mServiceSubArea = view;
    view = finder.findRequiredView(source, R.id.service_sub, "field 'mServiceSubject'");
    target.mServiceSubject = finder.castView(view, R.id.service_sub, "field 'mServiceSubject'");
    view = finder.findRequiredView(source, R.id.customer_name, "field 'mCustomerNameTextView'");
    target.mCustomerNameTextView = finder.castView(view, R.id.customer_name, "field 'mCustomerNameTextView'");
    view = finder.findRequiredView(source, R.id.customer_phone, "field 'mCustomerPhoneTextView'");
    target.mCustomerPhoneTextView = finder.castView(view, R.id.customer_phone, "field 'mCustomerPhoneTextView'");
    view = finder.findRequiredView(source, R.id.service_price, "field 'mServicePriceTextView'");
    target.mServicePriceTextView = finder.castView(view, R.id.service_price, "field 'mServicePriceTextView'");
    view = finder.findRequiredView(source, R.id.pay_method, "field 'mPayMethodTextView'");
    target.mPayMethodTextView = finder.castView(view, R.id.pay_method, "field 'mPayMethodTextView'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'mCouponTextView'");
    target.mCouponTextView = finder.castView(view, R.id.coupon, "field 'mCouponTextView'");
    view = finder.findRequiredView(source, R.id.money_to_pay, "field 'mMoneyToPayTextView'");
    target.mMoneyToPayTextView = finder.castView(view, R.id.money_to_pay, "field 'mMoneyToPayTextView'");
    // castView takes its result type from the field, so this same call yields a LinearLayout here
    // and a TextView for the text fields.
    view = finder.findRequiredView(source, R.id.service_detail, "field 'mServiceDetailLayout'");
    target.mServiceDetailLayout = finder.castView(view, R.id.service_detail, "field 'mServiceDetailLayout'");
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'mCancelOrder'");
    target.mCancelOrder = finder.castView(view, R.id.cancel_order, "field 'mCancelOrder'");
    view = finder.findRequiredView(source, R.id.refund, "field 'mRefundBtn'");
    target.mRefundBtn = finder.castView(view, R.id.refund, "field 'mRefundBtn'");
    view = finder.findRequiredView(source, R.id.contact_broker, "field 'mCallBrokerBtn'");
    target.mCallBrokerBtn = finder.castView(view, R.id.contact_broker, "field 'mCallBrokerBtn'");
    view = finder.findRequiredView(source, R.id.remind, "field 'mRemindBtn'");
    target.mRemindBtn = finder.castView(view, R.id.remind, "field 'mRemindBtn'");
    view = finder.findRequiredView(source, R.id.inspectorder, "field 'mInspectOrderBtn'");
    target.mInspectOrderBtn = finder.castView(view, R.id.inspectorder, "field 'mInspectOrderBtn'");
    view = finder.findRequiredView(source, R.id.deleteorder, "field 'mDeleteOrderBtn'");
    target.mDeleteOrderBtn = finder.castView(view, R.id.deleteorder, "field 'mDeleteOrderBtn'");
    view = finder.findRequiredView(source, R.id.continue_pay, "field 'mContinuePay'");
    target.mContinuePay = finder.castView(view, R.id.continue_pay, "field 'mContinuePay'");
    view = finder.findRequiredView(source, R.id.layout_button, "field 'mLayoutButton'");
    target.mLayoutButton = finder.castView(view, R.id.layout_button, "field 'mLayoutButton'");
    view = finder.findRequiredView(source, R.id.schedule, "field 'mScheduleLayout'");
    target.mScheduleLayout = finder.castView(view, R.id.schedule, "field 'mScheduleLayout'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTimeText'");
    target.mTimeText = finder.castView(view, R.id.time, "field 'mTimeText'");
    view = finder.findRequiredView(source, R.id.place, "field 'mPlaceText'");
    target.mPlaceText = finder.castView(view, R.id.place, "field 'mPlaceText'");
    view = finder.findRequiredView(source, R.id.appointment_customer_title, "field 'mCustomerTitleTv'");
    target.mCustomerTitleTv = finder.castView(view, R.id.appointment_customer_title, "field 'mCustomerTitleTv'");
    view = finder.findRequiredView(source, R.id.inspect_ehr, "field 'mInspectEhr'");
    target.mInspectEhr = finder.castView(view, R.id.inspect_ehr, "field 'mInspectEhr'");
    view = finder.findRequiredView(source, R.id.appoint_view, "field 'mAppointView'");
    target.mAppointView = view;
    view = finder.findRequiredView(source, R.id.appoint_layout, "field 'mAppointLayout'");
    target.mAppointLayout = finder.castView(view, R.id.appoint_layout, "field 'mAppointLayout'");
    view = finder.findRequiredView(source, R.id.broker_view, "field 'mBrokerView'");
    target.mBrokerView = view;
    view = finder.findRequiredView(source, R.id.member_area, "field 'mMemberArea'");
    target.mMemberArea = finder.castView(view, R.id.member_area, "field 'mMemberArea'");
    view = finder.findRequiredView(source, R.id.member_avatar, "field 'mMemberAvatar'");
    target.mMemberAvatar = finder.castView(view, R.id.member_avatar, "field 'mMemberAvatar'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'mMemberName'");
    target.mMemberName = finder.castView(view, R.id.member_name, "field 'mMemberName'");
    view = finder.findRequiredView(source, R.id.member_position, "field 'mMemberPosition'");
    target.mMemberPosition = finder.castView(view, R.id.member_position, "field 'mMemberPosition'");
    view = finder.findRequiredView(source, R.id.member_view, "field 'mMemberView'");
    // The lookups here match the activity's @Bind fields one to one, and unbind clears exactly the
    // same set.
    target.mMemberView = view;
  }

  /**
   * Drops the view references so the activity no longer points at its views after unbinding; the
   * base class clears its own fields first.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Each field set in bind is nulled here in the same order, which returns the target's fields
    // to their state before binding.
    target.mScrollView = null;
    target.mOrderNumTextView = null;
    target.mStatusTextView = null;
    target.mOrderTime = null;
    target.mPromoteTextView = null;
    target.mServiceTitle = null;
    target.mServiceContentTextView = null;
    target.mServiceSubArea = null;
    target.mServiceSubject = null;
    target.mCustomerNameTextView = null;
    target.mCustomerPhoneTextView = null;
    target.mServicePriceTextView = null;
    target.mPayMethodTextView = null;
    target.mCouponTextView = null;
    target.mMoneyToPayTextView = null;
    target.mServiceDetailLayout = null;
    target.mCancelOrder = null;
    target.mRefundBtn = null;
    target.mCallBrokerBtn = null;
    target.mRemindBtn = null;
    target.mInspectOrderBtn = null;
    target.mDeleteOrderBtn = null;
    target.mContinuePay = null;
    target.mLayoutButton = null;
    target.mScheduleLayout = null;
    target.mTimeText = null;
    target.mPlaceText = null;
    target.mCustomerTitleTv = null;
    target.mInspectEhr = null;
    target.mAppointView = null;
    target.mAppointLayout = null;
    target.mBrokerView = null;
    target.mMemberArea = null;
    target.mMemberAvatar = null;
    target.mMemberName = null;
    target.mMemberPosition = null;
    target.mMemberView = null;
  }
}
