/*
 * Binds MessageFragment's title text view and its top-left view from the given source, and unbind
 * clears both references.
 */
package com.lorriza.docchat.c.ui.index;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MessageFragment$$ViewBinder<T extends com.lorriza.docchat.c.ui.index.MessageFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout has no such id.
    view = finder.findRequiredView(source, R.id.top_title, "field 'mTopTitleTv'");
    target.mTopTitleTv = finder.castView(view, R.id.top_title, "field 'mTopTitleTv'");
    view = finder.findRequiredView(source, R.id.top_left, "field 'mTopLeftTv'");
    // Assigned without a cast, so the field is typed as a plain View.
    target.mTopLeftTv = view;
  }

  @Override public void unbind(T target) {
    target.mTopTitleTv = null;
    target.mTopLeftTv = null;
  }
}
