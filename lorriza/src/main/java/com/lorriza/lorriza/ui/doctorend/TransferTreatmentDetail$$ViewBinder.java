/*
 * Binding looks up each view of the detail screen by id in the source and stores it in the
 * matching field of the target activity, then attaches the click handlers for the accept and
 * refuse buttons. Every id looked up here is required, so the layout must contain all of them. The
 * fields set here must match the @Bind fields in TransferTreatmentDetail, and each field's type
 * must fit the view found. unbind nulls the same fields so the activity stops holding its views.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;
import com.lorriza.lorriza.view.AutoScrollViewPager;
import com.lorriza.lorriza.view.CirclePageIndicator;

/**
 * Binds the detail screen's fields and its accept and refuse click handlers on top of the base
 * activity binding.
 */
public class TransferTreatmentDetail$$ViewBinder<T extends TransferTreatmentDetail>
        extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The base class fields are bound first, then this screen's.
        super.bind(finder, target, source);
        // One variable is reused for every lookup; it only carries the found view to the cast on
        // the following line.
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field in the
        // error. castView then casts to the field's declared type, for example
        // treatment_view_pager to AutoScrollViewPager.
        view = finder.findRequiredView(source, R.id.status, "field 'mStatus'");
        target.mStatus = finder.castView(view, R.id.status, "field 'mStatus'");
        view = finder.findRequiredView(source, R.id.comments, "field 'mComments'");
        target.mComments = finder.castView(view, R.id.comments, "field 'mComments'");
        view = finder.findRequiredView(source, R.id.patient_sex, "field 'mPatientSex'");
        target.mPatientSex = finder.castView(view, R.id.patient_sex, "field 'mPatientSex'");
        view = finder.findRequiredView(source, R.id.patient_age, "field 'mPatientAge'");
        target.mPatientAge = finder.castView(view, R.id.patient_age, "field 'mPatientAge'");
        view = finder.findRequiredView(source, R.id.patient_description, "field 'mPatientDescription'");
        target.mPatientDescription = finder.castView(view, R.id.patient_description, "field 'mPatientDescription'");
        view = finder.findRequiredView(source, R.id.treatment_view_pager, "field 'mTreatmentViewPager'");
        target.mTreatmentViewPager = finder.castView(view, R.id.treatment_view_pager, "field 'mTreatmentViewPager'");
        view = finder.findRequiredView(source, R.id.treatment_indicator, "field 'mTreatmentIndicator'");
        target.mTreatmentIndicator = finder.castView(view, R.id.treatment_indicator, "field 'mTreatmentIndicator'");
        // The id and field names differ here: treatment_image fills mTreatmentImageLayout, whose
        // visibility initData sets by whether the treatment has images.
        view = finder.findRequiredView(source, R.id.treatment_image, "field 'mTreatmentImageLayout'");
        target.mTreatmentImageLayout = finder.castView(view, R.id.treatment_image, "field 'mTreatmentImageLayout'");
        view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
        target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
        // ll_content is the container into which LoadingHelper places its loading and retry views.
        view = finder.findRequiredView(source, R.id.ll_content, "field 'mContentView'");
        target.mContentView = finder.castView(view, R.id.ll_content, "field 'mContentView'");
        // Both buttons go to the same OnClick, which switches on the view id. The debouncing
        // listener suppresses rapid repeat clicks, so a double tap starts only one screen.
        view = finder.findRequiredView(source, R.id.accept, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked button, so OnClick can tell accept from refuse by its id.
                target.OnClick(p0);
            }
        });
        // The refuse button gets its own listener instance.
        view = finder.findRequiredView(source, R.id.refuse, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the base fields first, then this screen's. The click listeners stay attached to
        // their views.
        super.unbind(target);
        // After this, activity code that touches these fields gets null, for example setStatusView
        // through mStatus.
        target.mStatus = null;
        target.mComments = null;
        target.mPatientSex = null;
        target.mPatientAge = null;
        target.mPatientDescription = null;
        target.mTreatmentViewPager = null;
        target.mTreatmentIndicator = null;
        target.mTreatmentImageLayout = null;
        target.mStatusLayout = null;
        target.mContentView = null;
    }
}
