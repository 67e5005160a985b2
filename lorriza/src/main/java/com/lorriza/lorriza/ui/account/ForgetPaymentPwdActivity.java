/*
 * Lets the user set a new payment password for the phone number held by UserManager once a code
 * sent to that phone is confirmed. Six trimmed characters in both password boxes enable the code
 * button. Tapping it starts a 60-second resend countdown and, three seconds later, reveals the
 * voice-code option. Successful code and voice-code requests store the returned authCodeId, which
 * later requests and the reset call send back. Submitting validates the form and sends the
 * password's MD5 with the code; success returns RESULT_OK and closes the screen.
 */
package com.lorriza.lorriza.ui.account;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.MD5Utils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPaymentPwdActivity extends BaseTopActivity {
    /**
     * Resend countdown length and tick step: 60000 / 1000 gives one label update per second.
     */
    public static final int TOTAL_MILLI_SECONDS = 60000;
    public static final int INTERVAL_MILLI_SECONDS = 1000;
    /**
     * Delay between a code request and the voice-code row appearing.
     */
    public static final int All_MILLI_SECONDS = 3000;
    /** handler调用表示 */
    public static final int mSign = 3;
    @Bind(R.id.new_password)
    EditText mNewPwdEdit;
    @Bind(R.id.confirm_password)
    EditText mConfirmPwdEdit;
    @Bind(R.id.verify_code)
    EditText mVerifyCodeEdit;
    @Bind(R.id.get_verify_code)
    TextView mGetVerifyCodeBtn;
    @Bind(R.id.submit)
    Button mSubmitBtn;
    @Bind(R.id.get_sound_code)
    TextView mGetSoundCodeBtn;
    /**
     * Index into the three-step call-notice text that setGetSoundBtnText cycles through.
     */
    private int mCount = 0;
    @Bind(R.id.sound_code_view)
    LinearLayout mSoundCodeLayout;

    private String mPassword;
    private String mVerifyCode;
    private CountDownTimer mCountDownTimer;
    /**
     * Set from a code request until that request fails or the countdown ends; OnTextChanged keeps
     * the button disabled while it is true.
     */
    private boolean mCountingDown = false;
    /**
     * Null until a code request succeeds; it then holds the server's authCodeId, which is sent
     * with every later code, voice-code and reset request.
     */
    private String mAuthCodeUuid;
    private AccountTask mAccountTask = new AccountTask();

    private CountDownTimer mVoiceTimer;
    private TimerTask mTimerTask;
    /**
     * Created only on the first successful voice-code request, so the notice task is scheduled a
     * single time.
     */
    private Timer mVoiceTipTimer;
    private AccountTask getVoiceCodeTask = new AccountTask();
    /**
     * Created while the activity is constructed, so the handler takes that thread's looper and
     * updates views there.
     */
    private ForgetPwdHandler mHandler = new ForgetPwdHandler(
            ForgetPaymentPwdActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_payment_pwd);
        setTitleText(R.string.forget_paymentpwd_title);
        setupViewActions();
    }

    @OnClick({R.id.submit, R.id.get_verify_code, R.id.get_sound_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:// 提交
                if (validate()) {
                    resetPassword();// 重置密码
                }
                break;
            case R.id.get_verify_code:// 获取验证码
                // The button is disabled and mCountingDown is set before the request goes out, so
                // edits to the password boxes cannot re-enable it mid-request; failure undoes
                // both.
                mVerifyCodeEdit.requestFocus();
                mGetVerifyCodeBtn.setEnabled(false);
                mCountingDown = true;
                // The voice row appears three seconds after this tap, whatever the request's
                // result.
                mVoiceTimer.start();
                getAuthCode();
                break;
            case R.id.get_sound_code:// 获取语音验证码
                showCallDialog();
                break;
        }
    }

    @Override
    public void clickLeftBtn() {
        goBack();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * back
     */
    private void goBack() {
        collapseSoftInputMethod();
        finish();
    }

    @OnTextChanged(value = {R.id.new_password, R.id.confirm_password}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void OnTextChanged() {
        // Both trimmed passwords must be exactly six characters, e.g. "12345" with "123456" keeps
        // the button disabled, as does any running countdown.
        if (mNewPwdEdit.getText().toString().trim().length() == 6
                && mConfirmPwdEdit.getText().toString().trim().length() == 6
                && !mCountingDown) {
            mGetVerifyCodeBtn.setEnabled(true);
        } else {
            mGetVerifyCodeBtn.setEnabled(false);
        }
    }

    private void setupViewActions() {
        mSoundCodeLayout.setVisibility(View.GONE);
        mCountDownTimer = new CountDownTimer(TOTAL_MILLI_SECONDS, INTERVAL_MILLI_SECONDS) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, truncated: 45200 ms remaining displays 45.
                mGetVerifyCodeBtn.setText(String.format(getString(R.string.authcode_again), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mGetVerifyCodeBtn.setText(getString(R.string.get_authcode));
                // Clearing the flag here lets OnTextChanged enable the button again after the
                // countdown.
                mCountingDown = false;
                mGetVerifyCodeBtn.setEnabled(true);
            }
        };
        mVoiceTimer = new CountDownTimer(All_MILLI_SECONDS,
                INTERVAL_MILLI_SECONDS) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mSoundCodeLayout.setVisibility(View.VISIBLE);
            }
        };
        // The task runs on the Timer's own thread, so it only posts a message tagged mSign; the
        // handler updates the view on its looper.
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.arg1 = mSign;
                mHandler.sendMessage(message);
            }
        };
    }

    /**
     * 获取语音验证码
     */
    private void showCallDialog() {
        new CustomDialog(ForgetPaymentPwdActivity.this)
                .setTitle(getString(R.string.login_getvoice_title))
                .setMessage(getString(R.string.login_getvoice_topcontent))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.login_voice_auth,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                getVoiceAuthCode();
                            }
                        }).show();
    }

    /**
     * Asks for a voice call carrying the code. Success stores the new authCodeId and starts the
     * call-notice animation; failure shows the server message.
     */
    private void getVoiceAuthCode() {
        getVoiceCodeTask.getVoiceAuthCode(
                ForgetPaymentPwdActivity.this,
                UserManager.getInstance()
                        .getUserPhoneNum(),
                mAuthCodeUuid, new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        JsonObject jo = bean.getAsJsonObject();
                        ForgetPaymentPwdActivity.this.mAuthCodeUuid = jo.get(
                                "authCodeId").getAsString();
                        // 定时更换语音来电提示
                        if (mVoiceTipTimer == null) {
                            mVoiceTipTimer = new Timer(true);
                            // Daemon timer: first run after one second, then every 500 ms until
                            // onDestroy cancels it.
                            mVoiceTipTimer.schedule(mTimerTask, 1000, 500);
                        }
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        ToastUtil.showToast(ForgetPaymentPwdActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Checks in a fixed order and stops at the first problem with its own toast: code empty, new
     * password empty, confirmation empty, either shorter than six, then mismatch. Only a full pass
     * stores the password for resetPassword.
     */
    private boolean validate() {
        mVerifyCode = mVerifyCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mVerifyCode)) {
            ToastUtil.showToast(this, R.string.tips_authcode_null);
            return false;
        }
        String password = mNewPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil
                    .showToast(this, R.string.forget_paymentpwd_password_null);
            return false;
        }
        String confirm = mConfirmPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(confirm)) {
            ToastUtil.showToast(this, R.string.forget_paymentpwd_confirm_null);
            return false;
        }

        if (password.length() < 6 || confirm.length() < 6) {
            ToastUtil.showToast(this, R.string.password_length_warning);
            return false;
        }

        // Compared after trimming, so "123456 " and "123456" count as equal.
        if (!password.equals(confirm)) {
            ToastUtil.showToast(this, R.string.forget_paymentpwd_conflict);
            return false;
        }

        this.mPassword = password;
        return true;
    }

    public void setGetSoundBtnText() {
        mGetSoundCodeBtn.setTextColor(getResources().getColor(R.color.blue));
        String[] noCode={"请留意语音来电.","请留意语音来电..","请留意语音来电..."};
        // Shows the current step, then advances; after index 2, mCount reaches 3 and wraps to 0,
        // giving one, two and three dots in turn.
        mGetSoundCodeBtn.setText(noCode[mCount++]);
        if (mCount >= noCode.length) {
            mCount = 0;
        }
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        mAccountTask.getAuthCode(ForgetPaymentPwdActivity.this, UserManager
                .getInstance().getUserPhoneNum(), mAuthCodeUuid, new AsyncTaskListener<JsonElement>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonElement bean) {
                JsonObject jo = bean.getAsJsonObject();
                ForgetPaymentPwdActivity.this.mAuthCodeUuid = jo.get(
                        "authCodeId").getAsString();
                // The resend countdown starts only after a successful request, while the voice-row
                // timer was already started at the tap.
                mCountDownTimer.start();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(ForgetPaymentPwdActivity.this, bean.getMsg());
                mCountingDown = false;
                mGetVerifyCodeBtn.setEnabled(true);
            }

            @Override
            public void onFinish() {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling every timer and clearing queued messages stops callbacks from touching the
        // views of a destroyed activity.
        mCountDownTimer.cancel();
        mVoiceTimer.cancel();
        if (mVoiceTipTimer != null) {
            mVoiceTipTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a finished activity reachable;
     * messages arriving after it is collected are dropped.
     */
    static class ForgetPwdHandler extends Handler {
        private WeakReference<ForgetPaymentPwdActivity> reference;

        public ForgetPwdHandler(ForgetPaymentPwdActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference.get() == null) {
                return;
            }
            super.handleMessage(msg);
            // Only messages tagged mSign advance the call-notice text.
            if (msg.arg1 == mSign) {
                reference.get().setGetSoundBtnText();
            }
        }
    }

    /**
     * 重置支付密码
     */
    private void resetPassword() {
        // Submit stays disabled until the request finishes, which blocks duplicate reset calls.
        mSubmitBtn.setEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(ForgetPaymentPwdActivity.this);
        // The password is sent as its MD5 hash, together with the code text and the authCodeId
        // from the last successful code or voice-code request.
        mAccountTask.resetPaymentPwd(ForgetPaymentPwdActivity.this, UserManager
                .getInstance().getUserPhoneNum(), MD5Utils.md5(mPassword), mVerifyCode,
                mAuthCodeUuid, new AsyncTaskListener<JsonElement>() {

                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.forget_paymentpwd_waiting));
                        progressDialog.show();
                        // The dialog cannot be dismissed by touching outside it while the request
                        // runs.
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        ToastUtil.showToast(ForgetPaymentPwdActivity.this,
                                R.string.forget_paymentpwd_reset_success);
                        // RESULT_OK tells the calling screen that the reset succeeded before
                        // goBack hides the keyboard and finishes.
                        setResult(RESULT_OK);
                        goBack();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        ToastUtil.showToast(ForgetPaymentPwdActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        // Re-enabling here lets the user retry after a failure.
                        mSubmitBtn.setEnabled(true);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                });
    }
}
