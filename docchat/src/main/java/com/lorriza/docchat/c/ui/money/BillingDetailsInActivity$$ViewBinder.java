/*
 * Attaches the billing-detail views of BillingDetailsInActivity to its fields and detaches them
 * again. bind first lets the base binder handle the inherited fields. It then looks up, for each
 * id, a view that must exist in source and casts it to the field's type; the quoted text names the
 * field in any error. unbind clears every reference set here, after the base class has cleared its
 * own.
 */
package com.lorriza.docchat.c.ui.money;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class BillingDetailsInActivity$$ViewBinder<T extends BillingDetailsInActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // ll_detail becomes mContentView, the container the activity hands to its loading helper.
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.ll_detail, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'mOrderNum'");
    target.mOrderNum = finder.castView(view, R.id.tv_order_num, "field 'mOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.tv_money, "field 'mMoney'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mNum'");
    target.mNum = finder.castView(view, R.id.tv_num, "field 'mNum'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContentView = null;
    target.mName = null;
    target.mOrderNum = null;
    target.mTime = null;
    target.mMoney = null;
    target.mNum = null;
  }
}
