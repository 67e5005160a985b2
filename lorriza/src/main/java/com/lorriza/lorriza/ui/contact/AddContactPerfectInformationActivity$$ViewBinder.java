/*
 * Finds each required view of the health-information screen by id, casts it and stores it on the
 * activity's fields, then gives the seven row containers click listeners that all forward to the
 * activity's single onClick. bind must run after the layout is set, because every lookup is
 * required and fails if the id is absent. unbind clears the stored field references after the
 * parent binder has cleared its own. The parent binder runs first in both methods, so the
 * title-bar views it handles are bound before this class touches the screen's rows.
 */
package com.lorriza.lorriza.ui.contact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

/**
 * Typed on the activity subclass so that the package-private view fields and the public onClick
 * can be reached directly through target.
 */
public class AddContactPerfectInformationActivity$$ViewBinder<T extends AddContactPerfectInformationActivity> extends BaseTopActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binds the views declared in BaseTopActivity before the ones below.
    super.bind(finder, target, source);

    View view;
    // The quoted field name is only used to describe which binding failed if the view is missing
    // or has the wrong type; castView converts the found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_height, "field 'mHeightText'");
    target.mHeightText = finder.castView(view, R.id.tv_height, "field 'mHeightText'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'mWeightText'");
    target.mWeightText = finder.castView(view, R.id.tv_weight, "field 'mWeightText'");
    view = finder.findRequiredView(source, R.id.tv_habit, "field 'mHabitText'");
    target.mHabitText = finder.castView(view, R.id.tv_habit, "field 'mHabitText'");
    view = finder.findRequiredView(source, R.id.tv_medical_history, "field 'mMedicalHistoryText'");
    target.mMedicalHistoryText = finder.castView(view, R.id.tv_medical_history, "field 'mMedicalHistoryText'");
    view = finder.findRequiredView(source, R.id.tv_marry, "field 'mMarryText'");
    target.mMarryText = finder.castView(view, R.id.tv_marry, "field 'mMarryText'");
    view = finder.findRequiredView(source, R.id.tv_surgery, "field 'mSurgeryText'");
    target.mSurgeryText = finder.castView(view, R.id.tv_surgery, "field 'mSurgeryText'");
    view = finder.findRequiredView(source, R.id.tv_allergy, "field 'mAllergyText'");
    target.mAllergyText = finder.castView(view, R.id.tv_allergy, "field 'mAllergyText'");
    view = finder.findRequiredView(source, R.id.info_detail, "field 'mInfoDetailLayout'");
    target.mInfoDetailLayout = finder.castView(view, R.id.info_detail, "field 'mInfoDetailLayout'");
    // Each row listener is a DebouncingOnClickListener, which drops a second click that arrives
    // while the first is still being handled, so one tap cannot open two dialogs or start two
    // screens.
    view = finder.findRequiredView(source, R.id.ll_height, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_habit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_medical_history, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_marry, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_surgery, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_allergy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eight fields are set to null; the click listeners stay on the views, which go away
   * with the activity.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mHeightText = null;
    target.mWeightText = null;
    target.mHabitText = null;
    target.mMedicalHistoryText = null;
    target.mMarryText = null;
    target.mSurgeryText = null;
    target.mAllergyText = null;
    target.mInfoDetailLayout = null;
  }
}
