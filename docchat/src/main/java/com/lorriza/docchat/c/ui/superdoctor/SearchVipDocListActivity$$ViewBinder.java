/*
 * ButterKnife binder for the member search screen. After the base binding, it stores the required
 * search_et view in mSearchEt and sends debounced clicks on left_ibtn to the target's onClick.
 * unbind clears only mSearchEt, because the left_ibtn view is used only to attach the listener and
 * no field keeps it.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class SearchVipDocListActivity$$ViewBinder<T extends SearchVipDocListActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.search_et, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.left_ibtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSearchEt = null;
  }
}
