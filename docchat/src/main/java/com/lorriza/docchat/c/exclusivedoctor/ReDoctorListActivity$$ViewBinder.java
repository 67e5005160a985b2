/*
 * Binds and unbinds the activity's list view. bind first lets the parent binder fill the inherited
 * fields, then requires a view with id list_view and casts it into mListView; unbind clears the
 * field after the parent's unbind.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class ReDoctorListActivity$$ViewBinder<T extends ReDoctorListActivity> extends BaseTopActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
  }
}
