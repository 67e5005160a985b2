/*
 * Lets the user change the payment password. validate reads and checks the three fields and, when
 * all checks pass, keeps the values in fields that changePwd hashes with MD5 and sends through
 * AccountTask. A ProgressDialog covers the request, and success closes the screen with a toast.
 * The forget-password link opens ForgetPaymentPwdActivity for a result, and a RESULT_OK reply
 * closes this screen as well.
 */
package com.lorriza.lorriza.ui.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.account.ForgetPaymentPwdActivity;
import com.lorriza.lorriza.utils.MD5Utils;
import com.lorriza.lorriza.utils.ToastUtil;

public class ChangePaymentPwdActivity extends BaseTopActivity {

    @Bind(R.id.origin_password)
    EditText mOriginPasswordEdit;

    @Bind(R.id.new_password)
    EditText mNewPasswordEdit;

    @Bind(R.id.confirm_password)
    EditText mConfirmPasswordEdit;

    @Bind(R.id.forget_password)
    TextView mForgetPasswordBtn;

    @Bind(R.id.submit)
    Button mSubmitBtn;

    /**
     * Filled by validate, so changePwd must only run after validate has returned true.
     */
    private String mOriginPwd;
    private String mNewPwd;
    private String mConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_payment_pwd);
        setTitleText(R.string.change_password);
    }

    @OnClick({R.id.submit, R.id.forget_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // changePwd runs only when validate passes, and validate is also what fills the
                // values changePwd sends.
                if (validate())
                    changePwd();
                break;
            case R.id.forget_password:
                collapseSoftInputMethod();
                // The answer arrives in onActivityResult, which checks only the result code, not
                // this request code.
                startActivityForResult(new Intent(this, ForgetPaymentPwdActivity.class), 35);
                break;
        }
    }

    private void changePwd() {
        // A new dialog is made for each request; the listener shows it on start and dismisses it
        // on finish, whatever the outcome.
        final ProgressDialog progressDialog = new ProgressDialog(ChangePaymentPwdActivity.this);
        // All three values are MD5-hashed before they are passed on, so the request carries hashes
        // rather than the typed text.
        AccountTask.changePaymentPwd(ChangePaymentPwdActivity.this, MD5Utils.md5(mOriginPwd),
                MD5Utils.md5(mNewPwd), MD5Utils.md5(mConfirmPwd),
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.change_password_waiting));
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        ToastUtil.showToast(ChangePaymentPwdActivity.this,
                                R.string.change_password_success);
                        // Closes the screen without setting a result.
                        ChangePaymentPwdActivity.this.finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        // On failure the server's message is shown and the screen stays open, so
                        // the user can try again.
                        ToastUtil.showToast(ChangePaymentPwdActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as the user backing out, leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            this.finish();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast: empty
     * original, empty new, empty confirm, any of the three shorter than 6 characters, then new and
     * confirm not matching. Input is trimmed first, so "  123456 " counts as 6 characters, while
     * "abc" passes the empty check but fails the length check.
     */
    private boolean validate() {
        boolean valid = false;

        // mOriginPwd is saved even if a later check fails; mNewPwd and mConfirmPwd are set only
        // once every check has passed.
        mOriginPwd = mOriginPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mOriginPwd)) {
            ToastUtil.showToast(this, R.string.origin_password_null);
            return false;
        }

        String newPwd = mNewPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showToast(this, R.string.forget_paymentpwd_password_null);
            return false;
        }

        String confirmPwd = mConfirmPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.showToast(this, R.string.forget_paymentpwd_confirm_null);
            return false;
        }

        if (mOriginPwd.length() < 6 || newPwd.length() < 6 || confirmPwd.length() < 6) {
            ToastUtil.showToast(this, R.string.password_length_warning);
            return false;
        }

        if (!newPwd.equals(confirmPwd)) {
            ToastUtil.showToast(this, R.string.forget_paymentpwd_conflict);
            return false;
        }

        valid = true;
        mNewPwd = newPwd;
        mConfirmPwd = confirmPwd;

        return valid;
    }
}
