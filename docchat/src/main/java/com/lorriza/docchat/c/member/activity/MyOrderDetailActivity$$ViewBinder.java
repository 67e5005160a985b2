/*
 * Connects the order-detail screen's widgets to a MyOrderDetailActivity instance and releases them
 * again. bind runs the superclass binding first. It then finds each widget id in source, casts the
 * view to the field's declared type and stores it on the target. The continue-pay view also gets a
 * click listener that forwards to the activity's onClick. unbind runs the superclass unbind and
 * clears every field that bind set, so the fields are usable only between the two calls.
 */
package com.lorriza.docchat.c.member.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class MyOrderDetailActivity$$ViewBinder<T extends MyOrderDetailActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binding runs before this screen's own fields are assigned.
        super.bind(finder, target, source);
        View view;
        // findRequiredView raises an error naming the quoted field when the id is absent from
        // source, and castView uses the same text when the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.tv_order_num, "field 'mOrderNum'");
        target.mOrderNum = (TextView) finder.castView(view, R.id.tv_order_num, "field 'mOrderNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_doc, "field 'mOrderDoc'");
        target.mOrderDoc = (TextView) finder.castView(view, R.id.tv_order_doc, "field 'mOrderDoc'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_level, "field 'mOrderLevel'");
        target.mOrderLevel = (TextView) finder.castView(view, R.id.tv_order_level, "field 'mOrderLevel'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_head, "field 'mOrderHead'");
        // The tv_order_head id is cast to ImageView, so the layout must hold an image view under
        // it.
        target.mOrderHead = (ImageView) finder.castView(view, R.id.tv_order_head, "field 'mOrderHead'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_money, "field 'mOrderMoney'");
        target.mOrderMoney = (TextView) finder.castView(view, R.id.tv_order_money, "field 'mOrderMoney'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
        target.mName = (TextView) finder.castView(view, R.id.tv_name, "field 'mName'");
        view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'mPhone'");
        target.mPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'mPhone'");
        view = (View) finder.findRequiredView(source, R.id.tv_pay_type, "field 'mPayTypeText'");
        target.mPayTypeText = (TextView) finder.castView(view, R.id.tv_pay_type, "field 'mPayTypeText'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_time, "field 'mOrderTime'");
        target.mOrderTime = (TextView) finder.castView(view, R.id.tv_order_time, "field 'mOrderTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_status, "field 'mOrderStatus'");
        target.mOrderStatus = (TextView) finder.castView(view, R.id.tv_order_status, "field 'mOrderStatus'");
        // The description names both the field and onClick because this one view serves both.
        view = (View) finder.findRequiredView(source, R.id.tv_continue_pay, "field 'mOrderContinuePay' and method 'onClick'");
        target.mOrderContinuePay = (TextView) finder.castView(view, R.id.tv_continue_pay, "field 'mOrderContinuePay'");
        // The debouncing listener filters clicks that arrive in quick succession, so a fast double
        // tap normally reaches onClick once rather than opening two payment dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields after the superclass unbind stops the activity holding widget
        // references once its views are released.
        super.unbind(target);
        target.mOrderNum = null;
        target.mOrderDoc = null;
        target.mOrderLevel = null;
        target.mOrderHead = null;
        target.mOrderMoney = null;
        target.mName = null;
        target.mPhone = null;
        target.mPayTypeText = null;
        target.mOrderTime = null;
        target.mOrderStatus = null;
        target.mOrderContinuePay = null;
    }
}
