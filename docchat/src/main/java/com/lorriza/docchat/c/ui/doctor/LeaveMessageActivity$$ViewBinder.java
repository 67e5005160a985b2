/*
 * Binds the leave-message screen's views for ButterKnife after the superclass binding. An input
 * field, a name label, a layout and a photo grid are assigned to target fields. Grid item taps
 * pass only the position to onItemClick. Two top-bar views share target.setOnClickListener, which
 * receives the tapped view. unbind nulls the four fields.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;

public class LeaveMessageActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.doctor.LeaveMessageActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_leave_message, "field 'mInputMessage'");
    target.mInputMessage = finder.castView(view, R.id.et_leave_message, "field 'mInputMessage'");
    view = finder.findRequiredView(source, R.id.tv_top_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_top_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.message_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.message_layout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.gv_leave_photo, "field 'mGridView' and method 'onItemClick'");
    target.mGridView = finder.castView(view, R.id.gv_leave_photo, "field 'mGridView'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the position p2 is passed on; the adapter view, the row view and the row id are
          // dropped.
          target.onItemClick(p2);
        }
      });
    // The two top-bar views are not stored in fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.message_top_left, "method 'setOnClickListener'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.message_top_right, "method 'setOnClickListener'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mInputMessage = null;
    target.mName = null;
    target.mLayout = null;
    target.mGridView = null;
  }
}
