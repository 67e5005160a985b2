/*
 * Lets the user enter an inviter, confirm it in a dialog and send it together with the current
 * user's id. The flow runs onClick, then showConfirmDialog, then setInviter. A progress dialog
 * covers the request. On success the returned inviter nickname is stored in UserManager and the
 * screen closes; on failure the server message appears in an error dialog. Skipping through the
 * right top-bar button or back also closes with RESULT_OK, so the caller cannot tell a skip from a
 * saved inviter by the result code.
 */
package com.lorriza.lorriza.ui.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

public class SetInviterActivity extends BaseTopActivity {

    @Bind(R.id.inviter_et) EditText mInviterEditText;

    @Bind(R.id.submit) TextView mSubmitBtn;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_inviter);

        setTitleText(R.string.inviter);
        setMode(2);
        setRightBtnText(R.string.skip);
        setRightBtnTextOrange();
    }

    /**
     * The right top-bar button, labeled skip, leaves without setting an inviter.
     */
    @Override public void clickRightBtn() {
        goBack();
    }

    @OnClick(R.id.submit) public void onClick(View view) {
        String inviter = mInviterEditText.getText().toString().trim();
        // Trimming first means whitespace-only input counts as empty and only shows the error
        // toast.
        if (TextUtils.isEmpty(inviter)) {
            ToastUtil.showToast(this, R.string.setinviter_error_null);
        } else {
            showConfirmDialog(inviter);
        }
    }

    @Override public void onBackPressed() {
        goBack();
        super.onBackPressed();
    }

    private void goBack() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * message is the trimmed inviter; it fills the placeholder in the dialog text and is sent
     * unchanged when the positive button is pressed.
     */
    private void showConfirmDialog(final String message) {
        new CustomDialog(this).setTitle(getString(R.string.setinviter_dialog_title))
                              .setMessage(String.format(
                                      getString(R.string.setinviter_dialog_message), message))
                              .setNegativeButton(R.string.cancel, null)
                              .setPositiveButton(R.string.ok,
                                      new DialogInterface.OnClickListener() {
                                          @Override public void onClick(DialogInterface dialog,
                                                  int which) {
                                              setInviter(UserManager.getInstance().getUserId(),
                                                      message);
                                          }
                                      })
                              .show();
    }

    private void showErrorDialog(String message) {
        String title = getString(R.string.dialog_error_title);
        new CustomDialog(this).setTitle(title)
                              .setMessage(message)
                              .setNeutralButton(R.string.ok, null)
                              .show();
    }

    private void setInviter(String userId, String inviter) {
        // Created before the request so onStart and onFinish work on the same dialog instance.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        new AccountTask().setInviter(this, userId, inviter, new AsyncTaskListener<JsonElement>() {
            @Override public void onStart() {
                progressDialog.setMessage(getString(R.string.setinviter_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(SetInviterActivity.this, R.string.inviter_set_success);
                // Expects a JSON object response with a string inviterNickname member; any other
                // shape throws here before goBack runs.
                String inviterNickname =
                        bean.getAsJsonObject().get("inviterNickname").getAsString();
                UserManager.getInstance().setInviterNickname(inviterNickname);
                goBack();
            }

            @Override public void onFailure(FailureBean bean) {
                showErrorDialog(bean.getMsg());
            }

            @Override public void onFinish() {
                // The isShowing check means dismiss is called only when the dialog is on screen.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
