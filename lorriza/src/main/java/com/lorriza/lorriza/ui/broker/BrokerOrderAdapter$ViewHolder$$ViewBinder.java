/*
 * Wires the row views of a broker order list item into the holder's fields and clears them again.
 * bind looks up each of twelve views by resource id under the given source and casts it to its
 * field's type: ten text views, one image view and one relative layout. unbind nulls the same
 * twelve fields, so bind must come first and unbind undoes all of it.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class BrokerOrderAdapter$ViewHolder$$ViewBinder<T extends BrokerOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The field text passed with each id is the label ButterKnife puts in its error message when the
   * view is missing or has the wrong type, so a layout change shows up as a failure naming the
   * field at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null: an absent id fails here instead of leaving a null
    // field for getView to hit later.
    view = finder.findRequiredView(source, R.id.customer, "field 'mCustomerText'");
    target.mCustomerText = finder.castView(view, R.id.customer, "field 'mCustomerText'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatusText'");
    target.mStatusText = finder.castView(view, R.id.status, "field 'mStatusText'");
    view = finder.findRequiredView(source, R.id.service_title, "field 'mServiceTitleText'");
    target.mServiceTitleText = finder.castView(view, R.id.service_title, "field 'mServiceTitleText'");
    view = finder.findRequiredView(source, R.id.service_content, "field 'mServiceContentText'");
    target.mServiceContentText = finder.castView(view, R.id.service_content, "field 'mServiceContentText'");
    view = finder.findRequiredView(source, R.id.profile_area, "field 'mProfileAreaLayout'");
    target.mProfileAreaLayout = finder.castView(view, R.id.profile_area, "field 'mProfileAreaLayout'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImage'");
    target.mAvatarImage = finder.castView(view, R.id.avatar, "field 'mAvatarImage'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'mDoctorNameText'");
    target.mDoctorNameText = finder.castView(view, R.id.doctor_name, "field 'mDoctorNameText'");
    view = finder.findRequiredView(source, R.id.doctor_department, "field 'mDoctorDepartmentText'");
    target.mDoctorDepartmentText = finder.castView(view, R.id.doctor_department, "field 'mDoctorDepartmentText'");
    view = finder.findRequiredView(source, R.id.doctor_position, "field 'mDoctorPositionText'");
    target.mDoctorPositionText = finder.castView(view, R.id.doctor_position, "field 'mDoctorPositionText'");
    view = finder.findRequiredView(source, R.id.doctor_place, "field 'mDoctorPlaceText'");
    target.mDoctorPlaceText = finder.castView(view, R.id.doctor_place, "field 'mDoctorPlaceText'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPriceText'");
    target.mPriceText = finder.castView(view, R.id.price, "field 'mPriceText'");
    view = finder.findRequiredView(source, R.id.todo, "field 'mTodoBtn'");
    target.mTodoBtn = finder.castView(view, R.id.todo, "field 'mTodoBtn'");
  }

  /**
   * Drops every view reference the holder got in bind, leaving the holder's fields all null.
   */
  @Override public void unbind(T target) {
    target.mCustomerText = null;
    target.mStatusText = null;
    target.mServiceTitleText = null;
    target.mServiceContentText = null;
    target.mProfileAreaLayout = null;
    target.mAvatarImage = null;
    target.mDoctorNameText = null;
    target.mDoctorDepartmentText = null;
    target.mDoctorPositionText = null;
    target.mDoctorPlaceText = null;
    target.mPriceText = null;
    target.mTodoBtn = null;
  }
}
