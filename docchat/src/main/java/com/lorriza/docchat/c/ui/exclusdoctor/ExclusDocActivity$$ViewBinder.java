/*
 * Wires four views of an ExclusDocActivity layout to the activity's single click handler, after
 * the base binder has done its own binding. Each listener is a debouncing one, so rapid repeat
 * taps are collapsed. Every tap passes the tapped view, so the handler can branch on its id.
 */
package com.lorriza.docchat.c.ui.exclusdoctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class ExclusDocActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.exclusdoctor.ExclusDocActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, so the shared top-bar views are bound before these listeners
    // are added.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted string only names
    // the binding in that error.
    view = finder.findRequiredView(source, R.id.my_doc, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_appointment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guangzhou, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * This binder sets only listeners and no fields, so unbinding releases just the parent's fields.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
