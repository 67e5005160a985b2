/*
 * Lets a user reset a password with a phone number, an SMS verification code and a new password.
 * Text callbacks keep trimmed copies of the three inputs and enable or disable the get-code and
 * submit buttons after every change. Tapping get-code checks the number's format, shows a tip and
 * requests a code; a successful request starts a 60-second countdown that keeps that button
 * disabled. Submit sends the number, the code and an MD5 hash of the password, and closes the
 * screen on success. An SMS content observer, given the code field, is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.lorriza.docchat.c.ui.account;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.observer.SmsContentObserver;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.MD5Utils;
import com.lorriza.docchat.c.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends BaseTopActivity {

    @Bind(R.id.et_input_num)
    EditText mInputNum;
    @Bind(R.id.et_input_new_pwd)
    EditText mInputNewPwd;
    @Bind(R.id.tv_change_look)
    TextView mLookPwd;
    @Bind(R.id.et_forget_pwd_code)
    EditText mInputCode;
    @Bind(R.id.tv_get_code)
    TextView mGetCode;
    @Bind(R.id.tv_get_new_password)
    TextView mGetNewPwd;
    @Bind(R.id.tv_get_code_tipe)
    TextView mSendCodeTip;
    @Bind(R.id.top_bar)
    RelativeLayout mTopBar;
    @Bind(R.id.top_left)
    TextView mTopLeft;
    @Bind(R.id.top_base_line)
    View mTopBaseLine;

    /**
     * When true, the next tap on the eye toggle reveals the password; setSeePassword flips the
     * flag after each tap.
     */
    private boolean mCanLookPwd = true;

    /**
     * These start as null, which TextUtils.isEmpty treats as empty, so the submit button stays
     * disabled until all three fields have been typed into.
     */
    private String mNum;
    private String mPwd;
    private String mCode;
    private SmsContentObserver smsContentObserver;

    /**
     * Runs for 60 seconds and ticks once per second; it is started only after a code request
     * succeeds. onFinish restores the label and re-enables the button. The timer refers to the
     * activity's views, so onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onFinish() {
            mGetCode.setText(getString(R.string.login_get_authcode));
            mGetCode.setTextColor(getResources().getColor(R.color.white));
            mGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long time = millisUntilFinished / 1000;
            // flag is the number of digits in the seconds value: 9 gives 1 and 45 gives 2. That
            // many leading characters of the formatted text get the white span.
            int flag = time < 10 ? 1 : 2;
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(String.format(getString(R.string.forget_password_authcode_only), time));
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, flag, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGetCode.setText(stringBuilder);
            // Disabled again on every tick because inputNum can re-enable the button if the number
            // is edited during the countdown.
            mGetCode.setEnabled(false);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_forget_activity);

        setMode(MODE_LEFT_TITLE);
        mTopBar.setBackgroundColor(getResources().getColor(R.color.white));
        mTopBaseLine.setVisibility(View.GONE);
        setTitleText("忘记密码");
        setTitleTextColor(getResources().getColor(R.color.black));
        Drawable drawable = getResources().getDrawable(R.drawable.back_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTopLeft.setCompoundDrawables(drawable, null, null, null);

        // Both action buttons start disabled; the text callbacks decide when they become usable.
        mGetNewPwd.setEnabled(false);
        mGetCode.setEnabled(false);

        // The Handler is created here on the main thread. Passing true also watches every uri
        // below the sms base uri.
        smsContentObserver = new SmsContentObserver(this, new Handler(), mInputCode);
        getContentResolver().registerContentObserver(
                //uri：监听的基 uri（一般是监听uri类别的表），
                Uri.parse("content://sms/"), true, smsContentObserver);
    }


    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.et_input_num)
    public void inputNum(CharSequence text) {
        mNum = text.toString().trim();
        // Get-code needs more than ten characters after trimming: an eleven-digit number such as
        // 13800000000 enables it, and ten digits do not.
        if (TextUtils.isEmpty(mNum) || mNum.length() <= 10) {
            mGetCode.setEnabled(false);
        } else {
            mGetCode.setEnabled(true);
        }
        // Submit needs all three inputs to be non-empty. Each text callback repeats this check, so
        // whichever field changed last decides the state.
        if (TextUtils.isEmpty(mNum) || TextUtils.isEmpty(mPwd) || TextUtils.isEmpty(mCode)) {
            mGetNewPwd.setEnabled(false);
        } else {
            mGetNewPwd.setEnabled(true);
        }
    }

    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.et_input_new_pwd)
    public void inputPassword(CharSequence text) {
        mPwd = text.toString().trim();

        // Chinese characters are stripped here. Writing the filtered text back re-enters this
        // method through the watcher; on that second pass the text already matches and nothing
        // more is written. The caret is then moved to the end.
        String s = stringFilter(mPwd);
        if (!mPwd.equals(s)) {
            mInputNewPwd.setText(s);
            mInputNewPwd.setSelection(s.length());
        }

        if (TextUtils.isEmpty(mNum) || TextUtils.isEmpty(mPwd) || TextUtils.isEmpty(mCode)) {
            mGetNewPwd.setEnabled(false);
        } else {
            mGetNewPwd.setEnabled(true);
        }
    }

    /**
     * Removes every character in the basic CJK ideograph range, then trims; for example "ab中c "
     * becomes "abc".
     */
    public static String stringFilter(String str) {
        String regEx = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @OnTextChanged({R.id.et_forget_pwd_code})
    public void inputCode(CharSequence text) {
        mCode = text.toString().trim();

        if (TextUtils.isEmpty(mNum) || TextUtils.isEmpty(mPwd) || TextUtils.isEmpty(mCode)) {
            mGetNewPwd.setEnabled(false);
        } else {
            mGetNewPwd.setEnabled(true);
        }
    }

    @OnClick({R.id.tv_get_code, R.id.tv_get_new_password, R.id.tv_change_look})
    public void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                //获取验证码
                if (TextUtils.isEmpty(mNum)) {
                    showToast("请输入号码");
                    return;
                }
                // A number starting with 1 is checked as a mobile number and one starting with 0
                // as a landline; a number starting with any other digit passes unchecked.
                if (mNum.startsWith("1") && !StringUtil.isMobile(mNum)) {
                    showToast(R.string.tips_phone_format_wrong);
                    return;
                } else if (mNum.startsWith("0") && !StringUtil.isTelephone(mNum, false)) {
                    showToast(R.string.tips_telephone_format_wrong);
                    return;
                }
                // The tip is set before the request is sent, so it shows even if the request later
                // fails.
                setTipsTextColor(mNum.startsWith("1"));
                toGetCode();
                break;
            case R.id.tv_get_new_password:
                //提交
                toGetNewPassword();
                break;
            case R.id.tv_change_look:
                //查看密码
                setSeePassword();
                break;

        }

    }

    /**
     * 设置提示语
     */
    private void setTipsTextColor(boolean mIsTelephone) {
        // Mobile numbers appear in the tip as typed; landline numbers first pass through
        // StringUtil.addSeparator.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(String.format(getString(
                mIsTelephone ? R.string.login_sendcode_tips_new : R.string.login_send_phone_code_tips),
                mIsTelephone ? mNum : StringUtil.addSeparator(mNum)));
        mSendCodeTip.setText(stringBuilder);
    }

    private void toGetCode() {
        new AccountTask().getAuthCode(this, mNum, 0, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // The countdown starts only on success, so after a failure the button stays
                // enabled for another try.
                mCountDownTimer.start();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }
        });
    }

    private void toGetNewPassword() {
        // Only the MD5 hash of the password is passed to the request, not the typed text.
        new AccountTask().getNewPwdByCode(this, mNum, mCode, MD5Utils.md5(mPwd),
                new AsyncTaskListener<JsonElement>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Disabled while the request runs and re-enabled in onFinish, so taps
                        // during the request do not send it twice.
                        mGetNewPwd.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        showToast("设置成功");
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        showToast(bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mGetNewPwd.setEnabled(true);

                    }
                });
    }

    /**
     * 设置密码可见和隐藏
     */
    private void setSeePassword() {
        // The icon is chosen from the state before the flip: when mCanLookPwd is true, the
        // password becomes visible and the see icon is shown.
        Drawable drawable = getResources().getDrawable(mCanLookPwd ? R.drawable.can_see_pwd : R.drawable.not_see_pwd);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        if (mCanLookPwd) {
            // 显示密码
            mLookPwd.setCompoundDrawables(null, null, drawable, null);
            mInputNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // 隐藏密码
            mLookPwd.setCompoundDrawables(null, null, drawable, null);
            mInputNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Moves the caret back to the end of the text after the input type changes.
        mInputNewPwd.setSelection(mInputNewPwd.getText().toString().length());
        mCanLookPwd = !mCanLookPwd;
    }

    /**
     * 验证手机号或者电话号
     */
    private void checkNum() {
        // Applies the same prefix rules as the get-code branch, but it only shows a toast and
        // cannot stop the caller.
        if (mNum.startsWith("1") && !StringUtil.isMobile(mNum)) {
            showToast(R.string.tips_phone_format_wrong);
        } else if (mNum.startsWith("0") && !StringUtil.isTelephone(mNum, false)) {
            showToast(R.string.tips_telephone_format_wrong);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching the views of a closing
        // activity.
        mCountDownTimer.cancel();
        super.onDestroy();
        // Matches the registration in onCreate so the provider stops notifying this observer.
        getContentResolver().unregisterContentObserver(smsContentObserver);
    }
}
