/*
 * Wires GetCashActivity's views to its fields and handlers. bind first runs the superclass binder,
 * then finds each view by id through the finder and casts it into the matching target field. It
 * attaches listeners that pass input events on to the target: each text field gets a TextWatcher
 * whose onTextChanged hands the new text to one setter, and the submit and auth-code views share a
 * debouncing click listener that calls target.onClick. unbind clears the stored fields after the
 * superclass unbind.
 */
package com.lorriza.docchat.c.member.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

/**
 * T is bounded by GetCashActivity, so bind and unbind can assign the activity's package-visible
 * view fields directly.
 */
public class GetCashActivity$$ViewBinder<T extends com.lorriza.docchat.c.member.activity.GetCashActivity> extends BaseTopActivity$$ViewBinder<T> {
  /**
   * Each description string names the field and method that need the view, and the finder uses it
   * in its error when a required id is missing from the layout; source is the object the finder
   * searches.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass call comes first, so the inherited bindings are in place before this class
    // adds its own.
    super.bind(finder, target, source);

    // One local is reused for every lookup: the cast result goes into the field, while listeners
    // are attached to the raw view.
    View view;
    view = finder.findRequiredView(source, R.id.code, "field 'mAuthCode' and method 'setCodeChange'");
    target.mAuthCode = finder.castView(view, R.id.code, "field 'mAuthCode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // onTextChanged fires on every edit, including programmatic setText calls, so the target's
      // cached code and its submit state follow the field even when code sets the text.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.setCodeChange(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    // The amount view and the three icon views are only stored; they get no listeners.
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmountTextView'");
    target.mAmountTextView = finder.castView(view, R.id.amount, "field 'mAmountTextView'");
    view = finder.findRequiredView(source, R.id.iv_ali_num, "field 'mAliNumView'");
    target.mAliNumView = finder.castView(view, R.id.iv_ali_num, "field 'mAliNumView'");
    view = finder.findRequiredView(source, R.id.iv_ali_num_submit, "field 'mAliNumSubView'");
    target.mAliNumSubView = finder.castView(view, R.id.iv_ali_num_submit, "field 'mAliNumSubView'");
    view = finder.findRequiredView(source, R.id.iv_card_num, "field 'mCardNumView'");
    target.mCardNumView = finder.castView(view, R.id.iv_card_num, "field 'mCardNumView'");
    view = finder.findRequiredView(source, R.id.radio_bank, "field 'mBankRadioBtn'");
    target.mBankRadioBtn = finder.castView(view, R.id.radio_bank, "field 'mBankRadioBtn'");
    view = finder.findRequiredView(source, R.id.radio_alipay, "field 'mAlipayRadioBtn'");
    target.mAlipayRadioBtn = finder.castView(view, R.id.radio_alipay, "field 'mAlipayRadioBtn'");
    view = finder.findRequiredView(source, R.id.withdraw_radio_group, "field 'mWithDrawRadioGroup'");
    target.mWithDrawRadioGroup = finder.castView(view, R.id.withdraw_radio_group, "field 'mWithDrawRadioGroup'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so a
    // double tap on submit reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.get_authcode, "field 'mGetAuthCode' and method 'onClick'");
    target.mGetAuthCode = finder.castView(view, R.id.get_authcode, "field 'mGetAuthCode'");
    // The same onClick serves both clickable views, and the target tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_card_area, "field 'mBankAreaLayout'");
    target.mBankAreaLayout = finder.castView(view, R.id.bank_card_area, "field 'mBankAreaLayout'");
    // bank_card gets a second watcher in the activity's initCardEdit that reformats the number, so
    // both watchers run on every edit of this field.
    view = finder.findRequiredView(source, R.id.bank_card, "field 'mBankCardEditText' and method 'setBankCardChange'");
    target.mBankCardEditText = finder.castView(view, R.id.bank_card, "field 'mBankCardEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.setBankCardChange(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.area, "field 'mAreaEditText' and method 'setBankAreaChange'");
    target.mAreaEditText = finder.castView(view, R.id.area, "field 'mAreaEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.setBankAreaChange(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.bank, "field 'mBankEditText' and method 'setBankChange'");
    target.mBankEditText = finder.castView(view, R.id.bank, "field 'mBankEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.setBankChange(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.sub_bank, "field 'mSubBankEditText' and method 'setBankSubChange'");
    target.mSubBankEditText = finder.castView(view, R.id.sub_bank, "field 'mSubBankEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.setBankSubChange(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.alipay_area, "field 'mAlipayAreaLayout'");
    target.mAlipayAreaLayout = finder.castView(view, R.id.alipay_area, "field 'mAlipayAreaLayout'");
    // The two Alipay fields report separately; the target compares the two cached values only when
    // submit is pressed.
    view = finder.findRequiredView(source, R.id.alipay, "field 'mAliPayEditText' and method 'setAliNumChange'");
    target.mAliPayEditText = finder.castView(view, R.id.alipay, "field 'mAliPayEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.setAliNumChange(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.alipay_comfirm, "field 'mAliPayComfirmEditText' and method 'setAliNumConfirmChange'");
    target.mAliPayComfirmEditText = finder.castView(view, R.id.alipay_comfirm, "field 'mAliPayComfirmEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.setAliNumConfirmChange(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    // name and card_name are looked up only to attach watchers; no target field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.name, "method 'setNameChange'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.setNameChange(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.card_name, "method 'setCardNameChange'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.setCardNameChange(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
  }

  /**
   * unbind nulls exactly the fields bind assigned, which drops the activity's references to its
   * views; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mAuthCode = null;
    target.mAmountTextView = null;
    target.mAliNumView = null;
    target.mAliNumSubView = null;
    target.mCardNumView = null;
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
  }
}
