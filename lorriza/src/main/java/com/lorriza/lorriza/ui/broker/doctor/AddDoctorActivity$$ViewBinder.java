/*
 * Connects the views of the add_doctor layout to the fields of an AddDoctorActivity and routes
 * clicks to its onClick method. bind first lets the parent binder attach its own views. It then
 * looks up each id in source, casts the view to the field's type and stores it on the target, and
 * three of the views also get a click listener. unbind reverses this by clearing every field, so
 * the activity should not touch these views after unbinding.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AddDoctorActivity$$ViewBinder<T extends AddDoctorActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the id is absent, so each id here must
    // exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.name_edit, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.name_edit, "field 'mNameEditText'");
    // position_layout is stored as a plain View, so no cast is needed. Its clicks go to
    // target.onClick, like those of treat and save.
    view = finder.findRequiredView(source, R.id.position_layout, "field 'mPositionBtn' and method 'onClick'");
    target.mPositionBtn = view;
    // The debouncing listener ignores a further click until the current one has been handled, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.position, "field 'mPositionTextView'");
    target.mPositionTextView = finder.castView(view, R.id.position, "field 'mPositionTextView'");
    view = finder.findRequiredView(source, R.id.sex, "field 'mSexRadioGroup'");
    target.mSexRadioGroup = finder.castView(view, R.id.sex, "field 'mSexRadioGroup'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'mHospitalTextView'");
    target.mHospitalTextView = finder.castView(view, R.id.hospital, "field 'mHospitalTextView'");
    view = finder.findRequiredView(source, R.id.department, "field 'mDepartmentTextView'");
    target.mDepartmentTextView = finder.castView(view, R.id.department, "field 'mDepartmentTextView'");
    view = finder.findRequiredView(source, R.id.treat, "field 'mTreatBtn' and method 'onClick'");
    // treat is cast to TextView and still acts as a button, its clicks going to the same onClick
    // as the other two.
    target.mTreatBtn = finder.castView(view, R.id.treat, "field 'mTreatBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // disease_layout gets no listener, since the activity only switches its visibility.
    view = finder.findRequiredView(source, R.id.disease_layout, "field 'mDiseaseLayoutView'");
    target.mDiseaseLayoutView = view;
    view = finder.findRequiredView(source, R.id.disease, "field 'mDiseaseTextView'");
    target.mDiseaseTextView = finder.castView(view, R.id.disease, "field 'mDiseaseTextView'");
    view = finder.findRequiredView(source, R.id.practicing_number, "field 'mPracticingEditText'");
    target.mPracticingEditText = finder.castView(view, R.id.practicing_number, "field 'mPracticingEditText'");
    view = finder.findRequiredView(source, R.id.specialize, "field 'mSpecializeEditText'");
    target.mSpecializeEditText = finder.castView(view, R.id.specialize, "field 'mSpecializeEditText'");
    view = finder.findRequiredView(source, R.id.doctor_intro, "field 'mDoctorIntroEditText'");
    target.mDoctorIntroEditText = finder.castView(view, R.id.doctor_intro, "field 'mDoctorIntroEditText'");
    view = finder.findRequiredView(source, R.id.save, "field 'mSaveBtn' and method 'onClick'");
    target.mSaveBtn = finder.castView(view, R.id.save, "field 'mSaveBtn'");
    // save uses the same debouncing listener, which together with disabling the button in the
    // activity keeps a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  @Override public void unbind(T target) {
    // The parent clears its own fields first. Then every field set in bind is set to null so the
    // views can be released.
    super.unbind(target);

    target.mNameEditText = null;
    target.mPositionBtn = null;
    target.mPositionTextView = null;
    target.mSexRadioGroup = null;
    target.mHospitalTextView = null;
    target.mDepartmentTextView = null;
    target.mTreatBtn = null;
    target.mDiseaseLayoutView = null;
    target.mDiseaseTextView = null;
    target.mPracticingEditText = null;
    target.mSpecializeEditText = null;
    target.mDoctorIntroEditText = null;
    target.mSaveBtn = null;
  }
}
