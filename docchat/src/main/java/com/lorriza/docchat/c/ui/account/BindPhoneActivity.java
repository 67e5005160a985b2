/*
 * Binds a phone number to a third-party sign-in. The user enters a number, requests an SMS code,
 * types the code and submits. Text callbacks keep mNum and mCode current and enable the two
 * buttons. A get-code click validates the number and calls getAuthCode, whose success starts a
 * 60-second countdown. Submit calls postThirdBind with the ids from the start intent; getPayToken
 * then stores the pay token and logs the user in, and sucStart closes the screen. The SMS observer
 * registered in onCreate is unregistered in onDestroy, which also cancels the timer.
 */
package com.lorriza.docchat.c.ui.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.observer.SmsContentObserver;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;

public class BindPhoneActivity extends BaseTopActivity {

    @Bind(R.id.top_bar)
    RelativeLayout mTopBar;
    @Bind(R.id.top_left)
    TextView mTopLeft;
    @Bind(R.id.top_base_line)
    View mTopBaseLine;
    @Bind(R.id.et_forget_pwd_code)
    EditText mInputCode;
    @Bind(R.id.tv_get_code)
    TextView mGetCode;
    @Bind(R.id.tv_get_new_password)
    TextView mSubmitBtn;

    private SmsContentObserver smsContentObserver;

    private String mCode;
    private String mNum;
    private String mFromType;
    private String mNickname;
    private String mThirdId;

