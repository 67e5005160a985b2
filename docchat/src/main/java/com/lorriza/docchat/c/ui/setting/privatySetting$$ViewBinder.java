/*
 * ButterKnife binder for the privacy settings screen. bind runs the base binding first, then finds
 * the required allow_be_search view, stores it in mAllowBeSearchTv and sends its debounced clicks
 * to the target's onClick. unbind clears that field after the base unbind.
 */
package com.lorriza.docchat.c.ui.setting;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;

public class privatySetting$$ViewBinder<T extends com.lorriza.docchat.c.ui.setting.privatySetting> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.allow_be_search, "field 'mAllowBeSearchTv' and method 'onClick'");
    target.mAllowBeSearchTv = finder.castView(view, R.id.allow_be_search, "field 'mAllowBeSearchTv'");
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

    target.mAllowBeSearchTv = null;
  }
}
