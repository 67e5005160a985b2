/*
 * Binds the send-record screen's text view and phone field onto the activity's fields, and routes
 * submit-button clicks to the activity's onClick. The parent binder runs first for the shared
 * top-bar views, and unbind clears the two fields after the parent unbinds.
 */
package com.lorriza.lorriza.ui.ehr;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class SendEmrToDoctorActivity$$ViewBinder<T extends SendEmrToDoctorActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.emr_info, "field 'mEmrInfoTextView'");
    target.mEmrInfoTextView = finder.castView(view, R.id.emr_info, "field 'mEmrInfoTextView'");
    view = finder.findRequiredView(source, R.id.edit, "field 'mPhoneEdit'");
    target.mPhoneEdit = finder.castView(view, R.id.edit, "field 'mPhoneEdit'");
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    // DebouncingOnClickListener hands each accepted click to doClick, which passes the same view
    // on to the activity's onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mEmrInfoTextView = null;
    target.mPhoneEdit = null;
  }
}
