/*
 * Binds the doctor row's views to the ViewHolder's fields by id and clears them again on unbind.
 * Each lookup goes through findRequiredView, which throws when the id is missing. Every id in this
 * binder must therefore be present in the row layout, including the date views that the adapter
 * hides in favorites mode. Views are cast to each field's declared type through castView, and
 * unbind sets every field back to null.
 */
package com.lorriza.lorriza.ui.familydoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class MyFamilyDoctorAdapter$ViewHolder$$ViewBinder<T extends MyFamilyDoctorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImage'");
    target.mAvatarImage = finder.castView(view, R.id.avatar, "field 'mAvatarImage'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.doctor_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.doctor_position, "field 'mPositionText'");
    target.mPositionText = finder.castView(view, R.id.doctor_position, "field 'mPositionText'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'mHospitalText'");
    target.mHospitalText = finder.castView(view, R.id.hospital, "field 'mHospitalText'");
    view = finder.findRequiredView(source, R.id.doctor_department, "field 'mDepartmentText'");
    target.mDepartmentText = finder.castView(view, R.id.doctor_department, "field 'mDepartmentText'");
    view = finder.findRequiredView(source, R.id.time_end, "field 'mTimeEndText'");
    target.mTimeEndText = finder.castView(view, R.id.time_end, "field 'mTimeEndText'");
    view = finder.findRequiredView(source, R.id.divider_line, "field 'mDividerLine'");
    // The divider field is a plain View, so it is assigned directly without castView.
    target.mDividerLine = view;
    view = finder.findRequiredView(source, R.id.date_layout, "field 'mDateLayout'");
    target.mDateLayout = finder.castView(view, R.id.date_layout, "field 'mDateLayout'");
  }

  /**
   * Clears exactly the same eight fields that bind assigned above.
   */
  @Override public void unbind(T target) {
    target.mAvatarImage = null;
    target.mNameText = null;
    target.mPositionText = null;
    target.mHospitalText = null;
    target.mDepartmentText = null;
    target.mTimeEndText = null;
    target.mDividerLine = null;
    target.mDateLayout = null;
  }
}
