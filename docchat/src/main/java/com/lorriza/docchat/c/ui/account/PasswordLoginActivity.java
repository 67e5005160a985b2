/*
 * Signs a user in with a phone number and password, then fetches a payment token before the
 * session counts as logged in. The two text-change handlers share `mNum` and `mPwd` and recompute
 * whether the submit button is enabled. A tap on submit hashes the password with MD5 and sends it
 * to `AccountTask`. On success `getPayToken` makes the second request, and only its success stores
 * the token, logs the user into `UserManager` and closes the screen. A failure at either step
 * shows the server message and re-enables the button.
 */
package com.lorriza.docchat.c.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.MD5Utils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToolUtils;

public class PasswordLoginActivity extends BaseTopActivity {
    @Bind(R.id.tv_login_password)
    TextView mSubmit;
    @Bind(R.id.ll_father)
    LinearLayout mLayoutFather;
    @Bind(R.id.et_input_num)
    EditText mInputNum;
    @Bind(R.id.iv_avatar)
    ImageView mAvatar;
    @Bind(R.id.top_bar)
    RelativeLayout mTopBar;
    @Bind(R.id.top_base_line)
    View mTopBaseLine;
    @Bind(R.id.top_left)
    TextView mTopLeft;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Trimmed copies of the inputs, kept by the text-change handlers and read when the button is
     * pressed.
     */
    private String mNum;
    private String mPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_login_activity);
        setMode(MODE_LEFT_TITLE);

        mTopBar.setBackgroundColor(getResources().getColor(R.color.white));
        mTopBaseLine.setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.drawable.back_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTopLeft.setCompoundDrawables(drawable, null, null, null);

        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.registerlogo);
        ImageLoaderHelper.getInstance().displayImage(
                ImageLoaderHelper.addCDN(this, SharedPreferencesManager.getInstance().getAvatarUrl()),
                mAvatar, mDisplayImageOptions);
        ToolUtils.setEditTextHintSize(mInputNum, getString(R.string.input_num_password_login), 15);
        // The button starts disabled, so an empty form cannot be submitted.
        mSubmit.setEnabled(false);

        // Prefills the last successful login number and puts the cursor at its end; the length is
        // read only when the number is non-empty.
        mInputNum.setText(SharedPreferencesManager.getInstance().getLoginPhoneNum());
        if (!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getLoginPhoneNum()))
            mInputNum.setSelection(SharedPreferencesManager.getInstance().getLoginPhoneNum().length());
    }

    @OnTextChanged(value = R.id.et_input_num, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setNumChange(CharSequence character) {
        mNum = character.toString().trim();

        // The saved avatar shows only while the typed number equals the saved login number. Any
        // other number passes a null URI, so the loader falls back to the circular placeholder in
        // `mDisplayImageOptions`.
        if (!character.toString().trim().equals(SharedPreferencesManager.getInstance().getLoginPhoneNum())) {
            ImageLoaderHelper.getInstance().displayImage(null, mAvatar, mDisplayImageOptions);
        } else {
            ImageLoaderHelper.getInstance().displayImage(
                    ImageLoaderHelper.addCDN(this, SharedPreferencesManager.getInstance().getAvatarUrl()),
                    mAvatar, mDisplayImageOptions);
        }

        // `mPwd` is null until the password field first changes, and `TextUtils.isEmpty` treats
        // null as empty, so the button stays off. The trimmed password needs at least 6
        // characters: "12345" keeps it disabled, "123456" enables it.
        if (TextUtils.isEmpty(mNum) || TextUtils.isEmpty(mPwd) || mPwd.length() <= 5) {
            mSubmit.setEnabled(false);
        } else {
            mSubmit.setEnabled(true);
        }
    }

    @OnTextChanged(value = R.id.et_input_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setPwdChange(CharSequence character) {
        mPwd = character.toString().trim();
        if (TextUtils.isEmpty(mNum) || TextUtils.isEmpty(mPwd) || mPwd.length() <= 5) {
            mSubmit.setEnabled(false);
        } else {
            mSubmit.setEnabled(true);
        }
    }

    @OnClick({R.id.tv_login_password, R.id.tv_forget_password})
    public void loginOrForget(View view) {
        switch (view.getId()) {
            case R.id.tv_login_password:
                loginPassword();
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    private void loginPassword() {
            // The password travels only as its MD5 hash, with the mode string "byPwd".
            new AccountTask().loginPassword(PasswordLoginActivity.this, mNum, MD5Utils.md5(mPwd), "byPwd", new AsyncTaskListener<User>() {

                @Override
                public void onStart() {
                    super.onStart();
                    // Disabling the button during the request stops repeat submissions.
                    mSubmit.setEnabled(false);
                    showProgressDialog("正在登录...");
                }

                @Override
                public void onSuccess(User bean) {
                    // The pay-token step runs before the null check; `getPayToken` handles a null
                    // user by restoring the button and dialog.
                    getPayToken(bean);
                    if (bean == null) return;
                    SharedPreferencesManager.getInstance().setFromMeLogin(true);
                    // Saving the number here is what lets `onCreate` prefill it on the next visit.
                    SharedPreferencesManager.getInstance().setLoginPhoneNum(bean.getPhoneNum());
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                    showToast(bean.getMsg());
                    mSubmit.setEnabled(true);
                    dismissProgressDialog();
                }
            });
    }

    private void getPayToken(final User user){
        if (user == null) {
            mSubmit.setEnabled(true);
            dismissProgressDialog();
        } else {
            new AccountTask().loginGetPayToken(mActivity, user.getId(), new AsyncTaskListener<JsonElement>() {
                @Override
                public void onSuccess(JsonElement bean) {
                    JsonObject jb = bean.getAsJsonObject();
                    // "token_id" is optional; without it login still finishes and the stored pay
                    // token is left unchanged.
                    if (jb.has("token_id")) {
                        String token = jb.get("token_id").getAsString();
                        SharedPreferencesManager.getInstance().setPayToken(token);
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mLayoutFather.getWindowToken(), 0);
                    // Login must come before `getCurrentUser()`, which then returns the user just
                    // logged in so the has-password flag lands on it.
                    UserManager.getInstance().login(user);
                    UserManager.getInstance().getCurrentUser().setHasPwd(true);
                    mSubmit.setEnabled(true);
                    dismissProgressDialog();
                    // The screen closes only after both requests succeed; every failure path
                    // leaves it open with the button enabled.
                    finish();
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                    showToast(bean.getMsg());
                    mSubmit.setEnabled(true);
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Clears the session, stops push delivery and opens the phone-number login screen. Any failure
     * to start that screen is swallowed.
     */
    private void logout(){
        UserManager.getInstance().logout();
        JPushInterface.stopPush(getApplicationContext());
        try {
            Intent intent = new Intent(getApplicationContext(), LoginInputPhoneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
        }
    }
}
