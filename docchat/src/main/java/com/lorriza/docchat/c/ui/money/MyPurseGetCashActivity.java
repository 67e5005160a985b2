/*
 * Withdrawal form that lets the signed-in user cash out wallet money to either Alipay or a bank
 * card. The channel chosen in the radio group decides which input block is shown, which fields
 * checkConfirm requires, and what getWithdrawData sends. Each text watcher copies its field into a
 * String member and re-enables or disables submit, while the amount and the verification code keep
 * a separate draft per channel so switching back restores them. Submit checks the card length or
 * the matching Alipay numbers and the amount limits, may ask for confirmation, then calls
 * applyWithdraw. On success it saves the details to preferences and the user and finishes with
 * RESULT_OK. The get-code button starts a 60-second countdown that onDestroy cancels together with
 * the SMS observer.
 */
package com.lorriza.docchat.c.ui.money;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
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
import com.lorriza.docchat.c.bean.Wallet;
import com.lorriza.docchat.c.bean.Withdraw;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.observer.SmsContentObserver;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.CustomDialog;

/**
 * Callers build the launching Intent with getStartIntent, because onCreate reads the "back_money"
 * and "wallet" extras without defaults.
 */
public class MyPurseGetCashActivity extends BaseTopActivity {

    /**
     * The verification code field; the SMS observer is also given this view, and getWithdrawData
     * reads its text directly.
     */
    @Bind(R.id.code)
    EditText mAuthCode;
    @Bind(R.id.amount)
    EditText mAmountEditText;
    @Bind(R.id.iv_ali_num)
    ImageView mAliNumView;
    @Bind(R.id.iv_ali_num_submit)
    ImageView mAliNumSubView;
    @Bind(R.id.iv_card_num)
    ImageView mCardNumView;
    @Bind(R.id.iv_money_num)
    ImageView mMoneyView;
    @Bind(R.id.radio_bank)
    RadioButton mBankRadioBtn;
    @Bind(R.id.radio_alipay)
    RadioButton mAlipayRadioBtn;
    @Bind(R.id.withdraw_radio_group)
    RadioGroup mWithDrawRadioGroup;
    /**
     * Stays disabled until checkConfirm passes, so onClick's submit branch can assume the required
     * strings are non-empty.
     */
    @Bind(R.id.submit)
    TextView mSubmitBtn;
    @Bind(R.id.get_authcode)
    TextView mGetAuthCode;
    @Bind(R.id.bank_card_area)
    LinearLayout mBankAreaLayout;
    @Bind(R.id.bank_card)
    EditText mBankCardEditText;
    @Bind(R.id.area)
    EditText mAreaEditText;
    @Bind(R.id.bank)
    EditText mBankEditText;
    @Bind(R.id.sub_bank)
    EditText mSubBankEditText;
    @Bind(R.id.alipay_area)
    LinearLayout mAlipayAreaLayout;
    @Bind(R.id.alipay)
    EditText mAliPayEditText;
    @Bind(R.id.alipay_comfirm)
    EditText mAliPayComfirmEditText;
    @Bind(R.id.name)
    EditText mAliNameEt;
    @Bind(R.id.card_name)
    EditText mCardNameEt;


    /**
     * Holds the minimum and maximum withdrawal limits used for the amount hint and the submit
     * check.
     */
    private Wallet mWallet;
    /**
     * The trimmed amount text, kept up to date by setWantMoneyChange and parsed at submit time.
     */
    private String mWantMoney;

    /**
     * Spendable balance passed in as text. It is parsed with Float.valueOf both for the hint and
     * for the upper limit check.
     */
    private String mBackMoney;
    private SmsContentObserver smsContentObserver;

    private String mName;
    private String mCardNum;
    /**
     * The current code text, whichever channel is active; it counts for checkConfirm in both
     * modes.
     */
    private String mCode;

    // 是否是支付宝提现
    private boolean mType = true;

    /**
     * Countdown length for re-requesting a code: 60000 ms ticking every 1000 ms shows 59, 58 …
     * down to 0 seconds, then the label is restored.
     */
    public static final int TOTAL_MILLI_SECONDS = 60000;
    public static final int INTERVAL_MILLI_SECONDS = 1000;

