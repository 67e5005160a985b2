/*
 * Binds the eight views of one doctor list row to the fields of ServiceDoctorsAdapter.ViewHolder
 * and clears them again. bind finds each view by id in the row, fails when one is absent, and
 * casts it to the field's declared type; unbind sets every field back to null. Unlike the
 * activity's binder it has no parent, so nothing is bound before these fields.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class ServiceDoctorsAdapter$ViewHolder$$ViewBinder<T extends com.lorriza.lorriza.ui.broker.ServiceDoctorsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The description string names the field in the error raised when the row layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.department, "field 'department'");
    target.department = finder.castView(view, R.id.department, "field 'department'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'hospital'");
    target.hospital = finder.castView(view, R.id.hospital, "field 'hospital'");
    view = finder.findRequiredView(source, R.id.check_status, "field 'checkStatus'");
    target.checkStatus = finder.castView(view, R.id.check_status, "field 'checkStatus'");
    view = finder.findRequiredView(source, R.id.check_fail, "field 'checkFail'");
    target.checkFail = finder.castView(view, R.id.check_fail, "field 'checkFail'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.title = null;
    target.price = null;
    target.department = null;
    target.hospital = null;
    target.checkStatus = null;
    target.checkFail = null;
  }
}
