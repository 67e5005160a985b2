/*
 * Binds the seven views of one doctor row to the ViewHolder's fields by layout id, failing if any
 * id is missing. The typed fields are cast to ImageView or TextView. unbind nulls the same seven
 * fields and has no parent binder to call.
 */
package com.lorriza.lorriza.ui.consultation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

// Generated code from Butter Knife. Do not modify!
public class ConsultationGuideListAdapter$ViewHolder$$ViewBinder<T extends ConsultationGuideListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // doctorInfo and arrow stay plain Views, because the adapter only sets their click listener,
    // tag and visibility.
    view = finder.findRequiredView(source, R.id.doctor_info, "field 'doctorInfo'");
    target.doctorInfo = view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.position, "field 'position'");
    target.position = finder.castView(view, R.id.position, "field 'position'");
    view = finder.findRequiredView(source, R.id.hospital_department, "field 'hospitalAnddepartment'");
    target.hospitalAnddepartment = finder.castView(view, R.id.hospital_department, "field 'hospitalAnddepartment'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tips, "field 'tips'");
  }

  @Override public void unbind(T target) {
    target.doctorInfo = null;
    target.avatar = null;
    target.arrow = null;
    target.name = null;
    target.position = null;
    target.hospitalAnddepartment = null;
    target.tips = null;
  }
}
