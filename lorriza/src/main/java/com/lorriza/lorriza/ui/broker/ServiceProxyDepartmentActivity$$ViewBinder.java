/*
 * Connects the activity's list view and add button after the base binder has bound its own views.
 * Each view is looked up as required, cast into its field on the activity, and given a listener.
 * Item clicks go to onItemClick, and debounced button clicks go to onClick. unbind clears both
 * fields after the base unbind.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class ServiceProxyDepartmentActivity$$ViewBinder<T extends ServiceProxyDepartmentActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the views it binds for the top-bar layout are in place before
    // this class adds its own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the layout has no such view, and this description text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
    target.mListView = (ListView) finder.castView(view, R.id.list_view, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.add_button, "field 'mAddBtn' and method 'onClick'");
    target.mAddBtn = (Button) finder.castView(view, R.id.add_button, "field 'mAddBtn'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on the add button does
    // not run confim twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
    target.mAddBtn = null;
  }
}
