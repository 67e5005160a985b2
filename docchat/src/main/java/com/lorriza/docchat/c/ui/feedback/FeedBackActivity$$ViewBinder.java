/*
 * Binds FeedBackActivity's views after its parent binder. feed_text, feed_send and
 * feed_back_layout are stored in mFeedTv, mFeedBtn and mFeedBackLayout. Clicks on feed_send reach
 * onClick with the clicked view. unbind runs the parent first and then nulls the three fields.
 */
package com.lorriza.docchat.c.ui.feedback;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;

public class FeedBackActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.feedback.FeedBackActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.feed_text, "field 'mFeedTv'");
    target.mFeedTv = finder.castView(view, R.id.feed_text, "field 'mFeedTv'");
    // findRequiredView throws when the id is missing, so the layout must contain all three views.
    view = finder.findRequiredView(source, R.id.feed_send, "field 'mFeedBtn' and method 'onClick'");
    target.mFeedBtn = finder.castView(view, R.id.feed_send, "field 'mFeedBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The debouncing listener suppresses rapid repeated taps on send before they reach
          // onClick.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.feed_back_layout, "field 'mFeedBackLayout'");
    target.mFeedBackLayout = finder.castView(view, R.id.feed_back_layout, "field 'mFeedBackLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mFeedTv = null;
    target.mFeedBtn = null;
    target.mFeedBackLayout = null;
  }
}
