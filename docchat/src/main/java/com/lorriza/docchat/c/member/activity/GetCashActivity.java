/*
 * Collects withdrawal details for a refund amount and submits them together with an SMS
 * verification code. A radio group picks one of two modes, Alipay (mType true) or bank card (mType
 * false), and each mode shows its own input area. Every text change caches the trimmed value in a
 * field and recomputes checkConfirm, which enables or disables submit. Requesting a code disables
 * its button, and a successful request starts a 60-second countdown that re-enables it. Submit
 * checks the card length or that the two Alipay entries match, sends the values through
 * OrderTask.putOrderCancel, and on success saves the active mode's details to
 * SharedPreferencesManager for the next prefill.
 */
package com.lorriza.docchat.c.member.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.member.task.OrderTask;
import com.lorriza.docchat.c.observer.SmsContentObserver;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;

public class GetCashActivity extends BaseTopActivity {
    /**
     * Cursor position worked out in the card watcher's onTextChanged and applied after
     * reformatting in afterTextChanged; it starts at 0.
     */
    private int deleteSelect;

    /**
     * Card text as last reformatted by afterTextChanged. It is null until the first card edit, so
     * onTextChanged computes no cursor on that first edit.
     */
    private String lastString;

    @Bind(R.id.code) EditText mAuthCode;
    @Bind(R.id.amount) TextView mAmountTextView;
    @Bind(R.id.iv_ali_num) ImageView mAliNumView;
    @Bind(R.id.iv_ali_num_submit) ImageView mAliNumSubView;
    @Bind(R.id.iv_card_num) ImageView mCardNumView;
    @Bind(R.id.radio_bank) RadioButton mBankRadioBtn;
    @Bind(R.id.radio_alipay) RadioButton mAlipayRadioBtn;
    @Bind(R.id.withdraw_radio_group) RadioGroup mWithDrawRadioGroup;
    @Bind(R.id.submit) TextView mSubmitBtn;
    @Bind(R.id.get_authcode) TextView mGetAuthCode;
    @Bind(R.id.bank_card_area) LinearLayout mBankAreaLayout;
    @Bind(R.id.bank_card) EditText mBankCardEditText;
    @Bind(R.id.area) EditText mAreaEditText;
    @Bind(R.id.bank) EditText mBankEditText;
    @Bind(R.id.sub_bank) EditText mSubBankEditText;
    @Bind(R.id.alipay_area) LinearLayout mAlipayAreaLayout;
    @Bind(R.id.alipay) EditText mAliPayEditText;
    @Bind(R.id.alipay_comfirm) EditText mAliPayComfirmEditText;

    /**
     * These fields hold the trimmed contents of the inputs and are kept current by the setters;
     * checkConfirm and getMoneyBack read them instead of the views.
     */
    private String mBackMoney;
    private String mOrderId;
    private String mCode;
    private String mName;
    /**
     * true means Alipay mode and false means bank-card mode; it starts true to match the Alipay
     * radio clicked in initViewData.
     */
    private boolean mType = true;
    private String mAliNum;
    private String mAliNumSub;
    private String mCardNum;
    private String mBankArea;
    private String mBankName;
    private String mBankSubName;
    private String mCardName;
    /**
     * Registered in onCreate on the SMS content URI together with the auth-code field, and
     * unregistered in onDestroy.
     */
    private SmsContentObserver smsContentObserver;

    /**
     * The countdown lasts 60 000 ms and ticks every 1000 ms.
     */
    public static final int TOTAL_MILLI_SECONDS = 60 * 1000;
    public static final int INTERVAL_MILLI_SECONDS = 1000;

    /**
     * A single timer per activity: start() is called after each successful code request and
     * cancel() in onDestroy.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(
            TOTAL_MILLI_SECONDS, INTERVAL_MILLI_SECONDS) {
        @Override
        public void onFinish() {
            // Resets the label and makes the button clickable again; after a successful request,
            // this is the only path that re-enables it.
            mGetAuthCode.setText(getString(R.string.login_get_authcode));
            mGetAuthCode.setEnabled(true);
        }

        @SuppressLint("StringFormatMatches")
        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished / 1000 truncates, so a tick at 59 400 ms shows 59.
            mGetAuthCode.setText(String.format(getString(R.string.draw_authcode_countdown), millisUntilFinished / 1000));
        }
    };

    /**
     * initViewData reads both extras back under the same keys, "back_money" and "orderId".
     */
    public static Intent getStartIntent(Context context, String backMoney, String orderID) {
        Intent intent = new Intent(context, GetCashActivity.class);
        intent.putExtra("back_money", backMoney);
        intent.putExtra("orderId", orderID);
        return intent;
    }

