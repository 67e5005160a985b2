/*
 * Binds the ViewHolder's department field to the row's R.id.department TextView, and fails if the
 * row layout lacks it. unbind clears the field. ViewHolder's constructor triggers this through
 * ButterKnife.bind.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class ServiceProxyDepartmentAdapter$ViewHolder$$ViewBinder<T extends ServiceProxyDepartmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.department, "field 'department'");
    target.department = (TextView) finder.castView(view, R.id.department, "field 'department'");
  }

  @Override public void unbind(T target) {
    target.department = null;
  }
}
