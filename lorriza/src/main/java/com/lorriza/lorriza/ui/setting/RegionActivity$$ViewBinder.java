/*
 * Wires a RegionActivity to its layout. bind first lets the parent binder attach the shared
 * top-bar views, then looks up the two region lists, stores them in the activity's fields and
 * routes item clicks from both to the single OnListItemClicked handler. unbind follows the same
 * order, parent first, then clears the two list fields so the activity no longer holds the views.
 */
package com.lorriza.lorriza.ui.setting;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class RegionActivity$$ViewBinder<T extends RegionActivity> extends BaseTopActivity$$ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the given description if the id is absent, so
        // R.layout.region must contain both lists.
        view = finder.findRequiredView(source, R.id.region_1, "field 'mRegionOneListView' and method 'OnListItemClicked'");
        target.mRegionOneListView = finder.castView(view, R.id.region_1, "field 'mRegionOneListView'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.OnListItemClicked(p0, p1, p2, p3);
                    }
                });

        view = finder.findRequiredView(source, R.id.region_2, "field 'mRegionTwoListView' and method 'OnListItemClicked'");
        target.mRegionTwoListView = finder.castView(view, R.id.region_2, "field 'mRegionTwoListView'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.OnListItemClicked(p0, p1, p2, p3);
                    }
                });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mRegionOneListView = null;
        target.mRegionTwoListView = null;
    }
}
