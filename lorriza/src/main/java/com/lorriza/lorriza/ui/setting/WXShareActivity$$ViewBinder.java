/*
 * Connects WXShareActivity to its layout. After the BaseTopActivity binding runs, it looks up the
 * QR code view and the two share buttons and stores each in the activity's field. It sends their
 * events to the activity's onLongClick and onClick. unbind clears the same three fields.
 */
package com.lorriza.lorriza.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class WXShareActivity$$ViewBinder<T extends WXShareActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so a missing
    // view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.wx_rq_code, "field 'mWXRQCodeTextView' and method 'onLongClick'");
    target.mWXRQCodeTextView = finder.castView(view, R.id.wx_rq_code, "field 'mWXRQCodeTextView'");
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(View p0) {
          // The activity's return value decides whether the long press is consumed.
          return target.onLongClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wx_to_friend, "field 'mShareToFriendBtn' and method 'onClick'");
    target.mShareToFriendBtn = finder.castView(view, R.id.wx_to_friend, "field 'mShareToFriendBtn'");
    // DebouncingOnClickListener drops a click that follows the previous one too closely, so a
    // quick double tap starts only one share.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wx_to_timeline, "field 'mShareToTimelineBtn' and method 'onClick'");
    target.mShareToTimelineBtn = finder.castView(view, R.id.wx_to_timeline, "field 'mShareToTimelineBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mWXRQCodeTextView = null;
    target.mShareToFriendBtn = null;
    target.mShareToTimelineBtn = null;
  }
}
