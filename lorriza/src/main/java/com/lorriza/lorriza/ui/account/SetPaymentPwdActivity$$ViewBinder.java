/*
 * Binds the password field, the confirmation field and the submit button of a
 * SetPaymentPwdActivity after the base top-bar binding, and nulls them again on unbind. No
 * listeners are attached here, so the activity sets its own click handler.
 */
package com.lorriza.lorriza.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class SetPaymentPwdActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.account.SetPaymentPwdActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup fails with its description if the layout lacks that view.
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mPwdEt'");
    target.mPwdEt = finder.castView(view, R.id.et_pwd, "field 'mPwdEt'");
    view = finder.findRequiredView(source, R.id.et_pwd_confirm, "field 'mConfirmPwdEt'");
    target.mConfirmPwdEt = finder.castView(view, R.id.et_pwd_confirm, "field 'mConfirmPwdEt'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'mSubmitBt'");
    target.mSubmitBt = finder.castView(view, R.id.bt_submit, "field 'mSubmitBt'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPwdEt = null;
    target.mConfirmPwdEt = null;
    target.mSubmitBt = null;
  }
}
