/*
 * Binds ChangePasswordActivity's views and listeners with ButterKnife after the base binder
 * handles the BaseTopActivity part. Each required view is found by id, cast into its field and
 * wired up. The two password fields forward each text change to inputOldPassword or
 * inputNewPassword. The submit button and both show-password buttons send their clicks to the one
 * setOnClick, which has to tell them apart by view id. unbind runs the base first and then nulls
 * the five fields.
 */
package com.lorriza.docchat.c.ui.account;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;

public class ChangePasswordActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.account.ChangePasswordActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  /**
   * super.bind runs first, so the top-bar views declared in BaseTopActivity are bound before this
   * screen's own.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // goes into that error; the names in it should match the activity's members.
    view = finder.findRequiredView(source, R.id.et_old_pwd_change, "field 'mOldPwd' and method 'inputOldPassword'");
    target.mOldPwd = finder.castView(view, R.id.et_old_pwd_change, "field 'mOldPwd'");
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        // Only onTextChanged forwards; p0 is the field's whole current text, and the before and
        // after callbacks do nothing.
        @Override public void onTextChanged(
          java.lang.CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          target.inputOldPassword(p0);
        }
        @Override public void beforeTextChanged(
          java.lang.CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          
        }
        @Override public void afterTextChanged(
          android.text.Editable p0
        ) {
          
        }
      });
    view = finder.findRequiredView(source, R.id.et_new_pwd_change, "field 'mNewPwd' and method 'inputNewPassword'");
    target.mNewPwd = finder.castView(view, R.id.et_new_pwd_change, "field 'mNewPwd'");
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        // Same pattern as the old-password field: only onTextChanged forwards, passing the full
        // text to inputNewPassword.
        @Override public void onTextChanged(
          java.lang.CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          target.inputNewPassword(p0);
        }
        @Override public void beforeTextChanged(
          java.lang.CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          
        }
        @Override public void afterTextChanged(
          android.text.Editable p0
        ) {
          
        }
      });
    view = finder.findRequiredView(source, R.id.tv_change_pwd_ok, "field 'mSubmit' and method 'setOnClick'");
    target.mSubmit = finder.castView(view, R.id.tv_change_pwd_ok, "field 'mSubmit'");
    // DebouncingOnClickListener drops further clicks until the main thread has run once more, so a
    // quick double tap on submit calls setOnClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClick(p0);
        }
      });
    // Shares setOnClick with the submit button; the handler branches on p0's id.
    view = finder.findRequiredView(source, R.id.tv_old_change_look, "field 'mLookOld' and method 'setOnClick'");
    target.mLookOld = finder.castView(view, R.id.tv_old_change_look, "field 'mLookOld'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_new_change_look, "field 'mLookNew' and method 'setOnClick'");
    target.mLookNew = finder.castView(view, R.id.tv_new_change_look, "field 'mLookNew'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClick(p0);
        }
      });
  }

  /**
   * The top-bar fields are cleared by super.unbind, and this screen's five fields are cleared
   * after it.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mOldPwd = null;
    target.mNewPwd = null;
    target.mSubmit = null;
    target.mLookOld = null;
    target.mLookNew = null;
  }
}
