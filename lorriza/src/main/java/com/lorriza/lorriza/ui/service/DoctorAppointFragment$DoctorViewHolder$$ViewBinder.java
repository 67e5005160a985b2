/*
 * Connects the six header views of DoctorAppointFragment.DoctorViewHolder to ids in the header
 * layout it is built with. Every id is required, so the header layout must contain avatar, name,
 * title, department, hospital and specialty views of matching types. unbind nulls all six fields.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class DoctorAppointFragment$DoctorViewHolder$$ViewBinder<T extends com.lorriza.lorriza.ui.service.DoctorAppointFragment.DoctorViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // avatar is the only image view here. The other five are cast to text views, and a type
        // mismatch fails with the quoted field name.
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.department, "field 'department'");
        target.department = finder.castView(view, R.id.department, "field 'department'");
        view = finder.findRequiredView(source, R.id.hospital, "field 'hospital'");
        target.hospital = finder.castView(view, R.id.hospital, "field 'hospital'");
        view = finder.findRequiredView(source, R.id.specialty, "field 'specialty'");
        target.specialty = finder.castView(view, R.id.specialty, "field 'specialty'");
    }

    /**
     * Releases the holder's references to the header views.
     */
    @Override public void unbind(T target) {
        target.avatar = null;
        target.name = null;
        target.title = null;
        target.department = null;
        target.hospital = null;
        target.specialty = null;
    }
}
