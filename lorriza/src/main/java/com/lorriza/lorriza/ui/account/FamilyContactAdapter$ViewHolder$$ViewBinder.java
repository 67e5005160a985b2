/*
 * Finds the three text views of a contact row by id (name, sex and age, default marker) and
 * assigns them to a ViewHolder's fields. findRequiredView fails if any id is missing from the row
 * layout. On unbind all three fields are set back to null.
 */
package com.lorriza.lorriza.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class FamilyContactAdapter$ViewHolder$$ViewBinder<T extends FamilyContactAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'nameTx'");
    target.nameTx = (TextView) finder.castView(view, R.id.tv_name, "field 'nameTx'");
    view = (View) finder.findRequiredView(source, R.id.tv_sex_age, "field 'tv_sex_age'");
    target.tv_sex_age = (TextView) finder.castView(view, R.id.tv_sex_age, "field 'tv_sex_age'");
    view = (View) finder.findRequiredView(source, R.id.tv_default, "field 'defaultTx'");
    target.defaultTx = (TextView) finder.castView(view, R.id.tv_default, "field 'defaultTx'");
  }

  @Override public void unbind(T target) {
    target.nameTx = null;
    target.tv_sex_age = null;
    target.defaultTx = null;
  }
}
