/*
 * Connects DoctorIndexActivity's view fields and click handlers to its inflated layout. bind looks
 * up each id in source through the Finder, casts the view to the field's type, stores it on the
 * target, and then attaches listeners that forward to target.onClick or target.onItemClick. unbind
 * clears the same fields so the activity no longer holds the views. bind must run after the layout
 * is set, because every lookup is required. The description string passed with each id names the
 * field or method for the Finder's error text.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.view.ScrollListView;

/**
 * Typed on T so the same binder serves DoctorIndexActivity and any subclass; every field it writes
 * must stay reachable from this package, so none of them can be private.
 */
public class DoctorIndexActivity$$ViewBinder<T extends DoctorIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source.
    // Dropping any of these ids from the layout therefore stops the whole bind, not just the one
    // feature that uses it.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImage' and method 'onClick'");
    target.mAvatarImage = finder.castView(view, R.id.avatar, "field 'mAvatarImage'");
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // it re-enables on the next main-thread pass, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click listener here forwards to the single target.onClick, which branches on the
        // view id; a new clickable id needs both a listener here and a case there.
        target.onClick(p0);
      }
    });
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
    // The follow frame is both a field, whose visibility the activity changes, and a click source.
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
    view = finder.findRequiredView(source, R.id.share_view, "field 'mShareBtn'");
    target.mShareBtn = finder.castView(view, R.id.share_view, "field 'mShareBtn'");
    view = finder.findRequiredView(source, R.id.upper_doctors, "field 'mUpperDoctorsText' and method 'onClick'");
    target.mUpperDoctorsText = finder.castView(view, R.id.upper_doctors, "field 'mUpperDoctorsText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lower_doctors, "field 'mLowerDoctorsText' and method 'onClick'");
    target.mLowerDoctorsText = finder.castView(view, R.id.lower_doctors, "field 'mLowerDoctorsText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.doctor_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.doctor_scroll_view, "field 'mScrollView'");
    // The list view gets an item listener rather than a click listener; the cast to AdapterView is
    // what makes setOnItemClickListener available.
    view = finder.findRequiredView(source, R.id.doctor_index_listview, "field 'mDocListView' and method 'onItemClick'");
    target.mDocListView = finder.castView(view, R.id.doctor_index_listview, "field 'mDocListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // p2 is the tapped row position, which the activity uses as an index into the doctor's
          // service list.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.service_view, "field 'mServiceView'");
    // mServiceView is declared as a plain View, so it is stored without castView; mMaskView below
    // is handled the same way.
    target.mServiceView = view;
    view = finder.findRequiredView(source, R.id.service_title, "field 'mServiceTitle'");
    target.mServiceTitle = finder.castView(view, R.id.service_title, "field 'mServiceTitle'");
    view = finder.findRequiredView(source, R.id.contact, "field 'mContact' and method 'onClick'");
    target.mContact = finder.castView(view, R.id.contact, "field 'mContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.divide, "field 'mDivide'");
    target.mDivide = finder.castView(view, R.id.divide, "field 'mDivide'");
    view = finder.findRequiredView(source, R.id.appoint, "field 'mAppoint' and method 'onClick'");
    target.mAppoint = finder.castView(view, R.id.appoint, "field 'mAppoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.mask, "field 'mMaskView'");
    target.mMaskView = view;
    // back and share_mask have click listeners but no fields, so unbind has nothing to clear for
    // them.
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

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned so the activity stops referencing the views;
    // the click listeners are not removed.
    target.mAvatarImage = null;
    target.mNameText = null;
    target.mDepartmentText = null;
    target.mPositionText = null;
    target.mHospitalText = null;
    target.mSpecialtyText = null;
    target.mDoctorProfileLayout = null;
    target.mFollowLayout = null;
    target.mFollowIv = null;
    target.mShareBtn = null;
    target.mUpperDoctorsText = null;
    target.mLowerDoctorsText = null;
    target.mScrollView = null;
    target.mDocListView = null;
    target.mServiceView = null;
    target.mServiceTitle = null;
    target.mContact = null;
    target.mDivide = null;
    target.mAppoint = null;
    target.mBottomLayout = null;
    target.mEmptyLayout = null;
    target.mMaskView = null;
  }
}
