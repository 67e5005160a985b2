/*
 * Connects CollectTicketActivity's view fields to views in its layout by id, and sends ok-button
 * clicks to its onClick, through ButterKnife's Finder. bind runs the BaseTopActivity binder first,
 * then binds this screen's own views. unbind clears the same fields after the parent's unbind.
 */
package com.lorriza.docchat.c.ui.citypay;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;

public class CollectTicketActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.citypay.CollectTicketActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the id is missing, and castView
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.money, "field 'mMoneyTv'");
    target.mMoneyTv = finder.castView(view, R.id.money, "field 'mMoneyTv'");
    view = finder.findRequiredView(source, R.id.get_suc, "field 'mGetSucTv'");
    target.mGetSucTv = finder.castView(view, R.id.get_suc, "field 'mGetSucTv'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.user_type, "field 'mUserTypeTv'");
    target.mUserTypeTv = finder.castView(view, R.id.user_type, "field 'mUserTypeTv'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarIv'");
    target.mAvatarIv = finder.castView(view, R.id.avatar, "field 'mAvatarIv'");
    // Stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'mBottomLayout'");
    target.mBottomLayout = view;
    // The ok view itself is not kept; it only gets a listener, which filters rapid repeat clicks
    // and ignores the clicked view.
    view = finder.findRequiredView(source, R.id.ok, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mMoneyTv = null;
    target.mGetSucTv = null;
    target.mNameTv = null;
    target.mUserTypeTv = null;
    target.mAvatarIv = null;
    target.mBottomLayout = null;
  }
}
