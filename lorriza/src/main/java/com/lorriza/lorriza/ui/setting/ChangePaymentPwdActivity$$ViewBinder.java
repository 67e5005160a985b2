/*
 * Binds the change-payment-password screen's three password fields and two buttons into a
 * ChangePaymentPwdActivity, after the base top-bar binding. The three text fields are only found
 * and assigned. The forget-password and submit buttons also get a debouncing listener that calls
 * the activity's onClick, which tells them apart by view id. unbind clears all five fields after
 * the parent's unbind.
 */
package com.lorriza.lorriza.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class ChangePaymentPwdActivity$$ViewBinder<T extends ChangePaymentPwdActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding must run first so the shared top-bar views exist before this screen's
    // fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.origin_password, "field 'mOriginPasswordEdit'");
    target.mOriginPasswordEdit = finder.castView(view, R.id.origin_password, "field 'mOriginPasswordEdit'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'mNewPasswordEdit'");
    target.mNewPasswordEdit = finder.castView(view, R.id.new_password, "field 'mNewPasswordEdit'");
    view = finder.findRequiredView(source, R.id.confirm_password, "field 'mConfirmPasswordEdit'");
    target.mConfirmPasswordEdit = finder.castView(view, R.id.confirm_password, "field 'mConfirmPasswordEdit'");
    view = finder.findRequiredView(source, R.id.forget_password, "field 'mForgetPasswordBtn' and method 'onClick'");
    target.mForgetPasswordBtn = finder.castView(view, R.id.forget_password, "field 'mForgetPasswordBtn'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields releases the views, so the activity must not use them after unbind.
    target.mOriginPasswordEdit = null;
    target.mNewPasswordEdit = null;
    target.mConfirmPasswordEdit = null;
    target.mForgetPasswordBtn = null;
    target.mSubmitBtn = null;
  }
}
