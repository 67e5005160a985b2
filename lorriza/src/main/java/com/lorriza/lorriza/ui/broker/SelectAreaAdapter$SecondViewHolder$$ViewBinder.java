/*
 * Fills a SecondViewHolder's child label and child checkbox fields from the views with the
 * matching ids inside the given source, and sets both fields back to null on unbind.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class SelectAreaAdapter$SecondViewHolder$$ViewBinder<T extends SelectAreaAdapter.SecondViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup-and-cast pair fails loudly if the id is missing or the view's type doesn't match
    // the field: TextView for the label, ImageView for the checkbox.
    view = finder.findRequiredView(source, R.id.textgroup_second, "field 'child'");
    target.child = finder.castView(view, R.id.textgroup_second, "field 'child'");
    view = finder.findRequiredView(source, R.id.group_second_checkbox, "field 'childCheckbox'");
    target.childCheckbox = finder.castView(view, R.id.group_second_checkbox, "field 'childCheckbox'");
  }

  @Override public void unbind(T target) {
    target.child = null;
    target.childCheckbox = null;
  }
}
