/*
 * Screen where the user submits a real name and an ID number. The amount given to getStartIntent
 * is only displayed, as a formatted figure after a yuan sign, and takes no part in the request. On
 * submit, both fields are trimmed and the screen stops with a tip if either is empty; otherwise
 * they are sent through AccountTask.sidAuth. Success refreshes the stored user info, shows a toast
 * and closes the screen. Failure shows the server message and leaves the form open.
 */
package com.lorriza.docchat.c.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;

/**
 * Real-name certification (name and ID number) needed before the first withdrawal. On success the
 * user's data is reloaded so the wallet sees the certified name.
 */
public class CertifyActivity extends BaseTopActivity {
    private EditText mNameEt;
    private EditText mSidEt;

    public static Intent getStartIntent(Context context, float amount) {
        Intent intent = new Intent(context, CertifyActivity.class);
        // Stored as a float extra under the key amount. onCreate reads it back with 0 as the
        // default, so an intent without it shows a zero amount.
        intent.putExtra("amount", amount);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certify);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.certify_title);
        mNameEt = (EditText) findViewById(R.id.et_real_name);
        mSidEt = (EditText) findViewById(R.id.et_sid);
        ((TextView) findViewById(R.id.tv_amount)).setText("¥" + NumberUtils.formmatMoney(getIntent().getFloatExtra("amount", 0f)));
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                certify();
            }
        });
    }

    private void certify() {
        String name = mNameEt.getText().toString().trim();
        String sid = mSidEt.getText().toString().trim();
        // Whitespace-only input is trimmed to empty above, so it also counts as missing.
        if (StringUtil.isNullOrEmpty(name) || StringUtil.isNullOrEmpty(sid)) {
            ToastUtil.showToast(this, R.string.certify_input_tip);
            return;
        }
        new AccountTask().sidAuth(this, sid, name, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // Called before finish, so the stored user info is refreshed once certification
                // succeeds.
                UserManager.getInstance().updateUserInfo();
                ToastUtil.showToast(CertifyActivity.this, R.string.certify_success);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // The base handler still runs before the server message is shown.
                super.onFailure(bean);
                ToastUtil.showToast(CertifyActivity.this, bean.getMsg());
            }
        });
    }
}
