/*
 * Binds the views of the proxy doctor screen to the activity's fields and sends taps on the add
 * button and the cancel view to the activity's onClick. The parent binder runs first, and unbind
 * clears each field that bind set here.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AddProxyDoctorActivity$$ViewBinder<T extends AddProxyDoctorActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Parent views are bound before this screen's views, and unbind below mirrors that order.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.content, "field 'mContentView'");
        target.mContentView = finder.castView(view, R.id.content, "field 'mContentView'");
        view = finder.findRequiredView(source, R.id.title_label, "field 'titleLabelView'");
        target.titleLabelView = finder.castView(view, R.id.title_label, "field 'titleLabelView'");
        view = finder.findRequiredView(source, R.id.add_button, "field 'mAddDoctorBtn' and method 'onClick'");
        target.mAddDoctorBtn = finder.castView(view, R.id.add_button, "field 'mAddDoctorBtn'");
        // ButterKnife's debouncing listener drops a second tap that arrives before the first is
        // handled, so one quick double tap opens the chooser once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchEdit'");
        target.mSearchEdit = finder.castView(view, R.id.et_search, "field 'mSearchEdit'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'mRootView'");
        target.mRootView = finder.castView(view, R.id.ll_content, "field 'mRootView'");
        // The cancel view only gets a click listener and has no field, so unbind has nothing of
        // its own to clear for it.
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields lets the activity stop holding on to its views after unbind.
        target.mTitleView = null;
        target.mContentView = null;
        target.titleLabelView = null;
        target.mAddDoctorBtn = null;
        target.mSearchEdit = null;
        target.mRootView = null;
    }
}
