/*
 * Generated binding for the health-info editor: after the BaseTopActivity binder runs, bind finds
 * the edit_describe EditText and casts it into mDescribeEdit, and unbind clears that field after
 * the base unbind.
 */
package com.lorriza.lorriza.ui.ehr;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class HealthyInfoActivity$$ViewBinder<T extends HealthyInfoActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.edit_describe, "field 'mDescribeEdit'");
    target.mDescribeEdit = finder.castView(view, R.id.edit_describe, "field 'mDescribeEdit'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mDescribeEdit = null;
  }
}
