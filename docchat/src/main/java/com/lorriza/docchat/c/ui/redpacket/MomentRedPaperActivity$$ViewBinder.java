/*
 * Wires the red-packet screen's views to its fields after the base screen's own bindings, and
 * routes clicks on both share rows to the activity's onViewClicked. bind must run after the
 * content view is set, because every lookup here is required and fails when an id is absent from
 * the layout. unbind clears the same eight fields so the activity no longer holds view references.
 */
package com.lorriza.docchat.c.ui.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class MomentRedPaperActivity$$ViewBinder<T extends MomentRedPaperActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first so the base screen's fields are in place before these are set.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.money, "field 'mMoneyTv'");
    target.mMoneyTv = finder.castView(view, R.id.money, "field 'mMoneyTv'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarIv'");
    target.mAvatarIv = finder.castView(view, R.id.avatar, "field 'mAvatarIv'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.detail1, "field 'mDetailTv1'");
    target.mDetailTv1 = finder.castView(view, R.id.detail1, "field 'mDetailTv1'");
    view = finder.findRequiredView(source, R.id.detail2, "field 'mDetailTv2'");
    target.mDetailTv2 = finder.castView(view, R.id.detail2, "field 'mDetailTv2'");
    // The description names both the field and the method, so a missing view reports which binding
    // failed.
    view = finder.findRequiredView(source, R.id.wxline_layout, "field 'mWxLineLayout' and method 'onViewClicked'");
    target.mWxLineLayout = finder.castView(view, R.id.wxline_layout, "field 'mWxLineLayout'");
    // The debouncing listener suppresses a rapid second tap, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wxfriend_layout, "field 'mWxFriendLayout' and method 'onViewClicked'");
    target.mWxFriendLayout = finder.castView(view, R.id.wxfriend_layout, "field 'mWxFriendLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tips, "field 'mTipsTv'");
    target.mTipsTv = finder.castView(view, R.id.tips, "field 'mTipsTv'");
  }

  @Override public void unbind(T target) {
    // Base fields are cleared through the parent before this screen's own fields.
    super.unbind(target);

    target.mMoneyTv = null;
    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mDetailTv1 = null;
    target.mDetailTv2 = null;
    target.mWxLineLayout = null;
    target.mWxFriendLayout = null;
    target.mTipsTv = null;
  }
}
