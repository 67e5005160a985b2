/*
 * Binds DoctorAppointFragment's single list field to the list_view id in its layout, failing with
 * the field name in the message if that view is absent, and sets the field back to null in unbind.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class DoctorAppointFragment$$ViewBinder<T extends com.lorriza.lorriza.ui.service.DoctorAppointFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    }

    @Override public void unbind(T target) {
        target.mListView = null;
    }
}
