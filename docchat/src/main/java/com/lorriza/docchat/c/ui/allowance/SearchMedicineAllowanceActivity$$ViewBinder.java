/*
 * Binds the search field onto a SearchMedicineAllowanceActivity and wires the cancel view to its
 * onClick. bind runs the base binder first, and unbind clears the field after the base unbind.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;

public class SearchMedicineAllowanceActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.allowance.SearchMedicineAllowanceActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.search_et, "field 'mSearchEt'");
    // The cancel view is needed only for its click, so no field keeps it. Rapid taps are debounced
    // into one call.
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSearchEt = null;
  }
}
