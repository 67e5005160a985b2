/*
 * Lets the current user edit their ID number. The field is prefilled from the stored user. Saving
 * first checks for a network, then validates the number. An unchanged number finishes at once. Any
 * other number is sent through updateBasicInfo with only the sid argument set, and it is written
 * to the local user only after the server reports success.
 */
package com.lorriza.lorriza.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.IDCard;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;

/**
 * Edits the current user's ID card number and saves it as "sid".
 */
public class ModifyIdentityActivity extends BaseTopActivity {

    private EditText mIdentityEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nickname_identity);
        setMode(2);
        setTitleText(R.string.identity);
        setRightBtnText(R.string.save);
        // The shared layout has a tips view that this screen hides.
        findViewById(R.id.tips).setVisibility(View.GONE);
        mIdentityEdit = (EditText) findViewById(R.id.edit);
        mIdentityEdit.setHint(R.string.identity_input_tips);
        String sid = UserManager.getInstance().getCurrentUser().getSid();
        mIdentityEdit.setText(sid);
        // Puts the cursor after the prefilled number so typing appends to it.
        mIdentityEdit.setSelection(mIdentityEdit.getText().length());
        findViewById(R.id.edit_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIdentityEdit.getText().clear();
                // After clearing, the keyboard is reopened on the same field so the user can type
                // straight away.
                showSoftInputMethod(mIdentityEdit);
            }
        });
    }

    @Override
    public void clickLeftBtn() {
        collapseSoftInputMethod();
        super.clickLeftBtn();
    }

    @Override
    public void clickRightBtn() {
        // A NETWORK_TYPE of -1 means no connection, and this check comes before the number is
        // validated.
        if (NetworkUtils.NETWORK_TYPE == -1) {
            ToastUtil.showToast(mActivity, R.string.net_error);
            return;
        }
        // Surrounding spaces are trimmed before validation and comparison, so " 123 " and "123"
        // count as the same value.
        final String sid = mIdentityEdit.getText().toString().trim();
        if (!IDCard.getInstance().verify(sid)) {
            // The error text comes from the same IDCard instance right after verify, so it
            // describes this failed number.
            ToastUtil.showToast(this, IDCard.getInstance().getCodeError());
            return;
        }
        // An unchanged number still returns RESULT_OK but makes no request and shows no toast.
        if (sid.equals(UserManager.getInstance().getCurrentUser().getSid())) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        collapseSoftInputMethod();
        // Apart from the user id and the sid, every argument is null or 0L.
        AccountTask.updateBasicInfo(this, UserManager.getInstance().getUserId(), null, null, null, null, 0L, null, sid,
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onStart() {
                        showProgressDialog(R.string.identity_waiting);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        // The local sid changes only here, so a failed request leaves the stored
                        // number as it was.
                        UserManager.getInstance().setSid(sid);
                        ToastUtil.showToast(ModifyIdentityActivity.this, R.string.identity_success);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        // On failure the screen stays open with the user's input so they can
                        // retry, and the message comes from the server's failure bean.
                        ToastUtil.showToast(ModifyIdentityActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        // Closes the progress dialog that onStart opened.
                        dismissProgressDialog();
                    }
                });
    }
}
