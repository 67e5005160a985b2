/*
 * Copies three required views (list, letter side bar, content layout) from the inflated layout
 * into the activity's fields after the superclass bindings, and clears them on unbind. If a view
 * is missing or has the wrong type, binding fails with an error naming the field.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class ChooseChannelActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.allowance.ChooseChannelActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mlistView'");
    target.mlistView = finder.castView(view, R.id.list_view, "field 'mlistView'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.sidrbar, "field 'mSideBar'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
  }

  /**
   * Nulls only the three fields bound here; the superclass call clears its own.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mlistView = null;
    target.mSideBar = null;
    target.mContentLayout = null;
  }
}