    /**
     * These three extra keys must match the ones onCreate reads back into mFromType, mThirdId and
     * mNickname, which toBindPhone sends unchanged.
     */
    public static Intent getStartIntent(Context context,String from, String id, String nickName) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("id", id);
        intent.putExtra("nickName", nickName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_activity);
        setMode(MODE_LEFT_TITLE);
        mTopBar.setBackgroundColor(getResources().getColor(R.color.white));
        mTopBaseLine.setVisibility(View.GONE);
        setTitleText(getString(R.string.bind_phone_title));
        setTitleTextColor(getResources().getColor(R.color.black));
        // setCompoundDrawables draws nothing until bounds are set, so the back icon first gets its
        // minimum width and height.
        Drawable drawable = getResources().getDrawable(R.drawable.back_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTopLeft.setCompoundDrawables(drawable, null, null, null);
        mFromType = getIntent().getStringExtra("from");
        mThirdId = getIntent().getStringExtra("id");
        mNickname = getIntent().getStringExtra("nickName");
        // Both buttons start disabled; inputNum and inputCode turn them on once the fields hold
        // enough text.
        mSubmitBtn.setEnabled(false);
        mGetCode.setEnabled(false);

        // 实例化短信观察者，并且注册短信观察者
        smsContentObserver = new SmsContentObserver(this, new Handler(), mInputCode);
        // Passing true also reports changes under child URIs of the SMS provider, not only the
        // root URI.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,
                smsContentObserver);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to mGetCode after the screen is gone. The
        // unregister call pairs with the registration in onCreate.
        mCountDownTimer.cancel();
        getContentResolver().unregisterContentObserver(smsContentObserver);
        super.onDestroy();
    }

    @OnTextChanged(value = R.id.et_input_num, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void inputNum(CharSequence s) {
        mNum = s.toString().trim();
        // Requires at least 11 characters after trimming. A 10-character entry keeps get-code
        // disabled; an 11-character entry enables it.
        if (!TextUtils.isEmpty(mNum) && mNum.length() > 10) {
            mGetCode.setEnabled(true);
        } else {
            mGetCode.setEnabled(false);
        }
        // Submit depends on both fields, so each callback re-checks both. A code typed before the
        // number still enables submit once the number is non-empty.
        if (!TextUtils.isEmpty(mNum) && !TextUtils.isEmpty(mCode)) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_forget_pwd_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void inputCode(CharSequence s) {
        mCode = s.toString().trim();
        if (!TextUtils.isEmpty(mNum) && !TextUtils.isEmpty(mCode)) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnClick({R.id.tv_get_code, R.id.tv_get_new_password})
    public void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                //请求获取验证码，开始计时
                if (TextUtils.isEmpty(mNum)) {
                    showToast("请输入号码");
                    break;
                }
                // A number starting with 1 is checked as a mobile number and one starting with 0
                // as a landline. Any other first character reaches toGetCode without a format
                // check.
                if (mNum.startsWith("1") && !StringUtil.isMobile(mNum)) {
                    showToast(R.string.tips_phone_format_wrong);
                    break;
                }
                if (mNum.startsWith("0") && !StringUtil.isTelephone(mNum, false)) {
                    showToast(R.string.tips_telephone_format_wrong);
                    break;
                }
                toGetCode();
                break;
            case R.id.tv_get_new_password:
                toBindPhone();
                break;

        }
    }

    private void toGetCode() {
        AccountTask accountTask = new AccountTask();
        accountTask.getAuthCode(this, mNum, 0, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button usable.
                mCountDownTimer.start();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }
        });

    }

    private void toBindPhone() {
        AccountTask accountTask = new AccountTask();
        accountTask.postThirdBind(this, mFromType, mThirdId,
                mNickname, mNum, mCode, new AsyncTaskListener<User>() {
                    @Override
                    public void onSuccess(User bean) {
                        // A null user ends the flow quietly: no pay-token request, no login, and
                        // the screen stays open.
                        if (bean != null) {
                            getPayToken(bean);
                        }
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        ToastUtil.showToast(BindPhoneActivity.this, bean.getMsg());
                    }
                });
    }

    @Override
    public void clickLeftBtn() {
        backDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity does not close directly; only the
        // dialog's negative button calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void backDialog() {
        // The positive button only dismisses the dialog and keeps the user here; the negative
        // button closes the activity.
        new CustomDialog(mActivity)
                .setMessage(getString(R.string.third_login_back_tip))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        return;
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BindPhoneActivity.this.finish();
                    }
                })
                .show();
    }

    private void getPayToken(final User user) {
        AccountTask accountTask = new AccountTask();
        accountTask.loginGetPayToken(this, user.getId(), new AsyncTaskListener<JsonElement>() {

            @Override
            public void onSuccess(JsonElement bean) {
                JsonObject jb = bean.getAsJsonObject();
                // The token is optional in the response. The user is logged in and sucStart runs
                // whether or not token_id is present.
                if (jb.has("token_id")) {
                    String token = jb.get("token_id").getAsString();
                    SharedPreferencesManager.getInstance().setPayToken(token);
                }
                UserManager.getInstance().login(user);
                sucStart();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the user is not logged in, so sucStart never runs and the screen
                // stays open.
                super.onFailure(bean);
            }
        });
    }

    /**
     * Counts down 60 seconds in 1-second ticks. The timer is created with the activity, and start
     * is called after each successful code request.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            long time = millisUntilFinished / 1000;
            // sub is the number of digits in time: 45000 ms gives time 45 and sub 2, while 9000 ms
            // gives time 9 and sub 1. The span colors that many leading characters of the
            // formatted text.
            int sub = 2;
            if (time < 10) {
                sub = 1;
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(
                    String.format(getString(R.string.forget_password_authcode_only), time));
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, sub,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGetCode.setText(ssb);
            // Disabling the button on every tick keeps it off for the whole countdown, even if
            // inputNum enabled it in between.
            mGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the label and text color and re-enables the button so the user can request
            // another code.
            mGetCode.setText(getString(R.string.login_get_authcode));
            mGetCode.setTextColor(getResources().getColor(R.color.white));
            mGetCode.setEnabled(true);
        }
    };

    public void sucStart() {
        // Called after UserManager.login. A user with no name is sent to UpdateUserInfoActivity,
        // and this screen finishes either way once a user is logged in.
        if (UserManager.getInstance().hasLoginUser()) {
            if (StringUtil.isNullOrEmpty(UserManager.getInstance().getCurrentUser().getName())) {
                startActivity(UpdateUserInfoActivity.getStartIntent(this, null, null, null));
            }
            finish();
        }
    }

}
