/*
 * Binds five views of the auto-offline screen to fields of the target. Three of them, the status
 * switch and the two time rows, also send taps to target.onClick(View) through debouncing
 * listeners. bind and unbind call the BaseTopActivity binder first, so the base screen's views are
 * handled before these. unbind nulls exactly the fields that bind set.
 */
package com.lorriza.docchat.c.ui.setting;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;

public class AutoOffLineActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.setting.AutoOffLineActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Runs the base binder first so the inherited views are bound before this screen's own views.
    super.bind(finder, target, source);

    View view;
    // One lookup serves both the field and the click listener. The description string names both
    // in the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.status_switch, "field 'statusSwitchTv' and method 'onClick'");
    target.statusSwitchTv = finder.castView(view, R.id.status_switch, "field 'statusSwitchTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Passes the tapped view along, so one onClick method can tell the three views apart by
          // id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.on_time, "field 'onTimeTv'");
    target.onTimeTv = finder.castView(view, R.id.on_time, "field 'onTimeTv'");
    view = finder.findRequiredView(source, R.id.off_time, "field 'offTimeTv'");
    target.offTimeTv = finder.castView(view, R.id.off_time, "field 'offTimeTv'");
    view = finder.findRequiredView(source, R.id.on_time_layout, "field 'onTimeLayoutTv' and method 'onClick'");
    target.onTimeLayoutTv = finder.castView(view, R.id.on_time_layout, "field 'onTimeLayoutTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.off_time_layout, "field 'offTimeLayoutTv' and method 'onClick'");
    target.offTimeLayoutTv = finder.castView(view, R.id.off_time_layout, "field 'offTimeLayoutTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.center_line, "field 'line'");
    // center_line is stored as a plain View with no cast.
    target.line = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Every field set in bind is cleared here. A field added to bind needs a matching line here.
    target.statusSwitchTv = null;
    target.onTimeTv = null;
    target.offTimeTv = null;
    target.onTimeLayoutTv = null;
    target.offTimeLayoutTv = null;
    target.line = null;
  }
}
