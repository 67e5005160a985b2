/*
 * Binds PhoneListActivity's list, side bar and empty-text view into fields with ButterKnife after
 * the base top-bar binding. Debounced clicks on add_new_btn go to onClickAdd, which takes no
 * argument, so the clicked view is not passed on. unbind nulls the three fields; the button is
 * never stored.
 */
package com.lorriza.docchat.c.ui.addresslist;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;

public class PhoneListActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.addresslist.PhoneListActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // goes into the error.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mlistView'");
    target.mlistView = finder.castView(view, R.id.list_view, "field 'mlistView'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.sidrbar, "field 'mSideBar'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_tv, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.add_new_btn, "method 'onClickAdd'");
    // Extra clicks are dropped until the main thread has run once more, so a double tap adds once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAdd();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mlistView = null;
    target.mSideBar = null;
    target.emptyView = null;
  }
}
