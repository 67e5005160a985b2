/*
 * Attaches the activity's layout views to its fields and routes clicks to the activity, using
 * ButterKnife's Finder. bind first lets the base binder fill the inherited fields. It then looks
 * up each view by its id, casts it to the field's type and assigns it. Nine views also get a
 * debouncing click listener that forwards to the single target.OnClick. unbind first runs the base
 * unbind, then sets every field that bind assigned here back to null.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

/**
 * T is bounded to SignDoctorHomeActivity so the binder can write the activity's fields directly;
 * those fields have no access modifier, so the binder must stay in the same package.
 */
public class SignDoctorHomeActivity$$ViewBinder<T extends com.lorriza.docchat.c.exclusivedoctor.SignDoctorHomeActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the fields inherited from BaseTopActivity are set before any
    // field declared in SignDoctorHomeActivity.
    super.bind(finder, target, source);

    // One local is reused for every lookup; each findRequiredView result is used only until the
    // next lookup replaces it.
    View view;
    // findRequiredView throws when the id is not in the inflated layout, so a renamed or removed
    // view fails here at bind time and not later as a null field. The quoted text only names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.content_body, "field 'mContentLayoutView'");
    // castView casts the found view to the type of the field it is assigned to and throws if the
    // view has another type. Changing a field's declared type therefore also means changing the
    // layout element.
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
    // This one lookup serves both the field and the click handler, which is why the error text
    // names both.
    view = finder.findRequiredView(source, R.id.tv_bottom_phone, "field 'mBottomPhone' and method 'OnClick'");
    target.mBottomPhone = finder.castView(view, R.id.tv_bottom_phone, "field 'mBottomPhone'");
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks and then calls doClick,
    // so a fast double tap does not, for example, open two dialogs.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Every bound click goes to the same OnClick, which tells the sources apart by
          // view.getId(); a new clickable view needs both a listener here and a case there.
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.rl_bottom, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.rl_top_show_hide, "field 'mTopShowHideLayout'");
    target.mTopShowHideLayout = finder.castView(view, R.id.rl_top_show_hide, "field 'mTopShowHideLayout'");
    view = finder.findRequiredView(source, R.id.top_title_show_hide, "field 'mTopTitleShowHid'");
    target.mTopTitleShowHid = finder.castView(view, R.id.top_title_show_hide, "field 'mTopTitleShowHid'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabsLayout'");
    target.mTabsLayout = finder.castView(view, R.id.tabs, "field 'mTabsLayout'");
    view = finder.findRequiredView(source, R.id.view_one, "field 'mOneView'");
    target.mOneView = finder.castView(view, R.id.view_one, "field 'mOneView'");
    view = finder.findRequiredView(source, R.id.view_two, "field 'mTwoView'");
    target.mTwoView = finder.castView(view, R.id.view_two, "field 'mTwoView'");
    view = finder.findRequiredView(source, R.id.view_three, "field 'mThreeView'");
    target.mThreeView = finder.castView(view, R.id.view_three, "field 'mThreeView'");
    view = finder.findRequiredView(source, R.id.tv_service_money, "field 'mServiceMoney'");
    target.mServiceMoney = finder.castView(view, R.id.tv_service_money, "field 'mServiceMoney'");
    // The mask overlay is bound as a field and is also clickable, so a tap on it reaches OnClick
    // and toggles it.
    view = finder.findRequiredView(source, R.id.member_detail_maskview, "field 'mMaskView' and method 'OnClick'");
    target.mMaskView = finder.castView(view, R.id.member_detail_maskview, "field 'mMaskView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sku_listview, "field 'mSkuListView'");
    target.mSkuListView = finder.castView(view, R.id.sku_listview, "field 'mSkuListView'");
    view = finder.findRequiredView(source, R.id.sku_price, "field 'mSkuPrice'");
    target.mSkuPrice = finder.castView(view, R.id.sku_price, "field 'mSkuPrice'");
    view = finder.findRequiredView(source, R.id.sku_title, "field 'mSkuTitle'");
    target.mSkuTitle = finder.castView(view, R.id.sku_title, "field 'mSkuTitle'");
    view = finder.findRequiredView(source, R.id.sku_image, "field 'mSkuImage'");
    target.mSkuImage = finder.castView(view, R.id.sku_image, "field 'mSkuImage'");
    // The buy button gets a listener even though the activity starts it disabled; Android only
    // delivers clicks to it once it is enabled.
    view = finder.findRequiredView(source, R.id.buy_btn, "field 'mBuyBtn' and method 'OnClick'");
    target.mBuyBtn = finder.castView(view, R.id.buy_btn, "field 'mBuyBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scroll_listview_service, "field 'mScrollListViewService'");
    target.mScrollListViewService = finder.castView(view, R.id.scroll_listview_service, "field 'mScrollListViewService'");
    view = finder.findRequiredView(source, R.id.scroll_listview_comment, "field 'mScrollListViewComments'");
    target.mScrollListViewComments = finder.castView(view, R.id.scroll_listview_comment, "field 'mScrollListViewComments'");
    view = finder.findRequiredView(source, R.id.rl_empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.rl_empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.ll_comment_layout, "field 'mCommentsLayout'");
    target.mCommentsLayout = finder.castView(view, R.id.ll_comment_layout, "field 'mCommentsLayout'");
    // These views have a click handler but no field, so nothing for them is cleared in unbind.
    view = finder.findRequiredView(source, R.id.tv_bottom_appoint, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_left_mine, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_left_show_hide, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_right_show_hide, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_right_mine, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment_doc, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // The base unbind clears the inherited fields; the lines below clear only the fields this
    // binder assigned.
    super.unbind(target);

    // Setting the fields to null drops the activity's references to the view tree after unbind.
    // The click listeners stay attached to the views themselves.
    target.mContentLayoutView = null;
    target.mScrollView = null;
    target.mHomeHead = null;
    target.mHomeName = null;
    target.mHomeDocJob = null;
    target.getmHomeDocOfficeHospital = null;
    target.mHomeDocTime = null;
    target.mHomeDocGoodDescribe = null;
    target.mHomeDocDescribe = null;
    target.mLiDocTime = null;
    target.mLiDocDescribe = null;
    target.mBottomPhone = null;
    target.mBottomLayout = null;
    target.mTopShowHideLayout = null;
    target.mTopTitleShowHid = null;
    target.mTabsLayout = null;
    target.mOneView = null;
    target.mTwoView = null;
    target.mThreeView = null;
    target.mServiceMoney = null;
    target.mMaskView = null;
    target.mSkuListView = null;
    target.mSkuPrice = null;
    target.mSkuTitle = null;
    target.mSkuImage = null;
    target.mBuyBtn = null;
    target.mScrollListViewService = null;
    target.mScrollListViewComments = null;
    target.mEmptyView = null;
    target.mCommentsLayout = null;
  }
}
