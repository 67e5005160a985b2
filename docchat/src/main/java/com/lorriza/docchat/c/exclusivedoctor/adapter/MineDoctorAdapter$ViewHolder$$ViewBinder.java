/*
 * Copies nine row views into the matching fields of a MineDoctorAdapter.ViewHolder and clears them
 * again. bind resolves each id in the source through the Finder and casts the view to the field's
 * declared type. unbind nulls the same nine fields, so both lists must change together when the
 * holder gains or loses a field.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MineDoctorAdapter$ViewHolder$$ViewBinder<T extends MineDoctorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required and labelled with its field name. A layout that lacks one of these
   * ids, or holds a view of another type there, fails against that field; ll_item must be a
   * LinearLayout and iv_doctor_head an ImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_service_name, "field 'mServiceNameTv'");
    target.mServiceNameTv = (TextView) finder.castView(view, R.id.tv_service_name, "field 'mServiceNameTv'");
    view = finder.findRequiredView(source, R.id.iv_doctor_head, "field 'mDoctorHeadIv'");
    target.mDoctorHeadIv = (ImageView) finder.castView(view, R.id.iv_doctor_head, "field 'mDoctorHeadIv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mDoctorNameTv'");
    target.mDoctorNameTv = (TextView) finder.castView(view, R.id.tv_doctor_name, "field 'mDoctorNameTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_job, "field 'mDoctorJobTv'");
    target.mDoctorJobTv = (TextView) finder.castView(view, R.id.tv_doctor_job, "field 'mDoctorJobTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_office, "field 'mDoctorOfficeTv'");
    target.mDoctorOfficeTv = (TextView) finder.castView(view, R.id.tv_doctor_office, "field 'mDoctorOfficeTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'mDoctorHospitalTv'");
    target.mDoctorHospitalTv = (TextView) finder.castView(view, R.id.tv_doctor_hospital, "field 'mDoctorHospitalTv'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mStatusTv'");
    target.mStatusTv = (TextView) finder.castView(view, R.id.tv_status, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.tv_status_desc, "field 'mStatusDescTv'");
    target.mStatusDescTv = (TextView) finder.castView(view, R.id.tv_status_desc, "field 'mStatusDescTv'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mItemLayout'");
    target.mItemLayout = (LinearLayout) finder.castView(view, R.id.ll_item, "field 'mItemLayout'");
  }

  /**
   * Leaves the holder with no view references until the next bind.
   */
  @Override public void unbind(T target) {
    target.mServiceNameTv = null;
    target.mDoctorHeadIv = null;
    target.mDoctorNameTv = null;
    target.mDoctorJobTv = null;
    target.mDoctorOfficeTv = null;
    target.mDoctorHospitalTv = null;
    target.mStatusTv = null;
    target.mStatusDescTv = null;
    target.mItemLayout = null;
  }
}
