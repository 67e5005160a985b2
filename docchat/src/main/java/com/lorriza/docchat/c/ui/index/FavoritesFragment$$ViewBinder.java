/*
 * Copies views from an inflated favorites layout into a FavoritesFragment's fields and clears them
 * again, so bind and unbind must be called as a pair around the view's lifetime. Each field is
 * looked up by its resource id with findRequiredView, then cast to the field's declared type,
 * except mContentLayout, which stays a plain View.
 */
package com.lorriza.docchat.c.ui.index;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.view.SideBar;

public class FavoritesFragment$$ViewBinder<T extends com.lorriza.docchat.c.ui.index.FavoritesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup carries a "field '...'" description so that a missing id reports which field could
   * not be filled; ButterKnife fails at bind time rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = view;
    view = finder.findRequiredView(source, R.id.mswiper_layout, "field 'mSwiperLayout'");
    target.mSwiperLayout = finder.castView(view, R.id.mswiper_layout, "field 'mSwiperLayout'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.sidrbar, "field 'mSideBar'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'mTopTitleTv'");
    target.mTopTitleTv = finder.castView(view, R.id.top_title, "field 'mTopTitleTv'");
    view = finder.findRequiredView(source, R.id.top_left, "field 'mTopLeftTv'");
    target.mTopLeftTv = finder.castView(view, R.id.top_left, "field 'mTopLeftTv'");
    view = finder.findRequiredView(source, R.id.top_right, "field 'mTopRightTv'");
    target.mTopRightTv = finder.castView(view, R.id.top_right, "field 'mTopRightTv'");
    // The search_et view is stored as a TextView field, so the cast only needs it to be a TextView
    // subclass.
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchNumTv'");
    target.mSearchNumTv = finder.castView(view, R.id.search_et, "field 'mSearchNumTv'");
  }

  /**
   * Drops every bound view reference so the fragment does not keep a destroyed layout reachable.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mContentLayout = null;
    target.mSwiperLayout = null;
    target.mSideBar = null;
    target.mTopTitleTv = null;
    target.mTopLeftTv = null;
    target.mTopRightTv = null;
    target.mSearchNumTv = null;
  }
}
