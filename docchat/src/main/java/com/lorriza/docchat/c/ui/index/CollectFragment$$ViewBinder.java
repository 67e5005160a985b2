/*
 * Binds CollectFragment's top bar and entry rows from the given source. top_title, top_left and
 * top_right are kept in fields. Clicks on top_left, top_right and the five rows search_layout,
 * shop_layout, health_layout, finance_layout and myself_layout all go to one onClick with the
 * clicked view. The class implements ViewBinder directly, so no parent binding runs first. unbind
 * clears only the three stored fields.
 */
package com.lorriza.docchat.c.ui.index;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class CollectFragment$$ViewBinder<T extends com.lorriza.docchat.c.ui.index.CollectFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // top_title gets no listener; it is only stored.
    view = finder.findRequiredView(source, R.id.top_title, "field 'mTopTitleTv'");
    target.mTopTitleTv = finder.castView(view, R.id.top_title, "field 'mTopTitleTv'");
    // Each required lookup throws when its id is absent, so the fragment's layout must hold all
    // eight ids bound here.
    view = finder.findRequiredView(source, R.id.top_left, "field 'mTopLeftTv' and method 'onClick'");
    target.mTopLeftTv = finder.castView(view, R.id.top_left, "field 'mTopLeftTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every listener calls the same onClick with the view, so the handler must tell the
          // seven clickable views apart itself.
          target.onClick(p0);
        }
      });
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
    // The five rows from here on are not kept in fields; they are reached only through their click
    // listeners.
    view = finder.findRequiredView(source, R.id.search_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.health_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.finance_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myself_layout, "method 'onClick'");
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
   * Only the field references are dropped here; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTopTitleTv = null;
    target.mTopLeftTv = null;
    target.mTopRightTv = null;
  }
}
