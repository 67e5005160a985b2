/*
 * Binds CustomerCenterActivity's views after the base top-activity binder has bound its own. Four
 * display views are looked up by id and stored in the activity's fields. Eight tappable rows each
 * get a debouncing listener that forwards the tapped view to target.onClick. unbind clears only
 * the four stored fields.
 */
package com.lorriza.lorriza.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

/**
 * The type bound limits this binder to CustomerCenterActivity and its subclasses. Extending the
 * base binder keeps the shared top-bar views in the superclass's hands.
 */
public class CustomerCenterActivity$$ViewBinder<T extends CustomerCenterActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass must bind first so the base activity's views exist before this page's views
    // are wired.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is missing from the inflated layout. The description
    // string names the field in that error, so a layout change that drops this id fails at bind
    // time, not on first use.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.avatar, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhoneNumTextView'");
    target.mPhoneNumTextView = finder.castView(view, R.id.phone, "field 'mPhoneNumTextView'");
    view = finder.findRequiredView(source, R.id.tv_reward, "field 'mRewardText'");
    target.mRewardText = finder.castView(view, R.id.tv_reward, "field 'mRewardText'");
    view = finder.findRequiredView(source, R.id.tv_me, "field 'mMyTv'");
    target.mMyTv = finder.castView(view, R.id.tv_me, "field 'mMyTv'");
    // The same local view is reused for each row. The click-only rows are not stored anywhere, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.user_info, "method 'onClick'");
    // A DebouncingOnClickListener ignores further clicks until its re-enable is posted back to the
    // main thread. A fast double tap on a row therefore reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_family_doctor, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_appointment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_wallet, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.setting, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_share, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // This id must match the spelling used in the layout and in the activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.my_family_contatc, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only the field references are nulled. The click listeners set above stay attached to their
    // views.
    target.mAvatarImageView = null;
    target.mPhoneNumTextView = null;
    target.mRewardText = null;
    target.mMyTv = null;

  }
}
