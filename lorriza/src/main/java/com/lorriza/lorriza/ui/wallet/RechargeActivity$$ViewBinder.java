/*
 * Attaches RechargeActivity's amount field and its three payment images, and sends taps on the
 * three payment rows and the recharge button to target.OnClick. It extends the BaseTopActivity
 * binder and calls super first in bind and in unbind. That way the inherited top-bar views are
 * bound before these and are cleared along with them.
 */
package com.lorriza.lorriza.ui.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class RechargeActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.wallet.RechargeActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Without this super call the fields inherited from BaseTopActivity would stay unbound.
    super.bind(finder, target, source);

    View view;
    // Failing lookups throw, so the recharge layout must contain all eight ids used below.
    view = finder.findRequiredView(source, R.id.et_money, "field 'mMoneyEditText'");
    target.mMoneyEditText = finder.castView(view, R.id.et_money, "field 'mMoneyEditText'");
    view = finder.findRequiredView(source, R.id.alipay_img, "field 'mAliPayImage'");
    target.mAliPayImage = finder.castView(view, R.id.alipay_img, "field 'mAliPayImage'");
    view = finder.findRequiredView(source, R.id.unionpay_img, "field 'mUnionPayImage'");
    target.mUnionPayImage = finder.castView(view, R.id.unionpay_img, "field 'mUnionPayImage'");
    view = finder.findRequiredView(source, R.id.wxpay_img, "field 'mWXPayImage'");
    target.mWXPayImage = finder.castView(view, R.id.wxpay_img, "field 'mWXPayImage'");
    // The click is set on the whole payment row, not on its image; the images are kept only as
    // fields.
    view = finder.findRequiredView(source, R.id.recharge_alipay_layout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_wxpay_layout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_unionpay_layout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The recharge button has no field, only the forwarded click.
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the four fields set here are cleared; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mMoneyEditText = null;
    target.mAliPayImage = null;
    target.mUnionPayImage = null;
    target.mWXPayImage = null;
  }
}
