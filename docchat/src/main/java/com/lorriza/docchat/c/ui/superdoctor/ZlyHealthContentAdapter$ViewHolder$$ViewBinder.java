/*
 * Binds and releases the ViewHolder's nested list. bind finds R.id.content_list_view in the row,
 * fails if it is missing, and casts it into mContentListView, while unbind clears that field.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class ZlyHealthContentAdapter$ViewHolder$$ViewBinder<T extends ZlyHealthContentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content_list_view, "field 'mContentListView'");
        target.mContentListView = finder.castView(view, R.id.content_list_view, "field 'mContentListView'");
    }

    @Override
    public void unbind(T target) {
        target.mContentListView = null;
    }
}
