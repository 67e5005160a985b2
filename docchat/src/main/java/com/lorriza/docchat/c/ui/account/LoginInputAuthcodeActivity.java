/*
 * Runs the screen where the user types a phone verification code and logs in with it. onCreate
 * reads the phone number and a mode flag from the intent and starts a 60-second countdown on one
 * of two resend buttons. It also registers an SmsContentObserver on the SMS provider and hands it
 * the code field. Submit checks the code and logs in, then requests a pay token; only the second
 * success registers the user, stores the token and closes the screen. mIsVoiceCode is shared by
 * the timer, the click handler and the request callbacks, and picks which resend button the
 * countdown drives.
 */
package com.lorriza.docchat.c.ui.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.umeng.analytics.MobclickAgent;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.observer.SmsContentObserver;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.WebViewActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;

public class LoginInputAuthcodeActivity extends BaseTopActivity {

    /**
     * The countdown spans 60 seconds and ticks once a second; ticks show whole seconds, truncated.
     */
    public static final int TOTAL_MILLI_SECONDS = 60 * 1000;
    public static final int INTERVAL_MILLI_SECONDS = 1000;
    /**
     * Intent extra key: true selects text mode, and a missing or false value selects voice mode.
     */
    public static final String PHONE_OR_TELEPHONE = "PhoneOrTelephone";

    @Bind(R.id.tips)
    TextView mTipsTextView;
    @Bind(R.id.authcode)
    EditText mAuthCodeEditText;
    @Bind(R.id.get_authcode)
    TextView mGetAuthcodeBtn;
    @Bind(R.id.get_authcode_phone)
    TextView mGetAuthcodePhoneBtn;

    @Bind(R.id.licence)
    TextView mLicenceTextView;

    @Bind(R.id.login_layout)
    LinearLayout mLoginLayout;
    @Bind(R.id.iv_avatar)
    ImageView mAvatar;
    @Bind(R.id.top_bar)
    RelativeLayout mTopBar;
    @Bind(R.id.top_left)
    TextView mTopLeft;
    @Bind(R.id.top_base_line)
    View mTopBaseLine;
    @Bind(R.id.submit)
    TextView mSubmitView;
    @Bind(R.id.tv_cell_phone_get_code)
    TextView mCellPhoneGetVoiceCode;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private SmsContentObserver smsContentObserver;


