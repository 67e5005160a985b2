/*
 * ButterKnife view binder for FragmentListView: bind looks up the required R.id.list_view view,
 * casts it and stores it in mPullToRefreshListView, and unbind clears that field to null.
 */
package com.lorriza.lorriza.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.pulltorefresh.PullToRefreshListView;

public class FragmentListView$$ViewBinder<T extends FragmentListView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.list_view, "field 'mPullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
  }
}
