/*
 * Wires the views and click handlers of ReDoctorHomeActivity for ButterKnife. bind first lets the
 * base binder bind the inherited views. It then looks up each view by its layout id and stores it
 * in the matching activity field. Seven clickable views get a debounced listener that forwards the
 * click to the activity's single onClick, which tells them apart by view id. unbind undoes the
 * field assignments in the same order, so it must run only after bind on the same target.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

/**
 * T is bounded by ReDoctorHomeActivity so the binder can write the package-visible fields
 * directly; the superclass handles the fields declared by BaseTopActivity.
 */
public class ReDoctorHomeActivity$$ViewBinder<T extends ReDoctorHomeActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs before any local lookup so the base activity's views are bound first, and the same
    // order is kept in unbind.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // missing from the layout, and castView does the same when the view's type does not match the
    // field, so a layout change that drops or retypes a view breaks here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.content_body, "field 'mContentLayoutView'");
    target.mContentLayoutView = finder.castView(view, R.id.content_body, "field 'mContentLayoutView'");
    view = finder.findRequiredView(source, R.id.scroll_content, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_content, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.iv_home_head, "field 'mHomeHead'");
    target.mHomeHead = finder.castView(view, R.id.iv_home_head, "field 'mHomeHead'");
    view = finder.findRequiredView(source, R.id.tv_home_name, "field 'mHomeName'");
    target.mHomeName = finder.castView(view, R.id.tv_home_name, "field 'mHomeName'");
    view = finder.findRequiredView(source, R.id.tv_home_doctor_job, "field 'mHomeDocJob'");
    target.mHomeDocJob = finder.castView(view, R.id.tv_home_doctor_job, "field 'mHomeDocJob'");
    view = finder.findRequiredView(source, R.id.tv_home_doctor_office_hospital, "field 'getmHomeDocOfficeHospital'");
    target.getmHomeDocOfficeHospital = finder.castView(view, R.id.tv_home_doctor_office_hospital, "field 'getmHomeDocOfficeHospital'");
    view = finder.findRequiredView(source, R.id.tv_service_money, "field 'mServiceMoney'");
    target.mServiceMoney = finder.castView(view, R.id.tv_service_money, "field 'mServiceMoney'");
    view = finder.findRequiredView(source, R.id.tv_home_doc_time, "field 'mHomeDocTime'");
    target.mHomeDocTime = finder.castView(view, R.id.tv_home_doc_time, "field 'mHomeDocTime'");
    view = finder.findRequiredView(source, R.id.tv_home_doc_good_describe, "field 'mHomeDocGoodDescribe'");
    target.mHomeDocGoodDescribe = finder.castView(view, R.id.tv_home_doc_good_describe, "field 'mHomeDocGoodDescribe'");
    view = finder.findRequiredView(source, R.id.tv_home_doc_describe, "field 'mHomeDocDescribe'");
    target.mHomeDocDescribe = finder.castView(view, R.id.tv_home_doc_describe, "field 'mHomeDocDescribe'");
    view = finder.findRequiredView(source, R.id.ll_home_doc_time, "field 'mLiDocTime'");
    target.mLiDocTime = finder.castView(view, R.id.ll_home_doc_time, "field 'mLiDocTime'");
    view = finder.findRequiredView(source, R.id.ll_home_doc_describe, "field 'mLiDocDescribe'");
    target.mLiDocDescribe = finder.castView(view, R.id.ll_home_doc_describe, "field 'mLiDocDescribe'");
    // The description names both the field and the method because this one view is stored in
    // mBottomPhone and also gets a click listener.
    view = finder.findRequiredView(source, R.id.tv_bottom_phone, "field 'mBottomPhone' and method 'onClick'");
    target.mBottomPhone = finder.castView(view, R.id.tv_bottom_phone, "field 'mBottomPhone'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still being handled, which keeps a fast double tap from opening two dialogs or
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // All click targets call the same onClick; adding a new clickable id also needs a matching
        // case in the activity's switch.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_show_hide, "field 'mTopShowHideLayout'");
    target.mTopShowHideLayout = finder.castView(view, R.id.rl_top_show_hide, "field 'mTopShowHideLayout'");
    view = finder.findRequiredView(source, R.id.top_title_show_hide, "field 'mTopTitleShowHid'");
    target.mTopTitleShowHid = finder.castView(view, R.id.top_title_show_hide, "field 'mTopTitleShowHid'");
    view = finder.findRequiredView(source, R.id.scroll_listview_service, "field 'mScrollListViewService'");
    target.mScrollListViewService = finder.castView(view, R.id.scroll_listview_service, "field 'mScrollListViewService'");
    view = finder.findRequiredView(source, R.id.scroll_listview_comment, "field 'mScrollListViewComments'");
    target.mScrollListViewComments = finder.castView(view, R.id.scroll_listview_comment, "field 'mScrollListViewComments'");
    view = finder.findRequiredView(source, R.id.rl_empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.rl_empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabsLayout'");
    target.mTabsLayout = finder.castView(view, R.id.tabs, "field 'mTabsLayout'");
    view = finder.findRequiredView(source, R.id.view_one, "field 'mOneView'");
    target.mOneView = finder.castView(view, R.id.view_one, "field 'mOneView'");
    view = finder.findRequiredView(source, R.id.view_two, "field 'mTwoView'");
    target.mTwoView = finder.castView(view, R.id.view_two, "field 'mTwoView'");
    view = finder.findRequiredView(source, R.id.view_three, "field 'mThreeView'");
    target.mThreeView = finder.castView(view, R.id.view_three, "field 'mThreeView'");
    view = finder.findRequiredView(source, R.id.ll_comment_layout, "field 'mCommentsLayout'");
    target.mCommentsLayout = finder.castView(view, R.id.ll_comment_layout, "field 'mCommentsLayout'");
    // Bound for its click only, with no field, so unbind has nothing to clear for it; the same
    // holds for the other click-only ids below.
    view = finder.findRequiredView(source, R.id.tv_bottom_appoint, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_left_mine, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_left_show_hide, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment_doc, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_right_mine, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_right_show_hide, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned so the views can be released with the activity; the click
   * listeners set in bind stay on the views and are not removed here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContentLayoutView = null;
    target.mScrollView = null;
    target.mHomeHead = null;
    target.mHomeName = null;
    target.mHomeDocJob = null;
    target.getmHomeDocOfficeHospital = null;
    target.mServiceMoney = null;
    target.mHomeDocTime = null;
    target.mHomeDocGoodDescribe = null;
    target.mHomeDocDescribe = null;
    target.mLiDocTime = null;
    target.mLiDocDescribe = null;
    target.mBottomPhone = null;
    target.mTopShowHideLayout = null;
    target.mTopTitleShowHid = null;
    target.mScrollListViewService = null;
    target.mScrollListViewComments = null;
    target.mEmptyView = null;
    target.mTabsLayout = null;
    target.mOneView = null;
    target.mTwoView = null;
    target.mThreeView = null;
    target.mCommentsLayout = null;
  }
}
