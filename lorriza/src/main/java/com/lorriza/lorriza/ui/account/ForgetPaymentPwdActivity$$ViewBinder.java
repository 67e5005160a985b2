/*
 * Binds the payment-password reset screen's views to fields of its activity and routes their
 * events to it. Each text change in either password box calls OnTextChanged, and clicks on the two
 * code buttons and the submit button call onClick with the clicked view. unbind clears the same
 * seven fields that bind fills.
 */
package com.lorriza.lorriza.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class ForgetPaymentPwdActivity$$ViewBinder<T extends ForgetPaymentPwdActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-class views are bound before this screen's own views.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.new_password, "field 'mNewPwdEdit' and method 'OnTextChanged'");
    target.mNewPwdEdit = finder.castView(view, R.id.new_password, "field 'mNewPwdEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        target.OnTextChanged();
      }

      @Override public void afterTextChanged(Editable editable) {
      }
    });
    // Wired the same way as the new-password box, so a change in either field rechecks whether the
    // code button may be enabled.
    view = finder.findRequiredView(source, R.id.confirm_password, "field 'mConfirmPwdEdit' and method 'OnTextChanged'");
    target.mConfirmPwdEdit = finder.castView(view, R.id.confirm_password, "field 'mConfirmPwdEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        target.OnTextChanged();
      }

      @Override public void afterTextChanged(Editable editable) {
      }
    });
    // The code box only gets a field; its text is read when the form is submitted.
    view = finder.findRequiredView(source, R.id.verify_code, "field 'mVerifyCodeEdit'");
    target.mVerifyCodeEdit = finder.castView(view, R.id.verify_code, "field 'mVerifyCodeEdit'");
    view = finder.findRequiredView(source, R.id.get_verify_code, "field 'mGetVerifyCodeBtn' and method 'onClick'");
    target.mGetVerifyCodeBtn = finder.castView(view, R.id.get_verify_code, "field 'mGetVerifyCodeBtn'");
    // The debouncing listener drops a click that arrives before the previous click's posted
    // re-enable has run, so a quick double tap reaches onClick once.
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
    view = finder.findRequiredView(source, R.id.get_sound_code, "field 'mGetSoundCodeBtn' and method 'onClick'");
    target.mGetSoundCodeBtn = finder.castView(view, R.id.get_sound_code, "field 'mGetSoundCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The voice-code row is bound as a plain view; the activity hides and shows it.
    view = finder.findRequiredView(source, R.id.sound_code_view, "field 'mSoundCodeLayout'");
    target.mSoundCodeLayout = finder.castView(view, R.id.sound_code_view, "field 'mSoundCodeLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing each field after the base unbinding leaves the activity holding no view from this
    // layout.
    target.mNewPwdEdit = null;
    target.mConfirmPwdEdit = null;
    target.mVerifyCodeEdit = null;
    target.mGetVerifyCodeBtn = null;
    target.mSubmitBtn = null;
    target.mGetSoundCodeBtn = null;
    target.mSoundCodeLayout = null;
  }
}
