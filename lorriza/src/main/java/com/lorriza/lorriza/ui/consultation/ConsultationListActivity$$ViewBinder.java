/*
 * Binds ConsultationListActivity's views from its layout. bind calls the parent binder first so
 * inherited fields are set, then stores the content container and both list views in the
 * activity's fields. It sends item clicks from either list to the activity's single
 * OnListItemClicked handler. unbind calls the parent's unbind, then clears the three fields.
 */
package com.lorriza.lorriza.ui.consultation;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class ConsultationListActivity$$ViewBinder<T extends ConsultationListActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mContentView'");
    target.mContentView = view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain both lists as well as ll_content.
    view = finder.findRequiredView(source, R.id.list_one, "field 'mOneListView' and method 'OnListItemClicked'");
    target.mOneListView = finder.castView(view, R.id.list_one, "field 'mOneListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Both lists call the same handler, and the activity tells them apart by the parent
          // view's id.
          target.OnListItemClicked(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.list_two, "field 'mTwoListView' and method 'OnListItemClicked'");
    target.mTwoListView = finder.castView(view, R.id.list_two, "field 'mTwoListView'");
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

    // Clearing the fields releases the view references once the activity is unbound.
    target.mContentView = null;
    target.mOneListView = null;
    target.mTwoListView = null;
  }
}
