/*
 * Generated binding that finds the department TextView in one list row and stores it on the
 * ViewHolder, failing with an exception if the id is missing or the view is not a TextView; unbind
 * clears it.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class HDDepartmentFilterAdapter$ViewHolder$$ViewBinder<T extends com.lorriza.lorriza.ui.service.HDDepartmentFilterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.department, "field 'department'");
    target.department = finder.<TextView>castView(view, R.id.department, "field 'department'");
  }

  @Override
  public void unbind(T target) {
    target.department = null;
  }
}
