/*
 * Binds the number field and sends save-button clicks to InputNumberActivity.onClick, after the
 * BaseTopActivity binder has bound its views. unbind clears the field after the parent's unbind.
 */
package com.lorriza.docchat.c.ui.citypay;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;

public class InputNumberActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.citypay.InputNumberActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.number_et, "field 'mNumberEt'");
    target.mNumberEt = finder.castView(view, R.id.number_et, "field 'mNumberEt'");
    // Only a debounced listener is attached to save, so quick double taps reach onClick once.
    view = finder.findRequiredView(source, R.id.save, "method 'onClick'");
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

    target.mNumberEt = null;
  }
}
