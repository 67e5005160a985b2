/*
 * Lets the user request a withdrawal of their balance to a bank card or an Alipay account.
 * onCreate reads the available amount passed through getStartIntent, styles the controls, selects
 * the bank option and prefills both forms from SharedPreferencesManager. Submitting runs validate,
 * which also stores the parsed amount. If the user has a payment password, a PIN dialog opens, and
 * a completed PIN builds a Withdraw with the PIN hashed and sends it through AccountTask.
 * Otherwise the user is offered to set a password. On success the account details are saved back
 * for the next visit, and the success screen opens as this one finishes with RESULT_OK.
 */
package com.lorriza.lorriza.ui.wallet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Withdraw;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.account.SetPaymentPwdActivity;
import com.lorriza.lorriza.utils.HiderUtils;
import com.lorriza.lorriza.utils.MD5Utils;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.view.PinEntryView;

public class WithdrawActivity extends BaseTopActivity {

    @Bind(R.id.radio_bank) RadioButton mBankRadioBtn;
    @Bind(R.id.radio_alipay) RadioButton mAlipayRadioBtn;
    @Bind(R.id.withdraw_radio_group) RadioGroup mWithDrawRadioGroup;
    @Bind(R.id.bank_card) EditText mBankCardEditText;
    @Bind(R.id.hide_bank_card) TextView mHideBankCardTextView;
    @Bind(R.id.cancel) ImageView mCancelBtn;
    @Bind(R.id.hide_area) LinearLayout mHideCardLayout;
    @Bind(R.id.name) EditText mNameEditText;
    @Bind(R.id.area) EditText mAreaEditText;
    @Bind(R.id.bank) EditText mBankEditText;
    @Bind(R.id.sub_bank) EditText mSubBankEditText;
    @Bind(R.id.bank_card_area) LinearLayout mBankAreaLayout;
    @Bind(R.id.alipay) EditText mAliPayEditText;
    @Bind(R.id.alipay_comfirm) EditText mAliPayComfirmEditText;
    @Bind(R.id.alipay_name) EditText mAlipayName;
    @Bind(R.id.alipay_area) LinearLayout mAlipayAreaLayout;
    @Bind(R.id.amount) EditText mAmountEditText;
    @Bind(R.id.submit) TextView mSubmitBtn;

    /**
     * The balance passed in the "amount" extra; validate rejects any withdrawal above it.
     */
    private float mAvaliableAmount;
    private LayoutInflater mInflater;
    private int mPwdTryTimes;
    private String mPwd;
    /**
     * Set only by a successful parse in validate and read by getWithdrawData, so building a
     * Withdraw relies on validate having run first.
     */
    private float mWithdrawAmount;

