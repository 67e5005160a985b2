/*
 * Connects the sign-up screen's views to the activity's fields and sends clicks from five of them
 * to the activity's single onClick method. bind first runs the superclass binding. It then looks
 * up each view in source by id, casts it to the field's type and assigns it. The submit, ll_sign,
 * coupon_close, service_declaration and coupon_layout views also get a click listener that
 * forwards to target.onClick, which tells them apart by view id. unbind sets the same nineteen
 * fields back to null after the superclass unbinds.
 */
package com.lorriza.lorriza.ui.familydoctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

/**
 * T is bounded by the activity so these assignments compile against its fields, which have no
 * access modifier and are reachable only from this same package.
 */
public class SignFamilyDoctorActivity$$ViewBinder<T extends SignFamilyDoctorActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binds first, so the fields it owns are set before this class adds the
        // screen's own views.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the layout has no view with this id. The quoted description
        // only labels the missing field in that error.
        view = finder.findRequiredView(source, R.id.service_price, "field 'mServicePriceText'");
        target.mServicePriceText = finder.castView(view, R.id.service_price, "field 'mServicePriceText'");
        view = finder.findRequiredView(source, R.id.price, "field 'mPriceText'");
        target.mPriceText = finder.castView(view, R.id.price, "field 'mPriceText'");
        view = finder.findRequiredView(source, R.id.et_phonenumber, "field 'mPhoneNumberEdit'");
        target.mPhoneNumberEdit = finder.castView(view, R.id.et_phonenumber, "field 'mPhoneNumberEdit'");
        view = finder.findRequiredView(source, R.id.et_confirm_phonenumber, "field 'mConfirmPhoneEdit'");
        target.mConfirmPhoneEdit = finder.castView(view, R.id.et_confirm_phonenumber, "field 'mConfirmPhoneEdit'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'mNameEdit'");
        target.mNameEdit = finder.castView(view, R.id.et_name, "field 'mNameEdit'");
        view = finder.findRequiredView(source, R.id.image_sign, "field 'mSignImage'");
        target.mSignImage = finder.castView(view, R.id.image_sign, "field 'mSignImage'");
        view = finder.findRequiredView(source, R.id.sign_dialog, "field 'mSignDialog'");
        target.mSignDialog = finder.castView(view, R.id.sign_dialog, "field 'mSignDialog'");
        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        view = finder.findRequiredView(source, R.id.submit, "field 'mBottomSubmitBtn' and method 'onClick'");
        target.mBottomSubmitBtn = finder.castView(view, R.id.submit, "field 'mBottomSubmitBtn'");
        // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the
        // first one has been handled, so a fast double tap on submit reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sign, "field 'mSignLayout' and method 'onClick'");
        target.mSignLayout = finder.castView(view, R.id.ll_sign, "field 'mSignLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.coupon, "field 'mCouponTextView'");
        target.mCouponTextView = finder.castView(view, R.id.coupon, "field 'mCouponTextView'");
        view = finder.findRequiredView(source, R.id.coupon_close, "field 'mCouponClose' and method 'onClick'");
        target.mCouponClose = finder.castView(view, R.id.coupon_close, "field 'mCouponClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.price_layout, "field 'mPriceLayout'");
        target.mPriceLayout = finder.castView(view, R.id.price_layout, "field 'mPriceLayout'");
        view = finder.findRequiredView(source, R.id.discount_price, "field 'mDiscount_price'");
        target.mDiscount_price = finder.castView(view, R.id.discount_price, "field 'mDiscount_price'");
        view = finder.findRequiredView(source, R.id.real_price, "field 'mRealPrice'");
        target.mRealPrice = finder.castView(view, R.id.real_price, "field 'mRealPrice'");
        // mSignView is declared as a plain View, so the found view is assigned without a cast.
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
        // This view is bound only for its click and fills no field.
        view = finder.findRequiredView(source, R.id.service_declaration, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.coupon_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared. The click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.mServicePriceText = null;
        target.mPriceText = null;
        target.mPhoneNumberEdit = null;
        target.mConfirmPhoneEdit = null;
        target.mNameEdit = null;
        target.mSignImage = null;
        target.mSignDialog = null;
        target.mBottomSubmitBtn = null;
        target.mSignLayout = null;
        target.mCouponTextView = null;
        target.mCouponClose = null;
        target.mPriceLayout = null;
        target.mDiscount_price = null;
        target.mRealPrice = null;
        target.mSignView = null;
        target.mConfirmAvatar = null;
        target.mTitleTv = null;
        target.mDescriptionTv = null;
        target.mContentTv = null;
    }
}
