/*
 * Binds the seven views of one doctor list row to a LowerDoctorsAdapter.ViewHolder and clears them
 * again on unbind. Each view is looked up by id within the row and cast to its field's type.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class LowerDoctorsAdapter$ViewHolder$$ViewBinder<T extends LowerDoctorsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the field description if any id is absent from the row layout, so
   * all seven views must exist in it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImage'");
    target.mAvatarImage = finder.castView(view, R.id.iv_avatar, "field 'mAvatarImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.tv_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.tv_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.tv_dep, "field 'mDepText'");
    target.mDepText = finder.castView(view, R.id.tv_dep, "field 'mDepText'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'mHospitalText'");
    target.mHospitalText = finder.castView(view, R.id.tv_hospital, "field 'mHospitalText'");
    view = finder.findRequiredView(source, R.id.tv_specialty, "field 'mSpecialtyText'");
    target.mSpecialtyText = finder.castView(view, R.id.tv_specialty, "field 'mSpecialtyText'");
    view = finder.findRequiredView(source, R.id.sign, "field 'mSign'");
    target.mSign = finder.castView(view, R.id.sign, "field 'mSign'");
  }

  /**
   * Nulling the fields releases the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mAvatarImage = null;
    target.mNameText = null;
    target.mTitleText = null;
    target.mDepText = null;
    target.mHospitalText = null;
    target.mSpecialtyText = null;
    target.mSign = null;
  }
}
