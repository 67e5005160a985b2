/*
 * Screen where a user sets name, gender, optional channel code and password, then submits them to
 * the account service. Initial values come from three intent extras built by getStartIntent; an
 * empty name marks a first-time setup that changes both the title-bar mode and where the user goes
 * after success. Text watchers keep the submit button enabled only while name and password are
 * non-blank, and also keep a trimmed copy of the password. Submitting validates locally, sends the
 * MD5 of the password through AccountTask, refreshes the cached user on success and then either
 * restarts the main tab screen or returns RESULT_OK. A bottom dialog changes gender, and a toggle
 * switches the password field between masked and visible.
 */
package com.lorriza.docchat.c.ui.account;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.umeng.analytics.MobclickAgent;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.MainTabActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.MD5Utils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;

public class UpdateUserInfoActivity extends BaseTopActivity {

    @Bind(R.id.name)
    EditText mNameEditText;
    @Bind(R.id.channel_code)
    EditText mChannelCodeEditText;
    @Bind(R.id.channel_code_layout)
    View mChannelLayout;
    @Bind(R.id.update_layout)
    LinearLayout mUpdateLayout;
    @Bind(R.id.gender)
    TextView mGenderTv;
    @Bind(R.id.add_channel)
    TextView mAddChanel;
    @Bind(R.id.et_input_pwd)
    EditText mInputPassword;
    @Bind(R.id.tv_input_look)
    TextView mLookPwd;
    @Bind(R.id.top_bar)
    RelativeLayout mTopBar;
    @Bind(R.id.top_left)
    TextView mTopLeft;
    @Bind(R.id.top_base_line)
    View mTopBaseLine;
    @Bind(R.id.view_code_line)
    View mViewCodeLine;
    /**
     * Name passed in by the caller; empty or null means first-time setup, which selects the plain
     * title mode and the restart-to-main path after a successful save.
     */
    private String mName;
    private String mGender;
    /**
     * Channel code passed in; when non-empty the code field stays disabled and an empty string is
     * sent instead of the field's text.
     */
    private String mChannelCode;
    /**
     * Trimmed password text, updated on every change through setNewPassword.
     */
    private String mNewPassword;
    @Bind(R.id.submit)
    TextView mSubmitView;

    private Dialog changeGenderDialog;
    private View mGenderSelView;
    /**
     * Starts false and is read before being flipped in lookPassword, so it describes the state
     * being applied on that tap, not the state currently shown.
     */
    private boolean mCanSeePwd;

