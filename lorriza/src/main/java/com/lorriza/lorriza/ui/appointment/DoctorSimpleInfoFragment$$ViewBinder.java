/*
 * Binds DoctorSimpleInfoFragment's seven view fields to the views under source, and clears them on
 * unbind. This binder has no parent binder to call, so bind and unbind handle only these fields.
 * Every lookup is required: findRequiredView fails and names the quoted field if an id is absent,
 * and castView fails if the view's type does not match the field.
 */
package com.lorriza.lorriza.ui.appointment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class DoctorSimpleInfoFragment$$ViewBinder<T extends DoctorSimpleInfoFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_area, "field 'mDoctorBtn'");
    // The profile area is stored as a plain View with no cast, and the fragment only uses it as a
    // click target.
    target.mDoctorBtn = view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mDoctorAvatar'");
    target.mDoctorAvatar = finder.castView(view, R.id.avatar, "field 'mDoctorAvatar'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'mDoctorNameTextView'");
    target.mDoctorNameTextView = finder.castView(view, R.id.doctor_name, "field 'mDoctorNameTextView'");
    view = finder.findRequiredView(source, R.id.doctor_position, "field 'mDoctorPositionTextView'");
    target.mDoctorPositionTextView = finder.castView(view, R.id.doctor_position, "field 'mDoctorPositionTextView'");
    view = finder.findRequiredView(source, R.id.doctor_department, "field 'mDoctorDepartmentTextView'");
    target.mDoctorDepartmentTextView = finder.castView(view, R.id.doctor_department, "field 'mDoctorDepartmentTextView'");
    view = finder.findRequiredView(source, R.id.doctor_place, "field 'mDoctorPlaceTextView'");
    target.mDoctorPlaceTextView = finder.castView(view, R.id.doctor_place, "field 'mDoctorPlaceTextView'");
    view = finder.findRequiredView(source, R.id.arrow_right, "field 'mArrowRightImage'");
    target.mArrowRightImage = finder.castView(view, R.id.arrow_right, "field 'mArrowRightImage'");
  }

  @Override public void unbind(T target) {
    // ButterKnife.unbind, called from the fragment's onDestroyView, reaches this method, so the
    // fragment stops holding a view tree that has been destroyed.
    target.mDoctorBtn = null;
    target.mDoctorAvatar = null;
    target.mDoctorNameTextView = null;
    target.mDoctorPositionTextView = null;
    target.mDoctorDepartmentTextView = null;
    target.mDoctorPlaceTextView = null;
    target.mArrowRightImage = null;
  }
}
