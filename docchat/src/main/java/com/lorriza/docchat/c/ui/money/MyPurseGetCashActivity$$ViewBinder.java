/*
 * Generated ButterKnife binder that connects the withdrawal form's layout views to fields of
 * MyPurseGetCashActivity and routes their events back to its methods. bind first lets the base
 * binder handle the inherited views, then looks up each required view by id, casts it into the
 * matching field and, for most inputs, adds a TextWatcher that passes the new text to one of the
 * activity's setter methods. The submit and get-code buttons both get a debounced click listener
 * that calls the activity's single onClick. unbind clears the same fields after the base class
 * clears its own.
 */
package com.lorriza.docchat.c.ui.money;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;

/**
 * The type bound T lets the generated code assign the activity's package-private fields directly,
 * without reflection.
 */
public class MyPurseGetCashActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.money.MyPurseGetCashActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binding the inherited views first means the base activity's views are ready before this
    // form's views are wired.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws with this description if the layout has no view with that id, so a
    // renamed or removed id fails at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.code, "field 'mAuthCode' and method 'setCodeChange'");
    // castView checks the view's type against the field's declared type and names the field in its
    // error if they differ.
    target.mAuthCode = finder.castView(view, R.id.code, "field 'mAuthCode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards the text. beforeTextChanged and afterTextChanged do nothing,
      // so the activity sees every edit, including programmatic setText calls.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setCodeChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // Each text change in the amount field goes to setWantMoneyChange, which also stores the value
    // as the draft for the current payout channel.
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmountEditText' and method 'setWantMoneyChange'");
    target.mAmountEditText = finder.castView(view, R.id.amount, "field 'mAmountEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setWantMoneyChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // These image views and radio controls are bound as fields only and get no listener here; the
    // activity wires the radio group itself.
    view = finder.findRequiredView(source, R.id.iv_ali_num, "field 'mAliNumView'");
    target.mAliNumView = finder.castView(view, R.id.iv_ali_num, "field 'mAliNumView'");
    view = finder.findRequiredView(source, R.id.iv_ali_num_submit, "field 'mAliNumSubView'");
    target.mAliNumSubView = finder.castView(view, R.id.iv_ali_num_submit, "field 'mAliNumSubView'");
    view = finder.findRequiredView(source, R.id.iv_card_num, "field 'mCardNumView'");
    target.mCardNumView = finder.castView(view, R.id.iv_card_num, "field 'mCardNumView'");
    view = finder.findRequiredView(source, R.id.iv_money_num, "field 'mMoneyView'");
    target.mMoneyView = finder.castView(view, R.id.iv_money_num, "field 'mMoneyView'");
    view = finder.findRequiredView(source, R.id.radio_bank, "field 'mBankRadioBtn'");
    target.mBankRadioBtn = finder.castView(view, R.id.radio_bank, "field 'mBankRadioBtn'");
    view = finder.findRequiredView(source, R.id.radio_alipay, "field 'mAlipayRadioBtn'");
    target.mAlipayRadioBtn = finder.castView(view, R.id.radio_alipay, "field 'mAlipayRadioBtn'");
    view = finder.findRequiredView(source, R.id.withdraw_radio_group, "field 'mWithDrawRadioGroup'");
    target.mWithDrawRadioGroup = finder.castView(view, R.id.withdraw_radio_group, "field 'mWithDrawRadioGroup'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so one fast double tap on submit produces one onClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Submit and get-code share one onClick, which tells them apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.get_authcode, "field 'mGetAuthCode' and method 'onClick'");
    target.mGetAuthCode = finder.castView(view, R.id.get_authcode, "field 'mGetAuthCode'");
    // Same debounced forwarding as submit; the activity disables this button while a code request
    // or its countdown is running.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bank_card_area, "field 'mBankAreaLayout'");
    target.mBankAreaLayout = finder.castView(view, R.id.bank_card_area, "field 'mBankAreaLayout'");
    // The bank card field also gets a second, formatting watcher from the activity, so the setter
    // here receives the already spaced text after each reformat.
    view = finder.findRequiredView(source, R.id.bank_card, "field 'mBankCardEditText' and method 'setBankCardChange'");
    target.mBankCardEditText = finder.castView(view, R.id.bank_card, "field 'mBankCardEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setBankCardChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.area, "field 'mAreaEditText' and method 'setBankAreaChange'");
    target.mAreaEditText = finder.castView(view, R.id.area, "field 'mAreaEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setBankAreaChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.bank, "field 'mBankEditText' and method 'setBankChange'");
    target.mBankEditText = finder.castView(view, R.id.bank, "field 'mBankEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setBankChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.sub_bank, "field 'mSubBankEditText' and method 'setBankSubChange'");
    target.mSubBankEditText = finder.castView(view, R.id.sub_bank, "field 'mSubBankEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setBankSubChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.alipay_area, "field 'mAlipayAreaLayout'");
    target.mAlipayAreaLayout = finder.castView(view, R.id.alipay_area, "field 'mAlipayAreaLayout'");
    view = finder.findRequiredView(source, R.id.alipay, "field 'mAliPayEditText' and method 'setAliNumChange'");
    target.mAliPayEditText = finder.castView(view, R.id.alipay, "field 'mAliPayEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setAliNumChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // The confirmation account field has its own setter, so either Alipay field can clear the
    // mismatch markers that are shown on both.
    view = finder.findRequiredView(source, R.id.alipay_comfirm, "field 'mAliPayComfirmEditText' and method 'setAliNumConfirmChange'");
    target.mAliPayComfirmEditText = finder.castView(view, R.id.alipay_comfirm, "field 'mAliPayComfirmEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setAliNumConfirmChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // This name field is used for Alipay payouts; the bank payout name comes from the card_name
    // field bound below.
    view = finder.findRequiredView(source, R.id.name, "field 'mAliNameEt' and method 'setNameChange'");
    target.mAliNameEt = finder.castView(view, R.id.name, "field 'mAliNameEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setNameChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.card_name, "field 'mCardNameEt' and method 'setCardNameChange'");
    target.mCardNameEt = finder.castView(view, R.id.card_name, "field 'mCardNameEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setCardNameChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
  }

  /**
   * Only the view fields are reset; any listeners added in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    // The base class releases its fields first, then this form's fields are set to null.
    super.unbind(target);

    target.mAuthCode = null;
    target.mAmountEditText = null;
    target.mAliNumView = null;
    target.mAliNumSubView = null;
    target.mCardNumView = null;
    target.mMoneyView = null;
    target.mBankRadioBtn = null;
    target.mAlipayRadioBtn = null;
    target.mWithDrawRadioGroup = null;
    target.mSubmitBtn = null;
    target.mGetAuthCode = null;
    target.mBankAreaLayout = null;
    target.mBankCardEditText = null;
    target.mAreaEditText = null;
    target.mBankEditText = null;
    target.mSubBankEditText = null;
    target.mAlipayAreaLayout = null;
    target.mAliPayEditText = null;
    target.mAliPayComfirmEditText = null;
    target.mAliNameEt = null;
    target.mCardNameEt = null;
  }
}
