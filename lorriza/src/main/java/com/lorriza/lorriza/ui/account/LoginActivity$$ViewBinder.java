/*
 * Connects the login screen's views to LoginActivity's fields and handlers, and clears those
 * fields again. bind first runs the parent binder, then looks up each required view by id, casts
 * it into its field and attaches listeners. Text changes on the phone and code fields go to
 * onPhoneTextChanged and onCodeTextChanged. Clicks on the four buttons all go to onButtonClick,
 * which tells them apart by view id. unbind must follow bind for the same target; it nulls every
 * field set here so the activity holds no stale views.
 */
package com.lorriza.lorriza.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseTopActivity$$ViewBinder<T> {
  /**
   * If a view is missing, findRequiredView fails with an error that quotes the description string,
   * so each string names the field and method tied to that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhoneEditText' and method 'onPhoneTextChanged'");
    target.mPhoneEditText = finder.castView(view, R.id.phone, "field 'mPhoneEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher hands the CharSequence over as an Editable through castParam, because
        // onPhoneTextChanged declares an Editable parameter; only onTextChanged forwards anything,
        // and the other two callbacks are empty.
        target.onPhoneTextChanged(finder.<Editable>castParam(s, "onTextChanged", 0, "onPhoneTextChanged", 0));
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.code, "field 'mValiCodeEditText' and method 'onCodeTextChanged'");
    target.mValiCodeEditText = finder.castView(view, R.id.code, "field 'mValiCodeEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCodeTextChanged(finder.<Editable>castParam(s, "onTextChanged", 0, "onCodeTextChanged", 0));
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.get_authcode, "field 'mGetAuthCodeBtn' and method 'onButtonClick'");
    target.mGetAuthCodeBtn = finder.castView(view, R.id.get_authcode, "field 'mGetAuthCodeBtn'");
    // A debouncing listener drops a repeat click that lands before the first one has been handled,
    // so a double tap on the code button calls onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onButtonClick'");
    target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonClick(p0);
      }
    });
    // The item and no-code-tip views get fields only and no listener, since the activity sets
    // their behaviour itself.
    view = finder.findRequiredView(source, R.id.item, "field 'mItemTextView'");
    target.mItemTextView = finder.castView(view, R.id.item, "field 'mItemTextView'");
    view = finder.findRequiredView(source, R.id.broker, "field 'mBroderBtn' and method 'onButtonClick'");
    target.mBroderBtn = finder.castView(view, R.id.broker, "field 'mBroderBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.get_sound_code, "field 'mGetSoundCodeBtn' and method 'onButtonClick'");
    target.mGetSoundCodeBtn = finder.castView(view, R.id.get_sound_code, "field 'mGetSoundCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_code_tips, "field 'mNoCodeTipsView'");
    target.mNoCodeTipsView = finder.castView(view, R.id.no_code_tips, "field 'mNoCodeTipsView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only fields are cleared; the listeners stay on the views, which go away with the activity.
    target.mPhoneEditText = null;
    target.mValiCodeEditText = null;
    target.mGetAuthCodeBtn = null;
    target.mSubmitBtn = null;
    target.mItemTextView = null;
    target.mBroderBtn = null;
    target.mGetSoundCodeBtn = null;
    target.mNoCodeTipsView = null;
  }
}
