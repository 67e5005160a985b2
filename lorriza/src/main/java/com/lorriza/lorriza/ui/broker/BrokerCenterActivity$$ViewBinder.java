/*
 * Binds the avatar, phone, reward and "me" views of BrokerCenterActivity to its fields, and routes
 * clicks on six more views to the single onClick method, each through a debounced listener. The
 * six click views are looked up only to attach listeners and are not kept in fields. unbind clears
 * only the four fields, and the listeners stay on their views.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class BrokerCenterActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.broker.BrokerCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup fails with its description when the id is missing, so the layout must contain
    // all ten ids.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.avatar, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhoneNumTextView'");
    target.mPhoneNumTextView = finder.castView(view, R.id.phone, "field 'mPhoneNumTextView'");
    view = finder.findRequiredView(source, R.id.tv_reward, "field 'mRewardText'");
    target.mRewardText = finder.castView(view, R.id.tv_reward, "field 'mRewardText'");
    view = finder.findRequiredView(source, R.id.tv_me, "field 'mMyTv'");
    target.mMyTv = finder.castView(view, R.id.tv_me, "field 'mMyTv'");
    view = finder.findRequiredView(source, R.id.user_info, "method 'onClick'");
    // The debounced listener drops rapid repeat taps, so a quick double tap does not start the
    // same screen twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_wallet, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.channel, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.manager, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four view fields are reset; the click views never had fields.
   */
  @Override public void unbind(T target) {

    target.mAvatarImageView = null;
    target.mPhoneNumTextView = null;
    target.mRewardText = null;
    target.mMyTv = null;
  }
}
