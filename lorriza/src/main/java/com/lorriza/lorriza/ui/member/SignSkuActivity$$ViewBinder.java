/*
 * Connects SignSkuActivity's view fields and click handling to its inflated layout. bind first
 * lets the BaseTopActivity binder attach its own views. It then looks up each id through the
 * Finder, casts the view to the field's type and assigns it, and routes six clickable views to the
 * activity's single onClick. unbind reverses only the field assignments, after the base unbind.
 * The fields assigned here must match the @Bind declarations in SignSkuActivity, and onClick must
 * accept a View.
 */
package com.lorriza.lorriza.ui.member;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class SignSkuActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.member.SignSkuActivity> extends com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted description when the id is absent from source, so
   * every id listed here must exist in the activity's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base bind runs first, so inherited fields are set before this activity's own.
    super.bind(finder, target, source);

    View view;
    // mContentLayoutView, mSignView and mLine are plain View fields, so they are assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayoutView'");
    target.mContentLayoutView = view;
    view = finder.findRequiredView(source, R.id.service_price, "field 'mServicePriceText'");
    // castView checks the found view against the field's declared type and reports the id and
    // description on a mismatch.
    target.mServicePriceText = finder.castView(view, R.id.service_price, "field 'mServicePriceText'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPriceText'");
    target.mPriceText = finder.castView(view, R.id.price, "field 'mPriceText'");
    view = finder.findRequiredView(source, R.id.image_sign, "field 'mSignImage' and method 'onClick'");
    target.mSignImage = finder.castView(view, R.id.image_sign, "field 'mSignImage'");
    // DebouncingOnClickListener drops a click that arrives right after another, which keeps a
    // quick double tap from running onClick twice. Each listener passes the tapped view, so
    // onClick can switch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sign_dialog, "field 'mSignDialog'");
    target.mSignDialog = finder.castView(view, R.id.sign_dialog, "field 'mSignDialog'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mBottomSubmitBtn' and method 'onClick'");
    target.mBottomSubmitBtn = finder.castView(view, R.id.submit, "field 'mBottomSubmitBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_sign, "field 'mSignLayout' and method 'onClick'");
    target.mSignLayout = finder.castView(view, R.id.ll_sign, "field 'mSignLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon, "field 'mCouponTextView'");
    target.mCouponTextView = finder.castView(view, R.id.coupon, "field 'mCouponTextView'");
    view = finder.findRequiredView(source, R.id.coupon_close, "field 'mCouponClose' and method 'onClick'");
    target.mCouponClose = finder.castView(view, R.id.coupon_close, "field 'mCouponClose'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.discount_price, "field 'mDiscount_price'");
    target.mDiscount_price = finder.castView(view, R.id.discount_price, "field 'mDiscount_price'");
    view = finder.findRequiredView(source, R.id.sign_view, "field 'mSignView'");
    target.mSignView = view;
    view = finder.findRequiredView(source, R.id.confirm_avatar, "field 'mConfirmAvatar'");
    target.mConfirmAvatar = finder.castView(view, R.id.confirm_avatar, "field 'mConfirmAvatar'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescriptionTv'");
    target.mDescriptionTv = finder.castView(view, R.id.description, "field 'mDescriptionTv'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.content, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.contact, "field 'mContactTv'");
    target.mContactTv = finder.castView(view, R.id.contact, "field 'mContactTv'");
    view = finder.findRequiredView(source, R.id.service_declaration, "field 'mDeclarationTv' and method 'onClick'");
    target.mDeclarationTv = finder.castView(view, R.id.service_declaration, "field 'mDeclarationTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    // coupon_layout gets no field, only a click route to onClick, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.coupon_layout, "method 'onClick'");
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
   * Clears each field assigned in bind after the base fields are cleared. The click listeners set
   * in bind are left on their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContentLayoutView = null;
    target.mServicePriceText = null;
    target.mPriceText = null;
    target.mSignImage = null;
    target.mSignDialog = null;
    target.mBottomSubmitBtn = null;
    target.mSignLayout = null;
    target.mCouponTextView = null;
    target.mCouponClose = null;
    target.mDiscount_price = null;
    target.mSignView = null;
    target.mConfirmAvatar = null;
    target.mTitleTv = null;
    target.mDescriptionTv = null;
    target.mContentTv = null;
    target.mContactTv = null;
    target.mDeclarationTv = null;
    target.mLine = null;
  }
}
