/*
 * Wires the fields of MineReservationAdapter.ViewHolder to the views of a reservation row for
 * ButterKnife. bind looks up each view by resource ID in source, casts it to the field's type and
 * assigns it. The quoted field name goes into the error ButterKnife raises when a required view is
 * absent. unbind clears the same fourteen references so the holder stops pointing at the row's
 * views.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

/**
 * ButterKnife.bind(this, view) in the ViewHolder constructor reaches this class. T is bounded by
 * the holder type, so each assignment below can target its package-private fields directly.
 */
public class MineReservationAdapter$ViewHolder$$ViewBinder<T extends MineReservationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing ID instead of returning null. Every field is therefore
    // non-null after bind returns, and the row layout must contain all fourteen IDs.
    view = finder.findRequiredView(source, R.id.rl_tip, "field 'mTipView'");
    target.mTipView = finder.castView(view, R.id.rl_tip, "field 'mTipView'");
    view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    // mViewDivider is declared as a plain View, so the found view is assigned without castView.
    target.mViewDivider = view;
    view = finder.findRequiredView(source, R.id.tv_appoint_time, "field 'mAppointTime'");
    target.mAppointTime = finder.castView(view, R.id.tv_appoint_time, "field 'mAppointTime'");
    view = finder.findRequiredView(source, R.id.tv_appoint_place, "field 'mAppointPlace'");
    target.mAppointPlace = finder.castView(view, R.id.tv_appoint_place, "field 'mAppointPlace'");
    view = finder.findRequiredView(source, R.id.tv_appoint_money, "field 'mAppointMoney'");
    target.mAppointMoney = finder.castView(view, R.id.tv_appoint_money, "field 'mAppointMoney'");
    view = finder.findRequiredView(source, R.id.ll_doc_info, "field 'mDocInfo'");
    target.mDocInfo = finder.castView(view, R.id.ll_doc_info, "field 'mDocInfo'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mDocName'");
    target.mDocName = finder.castView(view, R.id.tv_doctor_name, "field 'mDocName'");
    view = finder.findRequiredView(source, R.id.tv_doctor_job, "field 'mDocJob'");
    target.mDocJob = finder.castView(view, R.id.tv_doctor_job, "field 'mDocJob'");
    view = finder.findRequiredView(source, R.id.tv_doctor_office, "field 'mDocOffice'");
    target.mDocOffice = finder.castView(view, R.id.tv_doctor_office, "field 'mDocOffice'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'mDocHospital'");
    target.mDocHospital = finder.castView(view, R.id.tv_doctor_hospital, "field 'mDocHospital'");
    view = finder.findRequiredView(source, R.id.iv_doctor_head, "field 'mDocHead'");
    target.mDocHead = finder.castView(view, R.id.iv_doctor_head, "field 'mDocHead'");
    view = finder.findRequiredView(source, R.id.iv_appoint_logo, "field 'mLogoCancel'");
    target.mLogoCancel = finder.castView(view, R.id.iv_appoint_logo, "field 'mLogoCancel'");
    view = finder.findRequiredView(source, R.id.tv_appoint_cancel, "field 'mCancelTip'");
    target.mCancelTip = finder.castView(view, R.id.tv_appoint_cancel, "field 'mCancelTip'");
    view = finder.findRequiredView(source, R.id.iv_cancel_arrow, "field 'mCancelArrow'");
    target.mCancelArrow = finder.castView(view, R.id.iv_cancel_arrow, "field 'mCancelArrow'");
  }

  @Override
  public void unbind(T target) {
    // unbind has to null every field that bind sets; a field added to bind but not here would keep
    // its view referenced after unbinding.
    target.mTipView = null;
    target.mViewDivider = null;
    target.mAppointTime = null;
    target.mAppointPlace = null;
    target.mAppointMoney = null;
    target.mDocInfo = null;
    target.mDocName = null;
    target.mDocJob = null;
    target.mDocOffice = null;
    target.mDocHospital = null;
    target.mDocHead = null;
    target.mLogoCancel = null;
    target.mCancelTip = null;
    target.mCancelArrow = null;
  }
}
