/*
 * Binds the seven views of the broker info screen to the activity's fields and sends clicks on its
 * edit and description buttons to the activity's onClick. The parent binder runs first so the
 * shared top bar views are bound too. bind and unbind are meant as a pair: unbind clears the same
 * fields bind set, again starting with the parent's.
 */
package com.lorriza.lorriza.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class BrokerInfoActivity$$ViewBinder<T extends BrokerInfoActivity>
    extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so a removed or renamed layout view breaks binding at once instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.avatar, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNicknameTextView'");
    target.mNicknameTextView = finder.castView(view, R.id.nickname, "field 'mNicknameTextView'");
    view = finder.findRequiredView(source, R.id.broker_level, "field 'mBrokerLevelTextView'");
    target.mBrokerLevelTextView = finder.castView(view, R.id.broker_level, "field 'mBrokerLevelTextView'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, R.id.phone, "field 'mPhoneTextView'");
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'mEditBtn' and method 'onClick'");
    target.mEditBtn = finder.castView(view, R.id.edit_btn, "field 'mEditBtn'");
    // Both buttons forward to the single onClick, which tells them apart by view id; the
    // debouncing listener drops repeated clicks that come in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.broker_description_btn, "field 'mDescriptionBtn' and method 'onClick'");
    target.mDescriptionBtn = finder.castView(view, R.id.broker_description_btn, "field 'mDescriptionBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.broker_description, "field 'mDescriptionTextView'");
    target.mDescriptionTextView = finder.castView(view, R.id.broker_description, "field 'mDescriptionTextView'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields stops the activity from holding views after unbinding; any field added
    // to bind needs a matching line here.
    super.unbind(target);
    target.mAvatarImageView = null;
    target.mNicknameTextView = null;
    target.mBrokerLevelTextView = null;
    target.mPhoneTextView = null;
    target.mEditBtn = null;
    target.mDescriptionBtn = null;
    target.mDescriptionTextView = null;
  }
}
