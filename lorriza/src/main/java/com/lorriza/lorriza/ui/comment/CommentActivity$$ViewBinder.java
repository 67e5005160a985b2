/*
 * Binds the comment screen's view fields to the views that carry the matching resource ids in
 * source, casting each view to its field's type. It runs after the parent binder has bound the
 * base activity's fields. It also routes submit-button clicks to target.onClick. unbind calls the
 * parent first, then clears the same six fields.
 */
package com.lorriza.lorriza.ui.comment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class CommentActivity$$ViewBinder<T extends CommentActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so the base activity's own views are set before this screen's fields
    // are filled.
    super.bind(finder, target, source);

    View view;
    // The description string only appears in the error raised when the id is missing from the
    // layout, which makes a broken layout fail at bind time rather than later.
    view = finder.findRequiredView(source, R.id.ll_doc_layout, "field 'mDocLayout'");
    target.mDocLayout = finder.castView(view, R.id.ll_doc_layout, "field 'mDocLayout'");
    view = finder.findRequiredView(source, R.id.comment_broker_edit, "field 'mBrokerEt'");
    target.mBrokerEt = finder.castView(view, R.id.comment_broker_edit, "field 'mBrokerEt'");
    view = finder.findRequiredView(source, R.id.comment_doctor_edit, "field 'mDoctorEt'");
    target.mDoctorEt = finder.castView(view, R.id.comment_doctor_edit, "field 'mDoctorEt'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
    // A debouncing listener drops rapid repeat taps, so one burst of clicks reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rg_doctor, "field 'mDoctorRg'");
    target.mDoctorRg = finder.castView(view, R.id.rg_doctor, "field 'mDoctorRg'");
    view = finder.findRequiredView(source, R.id.rg_broker, "field 'mBrokerRg'");
    target.mBrokerRg = finder.castView(view, R.id.rg_broker, "field 'mBrokerRg'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling each field releases the view references, so the activity no longer holds views after
    // unbind.
    target.mDocLayout = null;
    target.mBrokerEt = null;
    target.mDoctorEt = null;
    target.mSubmitBtn = null;
    target.mDoctorRg = null;
    target.mBrokerRg = null;
  }
}
