/*
 * Wires the fragment's views and clicks for ButterKnife: bind looks up each required view in
 * source by its id, casts it into the matching target field, and attaches click handlers that send
 * two ids to the target's onClick; unbind later clears the same six fields.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;

public class HealthTopFragment$$ViewBinder<T extends HealthTopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup must succeed; the quoted description names the field in the error ButterKnife
    // raises when the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.layout_statusBar, "field 'mStatusBar'");
    target.mStatusBar = finder.castView(view, R.id.layout_statusBar, "field 'mStatusBar'");
    view = finder.findRequiredView(source, R.id.ll_search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.ll_search_layout, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabsLayout'");
    target.mTabsLayout = finder.castView(view, R.id.tabs, "field 'mTabsLayout'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchShow'");
    target.mSearchShow = finder.castView(view, R.id.search_et, "field 'mSearchShow'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, R.id.viewpager, "field 'mViewPage'");
    view = finder.findRequiredView(source, R.id.ll_health_father, "field 'mHealthFatherLayout'");
    target.mHealthFatherLayout = finder.castView(view, R.id.ll_health_father, "field 'mHealthFatherLayout'");
    view = finder.findRequiredView(source, R.id.iv_more_classify, "method 'onClick'");
    // Both clickable ids share one target method, which tells them apart by view id; the
    // debouncing listener filters rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.top_title_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the click listeners stay attached to their
    // views.
    target.mStatusBar = null;
    target.mSearchLayout = null;
    target.mTabsLayout = null;
    target.mSearchShow = null;
    target.mViewPage = null;
    target.mHealthFatherLayout = null;
  }
}
