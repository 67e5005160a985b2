/*
 * Wires the title-editing screen's views for ButterKnife. bind first lets the superclass bind its
 * own views, then looks up the content field and the send button by id and sends send taps to
 * onClick through a debouncing listener. unbind clears both fields after the superclass does.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;

public class DoctorInfoTitleActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.doctor.DoctorInfoTitleActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the field when the layout lacks this id, rather
    // than leaving the field null.
    view = finder.findRequiredView(source, R.id.info_title_content, "field 'mContentEdit'");
    target.mContentEdit = finder.castView(view, R.id.info_title_content, "field 'mContentEdit'");
    view = finder.findRequiredView(source, R.id.info_title_send, "field 'mSendBtn' and method 'onClick'");
    target.mSendBtn = finder.castView(view, R.id.info_title_send, "field 'mSendBtn'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContentEdit = null;
    target.mSendBtn = null;
  }
}
