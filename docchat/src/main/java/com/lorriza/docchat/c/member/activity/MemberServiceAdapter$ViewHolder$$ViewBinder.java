/*
 * Fills a service row holder by finding its image, name, description, price and number views by id
 * and casting each to its field's type. findRequiredView fails when an id is absent from the row.
 * unbind nulls all five fields so the holder drops its view references.
 */
package com.lorriza.docchat.c.member.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MemberServiceAdapter$ViewHolder$$ViewBinder<T extends MemberServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup's description string names the holder field and appears in the failure message if
   * that view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_image, "field 'mServiceImage'");
    target.mServiceImage = finder.castView(view, R.id.service_image, "field 'mServiceImage'");
    view = finder.findRequiredView(source, R.id.service_name, "field 'mServiceName'");
    target.mServiceName = finder.castView(view, R.id.service_name, "field 'mServiceName'");
    view = finder.findRequiredView(source, R.id.service_des, "field 'mServiceDes'");
    target.mServiceDes = finder.castView(view, R.id.service_des, "field 'mServiceDes'");
    view = finder.findRequiredView(source, R.id.service_price, "field 'mServicePrice'");
    target.mServicePrice = finder.castView(view, R.id.service_price, "field 'mServicePrice'");
    view = finder.findRequiredView(source, R.id.service_number, "field 'mServiceNumber'");
    target.mServiceNumber = finder.castView(view, R.id.service_number, "field 'mServiceNumber'");
  }

  /**
   * The fields are cleared in the same order they were bound.
   */
  @Override public void unbind(T target) {
    target.mServiceImage = null;
    target.mServiceName = null;
    target.mServiceDes = null;
    target.mServicePrice = null;
    target.mServiceNumber = null;
  }
}
