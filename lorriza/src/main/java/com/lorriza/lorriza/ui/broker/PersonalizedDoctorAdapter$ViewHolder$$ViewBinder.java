/*
 * Looks up the five views of a PersonalizedDoctorAdapter row by id inside the given source and
 * stores them on the holder's fields, while unbind clears the same fields so the holder no longer
 * refers to the row's views.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class PersonalizedDoctorAdapter$ViewHolder$$ViewBinder<T extends PersonalizedDoctorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the inflated
    // row, so every id bound here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.service, "field 'service'");
    target.service = finder.castView(view, R.id.service, "field 'service'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.status_description_line, "field 'statusDescriptionLine'");
    // statusDescriptionLine is a plain View, so it is stored directly without the castView step
    // used for the TextViews.
    target.statusDescriptionLine = view;
    view = finder.findRequiredView(source, R.id.status_description, "field 'statusDescription'");
    target.statusDescription = finder.castView(view, R.id.status_description, "field 'statusDescription'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.service = null;
    target.status = null;
    target.statusDescriptionLine = null;
    target.statusDescription = null;
  }
}
