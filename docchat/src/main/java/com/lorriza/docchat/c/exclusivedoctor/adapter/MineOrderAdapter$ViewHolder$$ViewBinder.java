/*
 * Fills a MineOrderAdapter.ViewHolder's eleven view fields from an inflated row and clears them
 * again, as the ButterKnife.ViewBinder that ButterKnife looks up for that holder class. bind looks
 * each field up by its resource id in the source view and stores it with the field's type. unbind
 * sets every field back to null. The two methods must list the same fields, or a bound view would
 * be left referenced after unbinding.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MineOrderAdapter$ViewHolder$$ViewBinder<T extends MineOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.tv_order_num, "field 'mOrderNumTv'");
    target.mOrderNumTv = finder.castView(view, R.id.tv_order_num, "field 'mOrderNumTv'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'mOrderStatusTv'");
    target.mOrderStatusTv = finder.castView(view, R.id.tv_order_status, "field 'mOrderStatusTv'");
    view = finder.findRequiredView(source, R.id.tv_service_name, "field 'mServiceNameTv'");
    target.mServiceNameTv = finder.castView(view, R.id.tv_service_name, "field 'mServiceNameTv'");
    view = finder.findRequiredView(source, R.id.iv_doctor_head, "field 'mDoctorHeadIv'");
    target.mDoctorHeadIv = finder.castView(view, R.id.iv_doctor_head, "field 'mDoctorHeadIv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mDoctorNameTv'");
    target.mDoctorNameTv = finder.castView(view, R.id.tv_doctor_name, "field 'mDoctorNameTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_job, "field 'mDoctorJobTv'");
    target.mDoctorJobTv = finder.castView(view, R.id.tv_doctor_job, "field 'mDoctorJobTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_office, "field 'mDoctorOfficeTv'");
    target.mDoctorOfficeTv = finder.castView(view, R.id.tv_doctor_office, "field 'mDoctorOfficeTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'mDoctorHospitalTv'");
    target.mDoctorHospitalTv = finder.castView(view, R.id.tv_doctor_hospital, "field 'mDoctorHospitalTv'");
    view = finder.findRequiredView(source, R.id.tv_order_money, "field 'mOrderMoneyTv'");
    target.mOrderMoneyTv = finder.castView(view, R.id.tv_order_money, "field 'mOrderMoneyTv'");
    view = finder.findRequiredView(source, R.id.tv_continue_pay, "field 'mContinuePayTv'");
    target.mContinuePayTv = finder.castView(view, R.id.tv_continue_pay, "field 'mContinuePayTv'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mItemLayout'");
    target.mItemLayout = finder.castView(view, R.id.ll_item, "field 'mItemLayout'");

  }

  @Override
  public void unbind(T target) {
    target.mOrderNumTv = null;
    target.mOrderStatusTv = null;
    target.mServiceNameTv = null;
    target.mDoctorHeadIv = null;
    target.mDoctorNameTv = null;
    target.mDoctorJobTv = null;
    target.mDoctorOfficeTv = null;
    target.mDoctorHospitalTv = null;
    target.mOrderMoneyTv = null;
    target.mContinuePayTv = null;
    target.mItemLayout = null;
  }
}
