/*
 * Binds the browse screen's pager and finish button onto the activity's fields after the base
 * top-bar binding. It routes finish clicks to the activity's onClick, and unbind clears those
 * fields again.
 */
package com.lorriza.docchat.c.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class BrowsePicturesActivity$$ViewBinder<T extends BrowsePicturesActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binding runs first so the top-bar views are bound before this screen's views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.finish, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = finder.castView(view, R.id.finish, "field 'mFinishBtn'");
    // DebouncingOnClickListener drops a repeat click that arrives right after one it just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields lets the views be freed once the activity unbinds.
    target.mViewPager = null;
    target.mFinishBtn = null;
  }
}
