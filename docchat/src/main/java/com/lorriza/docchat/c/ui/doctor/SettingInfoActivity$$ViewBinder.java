/*
 * Binds the views of SettingInfoActivity's layout to the activity's fields and routes taps on six
 * of them to its single onClick method. bind looks up each view by resource id in the given
 * source, casts it to the field's type where needed, and stores it on the target; unbind clears
 * those same fields afterwards. Both methods call the BaseTopActivity binder first, so the base
 * screen's own views are bound or cleared before the ones declared here.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

/**
 * The type bound keeps T at SettingInfoActivity or a subclass, so every field written below and
 * onClick exist on the target.
 */
public class SettingInfoActivity$$ViewBinder<T extends SettingInfoActivity> extends BaseTopActivity$$ViewBinder<T> {
  /**
   * Runs once the layout is set. Each lookup uses findRequiredView, so a missing id fails the
   * whole bind. The quoted text only names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Lets the parent binder fill the title-bar fields before this screen's fields are set.
    super.bind(finder, target, source);

    View view;
    // castView casts the found view to the field's declared type, here a LinearLayout. Fields
    // typed as plain View are assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.hotline_layout, "field 'mHoteLineLayout'");
    target.mHoteLineLayout = finder.castView(view, R.id.hotline_layout, "field 'mHoteLineLayout'");
    view = finder.findRequiredView(source, R.id.remark_layout, "field 'mRemarkLayout' and method 'onClick'");
    target.mRemarkLayout = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat taps that come in quick succession,
    // so a double tap produces one onClick. All six listeners forward to the same method, which
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.above_remark, "field 'mAboveRemarkView'");
    target.mAboveRemarkView = view;
    view = finder.findRequiredView(source, R.id.share_tv, "field 'mShareTv' and method 'onClick'");
    target.mShareTv = finder.castView(view, R.id.share_tv, "field 'mShareTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.favorite_status, "field 'mFavoriteBtn' and method 'onClick'");
    target.mFavoriteBtn = finder.castView(view, R.id.favorite_status, "field 'mFavoriteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notify_layout, "field 'mNotifyLayout'");
    target.mNotifyLayout = finder.castView(view, R.id.notify_layout, "field 'mNotifyLayout'");
    view = finder.findRequiredView(source, R.id.notify_line, "field 'mNotifyLine'");
    target.mNotifyLine = view;
    view = finder.findRequiredView(source, R.id.notify_status, "field 'mNotifyBtn' and method 'onClick'");
    target.mNotifyBtn = finder.castView(view, R.id.notify_status, "field 'mNotifyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remark_tv, "field 'mRemarkTv'");
    target.mRemarkTv = finder.castView(view, R.id.remark_tv, "field 'mRemarkTv'");
    view = finder.findRequiredView(source, R.id.black_status, "field 'mBlackBtn' and method 'onClick'");
    target.mBlackBtn = finder.castView(view, R.id.black_status, "field 'mBlackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_info, "field 'mSettingLayout'");
    target.mSettingLayout = finder.castView(view, R.id.setting_info, "field 'mSettingLayout'");
    view = finder.findRequiredView(source, R.id.is_ucom, "field 'BackgroundLayout'");
    target.BackgroundLayout = finder.castView(view, R.id.is_ucom, "field 'BackgroundLayout'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.tel, "field 'mTelTv'");
    target.mTelTv = finder.castView(view, R.id.tel, "field 'mTelTv'");
    view = finder.findRequiredView(source, R.id.position, "field 'mPositionTv'");
    target.mPositionTv = finder.castView(view, R.id.position, "field 'mPositionTv'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'mHospitalTv'");
    target.mHospitalTv = finder.castView(view, R.id.hospital, "field 'mHospitalTv'");
    view = finder.findRequiredView(source, R.id.department, "field 'mDepartTv'");
    target.mDepartTv = finder.castView(view, R.id.department, "field 'mDepartTv'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = finder.castView(view, R.id.line1, "field 'line1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'mTv2'");
    target.mTv2 = finder.castView(view, R.id.tv_2, "field 'mTv2'");
    view = finder.findRequiredView(source, R.id.rq, "field 'mRqImg'");
    target.mRqImg = finder.castView(view, R.id.rq, "field 'mRqImg'");
    view = finder.findRequiredView(source, R.id.rel_detail, "field 'mDetailView'");
    target.mDetailView = view;
    view = finder.findRequiredView(source, R.id.card_layout, "field 'mShareBgFatherView'");
    target.mShareBgFatherView = view;
    // This row has a listener but no field, so nothing for it is cleared in unbind.
    view = finder.findRequiredView(source, R.id.rl_leave_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the 22 fields set in bind are nulled. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mHoteLineLayout = null;
    target.mRemarkLayout = null;
    target.mAboveRemarkView = null;
    target.mShareTv = null;
    target.mFavoriteBtn = null;
    target.mNotifyLayout = null;
    target.mNotifyLine = null;
    target.mNotifyBtn = null;
    target.mRemarkTv = null;
    target.mBlackBtn = null;
    target.mSettingLayout = null;
    target.BackgroundLayout = null;
    target.mNameTv = null;
    target.mTelTv = null;
    target.mPositionTv = null;
    target.mHospitalTv = null;
    target.mDepartTv = null;
    target.line1 = null;
    target.mTv2 = null;
    target.mRqImg = null;
    target.mDetailView = null;
    target.mShareBgFatherView = null;
  }
}
