/*
 * Connects the password-login screen's layout views to its fields and handlers through
 * ButterKnife. It runs after the base top-bar binding, and `unbind` clears the same fields in
 * reverse. Clicks on the submit and forget-password views both go to `loginOrForget`. Each text
 * change in the number and password inputs is forwarded to `setNumChange` or `setPwdChange`.
 */
package com.lorriza.docchat.c.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class PasswordLoginActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.account.PasswordLoginActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the parent activity's views are set before this screen's own
    // fields.
    super.bind(finder, target, source);

    View view;
    // `findRequiredView` fails when the id is absent from the layout, so each of these ids must
    // exist in the content view.
    view = finder.findRequiredView(source, R.id.tv_login_password, "field 'mSubmit' and method 'loginOrForget'");
    target.mSubmit = finder.castView(view, R.id.tv_login_password, "field 'mSubmit'");
    // The debouncing listener drops a second click that arrives in quick succession, which keeps
    // one tap from firing two logins.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.loginOrForget(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_father, "field 'mLayoutFather'");
    target.mLayoutFather = finder.castView(view, R.id.ll_father, "field 'mLayoutFather'");
    view = finder.findRequiredView(source, R.id.et_input_num, "field 'mInputNum' and method 'setNumChange'");
    target.mInputNum = finder.castView(view, R.id.et_input_num, "field 'mInputNum'");
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        // Only `onTextChanged` is forwarded; the before and after callbacks do nothing.
        target.setNumChange(p0);
      }
      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }
      @Override
      public void afterTextChanged(
        android.text.Editable p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.iv_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.top_bar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.top_left, "field 'mTopLeft'");
    target.mTopLeft = finder.castView(view, R.id.top_left, "field 'mTopLeft'");
    view = finder.findRequiredView(source, R.id.top_base_line, "field 'mTopBaseLine'");
    // The field is declared as a plain View, so it is assigned without a cast.
    target.mTopBaseLine = view;
    // This view and the password input get listeners only; no field holds them.
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'loginOrForget'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.loginOrForget(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_input_password, "method 'setPwdChange'");
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.setPwdChange(p0);
      }
      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }
      @Override
      public void afterTextChanged(
        android.text.Editable p0
      ) {
      }
    });
  }

  /**
   * Nulls only the fields set in `bind`; the click and text listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSubmit = null;
    target.mLayoutFather = null;
    target.mInputNum = null;
    target.mAvatar = null;
    target.mTopBar = null;
    target.mTopLeft = null;
    target.mTopBaseLine = null;
  }
}
