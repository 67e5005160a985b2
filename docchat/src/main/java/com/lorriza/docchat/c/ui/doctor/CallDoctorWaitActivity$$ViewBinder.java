/*
 * Binds CallDoctorWaitActivity's six view fields by id and sends cancel-button clicks to its
 * onClick through ButterKnife's Finder. It implements ViewBinder itself rather than extending a
 * parent binder, so bind and unbind deal only with these fields and the button.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class CallDoctorWaitActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.doctor.CallDoctorWaitActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Each lookup fails with the quoted field description if the id is missing, and castView
    // converts the view to the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.hot_line_title, "field 'hotLineTitle'");
    target.hotLineTitle = finder.castView(view, R.id.hot_line_title, "field 'hotLineTitle'");
    view = finder.findRequiredView(source, R.id.wait_toast, "field 'waitToast'");
    target.waitToast = finder.castView(view, R.id.wait_toast, "field 'waitToast'");
    view = finder.findRequiredView(source, R.id.callback_phone, "field 'mCallPhoneTv'");
    target.mCallPhoneTv = finder.castView(view, R.id.callback_phone, "field 'mCallPhoneTv'");
    view = finder.findRequiredView(source, R.id.body_img, "field 'mBodyImg'");
    target.mBodyImg = finder.castView(view, R.id.body_img, "field 'mBodyImg'");
    view = finder.findRequiredView(source, R.id.own_num, "field 'mOwnNum'");
    target.mOwnNum = finder.castView(view, R.id.own_num, "field 'mOwnNum'");
    view = finder.findRequiredView(source, R.id.wait_body, "field 'waitBody'");
    target.waitBody = finder.castView(view, R.id.wait_body, "field 'waitBody'");
    // The cancel view is not stored; its debounced listener filters rapid repeat taps before
    // calling onClick.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Clears the same six fields bind set, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.hotLineTitle = null;
    target.waitToast = null;
    target.mCallPhoneTv = null;
    target.mBodyImg = null;
    target.mOwnNum = null;
    target.waitBody = null;
  }
}
