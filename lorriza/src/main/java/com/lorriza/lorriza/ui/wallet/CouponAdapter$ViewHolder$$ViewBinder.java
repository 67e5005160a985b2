/*
 * Fills the eleven view fields of CouponAdapter's row holder from an inflated row and clears them
 * all in unbind. The holder extends no class, so there is no parent binder to call first. Each
 * findRequiredView fails with the quoted field name if the row layout lacks that id.
 */
package com.lorriza.lorriza.ui.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // contentLayout and root are stored as plain View without a cast; every other lookup is cast
    // to the field's declared type.
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = view;
    view = finder.findRequiredView(source, R.id.rmb_label, "field 'rmbLabel'");
    target.rmbLabel = finder.castView(view, R.id.rmb_label, "field 'rmbLabel'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.invalid_tips, "field 'invalid_tips'");
    target.invalid_tips = finder.castView(view, R.id.invalid_tips, "field 'invalid_tips'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.expired, "field 'expired'");
    target.expired = finder.castView(view, R.id.expired, "field 'expired'");
    view = finder.findRequiredView(source, R.id.rmb_unit, "field 'rmbunit'");
    target.rmbunit = finder.castView(view, R.id.rmb_unit, "field 'rmbunit'");
    view = finder.findRequiredView(source, R.id.manual, "field 'manual'");
    target.manual = finder.castView(view, R.id.manual, "field 'manual'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'root'");
    target.root = view;
    view = finder.findRequiredView(source, R.id.iv_confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.iv_confirm, "field 'confirm'");
  }

  /**
   * Nulls every field that bind set, so the holder keeps no views after teardown.
   */
  @Override public void unbind(T target) {
    target.contentLayout = null;
    target.rmbLabel = null;
    target.price = null;
    target.invalid_tips = null;
    target.title = null;
    target.subtitle = null;
    target.expired = null;
    target.rmbunit = null;
    target.manual = null;
    target.root = null;
    target.confirm = null;
  }
}
