/*
 * Connects the eight widgets of one service row to the fields of
 * DoctorAppointServiceAdapter.ViewHolder through ButterKnife, and clears them again. bind looks up
 * each id in the given source view, fails if any id is missing, and casts the view to the field's
 * type. unbind sets the same fields to null, so the holder no longer references the row's views.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class DoctorAppointServiceAdapter$ViewHolder$$ViewBinder<T extends DoctorAppointServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * The quoted descriptions appear only in ButterKnife's error messages when a view is missing or
   * has the wrong type. The R.id.rank view is stored in ratingBar.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service, "field 'serviceTitle'");
    target.serviceTitle = finder.castView(view, R.id.service, "field 'serviceTitle'");
    view = finder.findRequiredView(source, R.id.service_content, "field 'serviceContent'");
    target.serviceContent = finder.castView(view, R.id.service_content, "field 'serviceContent'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.rank, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rank, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.appoint, "field 'appoint'");
    target.appoint = finder.castView(view, R.id.appoint, "field 'appoint'");
    view = finder.findRequiredView(source, R.id.discount_price, "field 'discountPrice'");
    target.discountPrice = finder.castView(view, R.id.discount_price, "field 'discountPrice'");
  }

  /**
   * This must clear every field that bind sets, so each new binding above needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.serviceTitle = null;
    target.serviceContent = null;
    target.avatar = null;
    target.name = null;
    target.ratingBar = null;
    target.price = null;
    target.appoint = null;
    target.discountPrice = null;
  }
}
