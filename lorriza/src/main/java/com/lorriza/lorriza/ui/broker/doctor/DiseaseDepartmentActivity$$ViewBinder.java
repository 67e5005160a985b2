/*
 * Binds the activity's two department lists and two label views from its layout into its fields
 * with ButterKnife, after the superclass has bound its own views. Item clicks on both lists are
 * sent to the activity's single onItemClick method. unbind first lets the superclass unbind, then
 * nulls the four fields.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class DiseaseDepartmentActivity$$ViewBinder<T extends DiseaseDepartmentActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binds its views first, so the base screen's fields are set before this
        // screen's fields.
        super.bind(finder, target, source);

        View view;
        // The description names both the field and the method because this view is given a click
        // listener as well as being stored.
        view = finder.findRequiredView(source, R.id.department_1, "field 'mDepartmentOneListView' and method 'onItemClick'");
        target.mDepartmentOneListView = finder.castView(view, R.id.department_1, "field 'mDepartmentOneListView'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        // Both lists forward to the same method with the same arguments, so the
                        // activity tells them apart by the parent's id.
                        target.onItemClick(p0, p1, p2, p3);
                    }
                });
        view = finder.findRequiredView(source, R.id.department_2, "field 'mDepartmentTwoListView' and method 'onItemClick'");
        target.mDepartmentTwoListView = finder.castView(view, R.id.department_2, "field 'mDepartmentTwoListView'");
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
        // The two label views are only stored; they get no listener, so their description names a
        // field only.
        view = finder.findRequiredView(source, R.id.department_top, "field 'mDepartmentOneTopItem'");
        target.mDepartmentOneTopItem = finder.castView(view, R.id.department_top, "field 'mDepartmentOneTopItem'");
        view = finder.findRequiredView(source, R.id.department_bottom, "field 'mDepartmentOneBottomItem'");
        target.mDepartmentOneBottomItem = finder.castView(view, R.id.department_bottom, "field 'mDepartmentOneBottomItem'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Clearing the fields drops this binder's references to the views.
        target.mDepartmentOneListView = null;
        target.mDepartmentTwoListView = null;
        target.mDepartmentOneTopItem = null;
        target.mDepartmentOneBottomItem = null;
    }
}
