/*
 * Generated binding for the contact row holder: bind finds the row's name TextView by id and casts
 * it into mNameText, failing if the row layout lacks it; unbind clears that field.
 */
package com.lorriza.lorriza.ui.ehr;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class ContactListFragment$ContactListAdapter$ViewHolder$$ViewBinder<T extends ContactListFragment.ContactListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.name, "field 'mNameText'");
  }

  @Override public void unbind(T target) {
    target.mNameText = null;
  }
}
