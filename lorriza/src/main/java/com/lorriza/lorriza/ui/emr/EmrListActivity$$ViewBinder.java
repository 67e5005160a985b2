/*
 * Binds the record list screen's two list views onto the activity after the parent binder runs.
 * Item clicks from both lists go to the single OnListItemClicked handler, which tells the lists
 * apart by the parent's id.
 */
package com.lorriza.lorriza.ui.emr;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class EmrListActivity$$ViewBinder<T extends EmrListActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.emr_1, "field 'mEmrOneListView' and method 'OnListItemClicked'");
    target.mEmrOneListView = finder.castView(view, R.id.emr_1, "field 'mEmrOneListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.OnListItemClicked(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.emr_2, "field 'mEmrTwoListView' and method 'OnListItemClicked'");
    target.mEmrTwoListView = finder.castView(view, R.id.emr_2, "field 'mEmrTwoListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.OnListItemClicked(p0, p1, p2, p3);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the two fields are cleared. The item listeners stay attached to the views.
    target.mEmrOneListView = null;
    target.mEmrTwoListView = null;
  }
}
