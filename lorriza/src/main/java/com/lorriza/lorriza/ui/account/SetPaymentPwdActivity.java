/*
 * Takes a six-character payment password twice, checks it, and sends its MD5Utils hash through
 * AccountTask.setPayPassword for the current user. onCreate connects the submit button to
 * setPaymentPwd, which runs the checks and, if all pass, calls setPayPassword. On success
 * UserManager marks the payment password as set and the screen closes.
 */
package com.lorriza.lorriza.ui.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.MD5Utils;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;

public class SetPaymentPwdActivity extends BaseTopActivity{
    @Bind(R.id.et_pwd) EditText mPwdEt;
    @Bind(R.id.et_pwd_confirm)EditText mConfirmPwdEt;
    @Bind(R.id.bt_submit) Button mSubmitBt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_payment_pwd);
        setTitleText(R.string.appointment_set_pay_pwd);
        // The click handler is attached by hand because the binder only assigns the fields.
        mSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                setPaymentPwd();
            }
        });
    }
    /**
     * Checks stop at the first failure in this order: empty password, empty confirmation, length
     * other than 6, mismatch, then no network. For example "12345"/"12345" fails on length and
     * "123456"/"654321" fails on mismatch.
     */
    public void setPaymentPwd(){
        String pwd = mPwdEt.getText().toString().trim();
        if(TextUtils.isEmpty(pwd)){
            ToastUtil.showToast(mActivity, R.string.appointment_pay_pwd_empty_tip);
        }else{
            String confirmPwd = mConfirmPwdEt.getText().toString().trim();
            if(TextUtils.isEmpty(confirmPwd)){
                ToastUtil.showToast(mActivity, R.string.appointment_pay_pwd_confirm_empty_tip);
            }else if(pwd.length() != 6){
                ToastUtil.showToast(mActivity, R.string.appointment_set_pay_pwd_len_error);
            }else if(!pwd.equals(confirmPwd)){
                ToastUtil.showToast(mActivity, R.string.appointment_pay_pwd_not_equal);
            }else{
                if(NetworkUtils.NETWORK_TYPE==-1){
                    ToastUtil.showToast(mActivity, R.string.net_error);
                    return;
                }
                // Only the hash of the trimmed password is passed on to the request.
                setPayPassword(MD5Utils.md5(pwd));
            }
        }
    }
    private void setPayPassword(final String pwd) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        AccountTask.setPayPassword(this, UserManager.getInstance().getCurrentUser().getId(), pwd,new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.appointment_pwd_setting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }
            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(mActivity, R.string.appointment_pwd_success);
                UserManager.getInstance().setPayPassword();
                // The dialog is dismissed here before finish; onFinish checks isShowing, so it
                // does not dismiss a second time.
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                finish();
            }
            @Override
            public void onFailure(FailureBean bean) {
                // The server message is toasted and the screen stays open for another attempt.
                ToastUtil.showToast(mActivity, bean.getMsg());
            }
            @Override
            public void onFinish() {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }
}
