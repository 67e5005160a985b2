/*
 * Binds the doctor profile screen's avatar image and six text views to fields of
 * UserDoctorInfoActivity, and clears them again on unbind. Both methods first run the
 * BaseTopActivity binder, so the shared top-bar fields are handled before these ones.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class UserDoctorInfoActivity$$ViewBinder<T extends UserDoctorInfoActivity> extends BaseTopActivity$$ViewBinder<T> {
  /**
   * Each view is looked up by id in source and then cast to the field's declared type. The quoted
   * field name only labels the error raised when a required view is missing or has the wrong type,
   * so a layout lacking any of these ids fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIv'");
    target.mAvatarIv = finder.castView(view, R.id.iv_avatar, "field 'mAvatarIv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.tv_name, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'mHospitalTv'");
    target.mHospitalTv = finder.castView(view, R.id.tv_hospital, "field 'mHospitalTv'");
    view = finder.findRequiredView(source, R.id.tv_dep, "field 'mDepTv'");
    target.mDepTv = finder.castView(view, R.id.tv_dep, "field 'mDepTv'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'mPositionTv'");
    target.mPositionTv = finder.castView(view, R.id.tv_position, "field 'mPositionTv'");
    view = finder.findRequiredView(source, R.id.tv_specialty, "field 'mSpecialtyTv'");
    target.mSpecialtyTv = finder.castView(view, R.id.tv_specialty, "field 'mSpecialtyTv'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mDescriptionTv'");
    target.mDescriptionTv = finder.castView(view, R.id.tv_description, "field 'mDescriptionTv'");
  }

  /**
   * Nulls these fields after the base class has unbound its own, so the activity stops holding
   * these views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mHospitalTv = null;
    target.mDepTv = null;
    target.mPositionTv = null;
    target.mSpecialtyTv = null;
    target.mDescriptionTv = null;
  }
}
