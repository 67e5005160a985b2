/*
 * Binds the layout's edit_describe view to the activity's mDescribeEdit field after the parent
 * binder has run, requiring the view to exist, and on unbind clears that field after the parent
 * has unbound.
 */
package com.lorriza.lorriza.ui.contact;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class ModifyOneInfoActivity$$ViewBinder<T extends ModifyOneInfoActivity> extends BaseTopActivity$$ViewBinder<T> {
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
