/*
 * Lets the current user set a six-character pay password, or reset an existing one, after
 * confirming a code sent to the phone number stored for them. Setup reads the user's phone and
 * whether a pay password already exists; that flag picks the title and tip now and the success
 * message later. Requesting a code starts a 60-second countdown on the code button. The two
 * text-change callbacks share mPassword and mCode, and they enable the submit button only when
 * both values are valid. Submitting sends the phone, the code and the MD5 of the password, then
 * marks the user as having a pay password and closes the screen.
 */
package com.lorriza.docchat.c.ui.money;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.MD5Utils;
import com.lorriza.docchat.c.utils.ToastUtil;

public class SetPayPasswordActivity extends BaseTopActivity {

    @Bind(R.id.tv_tip)
    TextView mTipTv;
    @Bind(R.id.tv_input_num)
    TextView mInputNumTv;
    @Bind(R.id.tv_get_new_password)
    TextView mGetNewPwd;
    @Bind(R.id.tv_get_code)
    TextView mGetCode;
    @Bind(R.id.tv_change_look)
    TextView mLookPwd;
    @Bind(R.id.et_input_new_pwd)
    EditText mInputNewPwd; // 设置密码输入框
    @Bind(R.id.top_base_line)
    View mTopBaseLine;
    /**
     * True means the next tap on the eye toggle reveals the password; the flag flips on every tap.
     */
    private boolean mCanLookPwd = true;
    /**
     * Copied from the current user at start: true when a pay password already exists, so the
     * screen acts as a reset.
     */
    private boolean mIsSetPassword;
    private String mPhoneNum;
    /**
     * Latest trimmed contents of the two input fields, each null until the user first types in
     * that field.
     */
    private String mPassword;
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pay_password_activity);
        setMode(MODE_LEFT_TITLE_RIGHT);
        // Must run after setContentView because it writes to views from this layout.
        initViewByBoolean();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish no longer write to this screen's views once
        // it is destroyed.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    // 通过是否是首次设置设置密码初始化页面
    private void initViewByBoolean() {
        mTopBaseLine.setVisibility(View.GONE);
        mPhoneNum = UserManager.getInstance().getCurrentUser().getPhoneNum();
        mInputNumTv.setText(mPhoneNum);
        mIsSetPassword = UserManager.getInstance().getCurrentUser().isHasPayPwd();
        if (mIsSetPassword) {
            setTitleText(R.string.reset_pay_pwd);
            mTipTv.setText(getString(R.string.new_password));
        } else {
            setTitleText(R.string.set_pay_pwd);
            mTipTv.setText(getString(R.string.password_tip) + "    ");
        }
        // Submit stays disabled until inputPassword or inputCode sees a valid pair of values.
        mGetNewPwd.setEnabled(false);
        mInputNewPwd.setRawInputType(2);
    }

    @OnClick({R.id.tv_get_code, R.id.tv_get_new_password, R.id.tv_change_look})
    public void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:    // 获取验证码
                toGetCode();
                break;
            case R.id.tv_get_new_password:    // 获取新密码
                toGetNewPassword();
                break;
            case R.id.tv_change_look:    // 显示密码
                setSeePassword();
                break;
        }
    }

    // 设置密码可见与不可见
    private void setSeePassword() {
        Drawable drawable = mCanLookPwd ? getResources().getDrawable(R.drawable.can_see_pwd) : getResources().getDrawable((R.drawable.not_see_pwd));
        // setCompoundDrawables draws the drawable within its bounds, so without these bounds the
        // icon would have zero size and would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
        if (mCanLookPwd) {
            mLookPwd.setCompoundDrawables(null, null, drawable, null);
            // HideReturnsTransformationMethod shows the typed characters; the else branch masks
            // them again.
            mInputNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mLookPwd.setCompoundDrawables(null, null, drawable, null); //设置图标
            mInputNewPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        // Puts the cursor back after the last character once the text is rendered with the new
        // transformation.
        mInputNewPwd.setSelection(mInputNewPwd.getText().toString().length());
        mCanLookPwd = !mCanLookPwd;
    }

    private void toGetCode() {
        // The result only decides whether the countdown starts; a failure shows the server's
        // message and leaves the code button clickable.
        new AccountTask().getAuthCode(this, mPhoneNum, 0, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                mCountDownTimer.start();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }
        });
    }

    // 60s倒计时
    private CountDownTimer mCountDownTimer = new CountDownTimer((long) 60000, 1000) {
        @Override
        public void onFinish() {
            // Restores the plain label and colour and re-enables the button so another code can be
            // requested.
            mGetCode.setText(getString(R.string.login_get_authcode));
            mGetCode.setTextColor(getResources().getColor(R.color.white));
            mGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 59999 ms gives 59, and the last tick below 1000
            // ms gives 0.
            long second = millisUntilFinished / 1000;
            // end is the number of leading characters that get the white span, matching the digit
            // count of second: 2 for 10 and above, 1 for 0 to 9, so 9400 ms gives second 9 and end
            // 1.
            int end = 2;
            if (second < 10) {
                end = 1;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(String.format(getString(R.string.forget_password_authcode_only), second));
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGetCode.setText(builder);
            mGetCode.setEnabled(false);
        }
    };

    @OnTextChanged(R.id.et_forget_pwd_code)
    public void inputCode(CharSequence code) {
        mCode = code.toString().trim();
        // Both callbacks apply the same rule because either field can be edited last: the trimmed
        // password must be exactly six characters and the code non-empty. A password "12345 "
        // trims to five characters, so submit stays off whatever the code is.
        if (!TextUtils.isEmpty(mPassword) && mPassword.length() == 6 && !TextUtils.isEmpty(mCode)) {
            mGetNewPwd.setEnabled(true);
        } else {
            mGetNewPwd.setEnabled(false);
        }
    }

    @OnTextChanged(R.id.et_input_new_pwd)
    public void inputPassword(CharSequence password) {
        mPassword = password.toString().trim();
        if (!TextUtils.isEmpty(mPassword) && mPassword.length() == 6 && !TextUtils.isEmpty(mCode)) {
            mGetNewPwd.setEnabled(true);
        } else {
            mGetNewPwd.setEnabled(false);
        }
    }

    private void toGetNewPassword() {
        // This is reachable only while the button is enabled, so mPassword has six characters
        // here; it is sent as its MD5 hash.
        new AccountTask().putNewPayPwdByCode(this, mPhoneNum, mCode, MD5Utils.md5(mPassword), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // The toast reads "reset succeeded" when an existing password was replaced and
                // "set succeeded" on a first setup.
                if (mIsSetPassword) {
                    ToastUtil.showToast(SetPayPasswordActivity.this, "重置成功");
                } else {
                    ToastUtil.showToast(SetPayPasswordActivity.this, "设置成功");
                }
                // Updating the shared user record means the next visit to this screen opens in
                // reset mode.
                UserManager.getInstance().setHasPayPwd(true);
                SetPayPasswordActivity.this.finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(SetPayPasswordActivity.this, bean.getMsg());
            }
        });
    }
}
