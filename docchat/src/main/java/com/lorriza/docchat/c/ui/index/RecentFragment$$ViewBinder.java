/*
 * Binds the RecentFragment home view's fields, from the background and map to the banner pager,
 * indicators, top bar, scroll view and swipe layout. It sends clicks on seven areas to the
 * fragment's single onClick. Each lookup uses findRequiredView, so a layout missing any id fails
 * binding with an error naming the field. unbind nulls all thirteen fields but leaves the click
 * listeners attached.
 */
package com.lorriza.docchat.c.ui.index;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RecentFragment$$ViewBinder<T extends com.lorriza.docchat.c.ui.index.RecentFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Assigned without a cast, so mBgView is a plain View.
    view = finder.findRequiredView(source, R.id.bg_gradient, "field 'mBgView'");
    target.mBgView = view;
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicators'");
    target.mIndicators = finder.castView(view, R.id.indicator, "field 'mIndicators'");
    // One view serves as both a field and a click source; the field is cast first, then the
    // listener is attached to the same view.
    view = finder.findRequiredView(source, R.id.return_msg, "field 'mTurnMsgTv' and method 'onClick'");
    target.mTurnMsgTv = finder.castView(view, R.id.return_msg, "field 'mTurnMsgTv'");
    // Debounced: further clicks are ignored until the current one has been handled.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Field only; any click or visibility handling for it lives in the fragment.
    view = finder.findRequiredView(source, R.id.red_circle, "field 'mRedCircleImg'");
    target.mRedCircleImg = finder.castView(view, R.id.red_circle, "field 'mRedCircleImg'");
    // myScrollView is looked up by its own id and cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.myscroll_view, "field 'myScrollView'");
    target.myScrollView = finder.castView(view, R.id.myscroll_view, "field 'myScrollView'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBarLayout'");
    target.mTopBarLayout = finder.castView(view, R.id.top_bar, "field 'mTopBarLayout'");
    // The top-left view is both stored and routed to onClick, so onClick must switch on
    // R.id.top_left.
    view = finder.findRequiredView(source, R.id.top_left, "field 'mTopLeftTv' and method 'onClick'");
    target.mTopLeftTv = finder.castView(view, R.id.top_left, "field 'mTopLeftTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The top-right view uses the same field-plus-click pattern.
    view = finder.findRequiredView(source, R.id.top_right, "field 'mTopRightTv' and method 'onClick'");
    target.mTopRightTv = finder.castView(view, R.id.top_right, "field 'mTopRightTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title layout is stored as mSearchLayout and also routed to onClick.
    view = finder.findRequiredView(source, R.id.top_title_layout, "field 'mSearchLayout' and method 'onClick'");
    target.mSearchLayout = finder.castView(view, R.id.top_title_layout, "field 'mSearchLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title text inside that layout is a separate field with no listener.
    view = finder.findRequiredView(source, R.id.top_title, "field 'mTopTitleTv'");
    target.mTopTitleTv = finder.castView(view, R.id.top_title, "field 'mTopTitleTv'");
    view = finder.findRequiredView(source, R.id.m_swiper, "field 'mSwiperLayout'");
    target.mSwiperLayout = finder.castView(view, R.id.m_swiper, "field 'mSwiperLayout'");
    // Click only: no field is kept for this view.
    view = finder.findRequiredView(source, R.id.lorriza_healthy, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Click only, sent to the same onClick as the other six areas.
    view = finder.findRequiredView(source, R.id.vip_area_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets every bound field back to null; the views keep their listeners that reference target.
   */
  @Override public void unbind(T target) {
    target.mBgView = null;
    target.mapView = null;
    target.mViewPager = null;
    target.mIndicators = null;
    target.mTurnMsgTv = null;
    target.mRedCircleImg = null;
    target.myScrollView = null;
    target.mTopBarLayout = null;
    target.mTopLeftTv = null;
    target.mTopRightTv = null;
    target.mSearchLayout = null;
    target.mTopTitleTv = null;
    target.mSwiperLayout = null;
  }
}
