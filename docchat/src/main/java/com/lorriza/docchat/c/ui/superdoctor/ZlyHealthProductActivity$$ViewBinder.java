/*
 * Binds ZlyHealthProductActivity's search hint text view after the base top-bar binder has run. It
 * sends debounced clicks on the search title bar and its left button to onClick. The clickable
 * views are not kept in fields, so unbind only clears mSearchHint after the base unbind.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class ZlyHealthProductActivity$$ViewBinder<T extends ZlyHealthProductActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchHint'");
    target.mSearchHint = finder.castView(view, R.id.search_et, "field 'mSearchHint'");
    view = finder.findRequiredView(source, R.id.top_search_title_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.top_search_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mSearchHint = null;
  }
}
