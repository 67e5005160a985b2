/*
 * Connects a MemberServiceAdapter row holder to its five views: bind finds each required view by
 * id in the source and casts it into the matching holder field, and unbind sets every field back
 * to null.
 */
package com.lorriza.lorriza.ui.member;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class MemberServiceAdapter$ViewHolder$$ViewBinder<T extends MemberServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the holder field and is what ButterKnife reports if the row
   * layout lacks that id.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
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
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mServiceImage = null;
    target.mServiceName = null;
    target.mServiceDes = null;
    target.mServicePrice = null;
    target.mServiceNumber = null;
  }
}
