/*
 * Wires the activity's view fields to its layout after the parent binder has bound its own views.
 * bind looks up root_view and list_view as required views and casts them into mContentLayoutView
 * and mListView; unbind clears both fields after the parent's unbind, so the views are not held
 * once released.
 */
package com.lorriza.docchat.c.member.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class AppointmentDoctorActivity$$ViewBinder<T extends com.lorriza.docchat.c.member.activity.AppointmentDoctorActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'mContentLayoutView'");
    target.mContentLayoutView = finder.castView(view, R.id.root_view, "field 'mContentLayoutView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContentLayoutView = null;
    target.mListView = null;
  }
}
