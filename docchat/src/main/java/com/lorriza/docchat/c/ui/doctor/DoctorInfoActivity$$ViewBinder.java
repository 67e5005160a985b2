/*
 * Looks up the doctor-info screen's views in `source`, stores them in fields of a
 * `DoctorInfoActivity` and sends their clicks back to it, using ButterKnife's `Finder`. `bind`
 * first lets the parent binder fill the inherited fields. It then looks up each id, casts the view
 * where the field needs a narrower type, and attaches listeners. Every click listener here calls
 * the one `target.setOnClickListener(View)` method, so the activity tells the views apart by the
 * `View` it receives; the remark text also gets a long-press handler. `unbind` clears the same
 * fields after the parent clears its own.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;
import com.lorriza.docchat.c.view.ScrollGridView;

/**
 * Generic over `T` so any subclass of `DoctorInfoActivity` gets these bindings. It extends the
 * base binder so fields declared in `BaseTopActivity` are handled by the same `bind` and `unbind`
 * calls.
 */
public class DoctorInfoActivity$$ViewBinder<T extends DoctorInfoActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so inherited fields are set before this screen's own. Each
    // lookup below reuses the single `view` local.
    super.bind(finder, target, source);

    View view;
    // `findRequiredView` throws when the id is absent from `source`, so every id below must exist
    // in the inflated layout. The description string only feeds that error message.
    view = finder.findRequiredView(source, R.id.line_bt, "field 'mLine'");
    // Stored as a plain `View` with no `castView`, so no type check is made. The same holds for
    // `mTypeBusinessView`, `mTypeCommonView`, `mContentView`, `mBottomLayout`, `mCouponView` and
    // `mCouponLayout`.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.contr_layout, "field 'mControlLayout'");
    // `castView` casts to the field's declared type, inferred from the assignment. It reports a
    // wrong view type as an error carrying the id and this description.
    target.mControlLayout = finder.castView(view, R.id.contr_layout, "field 'mControlLayout'");
    view = finder.findRequiredView(source, R.id.type_bus_user, "field 'mTypeBusinessView'");
    target.mTypeBusinessView = view;
    view = finder.findRequiredView(source, R.id.bus_avatar, "field 'mBusAvatarIv'");
    target.mBusAvatarIv = finder.castView(view, R.id.bus_avatar, "field 'mBusAvatarIv'");
    view = finder.findRequiredView(source, R.id.type_common_user, "field 'mTypeCommonView'");
    target.mTypeCommonView = view;
    // The description names both the field and the method, so an error for a missing avatar view
    // points at both bindings that need it.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImageView' and method 'setOnClickListener'");
    target.mAvatarImageView = finder.castView(view, R.id.avatar, "field 'mAvatarImageView'");
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // re-enabled it. That gate is shared by all such listeners, so two very quick taps on
    // different views here give a single call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Passes the tapped view itself. This same method receives taps from every clickable
          // view in this file, so the activity must branch on the view or its id.
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.single_iv, "field 'mSingleIv' and method 'setOnClickListener'");
    target.mSingleIv = finder.castView(view, R.id.single_iv, "field 'mSingleIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'mHospitalTextView'");
    target.mHospitalTextView = finder.castView(view, R.id.hospital, "field 'mHospitalTextView'");
    view = finder.findRequiredView(source, R.id.department, "field 'mDepartmentTextView'");
    target.mDepartmentTextView = finder.castView(view, R.id.department, "field 'mDepartmentTextView'");
    // The remark text takes both a click and a long press, hence the three-part description.
    view = finder.findRequiredView(source, R.id.normal_remark_tv, "field 'mNormalRemarkTv', method 'setOnClickListener', and method 'CopyMark'");
    target.mNormalRemarkTv = finder.castView(view, R.id.normal_remark_tv, "field 'mNormalRemarkTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    // A plain `OnLongClickListener`, not debounced. `CopyMark`'s boolean is returned unchanged;
    // `true` marks the long press as consumed, so Android does not also deliver a click when the
    // finger lifts.
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          // `target` is the `final` parameter captured by each anonymous listener, so the
          // listeners keep a reference to the activity for as long as the views hold them.
          return target.CopyMark();
        }
      });
    view = finder.findRequiredView(source, R.id.img_gridview, "field 'mImgGridView'");
    target.mImgGridView = finder.castView(view, R.id.img_gridview, "field 'mImgGridView'");
    view = finder.findRequiredView(source, R.id.zan, "field 'mZanTv' and method 'setOnClickListener'");
    target.mZanTv = finder.castView(view, R.id.zan, "field 'mZanTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.send, "field 'mSendTv' and method 'setOnClickListener'");
    target.mSendTv = finder.castView(view, R.id.send, "field 'mSendTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.first_by, "field 'mFirstTv' and method 'setOnClickListener'");
    target.mFirstTv = finder.castView(view, R.id.first_by, "field 'mFirstTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.content_body, "field 'mContentView'");
    target.mContentView = view;
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = view;
    view = finder.findRequiredView(source, R.id.bus_name, "field 'mBusNameTv'");
    target.mBusNameTv = finder.castView(view, R.id.bus_name, "field 'mBusNameTv'");
    view = finder.findRequiredView(source, R.id.bus_type, "field 'mBusTypeTv'");
    target.mBusTypeTv = finder.castView(view, R.id.bus_type, "field 'mBusTypeTv'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddressTv'");
    target.mAddressTv = finder.castView(view, R.id.address, "field 'mAddressTv'");
    view = finder.findRequiredView(source, R.id.item_coupon, "field 'mCouponView'");
    target.mCouponView = view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.price, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.overplus, "field 'mOverPlusTv'");
    target.mOverPlusTv = finder.castView(view, R.id.overplus, "field 'mOverPlusTv'");
    view = finder.findRequiredView(source, R.id.view_jc, "field 'mViewJcIv'");
    target.mViewJcIv = finder.castView(view, R.id.view_jc, "field 'mViewJcIv'");
    view = finder.findRequiredView(source, R.id.has_out, "field 'mHasOutSizeTv'");
    target.mHasOutSizeTv = finder.castView(view, R.id.has_out, "field 'mHasOutSizeTv'");
    // Coupon status is one of the few views that is both kept in a field and clickable, so it
    // appears in `unbind` and also routes taps to the shared handler.
    view = finder.findRequiredView(source, R.id.coupon_status, "field 'mCouponStatusTv' and method 'setOnClickListener'");
    target.mCouponStatusTv = finder.castView(view, R.id.coupon_status, "field 'mCouponStatusTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.remark_label, "field 'mRemarkLabelTv'");
    target.mRemarkLabelTv = finder.castView(view, R.id.remark_label, "field 'mRemarkLabelTv'");
    view = finder.findRequiredView(source, R.id.call_tv, "field 'mCalltv'");
    target.mCalltv = finder.castView(view, R.id.call_tv, "field 'mCalltv'");
    view = finder.findRequiredView(source, R.id.location, "field 'locationtv' and method 'setOnClickListener'");
    target.locationtv = finder.castView(view, R.id.location, "field 'locationtv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_layput, "field 'mCouponLayout'");
    target.mCouponLayout = view;
    view = finder.findRequiredView(source, R.id.no_coupon_tv, "field 'mNoCouponTv'");
    target.mNoCouponTv = finder.castView(view, R.id.no_coupon_tv, "field 'mNoCouponTv'");
    view = finder.findRequiredView(source, R.id.comment, "field 'mCommentTv'");
    target.mCommentTv = finder.castView(view, R.id.comment, "field 'mCommentTv'");
    // From here on, ids are bound for clicks only. No field is filled, so `castView` is skipped
    // and `unbind` has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.more, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.moment_layout, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zan_layout, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_layout, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.send_layout, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.call_btn, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.info_layout, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.address_layout, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.msg_btn, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
  }

  /**
   * Only fields are cleared. The click and long-click listeners stay attached to their views and
   * still refer to `target`.
   */
  @Override public void unbind(T target) {
    // The parent clears its inherited fields first, mirroring the order in `bind`.
    super.unbind(target);

    // This list matches the field assignments in `bind` one for one. A field added there needs a
    // matching line here, or it keeps pointing at the old view after unbinding.
    target.mLine = null;
    target.mControlLayout = null;
    target.mTypeBusinessView = null;
    target.mBusAvatarIv = null;
    target.mTypeCommonView = null;
    target.mAvatarImageView = null;
    target.mSingleIv = null;
    target.mNameTextView = null;
    target.mHospitalTextView = null;
    target.mDepartmentTextView = null;
    target.mNormalRemarkTv = null;
    target.mImgGridView = null;
    target.mZanTv = null;
    target.mSendTv = null;
    target.mFirstTv = null;
    target.mContentView = null;
    target.mBottomLayout = null;
    target.mBusNameTv = null;
    target.mBusTypeTv = null;
    target.mAddressTv = null;
    target.mCouponView = null;
    target.mPriceTv = null;
    target.mOverPlusTv = null;
    target.mViewJcIv = null;
    target.mHasOutSizeTv = null;
    target.mCouponStatusTv = null;
    target.mRemarkLabelTv = null;
    target.mCalltv = null;
    target.locationtv = null;
    target.mCouponLayout = null;
    target.mNoCouponTv = null;
    target.mCommentTv = null;
  }
}
