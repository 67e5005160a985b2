/*
 * Connects each view of one appointment list row to its MyAppointmentAdapter.ViewHolder field, and
 * later releases them. bind looks up every view by resource id in the inflated row and casts it to
 * the type of the holder field it fills. unbind clears the same sixteen fields. The ViewHolder
 * constructor triggers bind through ButterKnife.bind, so all fields are set before getView reads
 * them.
 */
package com.lorriza.lorriza.ui.appointment;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class MyAppointmentAdapter$ViewHolder$$ViewBinder<T extends MyAppointmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once if the row layout lacks the id, and the quoted field name goes
   * into that error message. castView converts the found view to the field's declared type, so a
   * layout widget of the wrong class is caught here rather than later in getView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'");
    target.orderNumber = finder.castView(view, R.id.order_number, "field 'orderNumber'");
    view = finder.findRequiredView(source, R.id.service_title, "field 'serviceTitle'");
    target.serviceTitle = finder.castView(view, R.id.service_title, "field 'serviceTitle'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'doctorAvatar'");
    target.doctorAvatar = finder.castView(view, R.id.avatar, "field 'doctorAvatar'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.doctor_department, "field 'doctorDepartment'");
    target.doctorDepartment = finder.castView(view, R.id.doctor_department, "field 'doctorDepartment'");
    view = finder.findRequiredView(source, R.id.doctor_professional, "field 'doctorProfessional'");
    target.doctorProfessional = finder.castView(view, R.id.doctor_professional, "field 'doctorProfessional'");
    view = finder.findRequiredView(source, R.id.doctor_place, "field 'doctorPlace'");
    target.doctorPlace = finder.castView(view, R.id.doctor_place, "field 'doctorPlace'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.price_title, "field 'priceTitle'");
    target.priceTitle = finder.castView(view, R.id.price_title, "field 'priceTitle'");
    view = finder.findRequiredView(source, R.id.todo, "field 'todo'");
    target.todo = finder.castView(view, R.id.todo, "field 'todo'");
    view = finder.findRequiredView(source, R.id.profile_area, "field 'profileArea'");
    target.profileArea = finder.castView(view, R.id.profile_area, "field 'profileArea'");
    view = finder.findRequiredView(source, R.id.service_sub, "field 'serviceSub'");
    target.serviceSub = finder.castView(view, R.id.service_sub, "field 'serviceSub'");
    view = finder.findRequiredView(source, R.id.broker_layout, "field 'brokerLayout'");
    target.brokerLayout = finder.castView(view, R.id.broker_layout, "field 'brokerLayout'");
    view = finder.findRequiredView(source, R.id.department_professional, "field 'departmentProfessional'");
    target.departmentProfessional = finder.castView(view, R.id.department_professional, "field 'departmentProfessional'");
    // mDoctorView is declared as a plain View, so the found view is assigned directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.doctor_view, "field 'mDoctorView'");
    target.mDoctorView = view;
  }

  /**
   * Nulls exactly the fields bind filled, so the holder no longer keeps the row's views reachable.
   * After this the holder must be bound again before any field is read.
   */
  @Override public void unbind(T target) {
    target.status = null;
    target.orderNumber = null;
    target.serviceTitle = null;
    target.doctorAvatar = null;
    target.doctorName = null;
    target.doctorDepartment = null;
    target.doctorProfessional = null;
    target.doctorPlace = null;
    target.price = null;
    target.priceTitle = null;
    target.todo = null;
    target.profileArea = null;
    target.serviceSub = null;
    target.brokerLayout = null;
    target.departmentProfessional = null;
    target.mDoctorView = null;
  }
}
