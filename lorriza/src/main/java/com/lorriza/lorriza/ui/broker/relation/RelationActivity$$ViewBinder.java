/*
 * Copies the four views RelationActivity's layout must contain (radio group, two radio buttons,
 * add button) into the activity's fields, after the parent binder has bound the top-bar fields.
 * unbind clears these fields again, also after the parent has run.
 */
package com.lorriza.lorriza.ui.broker.relation;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopBarActivity$$ViewBinder;

public class RelationActivity$$ViewBinder<T extends RelationActivity> extends BaseTopBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is required and quotes the target field, so a layout missing one of these ids
    // fails here and names the field.
    view = finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radio_group, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.radio_left, "field 'mLeftRadioBtn'");
    target.mLeftRadioBtn = finder.castView(view, R.id.radio_left, "field 'mLeftRadioBtn'");
    view = finder.findRequiredView(source, R.id.radio_right, "field 'mRightRadioBtn'");
    target.mRightRadioBtn = finder.castView(view, R.id.radio_right, "field 'mRightRadioBtn'");
    view = finder.findRequiredView(source, R.id.add_button, "field 'mAddBtn'");
    target.mAddBtn = finder.castView(view, R.id.add_button, "field 'mAddBtn'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Dropping the references means the activity no longer holds these views once it is unbound.
    target.mRadioGroup = null;
    target.mLeftRadioBtn = null;
    target.mRightRadioBtn = null;
    target.mAddBtn = null;
  }
}
