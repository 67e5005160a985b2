/*
 * Copies the eleven views of one relation list row into a RelationAdapter.ViewHolder, so that
 * getView can fill a recycled row without looking the views up again. Both avatar images are
 * bound, and the adapter chooses which one is visible. unbind clears every field.
 */
package com.lorriza.lorriza.ui.broker.relation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class RelationAdapter$ViewHolder$$ViewBinder<T extends RelationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup is required, so the relation_item layout must contain every id below, whichever
    // mode the row is shown in.
    view = finder.findRequiredView(source, R.id.avatar_doc, "field 'mAvatarDocImage'");
    target.mAvatarDocImage = finder.castView(view, R.id.avatar_doc, "field 'mAvatarDocImage'");
    view = finder.findRequiredView(source, R.id.avatar_cum, "field 'mAvatarCumImage'");
    target.mAvatarCumImage = finder.castView(view, R.id.avatar_cum, "field 'mAvatarCumImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.position, "field 'mPositionText'");
    target.mPositionText = finder.castView(view, R.id.position, "field 'mPositionText'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNicknameText'");
    target.mNicknameText = finder.castView(view, R.id.nickname, "field 'mNicknameText'");
    view = finder.findRequiredView(source, R.id.sex, "field 'mSexText'");
    target.mSexText = finder.castView(view, R.id.sex, "field 'mSexText'");
    view = finder.findRequiredView(source, R.id.age, "field 'mAgeText'");
    target.mAgeText = finder.castView(view, R.id.age, "field 'mAgeText'");
    view = finder.findRequiredView(source, R.id.department, "field 'mDepartmentText'");
    target.mDepartmentText = finder.castView(view, R.id.department, "field 'mDepartmentText'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhoneText'");
    target.mPhoneText = finder.castView(view, R.id.phone, "field 'mPhoneText'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'mHospitalText'");
    target.mHospitalText = finder.castView(view, R.id.hospital, "field 'mHospitalText'");
    // mTeleIv is the tappable image the adapter uses to start a phone call for patient rows.
    view = finder.findRequiredView(source, R.id.tele, "field 'mTeleIv'");
    target.mTeleIv = finder.castView(view, R.id.tele, "field 'mTeleIv'");
  }

  /**
   * Clearing each reference stops the holder from keeping row views alive after unbind.
   */
  @Override public void unbind(T target) {
    target.mAvatarDocImage = null;
    target.mAvatarCumImage = null;
    target.mNameText = null;
    target.mPositionText = null;
    target.mNicknameText = null;
    target.mSexText = null;
    target.mAgeText = null;
    target.mDepartmentText = null;
    target.mPhoneText = null;
    target.mHospitalText = null;
    target.mTeleIv = null;
  }
}
