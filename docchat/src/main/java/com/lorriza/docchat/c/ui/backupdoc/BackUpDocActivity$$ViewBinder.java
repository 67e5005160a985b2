/*
 * Binds BackUpDocActivity's top background view and top text view once the base binder has filled
 * the shared top bar fields. It also routes taps on the top text to the activity's no-argument
 * onClick. unbind clears both fields after the base fields.
 */
package com.lorriza.docchat.c.ui.backupdoc;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;

public class BackUpDocActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.backupdoc.BackUpDocActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.top_bg, "field 'mTopBgView'");
    target.mTopBgView = view;
    view = finder.findRequiredView(source, R.id.top_tv, "field 'mTopTv' and method 'onClick'");
    target.mTopTv = finder.castView(view, R.id.top_tv, "field 'mTopTv'");
    // ButterKnife's DebouncingOnClickListener ignores a tap that arrives before the previous one
    // has been handled, so a fast double tap calls onClick once.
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

    target.mTopBgView = null;
    target.mTopTv = null;
  }
}
