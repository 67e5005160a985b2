/*
 * Binds MineOrderDetailActivity's view fields and click handlers to views in the source layout,
 * and clears them again on unbind. bind first lets the base binder fill the inherited top-bar
 * views. It then looks up each id, casts the view to the field's type and stores it on the target.
 * The two clickable ids also get a debouncing listener that forwards to target.onClick. unbind
 * nulls the same fields after the base class clears its own, so bind must run only after the
 * layout holding every required id is set.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class MineOrderDetailActivity$$ViewBinder<T extends MineOrderDetailActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Inherited fields from BaseTopActivity are bound before this class's own fields.
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws when the id is not in the layout, and the description string
        // names the field, so the error points at the field that failed.
        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'mOrderNumTv'");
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
        // This id serves both a field and the click method, so one lookup feeds both the cast and
        // the listener below.
        view = finder.findRequiredView(source, R.id.tv_continue_pay, "field 'mContinuePayTv' and method 'onClick'");
        target.mContinuePayTv = finder.castView(view, R.id.tv_continue_pay, "field 'mContinuePayTv'");
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // being dispatched, then calls doClick, so a quick double tap on pay starts one wallet
        // request.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mPhone'");
        target.mPhone = finder.castView(view, R.id.tv_phone, "field 'mPhone'");
        view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'mPayTypeText'");
        target.mPayTypeText = finder.castView(view, R.id.tv_pay_type, "field 'mPayTypeText'");
        view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mOrderTime'");
        target.mOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mOrderTime'");
        // tv_to_condition has no field and is looked up only to attach the click listener, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_to_condition, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.onClick(p0);
              }
            });
    }

    /**
     * Nulls every field that bind set, so the activity stops holding the views; the two click
     * listeners stay on their views.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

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
        target.mName = null;
        target.mPhone = null;
        target.mPayTypeText = null;
        target.mOrderTime = null;
    }
}
