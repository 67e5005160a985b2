/*
 * Binds the ten views of one doctor row into a MyManagerDoctorAdapter.ViewHolder using
 * ButterKnife's finder. Each view is looked up by its id and cast to the holder field's type. No
 * listeners are set here; the adapter attaches click handling to the two relation views itself.
 * unbind nulls all ten fields.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

/**
 * Implements ViewBinder directly, because the holder has no parent class with views to bind.
 */
public class MyManagerDoctorAdapter$ViewHolder$$ViewBinder<T extends MyManagerDoctorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The source is the row view handed to ButterKnife.bind in the holder's constructor.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Every view is required, so a row layout without any of these ids fails here, with the
        // field name in the message.
        view = finder.findRequiredView(source, R.id.avatar, "field 'mDoctorAvatar'");
        target.mDoctorAvatar = finder.castView(view, R.id.avatar, "field 'mDoctorAvatar'");
        view = finder.findRequiredView(source, R.id.doctor_name, "field 'mDoctorName'");
        target.mDoctorName = finder.castView(view, R.id.doctor_name, "field 'mDoctorName'");
        view = finder.findRequiredView(source, R.id.doctor_position, "field 'mDoctorPosition'");
        target.mDoctorPosition = finder.castView(view, R.id.doctor_position, "field 'mDoctorPosition'");
        view = finder.findRequiredView(source, R.id.doctor_department, "field 'mDoctorDepartment'");
        target.mDoctorDepartment = finder.castView(view, R.id.doctor_department, "field 'mDoctorDepartment'");
        view = finder.findRequiredView(source, R.id.doctor_hospital, "field 'mDoctorHospital'");
        target.mDoctorHospital = finder.castView(view, R.id.doctor_hospital, "field 'mDoctorHospital'");
        view = finder.findRequiredView(source, R.id.online_doctor, "field 'mOnlineDoctor'");
        target.mOnlineDoctor = finder.castView(view, R.id.online_doctor, "field 'mOnlineDoctor'");
        view = finder.findRequiredView(source, R.id.customer_attention, "field 'mCustomerAttention'");
        target.mCustomerAttention = finder.castView(view, R.id.customer_attention, "field 'mCustomerAttention'");
        view = finder.findRequiredView(source, R.id.sign_customer, "field 'mSignCustomer'");
        target.mSignCustomer = finder.castView(view, R.id.sign_customer, "field 'mSignCustomer'");
        // The two relation views are stored like the others; their tags and click listener are set
        // by the adapter on every getView.
        view = finder.findRequiredView(source, R.id.doctor_relation, "field 'mDoctorRelation'");
        target.mDoctorRelation = finder.castView(view, R.id.doctor_relation, "field 'mDoctorRelation'");
        view = finder.findRequiredView(source, R.id.customer_relation, "field 'mCustomerRelation'");
        target.mCustomerRelation = finder.castView(view, R.id.customer_relation, "field 'mCustomerRelation'");
    }

    /**
     * Nulling the fields releases the holder's references to the row's views.
     */
    @Override public void unbind(T target) {
        target.mDoctorAvatar = null;
        target.mDoctorName = null;
        target.mDoctorPosition = null;
        target.mDoctorDepartment = null;
        target.mDoctorHospital = null;
        target.mOnlineDoctor = null;
        target.mCustomerAttention = null;
        target.mSignCustomer = null;
        target.mDoctorRelation = null;
        target.mCustomerRelation = null;
    }
}
