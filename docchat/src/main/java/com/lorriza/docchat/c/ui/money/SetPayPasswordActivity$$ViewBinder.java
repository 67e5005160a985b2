/*
 * Wires the pay-password screen's views and callbacks into a SetPayPasswordActivity once the base
 * binder has bound the shared top-bar views. Each required lookup fails with an error naming the
 * field or method when its id is missing from the layout. Three text views send their taps to
 * setOnClick, which branches on the view id. The two edit fields send every text change to
 * inputPassword or inputCode. unbind clears the stored view fields after the base binder has
 * cleared its own.
 */
package com.lorriza.docchat.c.ui.money;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class SetPayPasswordActivity$$ViewBinder<T extends SetPayPasswordActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds its views first, so the base activity's fields exist before this
    // screen's fields are set.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.tv_tip, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.tv_input_num, "field 'mInputNumTv'");
    target.mInputNumTv = finder.castView(view, R.id.tv_input_num, "field 'mInputNumTv'");
    view = finder.findRequiredView(source, R.id.tv_get_new_password, "field 'mGetNewPwd' and method 'setOnClick'");
    target.mGetNewPwd = finder.castView(view, R.id.tv_get_new_password, "field 'mGetNewPwd'");
    // Taps go through ButterKnife's debouncing listener, so taps that land in very quick
    // succession are filtered before setOnClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mGetCode' and method 'setOnClick'");
    target.mGetCode = finder.castView(view, R.id.tv_get_code, "field 'mGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_look, "field 'mLookPwd' and method 'setOnClick'");
    target.mLookPwd = finder.castView(view, R.id.tv_change_look, "field 'mLookPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_new_pwd, "field 'mInputNewPwd' and method 'inputPassword'");
    target.mInputNewPwd = finder.castView(view, R.id.et_input_new_pwd, "field 'mInputNewPwd'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // onTextChanged passes the whole current text, not just the changed part, so inputPassword
      // sees the full entry on every keystroke.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputPassword(p0);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.top_base_line, "field 'mTopBaseLine'");
    target.mTopBaseLine = view;
    // The code field is not stored on the activity; its text reaches the activity only through
    // inputCode, which keeps it in mCode.
    view = finder.findRequiredView(source, R.id.et_forget_pwd_code, "method 'inputCode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputCode(p0);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
  }

  /**
   * Only the view fields are cleared here; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTipTv = null;
    target.mInputNumTv = null;
    target.mGetNewPwd = null;
    target.mGetCode = null;
    target.mLookPwd = null;
    target.mInputNewPwd = null;
    target.mTopBaseLine = null;
  }
}
