/*
 * Binds SelectAreaActivity's ExpandableListView after the inherited BaseTopActivity views, and
 * clears it in unbind after the base fields.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class SelectAreaActivity$$ViewBinder<T extends SelectAreaActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Binding fails with the quoted description if expanded_list is missing from the layout.
    view = finder.findRequiredView(source, R.id.expanded_list, "field 'mExpandableListView'");
    target.mExpandableListView = finder.castView(view, R.id.expanded_list, "field 'mExpandableListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mExpandableListView = null;
  }
}
