/*
 * Wires ZlyHealthFragment to its layout. It finds each required view in the source, stores the
 * four view fields, routes clicks on the title bar, left and right views to onClick, and routes
 * item clicks on lv_1 to OnListItemClicked. findRequiredView fails on a missing view, so the
 * layout must contain all six ids.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;

public class ZlyHealthFragment$$ViewBinder<T extends ZlyHealthFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_right, "field 'mTopRightTv' and method 'onClick'");
    target.mTopRightTv = finder.castView(view, R.id.top_right, "field 'mTopRightTv'");
    // The debouncing listener filters rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_super_doc_list, "field 'mFatherView'");
    target.mFatherView = view;
    view = finder.findRequiredView(source, R.id.lv_1, "field 'mLv1' and method 'OnListItemClicked'");
    target.mLv1 = finder.castView(view, R.id.lv_1, "field 'mLv1'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnListItemClicked(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_2, "field 'mLv2'");
    target.mLv2 = finder.castView(view, R.id.lv_2, "field 'mLv2'");
    view = finder.findRequiredView(source, R.id.top_title_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTopRightTv = null;
    target.mFatherView = null;
    target.mLv1 = null;
    target.mLv2 = null;
  }
}
