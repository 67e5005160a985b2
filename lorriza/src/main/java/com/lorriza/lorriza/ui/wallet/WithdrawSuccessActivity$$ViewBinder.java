/*
 * Copies the withdraw-success layout's views into WithdrawSuccessActivity's fields after the base
 * class binds its own. It also routes taps on the submit view to the activity's onClick, and
 * unbind clears the same four fields so the activity keeps no view references afterwards.
 */
package com.lorriza.lorriza.ui.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class WithdrawSuccessActivity$$ViewBinder<T extends WithdrawSuccessActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so every
    // id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.account_type, "field 'mAccountTypeTextView'");
    target.mAccountTypeTextView = finder.castView(view, R.id.account_type, "field 'mAccountTypeTextView'");
    view = finder.findRequiredView(source, R.id.account, "field 'mAccountTextView'");
    target.mAccountTextView = finder.castView(view, R.id.account, "field 'mAccountTextView'");
    view = finder.findRequiredView(source, R.id.amount, "field 'mWithdrawMoneyTextView'");
    target.mWithdrawMoneyTextView = finder.castView(view, R.id.amount, "field 'mWithdrawMoneyTextView'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = view;
    // The debouncing listener drops taps that follow one another too quickly, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mAccountTypeTextView = null;
    target.mAccountTextView = null;
    target.mWithdrawMoneyTextView = null;
    target.mSubmitBtn = null;
  }
}
