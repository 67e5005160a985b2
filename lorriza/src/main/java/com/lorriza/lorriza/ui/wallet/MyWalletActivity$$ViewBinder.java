/*
 * Attaches MyWalletActivity's wallet screen views to its fields and sends taps on four of them to
 * its onClick. bind finds each id in source, casts it where the field is narrower than View, and
 * stores it on target. The recharge, withdraw, wallet detail and back views also get a listener
 * that forwards to target.onClick. unbind clears the ten fields again, so bind has to run after
 * the layout is set and before any field is read.
 */
package com.lorriza.lorriza.ui.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;

public class MyWalletActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.wallet.MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.wallet_money, "field 'mWalletMoneyTextView'");
    target.mWalletMoneyTextView = finder.castView(view, R.id.wallet_money, "field 'mWalletMoneyTextView'");
    view = finder.findRequiredView(source, R.id.wallet_money_layout, "field 'mContentLayout'");
    // mContentLayout is declared as a plain View, so it is stored without a cast.
    target.mContentLayout = view;
    view = finder.findRequiredView(source, R.id.receivable_money, "field 'mReceivableMoneyTextView'");
    target.mReceivableMoneyTextView = finder.castView(view, R.id.receivable_money, "field 'mReceivableMoneyTextView'");
    view = finder.findRequiredView(source, R.id.income, "field 'mIncomeTextView'");
    target.mIncomeTextView = finder.castView(view, R.id.income, "field 'mIncomeTextView'");
    // This one view feeds both the mRechargeBtn field and the click handler, which is why the
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.wallet_recharge, "field 'mRechargeBtn' and method 'onClick'");
    target.mRechargeBtn = finder.castView(view, R.id.wallet_recharge, "field 'mRechargeBtn'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap opens the recharge screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.withdraw, "field 'mWithdrawBtn' and method 'onClick'");
    target.mWithdrawBtn = finder.castView(view, R.id.withdraw, "field 'mWithdrawBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.withdraw_divider, "field 'mWithdrawDivider'");
    target.mWithdrawDivider = view;
    view = finder.findRequiredView(source, R.id.wallet_money_detail_layout, "field 'mMoneyDetaliLayout'");
    target.mMoneyDetaliLayout = finder.castView(view, R.id.wallet_money_detail_layout, "field 'mMoneyDetaliLayout'");
    view = finder.findRequiredView(source, R.id.wallet_divider, "field 'mWalletDivider'");
    target.mWalletDivider = finder.castView(view, R.id.wallet_divider, "field 'mWalletDivider'");
    view = finder.findRequiredView(source, R.id.customer_padding_tv, "field 'mPaddingTv'");
    target.mPaddingTv = finder.castView(view, R.id.customer_padding_tv, "field 'mPaddingTv'");
    // wallet_detail and back only carry a click handler and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.wallet_detail, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay set on views that are dropped
   * together with the layout.
   */
  @Override public void unbind(T target) {
    target.mWalletMoneyTextView = null;
    target.mContentLayout = null;
    target.mReceivableMoneyTextView = null;
    target.mIncomeTextView = null;
    target.mRechargeBtn = null;
    target.mWithdrawBtn = null;
    target.mWithdrawDivider = null;
    target.mMoneyDetaliLayout = null;
    target.mWalletDivider = null;
    target.mPaddingTv = null;
  }
}