    /**
     * The extra keys must match the ones onCreate reads; a missing extra arrives as null, which is
     * handled like an empty value.
     */
    public static Intent getStartIntent(Context context, String name,
                                        String gender, String channelCode) {
        Intent intent = new Intent(context, UpdateUserInfoActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("channelCode", channelCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_userinfo);
        mName = getIntent().getStringExtra("name");
        mGender = getIntent().getStringExtra("gender");
        mChannelCode = getIntent().getStringExtra("channelCode");
        initView();
        mNameEditText.setText(mName);
        mNameEditText.setSelection(mNameEditText.length());
        mGenderTv.setText(mGender);
        mChannelCodeEditText.setText(mChannelCode);
        // Code field and its row are editable only when no channel code was passed in, e.g. ""
        // enables them and "A1" locks them.
        mChannelCodeEditText.setEnabled(TextUtils.isEmpty(mChannelCode));
        mChannelLayout.setEnabled(TextUtils.isEmpty(mChannelCode));
    }

    private void initView() {
        if (TextUtils.isEmpty(mName)) {
            setMode(MODE_TITLE);
        } else {
            setMode(MODE_LEFT_TITLE);
        }
        mTopBar.setBackgroundColor(getResources().getColor(R.color.white));
        mTopBaseLine.setVisibility(View.GONE);
        setTitleText(R.string.modify_name_title);
        setTitleTextColor(getResources().getColor(R.color.black));
        if (TextUtils.isEmpty(mGender)) {
            // Default gender when none was passed, so modifyName's empty-gender check cannot fail
            // unless this default is removed.
            mGender = "男";
        }
        // Starts disabled; only the two text-change callbacks can enable it.
        mSubmitView.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnTextChanged(value = R.id.et_input_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setPasswordChangeListener(CharSequence s) {
        // Same check as setNameChangeListener: both fields must be non-empty after trimming, so a
        // password of only spaces keeps submit disabled.
        if (!StringUtil.isNullOrEmpty(mNameEditText.getText().toString().trim())
                && !StringUtil.isNullOrEmpty(mInputPassword.getText().toString().trim())) {
            mSubmitView.setEnabled(true);
        } else {
            mSubmitView.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setNameChangeListener(CharSequence s) {
        if (!StringUtil.isNullOrEmpty(mNameEditText.getText().toString().trim())
                && !StringUtil.isNullOrEmpty(mInputPassword.getText().toString().trim())) {
            mSubmitView.setEnabled(true);
        } else {
            mSubmitView.setEnabled(false);
        }
    }

    @OnClick({R.id.submit, R.id.sex_layout, R.id.tv_input_look, R.id.add_channel})
    public void setOnClickListener(View v) {
        switch (v.getId()) {
            case R.id.submit:
                modifyName();
                break;
            case R.id.sex_layout:
                changeGender();
                break;
            case R.id.tv_input_look:
                lookPassword();
                break;
            case R.id.add_channel:
                // Reveals the hidden channel-code row and its divider in place of the button;
                // nothing hides them again.
                mAddChanel.setVisibility(View.GONE);
                mChannelLayout.setVisibility(View.VISIBLE);
                mViewCodeLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 点击修改性别
     */
    public void changeGender() {
        // Builds a new dialog on every tap and stores it in the field so the click handler below
        // can dismiss it.
        changeGenderDialog = new Dialog(mActivity, R.style.loading_dialog);
        changeGenderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mGenderSelView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_gendersel, null);
        changeGenderDialog.setContentView(mGenderSelView);
        changeGenderDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = changeGenderDialog.getWindow()
                .getAttributes();
        // Full screen width plus bottom gravity makes the dialog a bottom sheet spanning the
        // display.
        lp.width = mActivity.getResources()
                .getDisplayMetrics().widthPixels;
        changeGenderDialog.getWindow()
                .setAttributes(lp);
        changeGenderDialog.getWindow()
                .setGravity(Gravity.BOTTOM);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel falls to default and leaves mGender unchanged, but still rewrites the
                // label and dismisses the dialog.
                switch (view.getId()) {
                    case R.id.man:
                        mGender = "男";
                        break;
                    case R.id.woman:
                        mGender = "女";
                        break;
                    default:
                        break;
                }
                mGenderTv.setText(mGender);
                changeGenderDialog.dismiss();
            }
        };
        mGenderSelView.findViewById(R.id.cancel)
                .setOnClickListener(onClickListener);
        mGenderSelView.findViewById(R.id.man)
                .setOnClickListener(onClickListener);
        mGenderSelView.findViewById(R.id.woman)
                .setOnClickListener(onClickListener);
        changeGenderDialog.show();
    }

    @Override
    public void clickLeftBtn() {
        super.clickLeftBtn();
        // Routes the top-left button through the same path as the system back key, so the keyboard
        // is hidden before leaving.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    @OnTextChanged(value = R.id.et_input_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setNewPassword(CharSequence text) {
        mNewPassword = text.toString().trim();
    }

    private void modifyName() {
        String name = mNameEditText.getText().toString().trim();
        // Checks run in order and stop at the first failure, so only one toast appears per tap.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, R.string.modify_name_hint);
        } else if (TextUtils.isEmpty(mGender)) {
            ToastUtil.showToast(this, R.string.modify_sex_hint);
        } else if (TextUtils.isEmpty(mNewPassword)) {
            showToast("密码不能为空");
        } else if (mNewPassword.length() < 6) {
            showToast("密码至少为6位");
        } else {
            // Channel code taken from the field only when none was passed in; otherwise an empty
            // string is sent.
            modifyNameTask(name,
                    mGender,
                    TextUtils.isEmpty(mChannelCode)
                            ? mChannelCodeEditText.getText()
                            .toString()
                            .trim()
                            : "",
                    mNewPassword);
        }
    }

    private void modifyNameTask(String name, String gender, String channelCode, String password) {
        final ProgressDialog progressDialog = new ProgressDialog(UpdateUserInfoActivity.this);
        // The password is sent as its MD5 digest; name, gender and channel code are sent as given.
        new AccountTask().initUserInfo(UpdateUserInfoActivity.this, name, gender, MD5Utils.md5(password), channelCode,
                new AsyncTaskListener<User>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.modify_name_waiting));
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(User bean) {
                        // A null bean skips the cached-user refresh, but the has-password flag is
                        // still set on the current user.
                        if (bean != null) {
                            UserManager.getInstance()
                                    .updateUserInfo();
                        }
                        UserManager.getInstance().getCurrentUser().setHasPwd(true);
                        // First-time setup clears the task and opens the main tab screen; editing
                        // an existing profile returns RESULT_OK to the caller instead.
                        if (TextUtils.isEmpty(mName)) {
                            Intent intent = new Intent(UpdateUserInfoActivity.this,
                                    MainTabActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            setResult(RESULT_OK);
                        }
                        finishActivity();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        // Shows the server's failure message in a toast.
                        ToastUtil.showToast(UpdateUserInfoActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        // IllegalArgumentException thrown by dismiss is swallowed so onFinish
                        // never passes it on, and a dialog that is not showing is left alone.
                        try {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (IllegalArgumentException e) {

                        }
                    }
                });
    }

    /**
     * Hides the soft keyboard using the window token of the root layout before finishing, so the
     * keyboard does not stay up on the next screen.
     */
    public void finishActivity() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mUpdateLayout.getWindowToken(), 0);
        finish();
    }

    public void lookPassword() {
        Drawable drawable = getResources().getDrawable(
                mCanSeePwd ? R.drawable.can_see_pwd : R.drawable.not_see_pwd);
        drawable.setBounds(0,
                0,
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // With the flag true the field becomes visible text and the can-see icon is shown; with it
        // false the field is masked and the not-see icon is shown.
        if (mCanSeePwd) {
            mLookPwd.setCompoundDrawables(null, null, drawable, null);
            mInputPassword
                    .setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mLookPwd.setCompoundDrawables(null, null, drawable, null);
            mInputPassword
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end of the text after the input type is changed.
        mInputPassword.setSelection(mInputPassword.getText()
                .toString()
                .length());
        mCanSeePwd = !mCanSeePwd;
    }

}
