/*
 * Binds the contact health screen's layout to its activity. bind first runs the inherited
 * bindings, then looks up each required view by id, casts it to its field type and stores it on
 * the target. It then attaches debounced click listeners to ten row containers, all routing to the
 * same target.onClick, which tells them apart by view id. unbind clears the eleven view fields
 * after the base class has released its own, so the activity holds no views once unbound.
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
 * The type bound T lets the same binder serve HealthyInformationActivity or any subclass, while
 * the superclass binder handles the fields declared higher up.
 */
public class HealthyInformationActivity$$ViewBinder<T extends HealthyInformationActivity>
        extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The inherited bindings run first, so base-class fields are set before any of this
        // class's lookups can throw.
        super.bind(finder, target, source);

        // One local is reused for every lookup because each view is only needed long enough to
        // cast it or attach a listener.
        View view;
        // findRequiredView throws when the id is absent from the source, and the quoted
        // description names the field in that error, so a layout missing tv_name fails here at
        // bind time rather than later with a null field.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameText'");
        // castView checks the view against the field's declared type, here TextView, and reports
        // the same description if the cast fails.
        target.mNameText = finder.castView(view, R.id.tv_name, "field 'mNameText'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'mSexText'");
        target.mSexText = finder.castView(view, R.id.tv_sex, "field 'mSexText'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'mAgeText'");
        target.mAgeText = finder.castView(view, R.id.tv_age, "field 'mAgeText'");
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
        // info_detail is the only container bound as a field, because the activity hands it to its
        // loading helper to swap between the loading, retry and content views.
        view = finder.findRequiredView(source, R.id.info_detail, "field 'mInfoDetailLayout'");
        target.mInfoDetailLayout = finder.castView(view, R.id.info_detail, "field 'mInfoDetailLayout'");
        // From here on the lookups attach handlers and store no fields, so the description says
        // "method 'onClick'" rather than naming a field.
        view = finder.findRequiredView(source, R.id.ll_height, "method 'onClick'");
        // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the
        // first has been handled, so a double tap cannot open two dialogs or editors.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // Every row forwards to the same onClick, which picks the action from p0.getId(),
                // so adding a row means adding both a binding here and a case there.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_weight, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_habit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_medical_history, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_marry, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_surgery, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_allergy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last three rows (name, age and sex) have no bound text field of their own, because
        // their values are shown in tv_name, tv_age and tv_sex.
        view = finder.findRequiredView(source, R.id.ll_cont_name, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_cont_age, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_cont_sex, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only fields are cleared here. The click listeners stay attached to their views and are
     * released together with them.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling each field drops the activity's references to the view tree, so a later access
        // through these fields fails instead of touching a detached view.
        target.mNameText = null;
        target.mSexText = null;
        target.mAgeText = null;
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
