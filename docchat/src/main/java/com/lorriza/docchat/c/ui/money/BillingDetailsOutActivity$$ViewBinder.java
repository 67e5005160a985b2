/*
 * Attaches the billing-detail views of BillingDetailsOutActivity to its fields and detaches them
 * again. bind lets the base binder handle the inherited fields first. It then looks up, for each
 * id, a view that must exist in source and casts it to the field's type; the quoted text names the
 * field in any error message. unbind clears each reference it set, after the base class runs.
 */
package com.lorriza.docchat.c.ui.money;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class BillingDetailsOutActivity$$ViewBinder<T extends BillingDetailsOutActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'mContentLayoutView'");
    target.mContentLayoutView = finder.castView(view, R.id.ll_detail, "field 'mContentLayoutView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'mOrderNum'");
    target.mOrderNum = finder.castView(view, R.id.tv_order_num, "field 'mOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.tv_money, "field 'mMoney'");
    // The pay-type row and its label are bound here, even though the activity only makes the row
    // visible after a successful order lookup.
    view = finder.findRequiredView(source, R.id.rl_pay_type, "field 'mPayTypeLayout'");
    target.mPayTypeLayout = finder.castView(view, R.id.rl_pay_type, "field 'mPayTypeLayout'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'mPayTypeTv'");
    target.mPayTypeTv = finder.castView(view, R.id.tv_pay_type, "field 'mPayTypeTv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContentLayoutView = null;
    target.mName = null;
    target.mOrderNum = null;
    target.mTime = null;
    target.mMoney = null;
    target.mPayTypeLayout = null;
    target.mPayTypeTv = null;
  }
}
