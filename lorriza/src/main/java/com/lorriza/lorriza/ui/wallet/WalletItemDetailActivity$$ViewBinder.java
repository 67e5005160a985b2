/*
 * Binds the wallet item detail screen's fourteen view fields to their layout views and clears them
 * again, on top of whatever the parent binder handles. bind looks up each id in the given source,
 * casts the view to the field's declared type and stores it on the target. unbind nulls the same
 * fields after the parent has run. Both methods must stay in step with the activity's annotated
 * fields, with one pair of lines per field.
 */
package com.lorriza.lorriza.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

/**
 * The bound on T lets these assignments reach the activity's package-private fields directly,
 * which needs this class in the same package.
 */
public class WalletItemDetailActivity$$ViewBinder<T extends WalletItemDetailActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so inherited fields are set before these.
    super.bind(finder, target, source);

    View view;
    // A required lookup: if the layout lacks the id, Butter Knife raises an error naming the field
    // string given here, so those strings should match the real field names.
    view = finder.findRequiredView(source, R.id.item_name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.item_name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.item_money, "field 'mMoneyTextView'");
    target.mMoneyTextView = finder.castView(view, R.id.item_money, "field 'mMoneyTextView'");
    view = finder.findRequiredView(source, R.id.label_service, "field 'labelService'");
    target.labelService = finder.castView(view, R.id.label_service, "field 'labelService'");
    view = finder.findRequiredView(source, R.id.service, "field 'mServiceTextView'");
    target.mServiceTextView = finder.castView(view, R.id.service, "field 'mServiceTextView'");
    view = finder.findRequiredView(source, R.id.label_order, "field 'labelOrder'");
    target.labelOrder = finder.castView(view, R.id.label_order, "field 'labelOrder'");
    view = finder.findRequiredView(source, R.id.order, "field 'mOrderNumberTextView'");
    target.mOrderNumberTextView = finder.castView(view, R.id.order, "field 'mOrderNumberTextView'");
    view = finder.findRequiredView(source, R.id.label_time, "field 'labelTime'");
    target.labelTime = finder.castView(view, R.id.label_time, "field 'labelTime'");
    view = finder.findRequiredView(source, R.id.time, "field 'mOrderTimeTextView'");
    target.mOrderTimeTextView = finder.castView(view, R.id.time, "field 'mOrderTimeTextView'");
    // The order layout is cast to ScrollView and the memo layout below to LinearLayout. Changing a
    // view's type in the layout without changing the field makes castView fail at bind time.
    view = finder.findRequiredView(source, R.id.order_layout, "field 'mOrderContentView'");
    target.mOrderContentView = finder.castView(view, R.id.order_layout, "field 'mOrderContentView'");
    view = finder.findRequiredView(source, R.id.label_trade_no, "field 'labelTradeNo'");
    target.labelTradeNo = finder.castView(view, R.id.label_trade_no, "field 'labelTradeNo'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'mPayTypeTextView'");
    target.mPayTypeTextView = finder.castView(view, R.id.pay_type, "field 'mPayTypeTextView'");
    view = finder.findRequiredView(source, R.id.trade_no, "field 'mMemoTradeNoTextView'");
    target.mMemoTradeNoTextView = finder.castView(view, R.id.trade_no, "field 'mMemoTradeNoTextView'");
    view = finder.findRequiredView(source, R.id.memo_time, "field 'mMemoTimeTextView'");
    target.mMemoTimeTextView = finder.castView(view, R.id.memo_time, "field 'mMemoTimeTextView'");
    view = finder.findRequiredView(source, R.id.simple_memo_layout, "field 'mMemoView'");
    target.mMemoView = finder.castView(view, R.id.simple_memo_layout, "field 'mMemoView'");
  }

  @Override public void unbind(T target) {
    // Mirrors bind: the parent clears its fields, then these references to the view hierarchy are
    // dropped.
    super.unbind(target);

    target.mNameTextView = null;
    target.mMoneyTextView = null;
    target.labelService = null;
    target.mServiceTextView = null;
    target.labelOrder = null;
    target.mOrderNumberTextView = null;
    target.labelTime = null;
    target.mOrderTimeTextView = null;
    target.mOrderContentView = null;
    target.labelTradeNo = null;
    target.mPayTypeTextView = null;
    target.mMemoTradeNoTextView = null;
    target.mMemoTimeTextView = null;
    target.mMemoView = null;
  }
}
