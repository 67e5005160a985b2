/*
 * Binds the views of the appointment payment screen to fields of AppointmentPayActivity and sends
 * clicks on its five payment options to the activity's single onClick method. bind looks up each
 * view by id in the source, stores it in the matching field and, for clickable views, attaches a
 * debouncing listener. unbind clears the same eight fields after the parent class has cleared its
 * own. In both methods the parent runs first, so the views inherited from the base activity are
 * handled as well.
 */
package com.lorriza.lorriza.ui.appointment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AppointmentPayActivity$$ViewBinder<T extends AppointmentPayActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Binds the views inherited from the base activity before this screen's own views.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws, using the given description, when the id is missing, so the
        // layout set by the activity must contain every id listed here.
        view = finder.findRequiredView(source, R.id.pay_money, "field 'mPayMoneyTextView'");
        target.mPayMoneyTextView = finder.castView(view, R.id.pay_money, "field 'mPayMoneyTextView'");
        // Each payment option is both stored in a field and wired to onClick, which tells the
        // options apart by view id.
        view = finder.findRequiredView(source, R.id.alipay, "field 'mPayByAliPayBtn' and method 'onClick'");
        target.mPayByAliPayBtn = view;
        // The debouncing listener ignores a second click that arrives before the first has
        // finished dispatching, so a double tap does not start the same payment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.remainder, "field 'mPayByRemainderBtn' and method 'onClick'");
        target.mPayByRemainderBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.card, "field 'mPayByCardBtn' and method 'onClick'");
        target.mPayByCardBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.up_pay, "field 'mPayByUnionPayBtn' and method 'onClick'");
        target.mPayByUnionPayBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The two dividers have no listener; they are bound only so the activity can hide them.
        view = finder.findRequiredView(source, R.id.view_remainder_divider, "field 'mRemainderDivider'");
        target.mRemainderDivider = view;
        view = finder.findRequiredView(source, R.id.view_card_divider, "field 'mCardDivider'");
        target.mCardDivider = view;
        view = finder.findRequiredView(source, R.id.wx_pay, "field 'mWxPayLayout' and method 'onClick'");
        target.mWxPayLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing the fields drops the view references, so nothing here holds on to views after
        // unbinding.
        target.mPayMoneyTextView = null;
        target.mPayByAliPayBtn = null;
        target.mPayByRemainderBtn = null;
        target.mPayByCardBtn = null;
        target.mPayByUnionPayBtn = null;
        target.mRemainderDivider = null;
        target.mCardDivider = null;
        target.mWxPayLayout = null;
    }
}
