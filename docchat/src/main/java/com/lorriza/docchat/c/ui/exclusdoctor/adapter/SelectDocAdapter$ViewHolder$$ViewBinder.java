/*
 * Copies the seven views of a SelectDocAdapter row into its holder and clears them again. Each id
 * is looked up with findRequiredView, which stops with the quoted field name when the inflated
 * layout lacks it, and every typed field is cast to its declared type; unbind nulls all seven
 * fields so a released holder keeps no reference to the row.
 */
package com.lorriza.docchat.c.ui.exclusdoctor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class SelectDocAdapter$ViewHolder$$ViewBinder<T extends SelectDocAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_doctor_head, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.iv_doctor_head, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mDocNameTv'");
    target.mDocNameTv = finder.castView(view, R.id.tv_doctor_name, "field 'mDocNameTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_job, "field 'mDocJobTv'");
    target.mDocJobTv = finder.castView(view, R.id.tv_doctor_job, "field 'mDocJobTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_office, "field 'mDocOfficeTv'");
    target.mDocOfficeTv = finder.castView(view, R.id.tv_doctor_office, "field 'mDocOfficeTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'mDocHospitalTv'");
    target.mDocHospitalTv = finder.castView(view, R.id.tv_doctor_hospital, "field 'mDocHospitalTv'");
    // view_bottom is kept as a plain View, since the adapter only changes its visibility.
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'mBottomView'");
    target.mBottomView = view;
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mItemLayout'");
    target.mItemLayout = finder.castView(view, R.id.ll_item, "field 'mItemLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mImageView = null;
    target.mDocNameTv = null;
    target.mDocJobTv = null;
    target.mDocOfficeTv = null;
    target.mDocHospitalTv = null;
    target.mBottomView = null;
    target.mItemLayout = null;
  }
}
