/*
 * Generated view binding for FamilyDoctorInfoFragment: bind looks up each view the fragment uses
 * by resource id in the inflated layout, casts it to the field's declared type, and stores it on
 * the target. Three of those views (upper_doctors, lower_doctors, contact) also get a click
 * listener that forwards to the fragment's single onClick method, which switches on the view id.
 * unbind drops every reference again, so bind must run after inflation and before any field is
 * read.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;

public class FamilyDoctorInfoFragment$$ViewBinder<T extends com.lorriza.lorriza.ui.service.FamilyDoctorInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per ButterKnife.bind(fragment, view) call; source is the inflated root passed there,
   * and the finder searches within it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent from
    // the layout, and castView fails the same way when the view's class does not match, so a
    // layout edit that drops or retypes any of these ids breaks binding at inflate time rather
    // than later.
    view = finder.findRequiredView(source, R.id.sign, "field 'mSignText'");
    target.mSignText = finder.<TextView>castView(view, R.id.sign, "field 'mSignText'");
    view = finder.findRequiredView(source, R.id.service_content, "field 'mServiceContentText'");
    target.mServiceContentText = finder.<TextView>castView(view, R.id.service_content, "field 'mServiceContentText'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPriceText'");
    target.mPriceText = finder.<TextView>castView(view, R.id.price, "field 'mPriceText'");
    view = finder.findRequiredView(source, R.id.appoint, "field 'mAppointBtn'");
    target.mAppointBtn = finder.<TextView>castView(view, R.id.appoint, "field 'mAppointBtn'");
    view = finder.findRequiredView(source, R.id.divide, "field 'mDivideTv'");
    target.mDivideTv = finder.<TextView>castView(view, R.id.divide, "field 'mDivideTv'");
    view = finder.findRequiredView(source, R.id.service_list, "field 'mScrollView'");
    target.mScrollView = finder.<ScrollView>castView(view, R.id.service_list, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.total_opening, "field 'mTotalOpeningText'");
    target.mTotalOpeningText = finder.<TextView>castView(view, R.id.total_opening, "field 'mTotalOpeningText'");
    view = finder.findRequiredView(source, R.id.residue_opening, "field 'mResidueOpening'");
    target.mResidueOpening = finder.<TextView>castView(view, R.id.residue_opening, "field 'mResidueOpening'");
    view = finder.findRequiredView(source, R.id.mor, "field 'mMorLayout'");
    target.mMorLayout = finder.<RelativeLayout>castView(view, R.id.mor, "field 'mMorLayout'");
    view = finder.findRequiredView(source, R.id.aft, "field 'mAftLayout'");
    target.mAftLayout = finder.<RelativeLayout>castView(view, R.id.aft, "field 'mAftLayout'");
    view = finder.findRequiredView(source, R.id.eve, "field 'mEveLayout'");
    target.mEveLayout = finder.<RelativeLayout>castView(view, R.id.eve, "field 'mEveLayout'");
    view = finder.findRequiredView(source, R.id.schedule, "field 'mScheduleLayout'");
    target.mScheduleLayout = finder.<LinearLayout>castView(view, R.id.schedule, "field 'mScheduleLayout'");
    view = finder.findRequiredView(source, R.id.sign_price, "field 'mSignPriceText'");
    target.mSignPriceText = finder.<TextView>castView(view, R.id.sign_price, "field 'mSignPriceText'");
    view = finder.findRequiredView(source, R.id.concern, "field 'mConcernText'");
    target.mConcernText = finder.<TextView>castView(view, R.id.concern, "field 'mConcernText'");
    // The description mentions both the field and the method because a missing view would break
    // both the field assignment and the click wiring below.
    view = finder.findRequiredView(source, R.id.upper_doctors, "field 'mUpperDoctorsText' and method 'onClick'");
    target.mUpperDoctorsText = finder.<TextView>castView(view, R.id.upper_doctors, "field 'mUpperDoctorsText'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap opens the referral, lower-doctor or contact screen only once; all
    // three listeners call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lower_doctors, "field 'mLowerDoctorsText' and method 'onClick'");
    target.mLowerDoctorsText = finder.<TextView>castView(view, R.id.lower_doctors, "field 'mLowerDoctorsText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.signed_info, "field 'mSignedInfo'");
    target.mSignedInfo = finder.<TextView>castView(view, R.id.signed_info, "field 'mSignedInfo'");
    view = finder.findRequiredView(source, R.id.contact, "field 'mContactTv' and method 'onClick'");
    target.mContactTv = finder.<TextView>castView(view, R.id.contact, "field 'mContactTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.<LinearLayout>castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.ll_price, "field 'mPriceLayout'");
    target.mPriceLayout = finder.<LinearLayout>castView(view, R.id.ll_price, "field 'mPriceLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all twenty fields releases the view hierarchy; after this, any fragment code that
    // touches these fields, such as a late network callback, would hit null.
    target.mSignText = null;
    target.mServiceContentText = null;
    target.mPriceText = null;
    target.mAppointBtn = null;
    target.mDivideTv = null;
    target.mScrollView = null;
    target.mTotalOpeningText = null;
    target.mResidueOpening = null;
    target.mMorLayout = null;
    target.mAftLayout = null;
    target.mEveLayout = null;
    target.mScheduleLayout = null;
    target.mSignPriceText = null;
    target.mConcernText = null;
    target.mUpperDoctorsText = null;
    target.mLowerDoctorsText = null;
    target.mSignedInfo = null;
    target.mContactTv = null;
    target.mBottomLayout = null;
    target.mPriceLayout = null;
  }
}
