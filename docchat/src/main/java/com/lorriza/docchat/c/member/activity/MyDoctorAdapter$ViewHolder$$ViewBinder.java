/*
 * Links the doctor row holder's five view fields to their views in an inflated row, and clears
 * them again. bind finds each id in source with findRequiredView and casts it to the field's type
 * with castView. unbind nulls the same five fields. Because every lookup is required, the row
 * layout must contain all five ids.
 */
package com.lorriza.docchat.c.member.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MyDoctorAdapter$ViewHolder$$ViewBinder<T extends MyDoctorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field names serve only as the message when a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.iv_doctor_head, "field 'mDoctorHead'");
    target.mDoctorHead = finder.castView(view, R.id.iv_doctor_head, "field 'mDoctorHead'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mDoctorName'");
    target.mDoctorName = finder.castView(view, R.id.tv_doctor_name, "field 'mDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_doctor_job, "field 'mDoctorJob'");
    target.mDoctorJob = finder.castView(view, R.id.tv_doctor_job, "field 'mDoctorJob'");
    view = finder.findRequiredView(source, R.id.tv_doctor_office, "field 'mDoctorOffice'");
    target.mDoctorOffice = finder.castView(view, R.id.tv_doctor_office, "field 'mDoctorOffice'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'mDoctorHospital'");
    target.mDoctorHospital = finder.castView(view, R.id.tv_doctor_hospital, "field 'mDoctorHospital'");
  }

  /**
   * Only the holder's references are cleared. The views keep their content.
   */
  @Override public void unbind(T target) {
    target.mDoctorHead = null;
    target.mDoctorName = null;
    target.mDoctorJob = null;
    target.mDoctorOffice = null;
    target.mDoctorHospital = null;
  }
}
