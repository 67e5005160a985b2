/*
 * Binds the row's R.id.inspect text view into a ViewHolder's inspect field, failing if it is
 * missing, and clears that field again in unbind.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class InspectItemFilterAdapter$ViewHolder$$ViewBinder<T extends InspectItemFilterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inspect, "field 'inspect'");
    target.inspect = finder.castView(view, R.id.inspect, "field 'inspect'");
  }

  @Override public void unbind(T target) {
    target.inspect = null;
  }
}
