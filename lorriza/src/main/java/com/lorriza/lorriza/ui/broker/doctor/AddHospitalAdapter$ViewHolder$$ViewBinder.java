/*
 * Binds the hospital name and type text views of one hospital row into its holder. Each view is
 * looked up by resource id with findRequiredView, so a row layout without either view fails at
 * bind time. Unbind clears both references.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class AddHospitalAdapter$ViewHolder$$ViewBinder<T extends AddHospitalAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hospital, "field 'hospital'");
    target.hospital = finder.castView(view, R.id.hospital, "field 'hospital'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
  }

  @Override public void unbind(T target) {
    target.hospital = null;
    target.type = null;
  }
}
