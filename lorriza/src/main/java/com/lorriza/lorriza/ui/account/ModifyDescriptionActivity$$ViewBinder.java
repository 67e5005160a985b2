/*
 * Binds the description EditText into its field on bind and clears it again on unbind, after the
 * parent binder runs in each case.
 */
package com.lorriza.lorriza.ui.account;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class ModifyDescriptionActivity$$ViewBinder<T extends ModifyDescriptionActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.description_et, "field 'mDescriptionEditText'");
    target.mDescriptionEditText = finder.castView(view, R.id.description_et, "field 'mDescriptionEditText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mDescriptionEditText = null;
  }
}
