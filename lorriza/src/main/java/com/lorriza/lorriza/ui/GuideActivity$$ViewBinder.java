/*
 * ButterKnife binder for GuideActivity: it first runs the BaseTopActivity binding, then binds the
 * R.id.view_pager pager and the R.id.start text view into mViewPager and mStartBtn. unbind clears
 * both fields after the parent unbind.
 */
package com.lorriza.lorriza.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the parent binder first, so any views bound by BaseTopActivity are set before this
    // class's fields.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.start, "field 'mStartBtn'");
    target.mStartBtn = finder.castView(view, R.id.start, "field 'mStartBtn'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mViewPager = null;
    target.mStartBtn = null;
  }
}
