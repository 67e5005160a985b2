package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;

public class ZlyHealthNewFragment$$ViewBinder<T extends com.lorriza.docchat.c.ui.index.zlyhealth.ZlyHealthNewFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_right, "field 'mTopRightTv' and method 'onClick'");
    target.mTopRightTv = finder.castView(view, R.id.top_right, "field 'mTopRightTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_super_doc_list, "field 'mFatherView'");
    target.mFatherView = view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabsLayout'");
    target.mTabsLayout = finder.castView(view, R.id.tab_layout, "field 'mTabsLayout'");
    view = finder.findRequiredView(source, R.id.content_listview, "field 'mContentListView'");
    target.mContentListView = finder.castView(view, R.id.content_listview, "field 'mContentListView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.ll_empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.top_title_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTopRightTv = null;
    target.mFatherView = null;
    target.mTabsLayout = null;
    target.mContentListView = null;
    target.mEmpty = null;
  }
}
