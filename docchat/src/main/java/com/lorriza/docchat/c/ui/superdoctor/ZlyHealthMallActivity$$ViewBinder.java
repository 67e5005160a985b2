/*
 * Wires the mall screen's views and clicks after the base class's bindings. It assigns the
 * top-right label, root view, tab strip, content list and empty view to their fields, and routes
 * clicks from the label, search bar, scan icon and back button to the single onClick method.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class ZlyHealthMallActivity$$ViewBinder<T extends ZlyHealthMallActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs the base bindings first, so the inherited views are set before this class's own.
        super.bind(finder, target, source);

        View view;
        // Each required lookup fails when its id is absent from the layout, and the description
        // string names the field and method in that error.
        view = finder.findRequiredView(source, R.id.top_right_choose_are, "field 'mTopRightTv' and method 'onClick'");
        target.mTopRightTv = finder.castView(view, R.id.top_right_choose_are, "field 'mTopRightTv'");
        // The debouncing listener drops repeated clicks that arrive before the previous click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_super_doc_list, "field 'mFatherView'");
        target.mFatherView = view;
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabsLayout'");
        target.mTabsLayout = finder.castView(view, R.id.tab_layout, "field 'mTabsLayout'");
        view = finder.findRequiredView(source, R.id.content_listview, "field 'mContentListView'");
        target.mContentListView = finder.castView(view, R.id.content_listview, "field 'mContentListView'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'mEmpty'");
        target.mEmpty = finder.castView(view, R.id.ll_empty, "field 'mEmpty'");
        // The search bar, scan icon and back button get click listeners only; no field holds them.
        view = finder.findRequiredView(source, R.id.top_search_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_scan_code, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.top_left_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the base fields and then this class's five view fields.
        super.unbind(target);

        target.mTopRightTv = null;
        target.mFatherView = null;
        target.mTabsLayout = null;
        target.mContentListView = null;
        target.mEmpty = null;
    }
}
