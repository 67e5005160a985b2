/*
 * Connects WithdrawActivity's view fields to the views in its content layout, and routes its
 * cancel and submit clicks to the activity, then releases those fields again. bind lets the parent
 * binder bind its own views first. It then looks up each required view by id and casts it to the
 * field's type. The cancel and submit views also get click listeners that forward to
 * target.onClick. unbind mirrors bind by calling the parent and nulling every field it set, so it
 * is meant to run on a target that bind has already filled.
 */
package com.lorriza.lorriza.ui.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> extends BaseTopActivity$$ViewBinder<T> {
  /**
   * The finder decides how views are looked up in source; the quoted description names the field
   * so that a missing or mistyped view can be reported against it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the views of the base top activity are bound before this
    // class's fields.
    super.bind(finder, target, source);

    // A single View variable is reused for every lookup; each value is cast into its field and,
    // for clickable views, also gets a listener.
    View view;
    view = finder.findRequiredView(source, R.id.radio_bank, "field 'mBankRadioBtn'");
    target.mBankRadioBtn = finder.castView(view, R.id.radio_bank, "field 'mBankRadioBtn'");
    view = finder.findRequiredView(source, R.id.radio_alipay, "field 'mAlipayRadioBtn'");
    target.mAlipayRadioBtn = finder.castView(view, R.id.radio_alipay, "field 'mAlipayRadioBtn'");
    view = finder.findRequiredView(source, R.id.withdraw_radio_group, "field 'mWithDrawRadioGroup'");
    target.mWithDrawRadioGroup = finder.castView(view, R.id.withdraw_radio_group, "field 'mWithDrawRadioGroup'");
    view = finder.findRequiredView(source, R.id.bank_card, "field 'mBankCardEditText'");
    target.mBankCardEditText = finder.castView(view, R.id.bank_card, "field 'mBankCardEditText'");
    view = finder.findRequiredView(source, R.id.hide_bank_card, "field 'mHideBankCardTextView'");
    target.mHideBankCardTextView = finder.castView(view, R.id.hide_bank_card, "field 'mHideBankCardTextView'");
    // The description names both a field and the onClick method because this one view is stored
    // and also gets a click listener.
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = finder.castView(view, R.id.cancel, "field 'mCancelBtn'");
    // The debouncing listener suppresses rapid repeat clicks and passes the clicked view to
    // onClick, which switches on its id to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hide_area, "field 'mHideCardLayout'");
    target.mHideCardLayout = finder.castView(view, R.id.hide_area, "field 'mHideCardLayout'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.name, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.area, "field 'mAreaEditText'");
    target.mAreaEditText = finder.castView(view, R.id.area, "field 'mAreaEditText'");
    view = finder.findRequiredView(source, R.id.bank, "field 'mBankEditText'");
    target.mBankEditText = finder.castView(view, R.id.bank, "field 'mBankEditText'");
    view = finder.findRequiredView(source, R.id.sub_bank, "field 'mSubBankEditText'");
    target.mSubBankEditText = finder.castView(view, R.id.sub_bank, "field 'mSubBankEditText'");
    view = finder.findRequiredView(source, R.id.bank_card_area, "field 'mBankAreaLayout'");
    target.mBankAreaLayout = finder.castView(view, R.id.bank_card_area, "field 'mBankAreaLayout'");
    view = finder.findRequiredView(source, R.id.alipay, "field 'mAliPayEditText'");
    target.mAliPayEditText = finder.castView(view, R.id.alipay, "field 'mAliPayEditText'");
    view = finder.findRequiredView(source, R.id.alipay_comfirm, "field 'mAliPayComfirmEditText'");
    target.mAliPayComfirmEditText = finder.castView(view, R.id.alipay_comfirm, "field 'mAliPayComfirmEditText'");
    view = finder.findRequiredView(source, R.id.alipay_name, "field 'mAlipayName'");
    target.mAlipayName = finder.castView(view, R.id.alipay_name, "field 'mAlipayName'");
    view = finder.findRequiredView(source, R.id.alipay_area, "field 'mAlipayAreaLayout'");
    target.mAlipayAreaLayout = finder.castView(view, R.id.alipay_area, "field 'mAlipayAreaLayout'");
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmountEditText'");
    target.mAmountEditText = finder.castView(view, R.id.amount, "field 'mAmountEditText'");
    // The submit view is wired exactly like cancel; both end in the same onClick, told apart by
    // view id.
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The parent's fields are released first, then each field that bind assigned is nulled.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling these drops the activity's references to the views, so it no longer holds onto them
    // after unbinding.
    target.mBankRadioBtn = null;
    target.mAlipayRadioBtn = null;
    target.mWithDrawRadioGroup = null;
    target.mBankCardEditText = null;
    target.mHideBankCardTextView = null;
    target.mCancelBtn = null;
    target.mHideCardLayout = null;
    target.mNameEditText = null;
    target.mAreaEditText = null;
    target.mBankEditText = null;
    target.mSubBankEditText = null;
    target.mBankAreaLayout = null;
    target.mAliPayEditText = null;
    target.mAliPayComfirmEditText = null;
    target.mAlipayName = null;
    target.mAlipayAreaLayout = null;
    target.mAmountEditText = null;
    target.mSubmitBtn = null;
  }
}
