/*
 * Wires the classify screen's views after the base binder runs. It looks up the grid by id, casts
 * it and stores it in the activity's field, and gives the close icon a debounced click listener
 * that forwards to the activity's onClick. unbind runs the base unbind and then clears the grid
 * field.
 */
package com.lorriza.docchat.c.ui.index;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class TopLineClassifyActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.index.TopLineClassifyActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // This is a required lookup, so a layout without gv_classify fails binding instead of leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.gv_classify, "field 'mClassifyView'");
    target.mClassifyView = finder.castView(view, R.id.gv_classify, "field 'mClassifyView'");
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mClassifyView = null;
  }
}
