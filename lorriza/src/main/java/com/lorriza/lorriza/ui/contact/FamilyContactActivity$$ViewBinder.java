/*
 * Wires the activity's list view: bind lets the parent binder run first, then looks up the
 * required view with id lv and stores it in mListView, while unbind clears that field after the
 * parent's unbind.
 */
package com.lorriza.lorriza.ui.contact;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class FamilyContactActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.contact.FamilyContactActivity> extends com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
  }
}
