/*
 * Looks up each view of the pay-by-card layout through the ButterKnife Finder, casts it into the
 * matching activity field, and attaches listeners. Text changes on the code field go to the
 * activity's afterTextChanged, and clicks on the get-code and submit views go to its shared
 * onClick. bind runs the parent binder first so the base activity's views are bound before these.
 * unbind clears the five fields after the parent's unbind. findRequiredView fails when a view is
 * absent, and the quoted description names the field it was meant for.
 */
package com.lorriza.lorriza.ui.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class PayByCardActivity$$ViewBinder<T extends PayByCardActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.card_num, "field 'mCardNumEditText'");
    target.mCardNumEditText = finder.castView(view, R.id.card_num, "field 'mCardNumEditText'");
    view = finder.findRequiredView(source, R.id.card_pwd, "field 'mCardPwdEditText'");
    target.mCardPwdEditText = finder.castView(view, R.id.card_pwd, "field 'mCardPwdEditText'");
    view = finder.findRequiredView(source, R.id.code, "field 'mAuthCodeEditText' and method 'afterTextChanged'");
    target.mAuthCodeEditText = finder.castView(view, R.id.code, "field 'mAuthCodeEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    });
    view = finder.findRequiredView(source, R.id.get_authcode, "field 'mGetAuthCodeBtn' and method 'onClick'");
    target.mGetAuthCodeBtn = finder.castView(view, R.id.get_authcode, "field 'mGetAuthCodeBtn'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields leaves the activity holding no view references after unbind.
    target.mCardNumEditText = null;
    target.mCardPwdEditText = null;
    target.mAuthCodeEditText = null;
    target.mGetAuthCodeBtn = null;
    target.mSubmitBtn = null;
  }
}
