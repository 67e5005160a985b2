/*
 * Binds the list, the side bar and the content layout of AllowanceAreaActivity to their view ids
 * after the base class binding, and clears them again on unbind. findRequiredView reports the
 * quoted field description when a view is missing, and castView converts the found view to the
 * field's type.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;
import com.lorriza.docchat.c.view.SideBar;

public class AllowanceAreaActivity$$ViewBinder<T extends AllowanceAreaActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'mlistView'");
        target.mlistView = finder.castView(view, R.id.list_view, "field 'mlistView'");
        view = finder.findRequiredView(source, R.id.sidrbar, "field 'mSideBar'");
        target.mSideBar = finder.castView(view, R.id.sidrbar, "field 'mSideBar'");
        view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
        target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields drops the activity's references to the views once it is unbound.
        target.mlistView = null;
        target.mSideBar = null;
        target.mContentLayout = null;
    }
}
