/*
 * Binds DoctorInfoActivity's view fields to the views in its layout for ButterKnife, and clears
 * them again. bind first lets the BaseTopActivity binder fill its own fields. It then finds each
 * of the seven ids in source, casts the view to the field's type and assigns it. unbind clears the
 * parent's fields first and then sets the same seven fields to null. Each quoted string names the
 * field in the error raised when a required view is missing or has the wrong type.
 */
package com.lorriza.lorriza.ui.appointment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class DoctorInfoActivity$$ViewBinder<T extends DoctorInfoActivity>
    extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One local is reused for every lookup, and castView turns each found View into the field's
    // own type, such as ImageView or TextView, before it is assigned.
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.avatar, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.position, "field 'mPositionTextView'");
    target.mPositionTextView = finder.castView(view, R.id.position, "field 'mPositionTextView'");
    view = finder.findRequiredView(source, R.id.department, "field 'mDepartmentTextView'");
    target.mDepartmentTextView = finder.castView(view, R.id.department, "field 'mDepartmentTextView'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'mHospitalTextView'");
    target.mHospitalTextView = finder.castView(view, R.id.hospital, "field 'mHospitalTextView'");
    view = finder.findRequiredView(source, R.id.specialty, "field 'mSpecialtyTextView'");
    target.mSpecialtyTextView = finder.castView(view, R.id.specialty, "field 'mSpecialtyTextView'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescriptionTextView'");
    target.mDescriptionTextView = finder.castView(view, R.id.description, "field 'mDescriptionTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Drops every view reference, so the activity no longer holds its view tree after unbind.
    target.mAvatarImageView = null;
    target.mNameTextView = null;
    target.mPositionTextView = null;
    target.mDepartmentTextView = null;
    target.mHospitalTextView = null;
    target.mSpecialtyTextView = null;
    target.mDescriptionTextView = null;
  }
}