    /**
     * Cursor position that initCardEdit's onTextChanged computes and afterTextChanged applies
     * after it reformats the card number.
     */
    private int deleteSelect;
    /**
     * The last formatted card text. It is compared in length with the new formatted text to tell
     * growth from deletion.
     */
    private String lastString;
    /**
     * Per-channel code drafts, saved by setCodeChange and put back into the shared code field by
     * changeMoneyAndCode when the channel changes.
     */
    private String mBankAuthCode;
    private String mAliAuthCode;

    /**
     * The wallet must be Serializable for putExtra, and backMoney must be numeric text, since both
     * are read back unchecked in initViewData.
     */
    public static Intent getStartIntent(Context context, String backMoney, Wallet wallet) {
        Intent intent = new Intent(context, MyPurseGetCashActivity.class);
        intent.putExtra("back_money", backMoney);
        intent.putExtra("wallet", wallet);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse_get_cash);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.my_wallet_withdraw);
        // initViewData runs before setupViewAction, so its performClick on the Alipay button
        // happens before the checked-change listener exists and does not trigger
        // changeMoneyAndCode.
        initViewData();
        setupViewAction();

        // 注册短信监听
        smsContentObserver = new SmsContentObserver(this, new Handler(), mAuthCode);
        // The observer is registered with notifyForDescendants true, so it hears changes under any
        // sms sub-URI. onDestroy unregisters it.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContentObserver);

        // Added after initViewData, so the saved card number put in during init is not reformatted
        // by this watcher.
        initCardEdit();
    }

    /**
     * Adds a second watcher to the bank card field that inserts spaces with
     * ToolUtils.addSpeaceByCredit and keeps the cursor in a sensible place after each reformat.
     */
    private void initCardEdit() {
        mBankCardEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An insertion that starts at index 0, such as setText replacing the whole text,
                // skips the cursor calculation, leaving deleteSelect from the previous edit.
                if (start == 0 && count > 0) {
                    return;
                }
                String editTextContent = ToolUtils.getText(mBankCardEditText);
                // Nothing is computed on an empty field or before the first formatted text has
                // been recorded in lastString.
                if (!TextUtils.isEmpty(editTextContent) && !TextUtils.isEmpty(lastString)) {
                    editTextContent = ToolUtils.addSpeaceByCredit(editTextContent);
                    // If the formatted text did not grow, this was a deletion or replacement, so
                    // the cursor stays at the edit position. If it grew, the cursor goes to the
                    // end. Example: after typing the fifth digit the text gains a digit and
                    // possibly a space, so the cursor moves to the new end.
                    if (editTextContent.length() <= lastString.length()) {
                        deleteSelect = start;
                    } else {
                        deleteSelect = editTextContent.length();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // etContent is the raw text; newContent is the same text after addSpeaceByCredit.
                String etContent = ToolUtils.getText(mBankCardEditText);
                String newContent = ToolUtils.addSpeaceByCredit(etContent);
                lastString = newContent;
                // setText fires this watcher again. The nested pass finds the text equal to its
                // formatted form and stops, which prevents endless recursion.
                if (!etContent.equals(newContent)) {
                    mBankCardEditText.setText(newContent);
                    // deleteSelect is clamped to the new length, because a deletion near the end
                    // can leave it past the shortened text.
                    mBankCardEditText.setSelection(deleteSelect > newContent.length() ? newContent.length()
                            : deleteSelect);
                }

                // Re-reads the card number after formatting, so mCardNum matches what is shown,
                // spaces included.
                mCardNum = ToolUtils.getTextTrim(mBankCardEditText);

                // 去除错误提示
                if (mCardNumView.getVisibility() == View.VISIBLE) {
                    mCardNumView.setVisibility(View.GONE);
                }
                // Submit's state is set from the complete form on every edit, not only from the
                // card field.
                if (checkConfirm()) {
                    mSubmitBtn.setEnabled(true);
                } else {
                    mSubmitBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Fills the form from the intent, the current user and saved preferences. Each setText here
     * fires the bound text watchers, which copy the values into mName, mAliNum, mCardNum and the
     * other fields.
     */
    private void initViewData() {
        // 刚进入界面时,默认选择支付宝提现
        mAlipayRadioBtn.performClick();
        mBackMoney = getIntent().getStringExtra("back_money");
        mWallet = (Wallet) getIntent().getSerializableExtra("wallet");

        // The hint upper bound is the smaller of the passed balance and withdrawalsMax. Example:
        // back_money "150" with a maximum of 100 shows a hint of min to 100; back_money "80" shows
        // min to 80.
        mAmountEditText.setHint("本次可提" + NumberUtils.formmatMoney(mWallet.getWithdrawalsMin()) + "-"
                + (Float.valueOf(mBackMoney) <= mWallet.getWithdrawalsMax()
                        ? NumberUtils.formmatMoney(Float.valueOf(mBackMoney))
                        : NumberUtils.formmatMoney(mWallet.getWithdrawalsMax()))
                + "元");

        // Starts disabled; the watchers fired by the prefills below may enable it again once every
        // required field is filled.
        mSubmitBtn.setEnabled(false);

        String aliName = UserManager.getInstance().getCurrentUser().getAlipayName();
        String cardName = UserManager.getInstance().getCurrentUser().getBankCardName();
        // A name already saved on the user is filled in and made non-editable by touch, so later
        // payouts reuse the same account holder name.
        if (UserManager.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(aliName)) {
            mAliNameEt.setText(aliName);
            mAliNameEt.setFocusableInTouchMode(false);
        }
        if (UserManager.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(cardName)) {
            mCardNameEt.setText(cardName);
            mCardNameEt.setFocusableInTouchMode(false);
        }
        // Both Alipay fields get the same saved number, so the equality check on submit passes for
        // a reused account.
        if (!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getAliNum())) {
            mAliPayEditText.setText(SharedPreferencesManager.getInstance().getAliNum());
            mAliPayComfirmEditText.setText(SharedPreferencesManager.getInstance().getAliNum());
        }
        if (!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getBankCardNum())) {
            // The saved card number is formatted here because initCardEdit's formatter is not
            // attached yet.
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
        // Decimal numeric input, so the amount can be entered as 12.5 and later parsed with
        // Float.valueOf.
        mAmountEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Styles the two radio buttons as a left/right segmented pair and attaches the listener that
     * swaps the visible input block when the channel changes.
     */
    private void setupViewAction() {
        // 动态修改bank背景
        mAlipayRadioBtn.setBackgroundResource(R.drawable.selector_blue_left);
        mAlipayRadioBtn.setTextColor(getResources().getColorStateList(R.color.selector_white_blue));

        mBankRadioBtn.setBackgroundResource(R.drawable.selector_blue_right);
        mBankRadioBtn.setTextColor(getResources().getColorStateList(R.color.selector_white_blue));
        // Padding is given in dp and converted with getPixelByDIP, so the buttons are the same
        // physical size at any screen density.
        mAlipayRadioBtn.setPadding(getPixelByDIP(16), getPixelByDIP(2), getPixelByDIP(16), getPixelByDIP(3));
        mBankRadioBtn.setPadding(getPixelByDIP(16), getPixelByDIP(2), getPixelByDIP(16), getPixelByDIP(3));

        // 动态修改submit背景
        mSubmitBtn.setBackgroundResource(R.drawable.selector_blue_r);
        mSubmitBtn.setPadding(getPixelByDIP(8), getPixelByDIP(8), getPixelByDIP(8), getPixelByDIP(8));

        // By the time this fires, the group already reports the new checked id, so
        // isWithdrawToBank inside the setText-triggered watchers agrees with the branch taken.
        mWithDrawRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // mType, the visible layout and the restored amount/code drafts all change
                // together; changeMoneyAndCode must run after mType is set, because its setText
                // calls reach checkConfirm.
                switch (checkedId) {
                    case R.id.radio_alipay:
                        mType = true;
                        mBankAreaLayout.setVisibility(View.GONE);
                        mAlipayAreaLayout.setVisibility(View.VISIBLE);
                        changeMoneyAndCode(true);
                        break;
                    case R.id.radio_bank:
                        mType = false;
                        mBankAreaLayout.setVisibility(View.VISIBLE);
                        mAlipayAreaLayout.setVisibility(View.GONE);
                        changeMoneyAndCode(false);
                        break;
                }
                // Required fields differ per channel, so a switch can enable or disable submit
                // without any text being edited.
                if (checkConfirm()) {
                    mSubmitBtn.setEnabled(true);
                } else {
                    mSubmitBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Shared handler for the submit and get-code buttons, reached through the debounced listeners
     * set up in the binder.
     */
    @OnClick({R.id.submit, R.id.get_authcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // The channel is taken from the radio group, and mType is updated to match before
                // validating.
                if (isWithdrawToBank()) {
                    mType = false;
                    // Spaces are stripped before counting, so "6222 0212 3456 7890" counts as 16
                    // digits and passes. Anything under 16 or over 21 digits shows the card error
                    // marker and stops.
                    if (!(mCardNum.replaceAll(" ", "").length() >= 16 && mCardNum.replaceAll(" ", "").length() <= 21)) {
                        mCardNumView.setVisibility(View.VISIBLE);
                        break;
                    }
                } else {
                    mType = true;
                    // Both Alipay fields must match exactly after trimming; otherwise both error
                    // markers are shown and nothing is sent.
                    if (!(mAliNum.equals(mAliNumSub))) {
                        mAliNumView.setVisibility(View.VISIBLE);
                        mAliNumSubView.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                // The amount must lie between withdrawalsMin and the smaller of back_money and
                // withdrawalsMax inclusive. mWantMoney is non-empty here because submit is only
                // enabled when checkConfirm() passes. Text that cannot be parsed is marked invalid.
                float wantMoney;
                try {
                    wantMoney = Float.valueOf(mWantMoney);
                } catch (NumberFormatException e) {
                    mMoneyView.setVisibility(View.VISIBLE);
                    break;
                }
                if ((wantMoney < mWallet.getWithdrawalsMin())
                        || (wantMoney > Float.valueOf(mBackMoney))
                        || (wantMoney > mWallet.getWithdrawalsMax())) {
                    if (mMoneyView.getVisibility() == View.GONE) {
                        mMoneyView.setVisibility(View.VISIBLE);
                    }
                    break;
                }

                // A user with no saved name for the chosen channel sees a confirmation dialog
                // first; otherwise the withdrawal is sent at once.
                if (isWithdrawToBank()) {
                    if (StringUtil.isNullOrEmpty(UserManager.getInstance().getCurrentUser().getBankCardName())) {
                        showFirstGetDialog();
                    } else {
                        getMoneyBack();
                    }
                } else {
                    if (StringUtil.isNullOrEmpty(UserManager.getInstance().getCurrentUser().getAlipayName())) {
                        showFirstGetDialog();
                    } else {
                        getMoneyBack();
                    }
                }
                break;
            case R.id.get_authcode:
                // Disabled immediately so repeated taps cannot send several code requests; the
                // failure callback or the countdown's onFinish enables it again.
                mGetAuthCode.setEnabled(false);
                getAuthcode(UserManager.getInstance().getCurrentUser().getPhoneNum());
                break;
        }
    }

    /**
     * Confirmation shown before a user's first withdrawal to a channel. OK submits through
     * getMoneyBack, and Cancel only closes the dialog.
     */
    private void showFirstGetDialog() {
        new CustomDialog(mActivity).setMessage(getString(R.string.my_purse_get_cash))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getMoneyBack();
                    }
                })
                // 取消按钮
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Requests a verification code for the given phone number. The countdown starts only on
     * success, and on failure the message is shown and the button re-enabled.
     */
    private void getAuthcode(String phoneNum) {
        new AccountTask().getAuthCode(this, phoneNum, 0, new AsyncTaskListener<JsonElement>() {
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
     * Created once with the activity, so a later start restarts the same 60-second countdown;
     * onDestroy cancels it so onTick cannot touch the view after destruction.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(TOTAL_MILLI_SECONDS, INTERVAL_MILLI_SECONDS) {

        @Override
        @SuppressLint("StringFormatMatches")
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished / 1000 rounds down, so 59999 ms left shows 59.
            mGetAuthCode.setText(String.format(getString(R.string.draw_authcode_countdown), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mGetAuthCode.setText(getString(R.string.login_get_authcode));
            mGetAuthCode.setEnabled(true);
        }
    };

    /**
     * The Alipay account holder name; it is required only when mType is true.
     */
    @OnTextChanged(value = R.id.name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setNameChange(CharSequence character) {
        mName = character.toString().trim();
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.card_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setCardNameChange(CharSequence character) {
        mCardName = character.toString().trim();
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    /**
     * The Alipay account number. Editing it hides both mismatch markers, since the error concerns
     * the pair.
     */
    @OnTextChanged(value = R.id.alipay, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setAliNumChange(CharSequence character) {
        mAliNum = character.toString().trim();
        // 去除错误提示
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

    @OnTextChanged(value = R.id.alipay_comfirm, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setAliNumConfirmChange(CharSequence character) {
        mAliNumSub = character.toString().trim();
        // 去除错误提示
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
     * Field values copied by the text watchers; checkConfirm tests them and getWithdrawData sends
     * them.
     */
    private String mAliNum;
    private String mAliNumSub;
    private String mCardName;
    private String mBankArea;
    private String mBankName;
    private String mBankSubName;
    /**
     * Per-channel amount drafts, saved by setWantMoneyChange and restored by changeMoneyAndCode on
     * a channel switch.
     */
    private String mBankBackMoneyTemp;
    private String mAliBackMoneyTemp;

    /**
     * Also called when changeMoneyAndCode restores a draft; the draft then saves back into the
     * same channel's slot, so nothing is lost.
     */
    @OnTextChanged(value = R.id.amount, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setWantMoneyChange(CharSequence character) {
        mWantMoney = character.toString().trim();
        if (isWithdrawToBank()) {
            mBankBackMoneyTemp = mWantMoney;
        } else {
            mAliBackMoneyTemp = mWantMoney;
        }


        // Any edit hides the amount error from the last submit; the limits are checked again only
        // on the next submit.
        if (mMoneyView.getVisibility() == View.VISIBLE) {
            mMoneyView.setVisibility(View.GONE);
        }

        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    /**
     * Receives the text including any spaces inserted by initCardEdit's formatter; the space-free
     * length is checked only on submit.
     */
    @OnTextChanged(value = R.id.bank_card, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setBankCardChange(CharSequence character) {
        mCardNum = character.toString().trim();

        // 去除错误提示
        if (mCardNumView.getVisibility() == View.VISIBLE) {
            mCardNumView.setVisibility(View.GONE);
        }

        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.area, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setBankAreaChange(CharSequence character) {
        mBankArea = character.toString().trim();
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.bank, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setBankChange(CharSequence character) {
        mBankName = character.toString().trim();
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.sub_bank, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setBankSubChange(CharSequence character) {
        mBankSubName = character.toString().trim();
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    /**
     * The code is stored as the active channel's draft too, so each channel keeps its own code
     * across switches.
     */
    @OnTextChanged(value = R.id.code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setCodeChange(CharSequence character) {
        mCode = character.toString().trim();
        if (isWithdrawToBank()) {
            mBankAuthCode = mCode;
        } else {
            mAliAuthCode = mCode;
        }
        if (checkConfirm()) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    /**
     * True when every field needed by the active channel is non-empty, plus the code and amount.
     * Alipay needs name, number and confirmation number; bank needs card number, area, bank,
     * sub-bank and card holder name. The contents are not validated here.
     */
    private boolean checkConfirm() {
        if ((mType ? StringUtil.isNullOrEmpty(mName) || StringUtil.isNullOrEmpty(mAliNum) || StringUtil
                .isNullOrEmpty(mAliNumSub) : StringUtil.isNullOrEmpty(mCardNum) || StringUtil.isNullOrEmpty(mBankArea)
                || StringUtil.isNullOrEmpty(mBankName) || StringUtil.isNullOrEmpty(mBankSubName) || StringUtil
                .isNullOrEmpty(mCardName))
                || StringUtil.isNullOrEmpty(mCode) || StringUtil.isNullOrEmpty(mWantMoney)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Submits the withdrawal. On success it opens the result screen, remembers the entered
     * details, and closes this form with RESULT_OK.
     */
    private void getMoneyBack() {

        // Sends the request built from the current channel's fields; the helper below picks which
        // fields to include.
        new AccountTask().applyWithdraw(this, UserManager.getInstance()
                .getUserId(), getWithdrawData(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // The result screen gets the amount text and the channel flag before this form
                // closes.
                startActivity(MyPurseGetCashSucActivity.getStartIntent(MyPurseGetCashActivity.this, mWantMoney,
                        mType));

                // Only the chosen channel's details are remembered, and a name is set on the user
                // only if none is stored yet, which stops the first-payout dialog from appearing
                // again.
                if (mType) {
                    if (!StringUtil.isNullOrEmpty(mAliNum)) {
                        SharedPreferencesManager.getInstance().setAliNum(mAliNum);
                    }
                    if (StringUtil.isNullOrEmpty(UserManager.getInstance().getCurrentUser().getAlipayName())) {
                        UserManager.getInstance().getCurrentUser().setAlipayName(mName);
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
                    if (StringUtil.isNullOrEmpty(UserManager.getInstance().getCurrentUser().getBankCardName())) {
                        UserManager.getInstance().getCurrentUser().setBankCardName(mCardName);
                    }
                }
                // RESULT_OK tells the caller that a withdrawal was accepted.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(MyPurseGetCashActivity.this, bean.getMsg());
            }
        });

    }

    /**
     * Builds the request body for the selected channel: bank fields or Alipay fields, plus the
     * amount, user id and code common to both.
     */
    private Withdraw getWithdrawData() {
        Withdraw withDraw = new Withdraw();
        if (isWithdrawToBank()) {
            withDraw.setBankCard(mCardNum);
            withDraw.setBankCardName(mCardName);
            withDraw.setArea(mBankArea);
            withDraw.setBankName(mBankName);
            withDraw.setSubBankName(mBankSubName);
        } else {

            withDraw.setAlipayNum(mAliNum);
            withDraw.setAlipayName(mName);
        }

        // Float.valueOf is safe at this point only because onClick has already parsed the same
        // string before calling getMoneyBack.
        withDraw.setCash(Float.valueOf(mWantMoney));
        withDraw.setUserId(UserManager.getInstance().getUserId());
        // The code is read from the field itself rather than mCode; both come from the same field
        // text.
        withDraw.setAuthCode(mAuthCode.getText().toString().trim());
        return withDraw;
    }

    /**
     * The radio group is the source of truth for the channel; mType is a copy kept in step by the
     * listener and onClick.
     */
    private boolean isWithdrawToBank() {
        return mWithDrawRadioGroup.getCheckedRadioButtonId() == R.id.radio_bank;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsContentObserver); // 解注册短信变化监听
        // Cancelling stops pending ticks that would otherwise update mGetAuthCode after the
        // activity is gone.
        mCountDownTimer.cancel();
    }

    /**
     * Puts the saved amount and code drafts for the newly chosen channel into the shared fields,
     * with the cursor at the end. An empty draft clears the field and skips setSelection.
     */
    private void changeMoneyAndCode(boolean isToAli) {
        if (isToAli) {
            mAmountEditText.setText(mAliBackMoneyTemp);
            if (!StringUtil.isNullOrEmpty(mAliBackMoneyTemp)) {
                mAmountEditText.setSelection(mAliBackMoneyTemp.length());
            }

            mAuthCode.setText(mAliAuthCode);
            if (!StringUtil.isNullOrEmpty(mAliAuthCode)) {
                mAuthCode.setSelection(mAliAuthCode.length());
            }
        } else {
            mAmountEditText.setText(mBankBackMoneyTemp);
            if (!StringUtil.isNullOrEmpty(mBankBackMoneyTemp)) {
                mAmountEditText.setSelection(mBankBackMoneyTemp.length());
            }

            mAuthCode.setText(mBankAuthCode);
            if (!StringUtil.isNullOrEmpty(mBankAuthCode)) {
                mAuthCode.setSelection(mBankAuthCode.length());
            }
        }
        // The result is not used here; onCheckedChanged sets the submit button's state right after
        // this returns.
        checkConfirm();
    }
}
