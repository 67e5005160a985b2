/*
 * Binds the five row views of a doctor list item into a DoctorAppointmentListAdapter.ViewHolder
 * and clears them again. bind looks up each view by id in the source and casts it to the type of
 * the matching holder field. unbind sets the same five fields back to null.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class DoctorAppointmentListAdapter$ViewHolder$$ViewBinder<T extends DoctorAppointmentListAdapter.ViewHolder>
 implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here and the quoted field
   * name appears in the error, instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
