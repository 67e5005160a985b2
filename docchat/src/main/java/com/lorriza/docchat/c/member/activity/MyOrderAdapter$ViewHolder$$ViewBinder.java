/*
 * Looks up each view of one order row by its resource id and stores it in the matching field of a
 * MyOrderAdapter.ViewHolder, then clears those same fields on unbind. ButterKnife calls bind with
 * a Finder that resolves the ids against the source view, and the holder's constructor starts this
 * through ButterKnife.bind, so every field is set before that constructor reads mOrderStatus.
 */
package com.lorriza.docchat.c.member.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MyOrderAdapter$ViewHolder$$ViewBinder<T extends com.lorriza.docchat.c.member.activity.MyOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes each id mandatory, so a layout without one of them fails here, and
    // the description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'mOrderNum'");
    target.mOrderNum = (TextView) finder.castView(view, R.id.tv_order_num, "field 'mOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'mOrderStatus'");
    target.mOrderStatus = (TextView) finder.castView(view, R.id.tv_order_status, "field 'mOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_head, "field 'mOrderHead'");
    // The field type decides the cast, so the view behind tv_order_head must be an ImageView even
    // though its id prefix matches the text views.
    target.mOrderHead = (ImageView) finder.castView(view, R.id.tv_order_head, "field 'mOrderHead'");
    view = finder.findRequiredView(source, R.id.tv_order_level, "field 'mOrderLevel'");
    target.mOrderLevel = (TextView) finder.castView(view, R.id.tv_order_level, "field 'mOrderLevel'");
    view = finder.findRequiredView(source, R.id.tv_order_money, "field 'mOrderMoney'");
    target.mOrderMoney = (TextView) finder.castView(view, R.id.tv_order_money, "field 'mOrderMoney'");
    view = finder.findRequiredView(source, R.id.tv_continue_pay, "field 'mOrderContinuePay'");
    target.mOrderContinuePay = (TextView) finder.castView(view, R.id.tv_continue_pay, "field 'mOrderContinuePay'");
    view = finder.findRequiredView(source, R.id.tv_order_doc, "field 'mOrderDoc'");
    target.mOrderDoc = (TextView) finder.castView(view, R.id.tv_order_doc, "field 'mOrderDoc'");
    view = finder.findRequiredView(source, R.id.rl_doc_info, "field 'mDocInfo'");
    target.mDocInfo = (RelativeLayout) finder.castView(view, R.id.rl_doc_info, "field 'mDocInfo'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem'");
    target.mLlItem = (LinearLayout) finder.castView(view, R.id.ll_item, "field 'mLlItem'");
  }

  @Override
  public void unbind(T target) {
    // Nulling all nine fields drops the holder's hold on the row views, and the holder must be
    // bound again before any field is used.
    target.mOrderNum = null;
    target.mOrderStatus = null;
    target.mOrderHead = null;
    target.mOrderLevel = null;
    target.mOrderMoney = null;
    target.mOrderContinuePay = null;
    target.mOrderDoc = null;
    target.mDocInfo = null;
    target.mLlItem = null;
  }
}
