/*
 * Shows or sets the user's inviter. If the current user has no inviter nickname, onCreate sets up
 * a right-hand save button in the top bar. Otherwise it shows the existing nickname in a disabled
 * field. Saving sends the trimmed text and the user id through AccountTask. On success the reply's
 * inviterNickname is stored in UserManager and the screen closes with RESULT_OK; on failure an
 * error dialog opens.
 */
package com.lorriza.lorriza.ui.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

public class InviterActivity extends BaseTopActivity {

    @Bind(R.id.inviter_et)
    EditText mInviterEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inviter);
        setTitleText(R.string.inviter);
        // With no current user neither branch runs: the field stays editable and no save button is
        // set up.
        if (UserManager.getInstance().getCurrentUser() != null) {
            if (TextUtils.isEmpty(UserManager.getInstance().getCurrentUser().getInviterNickname())) {
                // The save button is set up only in this branch, so an inviter that is already set
                // cannot be changed from this screen.
                setMode(2);
                setRightBtnText(R.string.save);
                setRightBtnTextOrange();
            } else {
                mInviterEditText.setText(UserManager.getInstance().getCurrentUser().getInviterNickname());
                mInviterEditText.setEnabled(false);
            }
        }
    }

    @Override
    public void clickRightBtn() {
        // Trimmed, so text that is only whitespace shows the empty-input toast and sends nothing.
        String inviter = mInviterEditText.getText().toString().trim();
        if (TextUtils.isEmpty(inviter)) {
            ToastUtil.showToast(InviterActivity.this, R.string.setinviter_error_null);
        } else {
            setInviter(UserManager.getInstance().getUserId(), inviter);
        }
    }

    private void showErrorDialog(String message) {
        CustomDialog customDialog = new CustomDialog(InviterActivity.this);
        customDialog
                .setTitle(getString(R.string.dialog_error_title))
                .setMessage(message)
                .setNeutralButton(R.string.ok, null).show();
    }

    private void setInviter(String userId, String inviter) {
        final ProgressDialog progressDialog = new ProgressDialog(InviterActivity.this);
        AccountTask accountTask = new AccountTask();
        accountTask.setInviter(InviterActivity.this, userId, inviter, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.setinviter_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(InviterActivity.this, R.string.inviter_set_success);
                // The reply must be a JSON object with a string inviterNickname. UserManager keeps
                // that value from the server, not the typed text.
                String inviterNickname = bean.getAsJsonObject().get("inviterNickname").getAsString();
                UserManager.getInstance().setInviterNickname(inviterNickname);
                setResult(Activity.RESULT_OK);
                InviterActivity.this.finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // Errors appear in a dialog with one OK button instead of a toast, so the message
                // stays until the user closes it.
                showErrorDialog(bean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
