/*
 * Binds the view with id right_menu_btn in the given source to the target's no-argument onClick,
 * through a debouncing listener. No view is stored in a target field, so unbind has nothing to
 * clear.
 */
package com.lorriza.docchat.c.ui.message;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MessageNotifyActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.message.MessageNotifyActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no such id, and the description string names this
    // binding in that error.
    view = finder.findRequiredView(source, R.id.right_menu_btn, "method 'onClick'");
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
  }
}
