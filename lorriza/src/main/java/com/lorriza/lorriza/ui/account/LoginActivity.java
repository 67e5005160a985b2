/*
 * Runs phone-number login with a one-time code. The user enters a number and asks for an SMS code,
 * which starts a 60-second countdown that keeps the request button disabled. Three seconds later a
 * hint offering a voice code appears, and a content observer fills in six-digit codes from newly
 * arrived SMS. The id returned by each code request is kept in mAuthCodeUuid and sent with the
 * next request and with the login call. A successful login stores the user and contacts,
 * broadcasts the change and finishes with RESULT_OK.
 */
package com.lorriza.lorriza.ui.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.push.JPushHelper;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.ehr.EHRActivity;
import com.lorriza.lorriza.ui.webview.WebViewActivity;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.SystemUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseTopActivity {

    /**
     * Code requests and voice-code requests each use their own task instance; login builds a fresh
     * one on each call.
     */
    private AccountTask mAccountTask = new AccountTask();
    private AccountTask getVoiceCodeTask = new AccountTask();

    @Bind(R.id.phone)
    EditText mPhoneEditText;
    @Bind(R.id.code)
    EditText mValiCodeEditText;
    @Bind(R.id.get_authcode)
    TextView mGetAuthCodeBtn;
    @Bind(R.id.submit)
    TextView mSubmitBtn;

    @Bind(R.id.item)
    TextView mItemTextView;
    @Bind(R.id.broker)
    TextView mBroderBtn;

    @Bind(R.id.get_sound_code)
    TextView mGetSoundCodeBtn;
    @Bind(R.id.no_code_tips)
    LinearLayout mNoCodeTipsView;

    /**
     * Last number a code was requested for; getAuthCode compares against it to decide whether to
     * reuse mAuthCodeUuid.
     */
    private String mLatestPhoneNumber;
    /**
     * True from a successful code request until the 60-second countdown ends, and it keeps phone
     * edits from re-enabling the code button in that window.
     */
    private boolean mIsCountDowning;

    private CountDownTimer countDownTimer;
    /**
     * Id of the code returned by the server; reset to an empty string when the number changes, and
     * overwritten by every successful SMS or voice code response.
     */
    private String mAuthCodeUuid;

    private SmsContentObserver smsContentObserver;

    /**
     * 60000 ms countdown ticking every 1000 ms, so the button shows 59, 58 and so on down to 0;
     * All_MILLI_SECONDS is the 3000 ms delay before the voice-code hint shows.
     */
    public static final int TOTAL_MILLI_SECONDS = 60 * 1000;
    public static final int INTERVAL_MILLI_SECONDS = 1000;
    public static final int All_MILLI_SECONDS = 3000;
    // 语言来电界面的change里程计
    private int mCount = 0;
    // 语音验证码 timer
    private CountDownTimer mVoiceTimer;
    // 语音来电提示文字轮换的handler
    private LoginHandler mHandler = new LoginHandler(this);
    /**
     * Value put in Message.arg1 by the timer task and matched by LoginHandler to rotate the
     * voice-call hint text.
     */
    public static final int mSign = 3;
    private TimerTask mTimerTask;
    /**
     * Created only after a voice code succeeds, so it stays null until then, which is why
     * onDestroy checks it.
     */
    private Timer mTimer;
    private String mPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        setTitleText(R.string.login_title);

        setupViewActions();

        // The observer's callbacks run on mHandler's thread, which is the main thread, so it can
        // write straight into the code field.
        smsContentObserver = new SmsContentObserver(this, mHandler, mValiCodeEditText);
        getContentResolver().registerContentObserver(
                Uri.parse("content://sms/"), true,
                smsContentObserver);
    }

    /**
     * Static nested class, so it does not hold the activity implicitly; it keeps only the activity
     * and field it is given.
     */
    static class SmsContentObserver extends ContentObserver {
        private Activity mActivity;

        private EditText mEditText;
        private Cursor cursor = null;

        public SmsContentObserver(Activity activity, Handler handler, EditText editText) {
            super(handler);
            mActivity = activity;
            mEditText = editText;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // 读取收件箱中最近十分钟内的短信，取出6位验证码
            Uri SMS_INBOX = Uri.parse("content://sms/");
            String[] projection = new String[]{"body", "address", "person"};
            // Only messages from the last ten minutes count: with a current time of 1,000,000,000
            // ms the filter is date > 999,400,000.
            String where = " date >  " + (System.currentTimeMillis() - 10 * 60 * 1000);
            cursor = mActivity.getContentResolver().query(SMS_INBOX, projection, where, null, "_id desc");
            if (null == cursor)
                return;
            // The query sorts by _id descending, so the first row is the newest message.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                String smsBody = cursor.getString(cursor.getColumnIndex("body"));
                Pattern pattern = Pattern.compile("\\d{6}");
                Matcher m = pattern.matcher(smsBody);
                // Each six-digit run in the body overwrites the field, so the last one found
                // stays, with the cursor placed after it.
                while (m.find()) {
                    String code = m.group();
                    mEditText.setText(code);
                    mEditText.setSelection(code.length());
                }
            }
            cursor.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is unregistered and both countdowns cancelled, and queued handler messages
        // are dropped, so nothing touches views after the screen is gone.
        getContentResolver().unregisterContentObserver(smsContentObserver);
        if (mTimer != null) {
            mTimer.cancel();
        }
        countDownTimer.cancel();
        mVoiceTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void clickLeftBtn() {
        closeInputMethod();
        finish();
    }

    @Override
    public void onBackPressed() {
        closeInputMethod();
        super.onBackPressed();
    }

    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before leaving, whether through the title-bar back button or the
        // system back key.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick({ R.id.submit, R.id.get_sound_code, R.id.get_authcode, R.id.broker })
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                String phoneNum = mPhoneEditText.getText().toString().trim();
                String authCode = mValiCodeEditText.getText().toString().trim();
                // Sends whatever code id is stored, an empty string if the number changed since
                // the last request.
                login(phoneNum, authCode, mAuthCodeUuid);
                break;
            case R.id.get_sound_code:
                showCallDialog();
                break;
            case R.id.get_authcode:
                mPhoneNum = mPhoneEditText.getText().toString().trim();
                // The button is disabled right away and re-enabled only by a failed request or the
                // end of the countdown; the 3-second hint timer starts even before the server
                // answers.
                if (validatePhone(mPhoneNum)) {
                    mGetAuthCodeBtn.setEnabled(false);
                    mVoiceTimer.start();
                    getAuthCode(mPhoneNum);
                }
                break;
            case R.id.broker:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The broker link comes from stored preferences and opens in whatever app handles
                // ACTION_VIEW for it.
                Uri content_url = Uri.parse(SharedPreferencesManager.getInstance(this).getBrokerTool());
                intent.setData(content_url);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @OnTextChanged(value = { R.id.phone }, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onPhoneTextChanged(Editable s) {
        // The code button is enabled only for a mobile-format number starting with 1 while no
        // countdown runs; for example, a valid number typed 20 seconds into the countdown leaves
        // it disabled.
        if (StringUtil.isMobile(s.toString()) && !mIsCountDowning && s.toString().startsWith("1")) {
            mGetAuthCodeBtn.setEnabled(true);
        } else {
            mGetAuthCodeBtn.setEnabled(false);
        }
    }

    @OnTextChanged(value = { R.id.code }, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onCodeTextChanged(Editable s) {
        // Submit is enabled as soon as the trimmed code is non-empty; its length is not checked
        // here.
        mSubmitBtn.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }

    private void setupViewActions() {
        // Prefills the phone field from the device number when there is one, with the cursor at
        // its end.
        String phoneNumber = SystemUtil.getPhoneNumber(mActivity);
        if (!TextUtils.isEmpty(phoneNumber)) {
            mPhoneEditText.setText(phoneNumber);
            mPhoneEditText.setSelection(phoneNumber.length());
        }

        mGetSoundCodeBtn.setText(Html.fromHtml("<u>" + getString(R.string.login_code_click) + "</u>"));

        // Must be created before any click can reach getAuthCode or onDestroy, as both use it.
        countDownTimer = new CountDownTimer(TOTAL_MILLI_SECONDS, INTERVAL_MILLI_SECONDS) {
            @Override
            public void onFinish() {
                mGetAuthCodeBtn.setText(getString(R.string.login_validate));
                mIsCountDowning = false;
                // When the countdown ends the button is re-enabled only if the current text is
                // still a mobile number.
                if (StringUtil.isMobile(mPhoneEditText.getText().toString().trim())) {
                    mGetAuthCodeBtn.setEnabled(true);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division of the remaining time gives whole seconds, so 45,300 ms shows
                // as 45.
                mGetAuthCodeBtn.setText(
                        String.format(getString(R.string.login_authcode_again), (millisUntilFinished / 1000)));
            }
        };

        // 获取验证码3秒后显示语音验证码提示
        mVoiceTimer = new CountDownTimer(All_MILLI_SECONDS, INTERVAL_MILLI_SECONDS) {
            @Override
            public void onFinish() {
                mNoCodeTipsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };

        // Runs on the Timer's background thread, so it only posts a message and leaves the view
        // update to mHandler.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.arg1 = mSign;
                mHandler.sendMessage(message);
            }
        };

        String promote = getString(R.string.login_click);
        int promoteLength = promote.length();
        // Text is the prompt, then the terms label, then one space; the span runs from the end of
        // the prompt to just before that space, e.g. a 4-character prompt and 6-character label
        // give a span over characters 4 to 9 of 11.
        String promoteWithItem = promote + getString(R.string.login_item) + " ";

        SpannableString sp = new SpannableString(promoteWithItem);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                startActivity(WebViewActivity.getStartIntent(LoginActivity.this,
                        getString(R.string.login_licence_title),
                        "http://app.clinic.example/licence_customer.html"));
            }
        }, promoteLength, promoteWithItem.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mItemTextView.setText(sp);
        // The span's onClick is called only when the TextView uses LinkMovementMethod.
        mItemTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 21 with RESULT_OK is handled here, and it finishes with RESULT_OK
        // after broadcasting with true; other results pass straight to the parent.
        if (requestCode == 21 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            EHRActivity.sendBroadCast(this, true);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean validatePhone(String phoneNumber) {
        // Empty input and bad format give different toasts; a valid number must pass isMobile and
        // start with 1.
        boolean valid = false;
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(this, R.string.tips_phone_null);
        } else if (StringUtil.isMobile(phoneNumber) && phoneNumber.startsWith("1")) {
            valid = true;
        } else {
            ToastUtil.showToast(this, R.string.phone_format_wrong);
        }
        return valid;
    }

    private void showCallDialog() {
        // Errors raised while building or showing the dialog are printed and the screen carries on
        // without it.
        try {
            new CustomDialog(this)
                    .setTitle(getString(R.string.login_getvoice_title))
                    .setMessage(getString(R.string.login_getvoice_topcontent))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.login_voice_auth, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getVoiceAuthCode();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAuthCode(String phoneNum) {
        // Example: a code for number A returns id X; asking again for A sends X, while asking for
        // B sends an empty id.
        if (!phoneNum.equals(mLatestPhoneNumber)) {
            mAuthCodeUuid = "";
        }
        mLatestPhoneNumber = phoneNum;
        mAccountTask.getAuthCode(this, phoneNum, mAuthCodeUuid, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JsonElement bean) {
                JsonObject jo = bean.getAsJsonObject();
                // The response must contain authCodeId; the countdown and mIsCountDowning start
                // only after it is stored.
                mAuthCodeUuid = jo.get("authCodeId").getAsString();
                countDownTimer.start();
                mIsCountDowning = true;

                mValiCodeEditText.requestFocus();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(LoginActivity.this, bean.getMsg());
                mGetAuthCodeBtn.setEnabled(true);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void getVoiceAuthCode() {
        // Uses the number saved by the last SMS code request and its current code id, not the text
        // now in the field.
        getVoiceCodeTask.getVoiceAuthCode(this, mPhoneNum, mAuthCodeUuid, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonElement bean) {
                JsonObject jo = bean.getAsJsonObject();
                mAuthCodeUuid = jo.get("authCodeId").getAsString();
                // The rotation timer is a daemon thread started once: after 1 s the hint text
                // changes every 500 ms until onDestroy cancels it.
                if (mTimer == null) {
                    mTimer = new Timer(true);
                    mTimer.schedule(mTimerTask, 1000, 500);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(LoginActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void login(String phoneNum, String authCode, String authCodeId) {
        // Submit stays disabled until onFinish, which blocks a second login while one is in
        // flight.
        mSubmitBtn.setEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        AccountTask task = new AccountTask();
        task.login(this, phoneNum, authCode, authCodeId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.login_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // The user object and its closeContacts array are both read from the same user
                // node of the response.
                User user = GsonUtils.getInstance().fromJson(bean.getAsJsonObject().get("user").toString(), User.class);
                UserManager.getInstance().login(user);
                String contactInfo = bean.getAsJsonObject().get("user").getAsJsonObject().get("closeContacts").toString();
                List<Contact> contacts = GsonUtils.getInstance().fromJson(contactInfo
                        , new TypeToken<List<Contact>>() {
                        }.getType());
                DBInstance.getInstance(mActivity).addContacts(contacts);
                JPushHelper.getInstance().sendPushId(mActivity);
                // Broker mode is read back from UserManager by user id after the user is logged
                // in.
                user.setBrokerMode(UserManager.getInstance().isBrokerMode(user.getId()));

                EHRActivity.sendBroadCast(LoginActivity.this, false);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(LoginActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, restoring the submit button and dismissing the
                // progress dialog if shown.
                mSubmitBtn.setEnabled(true);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 轮换显示语音来电提示文字
     */
    public void setGetSoundBtnText() {
        mGetSoundCodeBtn.setTextColor(getResources().getColor(R.color.blue));
        String[] noCode = new String[]{ "请留意语音来电.",
                "请留意语音来电..", "请留意语音来电..." };
        // mCount goes 0, 1, 2 and then wraps to 0, so the hint shows one, two and three dots in
        // turn.
        mGetSoundCodeBtn.setText(noCode[mCount++]);
        if (mCount >= noCode.length)
            mCount = 0;
    }

    /**
     * Holds the activity only through a WeakReference, so pending messages do not keep a finished
     * screen alive.
     */
    static class LoginHandler extends Handler {
        private WeakReference<LoginActivity> reference;

        public LoginHandler(LoginActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are ignored.
            if (reference.get() != null) {
                super.handleMessage(msg);
                switch (msg.arg1) {
                    case mSign:
                        reference.get().setGetSoundBtnText();
                        break;
                }
            }
        }
    }

}
