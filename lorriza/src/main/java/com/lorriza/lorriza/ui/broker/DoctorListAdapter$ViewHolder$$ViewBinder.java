/*
 * Copies the five views of a doctor list row into a DoctorListAdapter.ViewHolder. bind looks up
 * each id in the source, casts the view to the field's type and stores it in the matching field.
 * unbind sets the same five fields back to null, so the holder no longer refers to the row's
 * views.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class DoctorListAdapter$ViewHolder$$ViewBinder<T extends DoctorListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView raises an error if the id is not found in the row. The description
        // string names the field in that error.
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.specialty, "field 'specialty'");
        target.specialty = finder.castView(view, R.id.specialty, "field 'specialty'");
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = finder.castView(view, R.id.status, "field 'status'");
    }

    @Override public void unbind(T target) {
        target.avatar = null;
        target.name = null;
        target.title = null;
        target.specialty = null;
        target.status = null;
    }
}
