/*
 * Binds CustomerActivity's search field after the parent binder has run. search_et is stored in
 * mSearchNumTv, and its clicks call the no-argument onClick through a debouncing listener. unbind
 * clears the field after the parent's unbind.
 */
package com.lorriza.docchat.c.ui.extension;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;

public class CustomerActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.extension.CustomerActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchNumTv' and method 'onClick'");
    target.mSearchNumTv = finder.castView(view, R.id.search_et, "field 'mSearchNumTv'");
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

    target.mSearchNumTv = null;
  }
}
