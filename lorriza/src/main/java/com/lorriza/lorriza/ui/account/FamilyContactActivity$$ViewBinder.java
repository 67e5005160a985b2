/*
 * Wires the list view with id lv into the activity's mListView field after the base binder has
 * bound its own views, and clears that field on unbind so the activity stops holding the view.
 */
package com.lorriza.lorriza.ui.account;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class FamilyContactActivity$$ViewBinder<T extends FamilyContactActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.lv, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
  }
}
