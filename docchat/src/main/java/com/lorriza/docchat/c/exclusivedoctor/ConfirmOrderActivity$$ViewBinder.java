/*
 * Connects ConfirmOrderActivity's fields and click handling to its inflated layout through
 * ButterKnife. bind lets the parent binder handle the base activity first, then looks up each
 * required view by id, casts it into the matching activity field and attaches click handlers.
 * unbind clears the same fields after the parent's cleanup. bind must run after setContentView,
 * because the lookups use the description strings to report any id missing from the layout.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each field takes two steps: findRequiredView finds the view and castView converts it to the
    // field's declared type. So a layout whose id holds a different widget type fails here, during
    // binding, instead of later in the activity.
    view = finder.findRequiredView(source, R.id.tv_service_name, "field 'mServiceNameTv'");
    target.mServiceNameTv = finder.castView(view, R.id.tv_service_name, "field 'mServiceNameTv'");
    view = finder.findRequiredView(source, R.id.tv_sign_money_up, "field 'mServiceMoneyUp'");
    target.mServiceMoneyUp = finder.castView(view, R.id.tv_sign_money_up, "field 'mServiceMoneyUp'");
    view = finder.findRequiredView(source, R.id.tv_sign_money_bottom, "field 'mServiceMoneyBottom'");
    target.mServiceMoneyBottom = finder.castView(view, R.id.tv_sign_money_bottom, "field 'mServiceMoneyBottom'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mDoctorName'");
    target.mDoctorName = finder.castView(view, R.id.tv_doctor_name, "field 'mDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_doctor_job, "field 'mDoctorJob'");
    target.mDoctorJob = finder.castView(view, R.id.tv_doctor_job, "field 'mDoctorJob'");
    view = finder.findRequiredView(source, R.id.tv_doctor_office, "field 'mDoctorOffice'");
    target.mDoctorOffice = finder.castView(view, R.id.tv_doctor_office, "field 'mDoctorOffice'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'mDoctorHospital'");
    target.mDoctorHospital = finder.castView(view, R.id.tv_doctor_hospital, "field 'mDoctorHospital'");
    view = finder.findRequiredView(source, R.id.iv_doctor_head, "field 'mDoctorHead'");
    target.mDoctorHead = finder.castView(view, R.id.iv_doctor_head, "field 'mDoctorHead'");
    view = finder.findRequiredView(source, R.id.iv_licence, "field 'mLicenceTip'");
    target.mLicenceTip = finder.castView(view, R.id.iv_licence, "field 'mLicenceTip'");
    // Both tv_confirm_order and ll_agree_licence call the same target.setOnClickListener, which
    // branches on the view id. DebouncingOnClickListener drops a tap that arrives before it has
    // re-enabled itself after the previous one, so a fast double tap on confirm does not submit
    // twice.
    view = finder.findRequiredView(source, R.id.tv_confirm_order, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_agree_licence, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the bound fields are nulled here. The click listeners set in bind stay attached to
    // their views and still refer to target.
    target.mServiceNameTv = null;
    target.mServiceMoneyUp = null;
    target.mServiceMoneyBottom = null;
    target.mDoctorName = null;
    target.mDoctorJob = null;
    target.mDoctorOffice = null;
    target.mDoctorHospital = null;
    target.mDoctorHead = null;
    target.mLicenceTip = null;
  }
}
