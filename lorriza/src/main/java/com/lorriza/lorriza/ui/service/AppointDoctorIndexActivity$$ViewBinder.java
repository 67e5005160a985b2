/*
 * Binds the views of the doctor index screen onto the activity's fields and routes the clicks of
 * five views to its onClick. bind looks up each id under the source with findRequiredView, which
 * throws when the id is absent, and then casts the view to the field's type through castView. The
 * avatar, mask, follow, back and share_mask views each get a DebouncingOnClickListener, which
 * drops rapid repeat clicks before forwarding the view to target.onClick, where the view id
 * selects the action. unbind sets the fifteen view fields back to null.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;

/**
 * The type bound is T extends AppointDoctorIndexActivity, so the same binder also serves
 * subclasses of the activity.
 */
public class AppointDoctorIndexActivity$$ViewBinder<T extends AppointDoctorIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView call replaces it.
    View view;
    // The description string names both the field and the method and only appears in the failure
    // message when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImage' and method 'onClick'");
    target.mAvatarImage = finder.castView(view, R.id.avatar, "field 'mAvatarImage'");
    // Each listener calls onClick with the clicked view p0, so the activity tells the five click
    // sources apart by p0.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.approved, "field 'mApprovedImage'");
    target.mApprovedImage = finder.castView(view, R.id.approved, "field 'mApprovedImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.department, "field 'mDepartmentText'");
    target.mDepartmentText = finder.castView(view, R.id.department, "field 'mDepartmentText'");
    view = finder.findRequiredView(source, R.id.position, "field 'mPositionText'");
    target.mPositionText = finder.castView(view, R.id.position, "field 'mPositionText'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'mHospitalText'");
    target.mHospitalText = finder.castView(view, R.id.hospital, "field 'mHospitalText'");
    view = finder.findRequiredView(source, R.id.specialty, "field 'mSpecialtyText'");
    target.mSpecialtyText = finder.castView(view, R.id.specialty, "field 'mSpecialtyText'");
    view = finder.findRequiredView(source, R.id.doctor_profile, "field 'mDoctorProfileLayout'");
    target.mDoctorProfileLayout = finder.castView(view, R.id.doctor_profile, "field 'mDoctorProfileLayout'");
    // The mask's field is a plain View, so no cast is needed and the view is assigned directly.
    view = finder.findRequiredView(source, R.id.mask, "field 'mMaskView' and method 'onClick'");
    target.mMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.follow, "field 'mFollowLayout' and method 'onClick'");
    target.mFollowLayout = finder.castView(view, R.id.follow, "field 'mFollowLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'mFollowIv'");
    target.mFollowIv = finder.castView(view, R.id.iv_follow, "field 'mFollowIv'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.share_view, "field 'mShareBtn'");
    target.mShareBtn = finder.castView(view, R.id.share_view, "field 'mShareBtn'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    // The back and share_mask ids have only click handlers and no field, so these views are not
    // kept on the target after bind.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_mask, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mAvatarImage = null;
    target.mApprovedImage = null;
    target.mNameText = null;
    target.mDepartmentText = null;
    target.mPositionText = null;
    target.mHospitalText = null;
    target.mSpecialtyText = null;
    target.mDoctorProfileLayout = null;
    target.mMaskView = null;
    target.mFollowLayout = null;
    target.mFollowIv = null;
    target.mContainer = null;
    target.mShareBtn = null;
    target.mViewPager = null;
    target.mPagerSlidingTabStrip = null;
  }
}
