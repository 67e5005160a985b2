/*
 * Binds MyInformationsActivity on top of BaseTopActivity's binder. It first binds the base fields,
 * then the message and notify icons, and routes clicks on three areas to the activity's onClick.
 * unbind clears the base fields and then its own two.
 */
package com.lorriza.docchat.c.ui.information;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;

public class MyInformationsActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.information.MyInformationsActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // The base binder runs first, so the inherited top-bar fields are set before this class's
    // views are looked up.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.message_icon, "field 'mMessageIcon'");
    target.mMessageIcon = finder.castView(view, R.id.message_icon, "field 'mMessageIcon'");
    view = finder.findRequiredView(source, R.id.notify_icon, "field 'mNotifyIcon'");
    target.mNotifyIcon = finder.castView(view, R.id.notify_icon, "field 'mNotifyIcon'");
    // Listener only; the activity's onClick must handle R.id.tel_recent.
    view = finder.findRequiredView(source, R.id.tel_recent, "method 'onClick'");
    // Debounced click: further taps are ignored until this one has been handled.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.notify_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The message area is sent to the same onClick as the other two.
    view = finder.findRequiredView(source, R.id.message_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Clears the inherited fields as well; the listeners stay on the views.
    super.unbind(target);

    target.mMessageIcon = null;
    target.mNotifyIcon = null;
  }
}
