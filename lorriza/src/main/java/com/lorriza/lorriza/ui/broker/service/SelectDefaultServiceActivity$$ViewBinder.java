/*
 * Binds the default-service activity's list view after the base activity's own views, and routes
 * its item clicks to the activity's onItemClick. unbind clears the base views first, then the list
 * field.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class SelectDefaultServiceActivity$$ViewBinder<T extends SelectDefaultServiceActivity>
 extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // The same view is stored in mListView and given the click listener, so the id must exist and
    // the view must be an AdapterView.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Passes all four click arguments on unchanged.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mListView = null;
  }
}
