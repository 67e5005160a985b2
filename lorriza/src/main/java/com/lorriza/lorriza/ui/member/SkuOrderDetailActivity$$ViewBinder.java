/*
 * Connects the views of SkuOrderDetailActivity's layout to its fields and sends their clicks to
 * its onClick method. bind first lets the parent binder set the inherited views. It then looks up
 * each id in the source, casts the view to the field's declared type and stores it on the target.
 * Four ids also get click listeners that pass the clicked view to target.onClick. unbind undoes
 * the field part, again after the parent, so bind must run only once the layout exists in the
 * source.
 */
package com.lorriza.lorriza.ui.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

/**
 * The bound T lets this binder serve subclasses of the activity while still reaching its
 * package-visible fields directly.
 */
public class SkuOrderDetailActivity$$ViewBinder<T extends SkuOrderDetailActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent binding runs first so views declared in the parent activity are set before these;
    // unbind keeps the same order.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an exception naming the field if the id is absent from the
    // layout. A renamed or removed id therefore breaks the screen at bind time rather than later
    // with a null field.
    view = finder.findRequiredView(source, R.id.order_detail_layout, "field 'mOrderDetailLayout'");
    target.mOrderDetailLayout = finder.castView(view, R.id.order_detail_layout, "field 'mOrderDetailLayout'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'mOrderNumTv'");
    target.mOrderNumTv = finder.castView(view, R.id.order_num, "field 'mOrderNumTv'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.status, "field 'mStatusTv'");
    // mAppointView and mProfileView are declared as plain View, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.appoint_view, "field 'mAppointView'");
    target.mAppointView = view;
    view = finder.findRequiredView(source, R.id.appoint_layout, "field 'mAppointLayout'");
    target.mAppointLayout = finder.castView(view, R.id.appoint_layout, "field 'mAppointLayout'");
    view = finder.findRequiredView(source, R.id.customer_name, "field 'mCustomerNameTv'");
    target.mCustomerNameTv = finder.castView(view, R.id.customer_name, "field 'mCustomerNameTv'");
    view = finder.findRequiredView(source, R.id.customer_phone, "field 'mCustomerPhoneTv'");
    target.mCustomerPhoneTv = finder.castView(view, R.id.customer_phone, "field 'mCustomerPhoneTv'");
    view = finder.findRequiredView(source, R.id.profile_view, "field 'mProfileView'");
    target.mProfileView = view;
    view = finder.findRequiredView(source, R.id.order_avatar, "field 'mOrderAvatar'");
    target.mOrderAvatar = finder.castView(view, R.id.order_avatar, "field 'mOrderAvatar'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.title, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContentTextView'");
    target.mContentTextView = finder.castView(view, R.id.content, "field 'mContentTextView'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescriptionTv'");
    target.mDescriptionTv = finder.castView(view, R.id.description, "field 'mDescriptionTv'");
    view = finder.findRequiredView(source, R.id.pay_method, "field 'mPayMethod'");
    target.mPayMethod = finder.castView(view, R.id.pay_method, "field 'mPayMethod'");
    view = finder.findRequiredView(source, R.id.product_price, "field 'mProductPriceTv'");
    target.mProductPriceTv = finder.castView(view, R.id.product_price, "field 'mProductPriceTv'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'mCoupon'");
    target.mCoupon = finder.castView(view, R.id.coupon, "field 'mCoupon'");
    view = finder.findRequiredView(source, R.id.money_to_pay, "field 'mMoneyPayRelTv'");
    target.mMoneyPayRelTv = finder.castView(view, R.id.money_to_pay, "field 'mMoneyPayRelTv'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mOrderTime'");
    target.mOrderTime = finder.castView(view, R.id.order_time, "field 'mOrderTime'");
    view = finder.findRequiredView(source, R.id.promote, "field 'mPromoteTextView'");
    target.mPromoteTextView = finder.castView(view, R.id.promote, "field 'mPromoteTextView'");
    view = finder.findRequiredView(source, R.id.layout_button, "field 'mLayoutButton'");
    target.mLayoutButton = finder.castView(view, R.id.layout_button, "field 'mLayoutButton'");
    // This id carries both a field and a click handler, so the found view is cast for the field
    // and also given a listener. The description string names both for the failure message.
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'mCancelOrder' and method 'onClick'");
    target.mCancelOrder = finder.castView(view, R.id.cancel_order, "field 'mCancelOrder'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.continue_pay, "field 'mContinuePay' and method 'onClick'");
    target.mContinuePay = finder.castView(view, R.id.continue_pay, "field 'mContinuePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // profile_area and deleteorder have only a listener and no field, so nothing is stored here
    // and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.profile_area, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deleteorder, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, after the parent unbinds its own; the click listeners are
   * left on the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mOrderDetailLayout = null;
    target.mOrderNumTv = null;
    target.mStatusTv = null;
    target.mAppointView = null;
    target.mAppointLayout = null;
    target.mCustomerNameTv = null;
    target.mCustomerPhoneTv = null;
    target.mProfileView = null;
    target.mOrderAvatar = null;
    target.mTitleTextView = null;
    target.mContentTextView = null;
    target.mDescriptionTv = null;
    target.mPayMethod = null;
    target.mProductPriceTv = null;
    target.mCoupon = null;
    target.mMoneyPayRelTv = null;
    target.mOrderTime = null;
    target.mPromoteTextView = null;
    target.mLayoutButton = null;
    target.mCancelOrder = null;
    target.mContinuePay = null;
  }
}
