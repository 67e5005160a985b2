/*
 * Looks up the views of AddProxyServiceActivity after the parent binder has bound its own views,
 * casts each one into the matching field, and wires the add button to the activity's onClick
 * through a debounced listener; unbind clears the same fields after the parent binder clears its
 * fields.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;

import com.lorriza.lorriza.R;

public class AddProxyServiceActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.broker.AddProxyServiceActivity> extends com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the base-class views are set before this class's fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.content, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.title_label, "field 'titleLabelView'");
    target.titleLabelView = finder.castView(view, R.id.title_label, "field 'titleLabelView'");
    // findRequiredView fails with the given description when the id is missing, so every id looked
    // up here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.add_button, "field 'mAddBtn' and method 'onClick'");
    target.mAddBtn = finder.castView(view, R.id.add_button, "field 'mAddBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleView = null;
    target.mContentView = null;
    target.titleLabelView = null;
    // Only the field reference is dropped; the click listener stays attached to the button.
    target.mAddBtn = null;
  }
}
