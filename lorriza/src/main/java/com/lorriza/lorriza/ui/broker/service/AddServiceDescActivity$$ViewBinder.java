/*
 * Connects AddServiceDescActivity to its layout: bind runs the parent's binding first, looks up
 * the required description field and add-image button, stores the field in mEditText and sends the
 * button's clicks to onClick. unbind undoes the parent's binding first and then clears mEditText.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AddServiceDescActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.broker.service.AddServiceDescActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.service_des, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.service_des, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.add_image, "method 'onClick'");
    // Rapid repeat taps are debounced before they reach onClick, so one burst of taps opens the
    // image picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mEditText = null;
  }
}
