/*
 * Connects AppointmentActivity's view fields to their layout ids and wires its click handling.
 * bind looks up each required view, casts it when the field has a narrower type than View, and
 * attaches debouncing listeners that pass clicks to the activity's onClick. unbind sets the same
 * fields back to null. Both methods call the base-screen binder first, so the base views are bound
 * before these ones.
 */
package com.lorriza.lorriza.ui.appointment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

/**
 * T is bounded by AppointmentActivity so the fields can be assigned without a cast of the target.
 */
public class AppointmentActivity$$ViewBinder<T extends AppointmentActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binds the fields declared by BaseTopActivity before the ones below.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field in that error. As a result, every view in this method must exist in the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.doctor_divider, "field 'mDoctorDivider'");
    // Fields declared as plain View are assigned directly without castView.
    target.mDoctorDivider = view;
    view = finder.findRequiredView(source, R.id.service_title, "field 'mServiceTitleTextView'");
    // castView checks that the found view matches the field's declared type and uses the same
    // description if it does not.
    target.mServiceTitleTextView = finder.castView(view, R.id.service_title, "field 'mServiceTitleTextView'");
    view = finder.findRequiredView(source, R.id.service_sub_area, "field 'mServiceSubArea'");
    target.mServiceSubArea = view;
    view = finder.findRequiredView(source, R.id.service_sub, "field 'mServiceSubject'");
    target.mServiceSubject = finder.castView(view, R.id.service_sub, "field 'mServiceSubject'");
    view = finder.findRequiredView(source, R.id.service_content, "field 'mServiceContentTextView'");
    target.mServiceContentTextView = finder.castView(view, R.id.service_content, "field 'mServiceContentTextView'");
    view = finder.findRequiredView(source, R.id.service_price, "field 'mServicePriceTextView'");
    target.mServicePriceTextView = finder.castView(view, R.id.service_price, "field 'mServicePriceTextView'");
    view = finder.findRequiredView(source, R.id.customer_info_area, "field 'mCustomerArea'");
    target.mCustomerArea = view;
    view = finder.findRequiredView(source, R.id.customer_info_hint, "field 'mCustomerInfoHint'");
    target.mCustomerInfoHint = finder.castView(view, R.id.customer_info_hint, "field 'mCustomerInfoHint'");
    view = finder.findRequiredView(source, R.id.mask, "field 'mCustomerInfoMask'");
    target.mCustomerInfoMask = view;
    view = finder.findRequiredView(source, R.id.customer_name, "field 'mCustomerNameTextView'");
    target.mCustomerNameTextView = finder.castView(view, R.id.customer_name, "field 'mCustomerNameTextView'");
    view = finder.findRequiredView(source, R.id.customer_phone, "field 'mCustomerPhoneTextView'");
    target.mCustomerPhoneTextView = finder.castView(view, R.id.customer_phone, "field 'mCustomerPhoneTextView'");
    view = finder.findRequiredView(source, R.id.price, "field 'mBottomPayPriceTextView'");
    target.mBottomPayPriceTextView = finder.castView(view, R.id.price, "field 'mBottomPayPriceTextView'");
    // This view is kept in a field and also gets a click listener, as its description says.
    view = finder.findRequiredView(source, R.id.coupon_btn, "field 'mCouponBtn' and method 'onClick'");
    target.mCouponBtn = view;
    // Each clickable view gets its own listener instance, but every instance forwards to the same
    // target.
    view.setOnClickListener(new ActionClickListener(this, target));
    view = finder.findRequiredView(source, R.id.coupon, "field 'mCouponUseTextView'");
    target.mCouponUseTextView = finder.castView(view, R.id.coupon, "field 'mCouponUseTextView'");
    view = finder.findRequiredView(source, R.id.coupon_close, "field 'mCloseCouponBtn' and method 'onClick'");
    target.mCloseCouponBtn = finder.castView(view, R.id.coupon_close, "field 'mCloseCouponBtn'");
    view.setOnClickListener(new ActionClickListener(this, target));
    view = finder.findRequiredView(source, R.id.coupon_minus_area, "field 'mCouponMinusArea'");
    target.mCouponMinusArea = view;
    view = finder.findRequiredView(source, R.id.coupon_minus, "field 'mCouponMinus'");
    target.mCouponMinus = finder.castView(view, R.id.coupon_minus, "field 'mCouponMinus'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mBottomSubmitBtn' and method 'onClick'");
    target.mBottomSubmitBtn = finder.castView(view, R.id.submit, "field 'mBottomSubmitBtn'");
    view.setOnClickListener(new ActionClickListener(this, target));
    // The customer info row uses a separate listener class that still ends in the activity's
    // onClick.
    view = finder.findRequiredView(source, R.id.customer_info_layout, "field 'mCustomerInfoBtn' and method 'onClick'");
    target.mCustomerInfoBtn = view;
    view.setOnClickListener(new CustomerInfoClickListener(this, target));
    view = finder.findRequiredView(source, R.id.click_expand, "field 'mClickExpandBtn'");
    target.mClickExpandBtn = finder.castView(view, R.id.click_expand, "field 'mClickExpandBtn'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrowImage'");
    target.mArrowImage = finder.castView(view, R.id.arrow, "field 'mArrowImage'");
    view = finder.findRequiredView(source, R.id.phone_btn, "field 'mPhoneBtn' and method 'onClick'");
    target.mPhoneBtn = finder.castView(view, R.id.phone_btn, "field 'mPhoneBtn'");
    view.setOnClickListener(new ActionClickListener(this, target));
    view = finder.findRequiredView(source, R.id.time, "field 'mTimeText'");
    target.mTimeText = finder.castView(view, R.id.time, "field 'mTimeText'");
    view = finder.findRequiredView(source, R.id.place, "field 'mPlaceText'");
    target.mPlaceText = finder.castView(view, R.id.place, "field 'mPlaceText'");
    view = finder.findRequiredView(source, R.id.schedule, "field 'mScheduleLayout'");
    target.mScheduleLayout = finder.castView(view, R.id.schedule, "field 'mScheduleLayout'");
    // Only the click listener is set here, because no field holds this view.
    view = finder.findRequiredView(source, R.id.click_expand_view, "method 'onClick'");
    view.setOnClickListener(new ActionClickListener(this, target));
  }

  /**
   * Clears the base-screen fields first, then this screen's fields.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field references are set to null here. The click listeners set in bind stay
    // attached to the views.
    target.mDoctorDivider = null;
    target.mServiceTitleTextView = null;
    target.mServiceSubArea = null;
    target.mServiceSubject = null;
    target.mServiceContentTextView = null;
    target.mServicePriceTextView = null;
    target.mCustomerArea = null;
    target.mCustomerInfoHint = null;
    target.mCustomerInfoMask = null;
    target.mCustomerNameTextView = null;
    target.mCustomerPhoneTextView = null;
    target.mBottomPayPriceTextView = null;
    target.mCouponBtn = null;
    target.mCouponUseTextView = null;
    target.mCloseCouponBtn = null;
    target.mCouponMinusArea = null;
    target.mCouponMinus = null;
    target.mBottomSubmitBtn = null;
    target.mCustomerInfoBtn = null;
    target.mClickExpandBtn = null;
    target.mArrowImage = null;
    target.mPhoneBtn = null;
    target.mTimeText = null;
    target.mPlaceText = null;
    target.mScheduleLayout = null;
  }

  /**
   * Ties a clicked view to the activity it was bound for. DebouncingOnClickListener drops a second
   * click that arrives before the main thread has re-enabled clicks after the first.
   */
  static class ActionClickListener extends DebouncingOnClickListener {
    final AppointmentActivity$$ViewBinder viewBinder;
    final AppointmentActivity target;

    ActionClickListener(AppointmentActivity$$ViewBinder viewBinder, AppointmentActivity target) {
      this.viewBinder = viewBinder;
      this.target = target;
    }

    /**
     * Forwards each click that the debouncing base class lets through to the activity's onClick
     * switch.
     */
    @Override
    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Works the same way as ActionClickListener but is attached only to the customer info row.
   */
  static class CustomerInfoClickListener extends DebouncingOnClickListener {
    final AppointmentActivity$$ViewBinder viewBinder;
    final AppointmentActivity target;

    CustomerInfoClickListener(AppointmentActivity$$ViewBinder viewBinder, AppointmentActivity target) {
      this.viewBinder = viewBinder;
      this.target = target;
    }

    /**
     * Forwards each click that the debouncing base class lets through to the activity's onClick
     * switch.
     */
    @Override
    public void doClick(View view) {
      target.onClick(view);
    }
  }
}
