/*
 * Binds the eight row views of a transfer treatment item into the matching
 * TransferTreatmentAdapter.ViewHolder fields, and clears them again on unbind. bind looks each
 * view up by id in the inflated row and casts it to the field's type. The quoted field name is
 * passed along so a missing id can be reported against the field it belongs to. unbind nulls the
 * same eight fields so the holder stops referencing the row's views.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class TransferTreatmentAdapter$ViewHolder$$ViewBinder<T extends TransferTreatmentAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The required lookup is used for every id, so after bind returns each holder field points
        // at a view of the expected type rather than being left null.
        view = finder.findRequiredView(source, R.id.referral_doctor, "field 'mReferralDoctor'");
        target.mReferralDoctor = finder.castView(view, R.id.referral_doctor, "field 'mReferralDoctor'");
        view = finder.findRequiredView(source, R.id.referral_status, "field 'mReferralStatus'");
        target.mReferralStatus = finder.castView(view, R.id.referral_status, "field 'mReferralStatus'");
        view = finder.findRequiredView(source, R.id.patient_name, "field 'mPatientName'");
        target.mPatientName = finder.castView(view, R.id.patient_name, "field 'mPatientName'");
        view = finder.findRequiredView(source, R.id.patient_sex, "field 'mPatientSex'");
        target.mPatientSex = finder.castView(view, R.id.patient_sex, "field 'mPatientSex'");
        view = finder.findRequiredView(source, R.id.patient_age, "field 'mPatientAge'");
        target.mPatientAge = finder.castView(view, R.id.patient_age, "field 'mPatientAge'");
        view = finder.findRequiredView(source, R.id.patient_description, "field 'mPatientDescription'");
        target.mPatientDescription = finder.castView(view, R.id.patient_description, "field 'mPatientDescription'");
        view = finder.findRequiredView(source, R.id.apply_time, "field 'mApplyTime'");
        target.mApplyTime = finder.castView(view, R.id.apply_time, "field 'mApplyTime'");
        // unread_layout is the one view cast to FrameLayout instead of TextView, matching the
        // holder's declared field type; the adapter only toggles its visibility.
        view = finder.findRequiredView(source, R.id.unread_layout, "field 'mUnReadLayout'");
        target.mUnReadLayout = finder.castView(view, R.id.unread_layout, "field 'mUnReadLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind filled, in the same order, so nothing bound is left
        // behind.
        target.mReferralDoctor = null;
        target.mReferralStatus = null;
        target.mPatientName = null;
        target.mPatientSex = null;
        target.mPatientAge = null;
        target.mPatientDescription = null;
        target.mApplyTime = null;
        target.mUnReadLayout = null;
    }
}
