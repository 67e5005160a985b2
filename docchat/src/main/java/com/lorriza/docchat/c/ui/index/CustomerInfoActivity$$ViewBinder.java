/*
 * Binds CustomerInfoActivity's views from the given source. content_less, avatar, real_name and
 * customer_btn are kept in four fields. Clicks on customer_btn and info_layout both go to onClick
 * with the clicked view, so the handler has to tell the two apart. The class implements ViewBinder
 * directly, with no parent binder. unbind nulls the four fields.
 */
package com.lorriza.docchat.c.ui.index;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class CustomerInfoActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.index.CustomerInfoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_less, "field 'mContentV'");
    // content_less is stored as a plain View without castView, so its field type puts no demand on
    // the layout's view class.
    target.mContentV = view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImg'");
    target.mAvatarImg = finder.castView(view, R.id.avatar, "field 'mAvatarImg'");
    view = finder.findRequiredView(source, R.id.real_name, "field 'mRealName'");
    target.mRealName = finder.castView(view, R.id.real_name, "field 'mRealName'");
    view = finder.findRequiredView(source, R.id.customer_btn, "field 'mCustomerBtn' and method 'onClick'");
    target.mCustomerBtn = finder.castView(view, R.id.customer_btn, "field 'mCustomerBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // info_layout is only clickable and no field holds it, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.info_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mContentV = null;
    target.mAvatarImg = null;
    target.mRealName = null;
    target.mCustomerBtn = null;
  }
}
