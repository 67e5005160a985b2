/*
 * Binds the broker verification screen's views after the base top-bar bindings. It wires the
 * submit button's clicks to the activity's onClick, and unbind clears the screen's own fields
 * after the base ones.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class BrokerVerifyActivity$$ViewBinder<T extends BrokerVerifyActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its shared top-bar views first, so they are set before this screen's
    // fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.invitation_code, "field 'mInvitationCodeEditText'");
    target.mInvitationCodeEditText = finder.castView(view, R.id.invitation_code, "field 'mInvitationCodeEditText'");
    view = finder.findRequiredView(source, R.id.broker_name, "field 'mBrokerNameEditText'");
    target.mBrokerNameEditText = finder.castView(view, R.id.broker_name, "field 'mBrokerNameEditText'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
    // The debouncing listener drops rapid repeated taps before forwarding to onClick, which adds
    // to the button disabling done in verify.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.license, "field 'mLicenseTextView'");
    target.mLicenseTextView = finder.castView(view, R.id.license, "field 'mLicenseTextView'");
    view = finder.findRequiredView(source, R.id.broker_verify_tips, "field 'mVerifyTipsTextView'");
    target.mVerifyTipsTextView = finder.castView(view, R.id.broker_verify_tips, "field 'mVerifyTipsTextView'");
  }

  @Override public void unbind(T target) {
    // Base fields are cleared first, then this screen's five fields are set to null.
    super.unbind(target);

    target.mInvitationCodeEditText = null;
    target.mBrokerNameEditText = null;
    target.mSubmitBtn = null;
    target.mLicenseTextView = null;
    target.mVerifyTipsTextView = null;
  }
}
