/*
 * Edits the current user's description text. onCreate fills the field from the stored user, and
 * the title bar's right button saves it. Empty input only shows a toast; otherwise updateBasicInfo
 * is sent with the user id and description, the other values being null or 0. On success the new
 * text is stored locally through UserManager and the screen closes.
 */
package com.lorriza.lorriza.ui.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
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

/**
 * 修改说明activity
 */
@Deprecated
public class ModifyDescriptionActivity extends BaseTopActivity {

    @Bind(R.id.description_et)
    EditText mDescriptionEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_description);
        setMode(2);

        setTitleText(R.string.modify_description_title);
        setRightBtnTextBlue();
        // Requires a logged-in user, since the current user is read here with no null check.
        mDescriptionEditText.setText(UserManager.getInstance().getCurrentUser().getDescription());
        mDescriptionEditText.setSelection(mDescriptionEditText.length());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_save_menu, menu);
        return true;
    }

    @Override
    public void clickRightBtn() {
        // Trimmed text is both the emptiness check and the value that is saved.
        String description = mDescriptionEditText.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            ToastUtil.showToast(this, R.string.modify_description_null);
        } else {
            setDescription(UserManager.getInstance().getUserId(), description);
        }
    }

    private void setDescription(String userId, final String description) {
        final ProgressDialog progressDialog = new ProgressDialog(this);

        new AccountTask();
        // updateBasicInfo is called statically; the dialog is shown in onStart and dismissed in
        // onFinish whatever the outcome.
        AccountTask.updateBasicInfo(ModifyDescriptionActivity.this, userId, null, description, null, null, 0L, null,
                null, new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.modify_description_waiting));
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        ToastUtil.showToast(ModifyDescriptionActivity.this,
                                R.string.modify_description_success);
                        // The local copy is updated only after the server accepts the change, so a
                        // failed save leaves it unchanged and the screen open.
                        UserManager.getInstance().setDescription(description);

                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        ToastUtil.showToast(ModifyDescriptionActivity.this, bean.getMsg());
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
