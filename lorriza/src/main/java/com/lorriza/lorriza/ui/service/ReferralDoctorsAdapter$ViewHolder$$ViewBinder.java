/*
 * Finds the eight views of a referral-doctor row by resource id and stores each one in the
 * matching ReferralDoctorsAdapter.ViewHolder field. ButterKnife.bind in the holder's constructor
 * runs bind, and unbind sets the same fields back to null so the holder stops referencing the
 * row's views.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class ReferralDoctorsAdapter$ViewHolder$$ViewBinder<T extends ReferralDoctorsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if source has no view with this id, and the quoted field
        // description goes into the error message; castView then casts the found view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImage'");
        target.mAvatarImage = finder.castView(view, R.id.iv_avatar, "field 'mAvatarImage'");
        view = finder.findRequiredView(source, R.id.iv_home_doc, "field 'mHomeDocImage'");
        target.mHomeDocImage = finder.castView(view, R.id.iv_home_doc, "field 'mHomeDocImage'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameText'");
        target.mNameText = finder.castView(view, R.id.tv_name, "field 'mNameText'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleText'");
        target.mTitleText = finder.castView(view, R.id.tv_title, "field 'mTitleText'");
        view = finder.findRequiredView(source, R.id.tv_dep, "field 'mDepText'");
        target.mDepText = finder.castView(view, R.id.tv_dep, "field 'mDepText'");
        view = finder.findRequiredView(source, R.id.tv_hospital, "field 'mHospitalText'");
        target.mHospitalText = finder.castView(view, R.id.tv_hospital, "field 'mHospitalText'");
        view = finder.findRequiredView(source, R.id.tv_specialty, "field 'mSpecialtyText'");
        target.mSpecialtyText = finder.castView(view, R.id.tv_specialty, "field 'mSpecialtyText'");
        view = finder.findRequiredView(source, R.id.status, "field 'mStatusText'");
        target.mStatusText = finder.castView(view, R.id.status, "field 'mStatusText'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind assigns, one line per field. A field added to bind needs a
        // matching line here, or it keeps its view after unbinding.
        target.mAvatarImage = null;
        target.mHomeDocImage = null;
        target.mNameText = null;
        target.mTitleText = null;
        target.mDepText = null;
        target.mHospitalText = null;
        target.mSpecialtyText = null;
        target.mStatusText = null;
    }
}
