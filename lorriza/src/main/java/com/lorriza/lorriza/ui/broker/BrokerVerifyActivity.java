/*
 * Lets a user become a broker by submitting an invitation code and a name. onCreate sets the
 * layout and fills two clickable texts: one opens the license page in a web view, and the other
 * offers to call the phone number kept in shared preferences. Submitting checks both fields and
 * then runs the account task. That task shows a progress dialog, logs in the returned user in
 * broker mode, opens the main tab screen and closes this one. On failure it shows the server's
 * message, and in every case it re-enables the submit button.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.MainTabActivity;
import com.lorriza.lorriza.ui.webview.WebViewActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

/**
 * 经纪人认证
 */
public class BrokerVerifyActivity extends BaseTopActivity {

    @Bind(R.id.invitation_code)
    EditText mInvitationCodeEditText;

    @Bind(R.id.broker_name)
    EditText mBrokerNameEditText;

    @Bind(R.id.submit)
    Button mSubmitBtn;

    @Bind(R.id.license)
    TextView mLicenseTextView;
    @Bind(R.id.broker_verify_tips)
    TextView mVerifyTipsTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViewData writes into the bound views, so it runs only after the layout is set.
        setContentView(R.layout.broker_verify);
        setTitleText(R.string.broker_verify);
        initViewData();
    }

    private void initViewData() {
        // Pre-fills the name field with the current user's nickname, which the user can edit
        // before submitting.
        mBrokerNameEditText.setText(UserManager.getInstance().getCurrentUser().getNickname());
        String promote = getString(R.string.broker_verify_license);
        int promoteLength= promote.length();
        String spaceText = "  ";
        // Two trailing spaces are appended and kept outside the link. For example, with a
        // 5-character prompt and a 4-character item, the text is 11 characters and the span covers
        // indices 5 to 9, so only the item is clickable.
        String promoteWithItem=promote+getString(R.string.broker_verify_license_item)+spaceText;
        SpannableString sp1 = new SpannableString(promoteWithItem);
        // The draw state is overridden to show the link in bold orange with no underline,
        // replacing the default link look.
        sp1.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.orange));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false); //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                startActivity(WebViewActivity.getStartIntent(BrokerVerifyActivity.this, getString(R.string
                                .broker_verify_license_title)
                        ,"http://app.example/licence_broker.html"));
            }
        }, promoteLength, promoteWithItem.length()-spaceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLicenseTextView.setText(sp1);

        // A ClickableSpan receives taps only when LinkMovementMethod is set on the TextView.
        mLicenseTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // The stored phone number is inserted into the tips format string, and the span starts at
        // its first occurrence. The span ends one character before the end of the whole text.
        SpannableString sp = new SpannableString(String.format(getString(R.string.broker_verify_tips), SharedPreferencesManager.getInstance(this).getZlyPhoneNum()));
        //设置不同的创建超链接
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.phone_blue));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false); //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                showCallPhoneDialog();
            }
        }, sp.toString().indexOf(SharedPreferencesManager.getInstance(this).getZlyPhoneNum()), sp.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mVerifyTipsTextView.setText(sp);
        //设置TextView的超链接生效
        mVerifyTipsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @OnClick(R.id.submit)
    public void onClick(View v) {
        // Nothing is sent unless both fields pass validation; the submitted values are trimmed the
        // same way validate checks them.
        if (validate()) {
            verify(UserManager.getInstance().getCurrentUser().getId(), mInvitationCodeEditText.getText()
                    .toString().trim(), mBrokerNameEditText.getText().toString().trim());
        }
    }

    /**
     * Checks the fields in order and reports only the first problem. If both are blank, only the
     * invitation code message is shown; whitespace-only input counts as blank.
     */
    private boolean validate() {
        boolean result = false;
        String invitationCode = mInvitationCodeEditText.getText().toString().trim();
        String brokerName = mBrokerNameEditText.getText().toString().trim();

        if (TextUtils.isEmpty(invitationCode)) {
            ToastUtil.showToast(this, R.string.broker_verify_invitation_null);
        } else if (TextUtils.isEmpty(brokerName)) {
            ToastUtil.showToast(this, R.string.broker_verify_name_null);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Confirming starts an ACTION_CALL intent, which places the call directly instead of opening
     * the dialer. Android allows this only with the CALL_PHONE permission.
     */
    private void showCallPhoneDialog() {
        new CustomDialog(this).setTitle(getString(R.string.broker_verify_dialog_tilte))
                .setMessage(SharedPreferencesManager.getInstance(this).getZlyPhoneNum())
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.call,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +
                                        SharedPreferencesManager.getInstance(BrokerVerifyActivity.this)
                                                .getZlyPhoneNum()));
                                startActivity(intent);
                            }
                        }).show();
    }

    /**
     * The button is disabled before the request starts and is turned back on in onFinish. This
     * blocks a second submission while one is still running.
     */
    private void verify(String userId, String invitationCode, String brokerName) {
        mSubmitBtn.setEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        new AccountTask().brokerVerify(this, userId, invitationCode, brokerName,
                new AsyncTaskListener<User>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.broker_verify_waiting));
                        progressDialog.show();
                        // Touches outside the dialog do not close it, so it stays up until
                        // onFinish dismisses it.
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(User bean) {
                        // The returned user replaces the current login, and broker mode is
                        // switched on. This happens before the main tab screen opens, so that
                        // screen starts in broker mode.
                        UserManager.getInstance().login(bean);
                        UserManager.getInstance().setBrokerMode(true);
                        startActivity(MainTabActivity.getStartIntent(BrokerVerifyActivity.this,
                                1));
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        // Shows the message carried by the failure; the form stays filled so the
                        // user can retry.
                        ToastUtil.showToast(BrokerVerifyActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure. It dismisses the dialog only if it is
                        // still showing.
                        mSubmitBtn.setEnabled(true);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
