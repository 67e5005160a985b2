/*
 * Connects DoctorHomeActivity's annotated fields to views in the inflated layout and routes clicks
 * from four ids to its single onClick handler. bind lets the BaseTopActivity binder handle the
 * inherited fields first, then looks up each id in turn. findRequiredView fails with the quoted
 * field or method text when the layout lacks an id, and castView fails the same way when the view
 * is not of the field's type. unbind clears the same seventeen fields after the parent's unbind,
 * so the activity holds no view references once released.
 */
package com.lorriza.docchat.c.member.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class DoctorHomeActivity$$ViewBinder<T extends DoctorHomeActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent fields are bound first, so a missing inherited view fails before any field of this
    // class is set.
    super.bind(finder, target, source);

    // One local is reused for every lookup; it only matters between a find and the cast or
    // listener that follows it.
    View view;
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
    view = finder.findRequiredView(source, R.id.tv_home_doctor_office, "field 'mHomeDocOffice'");
    target.mHomeDocOffice = finder.castView(view, R.id.tv_home_doctor_office, "field 'mHomeDocOffice'");
    view = finder.findRequiredView(source, R.id.tv_home_doctor_hospital, "field 'mHomeDocHospital'");
    target.mHomeDocHospital = finder.castView(view, R.id.tv_home_doctor_hospital, "field 'mHomeDocHospital'");
    view = finder.findRequiredView(source, R.id.tv_home_doc_good, "field 'mHomeDocGood'");
    target.mHomeDocGood = finder.castView(view, R.id.tv_home_doc_good, "field 'mHomeDocGood'");
    view = finder.findRequiredView(source, R.id.tv_home_doc_time, "field 'mHomeDocTime'");
    target.mHomeDocTime = finder.castView(view, R.id.tv_home_doc_time, "field 'mHomeDocTime'");
    view = finder.findRequiredView(source, R.id.tv_home_doc_describe, "field 'mHomeDocDescribe'");
    target.mHomeDocDescribe = finder.castView(view, R.id.tv_home_doc_describe, "field 'mHomeDocDescribe'");
    view = finder.findRequiredView(source, R.id.ll_home_doc_info, "field 'mLiDocInfo'");
    target.mLiDocInfo = finder.castView(view, R.id.ll_home_doc_info, "field 'mLiDocInfo'");
    view = finder.findRequiredView(source, R.id.ll_home_doc_good, "field 'mLlDocGood'");
    target.mLlDocGood = finder.castView(view, R.id.ll_home_doc_good, "field 'mLlDocGood'");
    view = finder.findRequiredView(source, R.id.ll_home_doc_time, "field 'mLiDocTime'");
    target.mLiDocTime = finder.castView(view, R.id.ll_home_doc_time, "field 'mLiDocTime'");
    view = finder.findRequiredView(source, R.id.ll_home_doc_describe, "field 'mLiDocDescribe'");
    target.mLiDocDescribe = finder.castView(view, R.id.ll_home_doc_describe, "field 'mLiDocDescribe'");
    // tv_bottom_phone is both a field and a click source, so the description names both, and the
    // same found view gets the listener below.
    view = finder.findRequiredView(source, R.id.tv_bottom_phone, "field 'mBottomPhone' and method 'onClick'");
    target.mBottomPhone = finder.castView(view, R.id.tv_bottom_phone, "field 'mBottomPhone'");
    // Each listener here wraps target.onClick in DebouncingOnClickListener, which drops further
    // clicks until it re-enables itself on the main thread; onClick then switches on the view id
    // to tell the four sources apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_top_show_hide, "field 'mTopShowHideLayout'");
    target.mTopShowHideLayout = finder.castView(view, R.id.rl_top_show_hide, "field 'mTopShowHideLayout'");
    view = finder.findRequiredView(source, R.id.top_title_show_hide, "field 'mTopTitleShowHid'");
    target.mTopTitleShowHid = finder.castView(view, R.id.top_title_show_hide, "field 'mTopTitleShowHid'");
    // This id and the next two only get listeners and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.tv_bottom_appoint, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_left_mine, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_left_show_hide, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the parent's fields first, then this class's; the listeners set in bind stay attached
   * to their views.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mContentLayoutView = null;
    target.mScrollView = null;
    target.mHomeHead = null;
    target.mHomeName = null;
    target.mHomeDocJob = null;
    target.mHomeDocOffice = null;
    target.mHomeDocHospital = null;
    target.mHomeDocGood = null;
    target.mHomeDocTime = null;
    target.mHomeDocDescribe = null;
    target.mLiDocInfo = null;
    target.mLlDocGood = null;
    target.mLiDocTime = null;
    target.mLiDocDescribe = null;
    target.mBottomPhone = null;
    target.mTopShowHideLayout = null;
    target.mTopTitleShowHid = null;
  }
}
