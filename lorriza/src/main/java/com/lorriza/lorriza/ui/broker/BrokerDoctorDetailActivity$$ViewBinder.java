/*
 * Binds the views of BrokerDoctorDetailActivity by id onto its fields, after the parent binder has
 * bound its own, and routes taps on the status button to the activity's onClick. unbind clears the
 * same eight fields after the parent's unbind has run. Each lookup goes through findRequiredView,
 * so a layout missing any of these ids fails inside bind rather than leaving a field null for
 * later code to trip over.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class BrokerDoctorDetailActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.broker.BrokerDoctorDetailActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the views declared by BaseTopActivity are set before these
    // subclass fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.avatar, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.position, "field 'mPositionTextView'");
    target.mPositionTextView = finder.castView(view, R.id.position, "field 'mPositionTextView'");
    view = finder.findRequiredView(source, R.id.department, "field 'mDepartmenTextView'");
    target.mDepartmenTextView = finder.castView(view, R.id.department, "field 'mDepartmenTextView'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'mHospitalTextView'");
    target.mHospitalTextView = finder.castView(view, R.id.hospital, "field 'mHospitalTextView'");
    view = finder.findRequiredView(source, R.id.specialty, "field 'mSpecialtyTextView'");
    target.mSpecialtyTextView = finder.castView(view, R.id.specialty, "field 'mSpecialtyTextView'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescriptionTextView'");
    target.mDescriptionTextView = finder.castView(view, R.id.description, "field 'mDescriptionTextView'");
    // status_btn is both a bound field and a click source, so the one View is cast to a Button and
    // also given the listener.
    view = finder.findRequiredView(source, R.id.status_btn, "field 'mStatusBtn' and method 'onClick'");
    target.mStatusBtn = finder.castView(view, R.id.status_btn, "field 'mStatusBtn'");
    // DebouncingOnClickListener collapses rapid repeated taps, so one burst of taps does not open
    // the agency dialog several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the bound views once unbinding is
    // done.
    target.mAvatarImageView = null;
    target.mNameTextView = null;
    target.mPositionTextView = null;
    target.mDepartmenTextView = null;
    target.mHospitalTextView = null;
    target.mSpecialtyTextView = null;
    target.mDescriptionTextView = null;
    target.mStatusBtn = null;
  }
}
