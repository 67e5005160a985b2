/*
 * Binds the holder's one text field: bind looks up the required view with id hospital in the row
 * and casts it into the hospital field, and unbind sets that field back to null.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class HDHospitalFilterAdapter$ViewHolder$$ViewBinder<T extends com.lorriza.lorriza.ui.service.HDHospitalFilterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hospital, "field 'hospital'");
    target.hospital = finder.castView(view, R.id.hospital, "field 'hospital'");
  }

  @Override public void unbind(T target) {
    target.hospital = null;
  }
}
