/*
 * Binds the favorites screen's views into the activity's fields, and releases them again. bind
 * first lets the parent binder fill its own fields, then finds each view by ID and casts it to the
 * field's type. unbind clears the parent's fields first, then these four.
 */
package com.lorriza.docchat.c.ui.collect;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;
import com.lorriza.docchat.c.view.SideBar;

public class FavoritesActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.collect.FavoritesActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted field text only labels the error raised when a required ID is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = view;
    view = finder.findRequiredView(source, R.id.mswiper_layout, "field 'mSwiperLayout'");
    target.mSwiperLayout = finder.castView(view, R.id.mswiper_layout, "field 'mSwiperLayout'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.sidrbar, "field 'mSideBar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
    target.mContentLayout = null;
    target.mSwiperLayout = null;
    target.mSideBar = null;
  }
}