    /**
     * Order matters here. initViewData clicks the Alipay radio before setupViewAction installs the
     * checked-change listener, so that first click does not run the listener. The prefill setText
     * calls in initViewData pass through the bound watchers and fill the cached fields.
     * initCardEdit's formatting watcher is added last, so it does not see the prefilled card
     * number, which is formatted directly instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_cash);
        setTitleText(getString(R.string.cancel_appointment));
        initViewData();
        setupViewAction();
        smsContentObserver = new SmsContentObserver(this, new Handler(), mAuthCode);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContentObserver);
        initCardEdit();
    }

    /**
     * Keeps the card number grouped by ToolUtils.addSpeaceByCredit with the cursor kept near the
     * edit point, then refreshes mCardNum, the error icon and the submit state after each change.
     */
    private void initCardEdit() {
        mBankCardEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Skipped for an insertion at position 0. setText reports a full replacement that
                // way (start 0, count equal to the new length), so the setText in afterTextChanged
                // does not overwrite deleteSelect before setSelection uses it.
                if (start != 0 || count <= 0) {
                    String etContent = ToolUtils.getText(mBankCardEditText);
                    if (!TextUtils.isEmpty(etContent) && !TextUtils.isEmpty(lastString)) {
                        etContent = ToolUtils.addSpeaceByCredit(etContent);
                        // If the reformatted text is not longer than the previous one, the edit
                        // was a deletion or replacement and the cursor stays at start: deleting at
                        // index 5 leaves it at 5. If it is longer, the cursor goes to the end, for
                        // example 11 when the new text has 11 characters.
                        if (etContent.length() <= lastString.length())
                            deleteSelect = start;
                        else
                            deleteSelect = etContent.length();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String etContent = ToolUtils.getText(mBankCardEditText);
                String etContentAddSpeace = ToolUtils.addSpeaceByCredit(etContent);
                lastString = etContentAddSpeace;
                // Writes back only when formatting changed the text. setText re-enters this
                // watcher, and this check stops the nested pass from writing again once formatting
                // leaves the text unchanged.
                if (!etContent.equals(etContentAddSpeace)) {
                    mBankCardEditText.setText(etContentAddSpeace);
                    // Clamped to the new length because deleteSelect can come from a longer
                    // earlier string; for example, deleteSelect 12 with 11 characters puts the
                    // cursor at 11.
                    mBankCardEditText.setSelection(deleteSelect > etContentAddSpeace.length() ? etContentAddSpeace.length() : deleteSelect);
                }
                // Replaces the value set by setBankCardChange with the trimmed, formatted text;
                // spaces are stripped only when onClick checks the length.
                mCardNum = ToolUtils.getTextTrim(mBankCardEditText);
                // Any edit hides the invalid-length icon until the next failed submit.
                if (mCardNumView.getVisibility() == View.VISIBLE) {
                    mCardNumView.setVisibility(View.GONE);
                }
                if (checkConfirm()) {
                    mSubmitBtn.setEnabled(true);
                } else {
                    mSubmitBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Fills the amount from the intent and prefills saved Alipay and bank details. Each setText
     * fires the bound watchers, so the cached fields follow the prefilled values. Both Alipay
     * fields get the same saved value, so they match on submit.
     */
    private void initViewData() {
        mAlipayRadioBtn.performClick();
        mBackMoney = getIntent().getStringExtra("back_money");
        mOrderId = getIntent().getStringExtra("orderId");
        mAmountTextView.setText(mBackMoney + "元");
        // The prefills below cannot re-enable submit, because checkConfirm needs the auth code and
        // that is still empty at this point.
        mSubmitBtn.setEnabled(false);
        if (!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getAliNum())) {
            mAliPayEditText.setText(SharedPreferencesManager.getInstance().getAliNum());
            mAliPayComfirmEditText.setText(SharedPreferencesManager.getInstance().getAliNum());
        }
        if (!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getBankCardNum())) {
            // Formatted here because the formatting watcher is only added later, in initCardEdit.
            mBankCardEditText.setText(ToolUtils.addSpeaceByCredit(SharedPreferencesManager.getInstance().getBankCardNum()));
        }
        if (!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getBankArea())) {
            mAreaEditText.setText(SharedPreferencesManager.getInstance().getBankArea());
        }
        if (!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getBankName())) {
            mBankEditText.setText(SharedPreferencesManager.getInstance().getBankName());
        }
        if (!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getSubBankName())) {
            mSubBankEditText.setText(SharedPreferencesManager.getInstance().getSubBankName());
        }
    }

    /**
     * Styles both radio buttons and submit, with paddings given in dp through getPixelByDIP, then
     * installs the listener that switches modes.
     */
    private void setupViewAction() {
        mAlipayRadioBtn.setBackgroundResource(R.drawable.selector_blue_left);
        mAlipayRadioBtn.setTextColor(getResources().getColorStateList(R.color.selector_white_blue));
        mBankRadioBtn.setBackgroundResource(R.drawable.selector_blue_right);
        mBankRadioBtn.setTextColor(getResources().getColorStateList(R.color.selector_white_blue));
        mAlipayRadioBtn.setPadding(getPixelByDIP(16), getPixelByDIP(2), getPixelByDIP(16), getPixelByDIP(3));
        mBankRadioBtn.setPadding(getPixelByDIP(16), getPixelByDIP(2), getPixelByDIP(16), getPixelByDIP(3));
        mSubmitBtn.setBackgroundResource(R.drawable.selector_blue_r);
        mSubmitBtn.setPadding(getPixelByDIP(8), getPixelByDIP(8), getPixelByDIP(8), getPixelByDIP(8));
        mWithDrawRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switches the mode and the visible input area, then re-evaluates submit, because
                // the required fields differ between modes.
                switch (checkedId) {
                    case R.id.radio_alipay:
                        mType = true;
                        mBankAreaLayout.setVisibility(View.GONE);
                        mAlipayAreaLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_bank:
                        mType = false;
                        mBankAreaLayout.setVisibility(View.VISIBLE);
                        mAlipayAreaLayout.setVisibility(View.GONE);
                        break;
                }
                if (checkConfirm()) {
                    mSubmitBtn.setEnabled(true);
                } else {
                    mSubmitBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Submit branches on the radio group's checked id rather than on mType, and sets mType to
     * match it. Submit is clickable only while checkConfirm holds, so the fields read here are
     * non-empty for the chosen mode.
     */
    @OnClick({R.id.submit, R.id.get_authcode}) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                if (isWithdrawToBank()) {
                    mType = false;
                    // The card length is counted without spaces and must be 16 to 21 digits
                    // inclusive: "6222 0000 1111 2222" has 16 digits and passes, while 15 digits
                    // shows the icon and stops.
                    if (mCardNum.replaceAll(" ", "").length() < 16 || mCardNum.replaceAll(" ", "").length() > 21) {
                        mCardNumView.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    mType = true;
                    // Both trimmed Alipay entries must match exactly; a mismatch shows both icons,
                    // and the next edit to either Alipay field hides them.
                    if (!mAliNum.equals(mAliNumSub)) {
                        mAliNumView.setVisibility(View.VISIBLE);
                        mAliNumSubView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                getMoneyBack();
                break;
            case R.id.get_authcode:
                // Disabled before the request so the code cannot be requested twice; it is
                // re-enabled on failure or when the countdown ends.
                mGetAuthCode.setEnabled(false);
                getAuthcode(UserManager.getInstance().getCurrentUser().getPhoneNum());
                break;
        }
    }

    /**
     * Requests an SMS code for the given phone number. Success starts the countdown, which keeps
     * the button disabled; failure shows the server message and re-enables the button.
     */
    private void getAuthcode(String phoneNum) {
        OrderTask task = new OrderTask();
        task.getAuthCode(this, phoneNum, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JsonElement bean) {
                mCountDownTimer.start();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(mActivity, bean.getMsg());
                mGetAuthCode.setEnabled(true);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Each setter below follows the same pattern: cache the trimmed text, then enable submit
     * exactly when checkConfirm returns true.
     */
    @OnTextChanged(R.id.code) public void setCodeChange(CharSequence character) {
        mCode = character.toString().trim();
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnTextChanged(R.id.name) public void setNameChange(CharSequence character) {
        mName = character.toString().trim();
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    /**
     * A change to either Alipay field hides both mismatch icons, since editing one entry may
     * resolve the mismatch.
     */
    @OnTextChanged(R.id.alipay) public void setAliNumChange(CharSequence character) {
        mAliNum = character.toString().trim();
        if (mAliNumView.getVisibility() == View.VISIBLE) {
            mAliNumView.setVisibility(View.GONE);
            mAliNumSubView.setVisibility(View.GONE);
        }
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnTextChanged(R.id.alipay_comfirm) public void setAliNumConfirmChange(CharSequence character) {
        mAliNumSub = character.toString().trim();
        if (mAliNumSubView.getVisibility() == View.VISIBLE) {
            mAliNumView.setVisibility(View.GONE);
            mAliNumSubView.setVisibility(View.GONE);
        }
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    /**
     * Runs from the bound watcher's onTextChanged, before initCardEdit's afterTextChanged, which
     * then replaces mCardNum with the trimmed formatted text.
     */
    @OnTextChanged(R.id.bank_card) public void setBankCardChange(CharSequence character) {
        mCardNum = character.toString().trim();
        if (mCardNumView.getVisibility() == View.VISIBLE) {
            mCardNumView.setVisibility(View.GONE);
        }
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnTextChanged(R.id.area) public void setBankAreaChange(CharSequence character) {
        mBankArea = character.toString().trim();
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnTextChanged(R.id.bank) public void setBankChange(CharSequence character) {
        mBankName = character.toString().trim();
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnTextChanged(R.id.sub_bank) public void setBankSubChange(CharSequence character) {
        mBankSubName = character.toString().trim();
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnTextChanged(R.id.card_name) public void setCardNameChange(CharSequence character) {
        mCardName = character.toString().trim();
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    /**
     * The auth code is always required. Alipay mode also needs the name and both Alipay entries;
     * bank mode needs the card number, area, bank, sub-bank and card name. For example, in bank
     * mode with code "1234" and everything filled except the sub-bank, it returns false.
     */
    private boolean checkConfirm() {
        return !StringUtil.isNullOrEmpty(mCode)
                && (mType ? (!StringUtil.isNullOrEmpty(mName) && !StringUtil.isNullOrEmpty(mAliNum) && !StringUtil.isNullOrEmpty(mAliNumSub))
                : (!StringUtil.isNullOrEmpty(mCardNum) && !StringUtil.isNullOrEmpty(mBankArea) && !StringUtil.isNullOrEmpty(mBankName) && !StringUtil.isNullOrEmpty(mBankSubName) && !StringUtil.isNullOrEmpty(mCardName)));
    }

    /**
     * Sends every cached value whichever mode is active, so values of the inactive mode left over
     * from prefills or earlier input are sent too.
     */
    private void getMoneyBack() {
        OrderTask.putOrderCancel(this, mBackMoney, mOrderId, mCode, UserManager.getInstance().getCurrentUser().getPhoneNum(),
                mAliNum, mName, mCardNum, mCardName, mBankName, mBankArea, mBankSubName, new AsyncTaskListener<JsonElement>() {

                    @Override
                    public void onSuccess(JsonElement bean) {
                        // The success screen gets the amount and the mode. Only the active mode's
                        // non-empty details are saved, so a blank field never overwrites a saved
                        // value; the name and card name are not saved.
                        startActivity(GetCashSuccessActivity.getStartIntent(GetCashActivity.this, mBackMoney, mType));
                        if (mType) {
                            if (!StringUtil.isNullOrEmpty(mAliNum)) {
                                SharedPreferencesManager.getInstance().setAliNum(mAliNum);
                            }
                        } else {
                            if (!StringUtil.isNullOrEmpty(mCardNum)) {
                                SharedPreferencesManager.getInstance().setBankCardNum(mCardNum);
                            }
                            if (!StringUtil.isNullOrEmpty(mBankArea)) {
                                SharedPreferencesManager.getInstance().setBankArea(mBankArea);
                            }
                            if (!StringUtil.isNullOrEmpty(mBankName)) {
                                SharedPreferencesManager.getInstance().setBankName(mBankName);
                            }
                            if (!StringUtil.isNullOrEmpty(mBankSubName)) {
                                SharedPreferencesManager.getInstance().setSubBankName(mBankSubName);
                            }
                        }
                        // Removes this form from the back stack once the success screen has been
                        // launched.
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        ToastUtil.showToast(GetCashActivity.this, bean.getMsg());
                    }
                });
    }

    /**
     * Reads the radio group directly, so the result matches the selection on screen.
     */
    private boolean isWithdrawToBank() {
        return mWithDrawRadioGroup.getCheckedRadioButtonId() == R.id.radio_bank;
    }

    /**
     * Unregisters the SMS observer and cancels the countdown, so neither touches this activity's
     * views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsContentObserver);
        mCountDownTimer.cancel();
    }
}
