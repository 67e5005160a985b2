/*
 * Connects ForgetPasswordActivity's view fields and callbacks to its layout. bind first lets the
 * base binder do its own work. It then looks up each required view by id, stores it in the target
 * field, and attaches listeners. Three text fields forward every text change to the activity's
 * input methods. Three clickable views all route to the single setOnClick method, which tells them
 * apart by view id. unbind clears the same fields after the base binder has cleared its own.
 */
package com.lorriza.docchat.c.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class ForgetPasswordActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.account.ForgetPasswordActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails, using the quoted description in its message, when the id is missing
    // from the current layout, so every view looked up below must exist there.
    view = finder.findRequiredView(source, R.id.et_input_num, "field 'mInputNum' and method 'inputNum'");
    target.mInputNum = finder.castView(view, R.id.et_input_num, "field 'mInputNum'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.inputNum(s);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_new_pwd, "field 'mInputNewPwd' and method 'inputPassword'");
    target.mInputNewPwd = finder.castView(view, R.id.et_input_new_pwd, "field 'mInputNewPwd'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.inputPassword(s);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_look, "field 'mLookPwd' and method 'setOnClick'");
    target.mLookPwd = finder.castView(view, R.id.tv_change_look, "field 'mLookPwd'");
    // The debouncing listener ignores repeat clicks that arrive before the main thread has handled
    // the first one, so a fast double tap calls setOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_forget_pwd_code, "field 'mInputCode' and method 'inputCode'");
    target.mInputCode = finder.castView(view, R.id.et_forget_pwd_code, "field 'mInputCode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.inputCode(s);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mGetCode' and method 'setOnClick'");
    target.mGetCode = finder.castView(view, R.id.tv_get_code, "field 'mGetCode'");
    // Uses the same handler as the visibility toggle; setOnClick picks the action by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_new_password, "field 'mGetNewPwd' and method 'setOnClick'");
    target.mGetNewPwd = finder.castView(view, R.id.tv_get_new_password, "field 'mGetNewPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // The remaining views get fields only and no listeners.
    view = finder.findRequiredView(source, R.id.tv_get_code_tipe, "field 'mSendCodeTip'");
    target.mSendCodeTip = finder.castView(view, R.id.tv_get_code_tipe, "field 'mSendCodeTip'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.top_bar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.top_left, "field 'mTopLeft'");
    target.mTopLeft = finder.castView(view, R.id.top_left, "field 'mTopLeft'");
    view = finder.findRequiredView(source, R.id.top_base_line, "field 'mTopBaseLine'");
    // No cast is needed because the field is declared as a plain View.
    target.mTopBaseLine = view;
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the activity stop holding the views; the listeners added in bind
    // remain attached to the views themselves.
    super.unbind(target);

    target.mInputNum = null;
    target.mInputNewPwd = null;
    target.mLookPwd = null;
    target.mInputCode = null;
    target.mGetCode = null;
    target.mGetNewPwd = null;
    target.mSendCodeTip = null;
    target.mTopBar = null;
    target.mTopLeft = null;
    target.mTopBaseLine = null;
  }
}