    /**
     * The amount is stored under "amount", the same key onCreate reads back with getFloatExtra.
     */
    public static Intent getStartIntent(Context context, float amount) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("amount", amount);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw);
        // If the extra is absent this is 0, and every positive amount then fails the balance check
        // in validate.
        mAvaliableAmount = getIntent().getFloatExtra("amount", 0);
        mInflater = LayoutInflater.from(this);
        // setupViewAction must run before initViewData, because the performClick there depends on
        // the checked-change listener registered here to switch the visible form.
        setupViewAction();
        setTitleText(R.string.withdraw_title);
        initViewData();
    }

    private void initViewData() {
        // Checks the bank option so that, through the listener, the bank form is shown and the
        // Alipay form is hidden by default.
        mBankRadioBtn.performClick();
        // The hint shows the available balance, formatted with NumberUtils.
        mAmountEditText.setHint(String.format(getString(R.string.withdraw_amount_hint), NumberUtils.format(mAvaliableAmount)));
        setupWithdrawData();
    }

    private void setupViewAction() {
        // Broker mode swaps in blue selectors. Paddings are set after the backgrounds because
        // setting a background can replace a view's padding.
        if (UserManager.getInstance().isBrokerMode()) {
            mAlipayRadioBtn.setBackgroundResource(R.drawable.selector_blue_right);
            mAlipayRadioBtn.setTextColor(getResources().getColorStateList(R.color.selector_white_blue));
            mBankRadioBtn.setBackgroundResource(R.drawable.selector_blue_left);
            mBankRadioBtn.setTextColor(getResources().getColorStateList(R.color.selector_white_blue));

            mAlipayRadioBtn.setPadding(getPixelByDIP(5),getPixelByDIP(5),getPixelByDIP(5),getPixelByDIP(5));
            mBankRadioBtn.setPadding(getPixelByDIP(5),getPixelByDIP(5),getPixelByDIP(5),getPixelByDIP(5));
            mSubmitBtn.setBackgroundResource(R.drawable.selector_blue_r);
            mSubmitBtn.setPadding(getPixelByDIP(8),getPixelByDIP(8),getPixelByDIP(8),getPixelByDIP(8));
        }

        mWithDrawRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two option ids toggle the forms; any other id leaves their visibility
                // unchanged.
                switch (checkedId) {
                    case R.id.radio_bank:
                        mBankAreaLayout.setVisibility(View.VISIBLE);
                        mAlipayAreaLayout.setVisibility(View.GONE);
                        break;
                    case R.id.radio_alipay:
                        mBankAreaLayout.setVisibility(View.GONE);
                        mAlipayAreaLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.submit, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                if (validate()) {
                    // With valid input, a user who has a payment password is asked for it. Anyone
                    // else is only offered to set one, and no request is sent.
                    if (UserManager.getInstance().getCurrentUser().isSetPaymentPWD())
                        showPayPwdDialog();
                    else
                        showSetPwdTipDialog();
                }
                break;
            case R.id.cancel:
                // Hides the masked card display, then clears and focuses the full card field so a
                // different card can be entered.
                mHideCardLayout.setVisibility(View.GONE);
                mBankCardEditText.requestFocus();
                mBankCardEditText.setText(null);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only if every required field of the selected mode and the amount are non-empty;
     * in Alipay mode the account and its confirmation must also match. The amount must then parse,
     * stay within the balance, and lie between 100 and 20000 inclusive. For example, with a
     * balance of 500, "50" fails the range check and "600" fails the balance check. Each failure
     * shows its own toast.
     */
    private boolean validate() {
        boolean valid = false;
        boolean isThereEmptyEditText = false;
        if (isWithdrawToBank()) {
            isThereEmptyEditText = TextUtils.isEmpty(mBankCardEditText.getText().toString().trim())
                    || TextUtils.isEmpty(mNameEditText.getText().toString().trim())
                    || TextUtils.isEmpty(mAreaEditText.getText().toString().trim())
                    || TextUtils.isEmpty(mBankEditText.getText().toString().trim())
                    || TextUtils.isEmpty(mSubBankEditText.getText().toString().trim());
        } else {
            isThereEmptyEditText = TextUtils.isEmpty(mAliPayEditText.getText().toString().trim())
                    || TextUtils.isEmpty(mAliPayComfirmEditText.getText().toString().trim())
                    || TextUtils.isEmpty(mAlipayName.getText().toString().trim());
        }
        // The amount is required in both modes; |= keeps any earlier empty-field result.
        isThereEmptyEditText |= TextUtils.isEmpty(mAmountEditText.getText().toString().trim());

        if (isThereEmptyEditText) {
            ToastUtil.showToast(this, R.string.withdraw_complite);
        } else {
            if (!isWithdrawToBank()) {
                // Compared after trimming and with case sensitivity, so "abc" and "ABC" count as
                // different accounts.
                boolean isTheSameAccount = mAliPayEditText.getText().toString().trim().
                        equals(mAliPayComfirmEditText.getText().toString().trim());
                if (!isTheSameAccount) {
                    ToastUtil.showToast(this, R.string.withdraw_account_not_same);
                    return valid;
                }
            }
            try {
                mWithdrawAmount = Float.parseFloat(mAmountEditText.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtil.showToast(this, R.string.withdraw_amount_error);
                return valid;
            }
            // The balance check comes first: 30000 with a balance of 500 reports "too much", while
            // with a balance of 50000 it reports the range error.
            if (mWithdrawAmount > mAvaliableAmount) {
                ToastUtil.showToast(this, R.string.withdraw_amount_too_much);
            } else if (mWithdrawAmount < 100 || mWithdrawAmount > 20000) {
                ToastUtil.showToast(this, R.string.withdraw_amount_not_validate);
            } else {
                valid = true;
            }
        }

        return valid;
    }



    /**
     * Fills only the fields of the selected mode and leaves the other mode's fields unset. The
     * cash comes from mWithdrawAmount as set by validate, and the PIN is sent only as its MD5
     * hash.
     */
    private Withdraw getWithdrawData(String pwd) {
        Withdraw withdraw = new Withdraw();
        if (isWithdrawToBank()) {
            withdraw.setBankCard(mBankCardEditText.getText().toString().trim());
            withdraw.setBankCardName(mNameEditText.getText().toString().trim());
            withdraw.setArea(mAreaEditText.getText().toString().trim());
            withdraw.setBankName(mBankEditText.getText().toString().trim());
            withdraw.setSubBankName(mSubBankEditText.getText().toString().trim());
        } else {
            withdraw.setAlipay(mAliPayEditText.getText().toString().trim());
            withdraw.setAlipayName(mAlipayName.getText().toString().trim());
        }
        withdraw.setCash(mWithdrawAmount);
        withdraw.setPaymentPWD(MD5Utils.md5(pwd));
        return withdraw;
    }

    private boolean isWithdrawToBank() {
        // Reads the currently checked option live, so switching options before submitting changes
        // both validation and the data sent.
        return mWithDrawRadioGroup.getCheckedRadioButtonId() == R.id.radio_bank;
    }

    private void showPayPwdDialog() {
        showPwdDialog(getString(R.string.appointment_input_pwd), new PwdInputCallback() {
            @Override
            public void onInputFinish(String pwd) {
                // Runs only once the PIN has been entered to full length; building the Withdraw
                // and sending it happen in one step.
                applyWithdraw(getWithdrawData(pwd));
            }
        });
    }

    /**
     * The negative button's handler is empty. Any exception from building or showing the dialog is
     * caught and printed, so it does not end the activity.
     */
    public void showSetPwdTipDialog() {
        try {
            new CustomDialog(this)
                    .setTitle(getResources().getString(R.string.appointment_set_pay_pwd_title))
                    .setMessage(getString(R.string.appointment_set_withdraw_pwd_tips))
                    .setNegativeButton(R.string.appointment_set_pay_pwd_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.navdrawer_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the screen for setting a payment password. This screen stays
                            // underneath, so the user can come back and submit again.
                            startActivity(new Intent(mActivity, SetPaymentPwdActivity.class));
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPwdDialog(String title, PwdInputCallback callback) {
        // Inflated with no parent because the dialog supplies the container through setView.
        View view = mInflater.inflate(R.layout.set_pay_pwd, null);
        // Because the dialog is not cancelable, back and outside taps do not close it. It closes
        // only through the close button or a complete PIN.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .create();
        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        View closeBtn = view.findViewById(R.id.close);
        final PinEntryView pwdView = (PinEntryView) view.findViewById(R.id.pwd);
        // A final copy lets the anonymous watcher below use the callback.
        final PwdInputCallback inputCallback = callback;

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        titleTextView.setText(title);

        pwdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires when the entry reaches the PIN view's digit count. The callback runs
                // before dismiss, so the request starts while the dialog is still shown.
                if (s.toString().length() == pwdView.getDigits()) {
                    inputCallback.onInputFinish(s.toString());
                    dialog.dismiss();
                }
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Focus is requested on show so that typing goes straight into the PIN field once
                // the dialog is visible.
                pwdView.requestEditFocus();
            }
        });
        dialog.show();
    }

    /**
     * Receives the PIN only after it reaches full length.
     */
    interface PwdInputCallback {
        void onInputFinish(String pwd);
    }

    /**
     * Submit is disabled on start and re-enabled on finish, so repeated taps cannot send a second
     * request while one is running. A failure shows the returned message and leaves the form as it
     * was.
     */
    private void applyWithdraw(final Withdraw withdraw) {
        new AccountTask().applyWithdraw(this, UserManager.getInstance().getCurrentUser().getId(),
                withdraw, new AsyncTaskListener<JsonElement>() {

                    @Override
                    public void onStart() {
                        mSubmitBtn.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        // Details are saved before leaving, so the next visit is prefilled with
                        // the account just used.
                        updateWithdrawPre(withdraw);
                        startActivity(WithdrawSuccessActivity.getStartIntent(WithdrawActivity.this, withdraw));
                        // RESULT_OK tells the starting activity that the withdrawal was accepted.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        ToastUtil.showToast(WithdrawActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        mSubmitBtn.setEnabled(true);
                    }
                });
    }

    /**
     * Prefills both forms from stored values. Both Alipay fields get the same stored account, so
     * the confirmation check passes unless one is edited. A stored card also shows in masked form
     * in the hide area, while the full number stays in the edit text.
     */
    private void setupWithdrawData() {
        SharedPreferencesManager manager = SharedPreferencesManager.getInstance(this);
        mBankCardEditText.setText(manager.getBankCard());
        if (!TextUtils.isEmpty(manager.getBankCard())) {
            mHideCardLayout.setVisibility(View.VISIBLE);
            mHideBankCardTextView.setText(HiderUtils.formatBankCard(manager.getBankCard()));
        }
        mNameEditText.setText(manager.getBankCardName());
        mAreaEditText.setText(manager.getBankArea());
        mBankEditText.setText(manager.getBankName());
        mSubBankEditText.setText(manager.getSubBankName());
        mAliPayEditText.setText(manager.getWithdrawAlipay());
        mAliPayComfirmEditText.setText(manager.getWithdrawAlipay());
        mAlipayName.setText(manager.getWithdrawAlipayName());
    }

    /**
     * Chooses by whether a bank card is present rather than by the checked option. getWithdrawData
     * sets a card only in bank mode, and validate requires one there, so this matches the mode
     * used. Only that mode's stored values change; the other set is left untouched.
     */
    private void updateWithdrawPre(Withdraw withdraw) {
        SharedPreferencesManager manager = SharedPreferencesManager.getInstance(this);
        if (!TextUtils.isEmpty(withdraw.getBankCard())) {
            manager.setBankCard(withdraw.getBankCard());
            manager.setBankCardName(withdraw.getBankCardName());
            manager.setBankArea(withdraw.getArea());
            manager.setBankName(withdraw.getBankName());
            manager.setSubBankName(withdraw.getSubBankName());
        } else {
            manager.setWithdrawAlipay(withdraw.getAlipay());
            manager.setWithdrawAlipayName(withdraw.getAlipayName());
        }
    }
}