    /**
     * "phoneNum" must be non-null, because initAvare calls equals on it.
     */
    public static Intent getStartIntent(Context context, String phoneNum,boolean isPhone) {
        Intent intent = new Intent(context, LoginInputAuthcodeActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra(PHONE_OR_TELEPHONE,isPhone);
        return intent;
    }

    /**
     * Fixed at creation from the intent extra, whereas mIsVoiceCode can still become true later
     * when the voice link is clicked.
     */
    private boolean mIsTelephone;
    private String mPhoneNum;
    private boolean mIsVoiceCode;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * One shared timer serves both resend buttons; each start() begins a fresh 60-second run.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(
            TOTAL_MILLI_SECONDS, INTERVAL_MILLI_SECONDS) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 45300 ms left gives second 45 and length 2, so the first two characters are
            // colored; 9800 ms gives 9 and length 1.
            long second = millisUntilFinished / 1000;
            int length = 2;
            if (second < 10) {
                length = 1;
            }
            // Both branches build the same text; only the button that receives it differs.
            if (mIsVoiceCode) {
                SpannableStringBuilder builder = new SpannableStringBuilder(String.format(getString(R.string.login_authcode_countdown_new),second));
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_blue)), 0, length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mGetAuthcodePhoneBtn.setText(builder);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(String.format(getString(R.string.login_authcode_countdown_new),second));
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_blue)), 0, length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mGetAuthcodeBtn.setText(builder);
            }

        }

        @Override
        public void onFinish() {
            if (mIsVoiceCode) {
                mGetAuthcodePhoneBtn.setText(getString(R.string.login_authcode_again_voice));
                mGetAuthcodePhoneBtn.setTextColor(getResources().getColor(R.color.title_blue));
                mGetAuthcodePhoneBtn.setEnabled(true);
            } else {
                mGetAuthcodeBtn.setText(getString(R.string.login_authcode_again));
                mGetAuthcodeBtn.setTextColor(getResources().getColor(R.color.title_blue));
                mGetAuthcodeBtn.setEnabled(true);
            }
            // In text mode the first finished wait reveals the voice-code link, which requests
            // type 1.
            if(!mIsVoiceCode && mCellPhoneGetVoiceCode.getVisibility() == View.GONE) {
                mCellPhoneGetVoiceCode.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_input_authcode);
        // The white top bar, hidden base line and black back arrow below restyle the inherited
        // header for this screen.
        setMode(MODE_LEFT_TITLE);
        mTopBar.setBackgroundColor(getResources().getColor(R.color.white));
        mTopBaseLine.setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.drawable.back_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTopLeft.setCompoundDrawables(drawable, null, null, null);

        // The options are built once and reused by initAvare.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.registerlogo);
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(this, SharedPreferencesManager.getInstance().getAvatarUrl()), mAvatar, mDisplayImageOptions);

        // Submit stays disabled until setNumberChangeListener sees non-blank text.
        mSubmitView.setEnabled(false);

        mPhoneNum = getIntent().getStringExtra("phoneNum");
        mIsTelephone = getIntent().getBooleanExtra(PHONE_OR_TELEPHONE,false);
        // Without the telephone flag the screen starts in voice mode, so the countdown drives
        // mGetAuthcodePhoneBtn instead.
        if (!mIsTelephone){
            mIsVoiceCode = true;
        }
        setTipsTextColor(mIsTelephone);
        // Disabled before the timer starts; onFinish re-enables it when the countdown ends in text
        // mode.
        mGetAuthcodeBtn.setEnabled(false);
        mCountDownTimer.start();
        setLicenceAction();

        smsContentObserver = new SmsContentObserver(this, new  Handler(),mAuthCodeEditText);
        // The true argument also delivers changes on any URI below the SMS root; the observer
        // stays registered until onDestroy.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContentObserver);
        // Runs after mPhoneNum is read and replaces the avatar displayed earlier in this method.
        initAvare();
    }

    private void initAvare() {
        // The saved avatar is shown only when this number equals the last number that logged in;
        // otherwise a null URI leaves the image to the options built around registerlogo.
        if (!mPhoneNum.equals(SharedPreferencesManager.getInstance().getLoginPhoneNum())) {
            ImageLoaderHelper.getInstance().displayImage(null, mAvatar, mDisplayImageOptions);
        } else {
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(this, SharedPreferencesManager.getInstance().getAvatarUrl()), mAvatar, mDisplayImageOptions);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call in onPause, so each visible period is
        // reported as one session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void setTipsTextColor() {
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format(getString(R.string.login_sendcode_tips), mPhoneNum));
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_blue)), 2, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTipsTextView.setText(builder);
    }
    /**
     * The parameter shadows the field. Text mode fills login_sendcode_tips with the raw number;
     * voice mode fills login_send_phone_code_tips with the number passed through
     * StringUtil.addSeparator.
     */
    private void setTipsTextColor(boolean mIsTelephone) {
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format(getString(mIsTelephone ?
                R.string.login_sendcode_tips:R.string.login_send_phone_code_tips), mIsTelephone ? mPhoneNum: StringUtil.addSeparator(mPhoneNum)));

        mTipsTextView.setText(builder);
    }
    /**
     * Called when the user picks the voice link: shows the voice template with the unformatted
     * number and clears the text resend label.
     */
    private void changeTipsTextColor(){
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format(getString(R.string.login_send_phone_code_tips), mPhoneNum));
        mTipsTextView.setText(builder);
        mGetAuthcodeBtn.setText("");
    }

    @OnTextChanged(value = R.id.authcode, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setNumberChangeListener(CharSequence charSequence){
        // Trimmed first, so "  " keeps submit disabled while " 1234 " enables it.
        if (StringUtil.isNullOrEmpty(charSequence.toString().trim())){
            mSubmitView.setEnabled(false);
        } else {
            mSubmitView.setEnabled(true);
        }
    }

    @OnClick({R.id.submit,R.id.top_left, R.id.get_authcode, R.id.get_authcode_phone,R.id.tv_cell_phone_get_code})
    public void setOnClickListener(View view) {
        switch (view.getId()) {
             case R.id.submit:
                 if (validateAuthcode()) {
                     login(mPhoneNum, mAuthCodeEditText.getText().toString().trim());
                 }
                 break;
            case R.id.top_left:
                finishActivity();
                break;

            case R.id.get_authcode:
            case R.id.get_authcode_phone:
                // A resend in text mode hides the voice link; onFinish shows it again once the
                // countdown ends.
                if (mIsTelephone  && mCellPhoneGetVoiceCode.getVisibility() == View.VISIBLE){
                    mCellPhoneGetVoiceCode.setVisibility(View.GONE);
                }
                if (!mIsTelephone){
                    mIsVoiceCode = true;
                }
                // The voice resend button and tv_cell_phone_get_code request type 1; the text resend button requests type 0.
                getAuthcode(mPhoneNum, view.getId() == R.id.get_authcode_phone ? 1 : 0);
                break;
            // Hides the link, switches to voice mode, updates the tips and requests type 1;
            // control then falls into default, which only breaks.
            case R.id.tv_cell_phone_get_code:
                mCellPhoneGetVoiceCode.setVisibility(View.GONE);
                mIsVoiceCode = true;
                changeTipsTextColor();
                getAuthcode(mPhoneNum, 1);
            default:
                break;
        }
    }






    /**
     * Shows a toast and returns false when the trimmed code is empty; submit calls login only on
     * true.
     */
    private boolean validateAuthcode() {
        String authcode = mAuthCodeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(authcode)) {
            ToastUtil.showToast(this, R.string.tips_authcode_null);
            return false;
        }
        return true;
    }

    /**
     * isByTell is passed through unchanged; success disables the button for the current mode and
     * restarts the shared timer.
     */
    private void getAuthcode(String phoneNum, int isByTell) {

        AccountTask task = new AccountTask();
        task.getAuthCode(this,phoneNum, isByTell,new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                if (mIsVoiceCode) {
                    mGetAuthcodePhoneBtn.setEnabled(false);
                } else {
                    mGetAuthcodeBtn.setEnabled(false);
                }
                mCountDownTimer.start();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                // The server's message is shown as given.
                ToastUtil.showToast(LoginInputAuthcodeActivity.this, bean.getMsg());
                mGetAuthcodeBtn.setEnabled(true);
            }
        });

    }


    private void login(final String phoneNum, String authcode) {
        // The dialog opens in onStart. Login failure closes it, while login success leaves it open
        // for getPayToken, whose callbacks close it.
        final ProgressDialog progressDialog = new ProgressDialog(this);

        AccountTask task = new AccountTask();
        task.login(this,phoneNum, authcode, "byAuthCode", new AsyncTaskListener<User>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.login_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(User bean) {
                // The phone number and the from-me flag below are stored right after the pay-token
                // request is issued.
                getPayToken(bean, progressDialog);
                SharedPreferencesManager.getInstance().setLoginPhoneNum(phoneNum);
                SharedPreferencesManager.getInstance().setFromMeLogin(true);

            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(LoginInputAuthcodeActivity.this, bean.getMsg());
                // Any exception from dismissing is ignored, so the failure path always ends
                // quietly after the toast.
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });


    }

    private void getPayToken(final User user, final ProgressDialog progressDialog) {
        // A null user returns at once, before any pay-token request is sent.
        if (user == null) {
            return;
        }
        AccountTask task = new AccountTask();
        task.loginGetPayToken(mActivity, user.getId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // The user is registered with UserManager before the token is read, so a response
                // without "token_id" still logs the user in and leaves the stored token unchanged.
                UserManager.getInstance().login(user);
                JsonObject jb = bean.getAsJsonObject();
                if (jb.has("token_id")) {
                    String token = jb.get("token_id").getAsString();
                    SharedPreferencesManager.getInstance().setPayToken(token);
                }

                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }

                // The screen closes only on this success path; on failure the user is not passed
                // to UserManager and the screen stays open.
                finishActivity();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(LoginInputAuthcodeActivity.this, bean.getMsg());
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void logout() {
        // Ends the user session and stops push delivery before opening the phone-entry screen; a
        // failure to start it is ignored.
        UserManager.getInstance().logout();
        JPushInterface.stopPush(getApplicationContext());
        try {
            Intent intent = new Intent(getApplicationContext(), LoginInputPhoneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void setLicenceAction() {
        String promote = getString(R.string.login_licence_click);
        int promoteLength = promote.length();
        // Example: a prompt of length 5 and a title of length 4 give 10 characters with the
        // trailing space, so the span covers 5 to 9, the title alone.
        String promoteWithItem = promote + getString(R.string.login_licence_title) + " ";
        SpannableString sp = new SpannableString(promoteWithItem);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.title_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens the customer licence page in WebViewActivity, titled with the same string
                // the link shows.
                startActivity(WebViewActivity.getStartIntent(LoginInputAuthcodeActivity.this, getString(R.string.login_licence_title), APIConstant.CUSTOMER_LICENCE));
            }
        }, promoteLength, promoteWithItem.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLicenceTextView.setText(sp);
        // The movement method is what lets taps reach the clickable span.
        mLicenceTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        // Removing the observer and cancelling the timer stops their callbacks from touching views
        // after the activity is gone.
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsContentObserver);
        mCountDownTimer.cancel();
    }

    /**
     * 关闭当前activity,并隐藏键盘
     */
    public void finishActivity() {
        // The window token of mLoginLayout identifies the window whose keyboard is hidden; both
        // the back button and pay-token success close through here.
        InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        localInputMethodManager.hideSoftInputFromWindow(mLoginLayout.getWindowToken(), 0);

        finish();
    }
}
