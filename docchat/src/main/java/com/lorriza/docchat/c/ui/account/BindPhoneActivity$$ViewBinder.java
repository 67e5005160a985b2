/*
 * Connects BindPhoneActivity's annotated fields and handlers to the views in its layout. bind
 * looks up each view by id, stores it on the target, and attaches listeners: text changes go to
 * inputCode or inputNum, and clicks go to setOnClick. The base binder runs first, so the inherited
 * top-bar bindings exist before these. unbind clears only the fields that this class set.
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

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's views are bound first, so the inherited top-bar fields are set before the
    // subclass bindings and their callbacks use them.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, so the failure happens at bind
    // time rather than as a later null. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.top_bar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.top_left, "field 'mTopLeft'");
    target.mTopLeft = finder.castView(view, R.id.top_left, "field 'mTopLeft'");
    view = finder.findRequiredView(source, R.id.top_base_line, "field 'mTopBaseLine'");
    target.mTopBaseLine = view;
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
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not send two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.setOnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_get_new_password, "field 'mSubmitBtn' and method 'setOnClick'");
    target.mSubmitBtn = finder.castView(view, R.id.tv_get_new_password, "field 'mSubmitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.setOnClick(view);
        }
      });
    // This view gets a text listener but no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.et_input_num, "method 'inputNum'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.inputNum(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the references are cleared; the listeners attached in bind stay on the views.
    target.mTopBar = null;
    target.mTopLeft = null;
    target.mTopBaseLine = null;
    target.mInputCode = null;
    target.mGetCode = null;
    target.mSubmitBtn = null;
  }
}
