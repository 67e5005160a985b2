/*
 * Binds EditBrokerInfoActivity's avatar, nickname and phone views into its fields after the base
 * binder runs. The avatar view is also given a debouncing listener that forwards taps to
 * target.onClick. unbind nulls all three fields.
 */
package com.lorriza.lorriza.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class EditBrokerInfoActivity$$ViewBinder<T extends EditBrokerInfoActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description names both the field and the click method, so a missing avatar id reports
    // both in the bind error.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImageView' and method 'onClick'");
    target.mAvatarImageView = finder.castView(view, R.id.avatar, "field 'mAvatarImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nickname_et, "field 'mNicknameEditText'");
    target.mNicknameEditText = finder.castView(view, R.id.nickname_et, "field 'mNicknameEditText'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, R.id.phone, "field 'mPhoneTextView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields leaves the avatar's click listener attached to the view.
    target.mAvatarImageView = null;
    target.mNicknameEditText = null;
    target.mPhoneTextView = null;

  }
}
