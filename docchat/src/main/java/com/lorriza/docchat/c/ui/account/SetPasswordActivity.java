/*
 * Lets a user set a login password. Text in the new-password field is trimmed and passed through
 * ChangePasswordActivity.stringFilter, and it is written back if the filter changed it. Submit is
 * enabled only from six characters up. Submit sends the MD5 of the stored password to
 * AccountTask.setOrChange, with an empty string in the slot before it. On success the current user
 * is marked as having a password and the screen closes. The eye button switches the field between
 * visible and masked input.
 */
package com.lorriza.docchat.c.ui.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.lorriza.docchat.c.utils.MD5Utils;

public class SetPasswordActivity extends BaseTopActivity implements View.OnClickListener {

    private EditText mNewPwd;
    private TextView mLookNew;
    private TextView mSubmit;

    /**
     * True means the next tap on the eye button shows the text; each tap flips it.
     */
    private boolean mCanSeeNew = true;
    /**
     * Last trimmed text from the field; submit stays disabled until inputNewPassword first sets
     * it, so setPassword does not see it null.
     */
    private String mNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_password_activity);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.set_login_password);
        mNewPwd = (EditText) findViewById(R.id.et_new_pwd_set);
        mLookNew = (TextView) findViewById(R.id.tv_new_set_look);
        mSubmit = (TextView) findViewById(R.id.tv_set_pwd_ok);
        // Stays disabled until inputNewPassword sees at least six characters.
        mSubmit.setEnabled(false);
        mLookNew.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputNewPassword(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_set_look:
                setSeeNewPassword();
                break;
            case R.id.tv_set_pwd_ok:
                setPassword();
                break;
        }
    }

    private void inputNewPassword(CharSequence s) {
        mNewPassword = s.toString().trim();
        String result = ChangePasswordActivity.stringFilter(mNewPassword);
        // setText fires onTextChanged again, which re-enters this method with the filtered text;
        // the outer call then reads mNewPassword as updated by that inner call.
        if (!mNewPassword.equals(result)) {
            mNewPwd.setText(result);
            // Puts the cursor after the rewritten text instead of at the start.
            mNewPwd.setSelection(result.length());
        }
        // Length counted after trimming: "abcde" keeps submit off, while "abcdef" turns it on.
        mSubmit.setEnabled(mNewPassword.length() > 5);
    }

    private void setPassword() {
        // Only the MD5 digest from MD5Utils.md5 is sent, never the typed text itself.
        new AccountTask().setOrChange(this, UserManager.getInstance().getUserId(), "", MD5Utils.md5(mNewPassword),
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        // Marks the in-memory current user as having a password before closing.
                        UserManager.getInstance().getCurrentUser().setHasPwd(true);
                        showToast("设置成功");
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        // The server's failure message is shown as a toast and the screen stays
                        // open for another try.
                        showToast(bean.getMsg());
                    }
                });
    }

    private void setSeeNewPassword() {
        // With mCanSeeNew true the field gets the can_see_pwd icon and visible input, and false
        // does the reverse; the flag flips at the end, so the next tap does the opposite.
        Drawable drawable = getResources().getDrawable(
                mCanSeeNew ? R.drawable.can_see_pwd : R.drawable.not_see_pwd);
        // setCompoundDrawables draws nothing unless bounds are set, so they are set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mLookNew.setCompoundDrawables(null, null, drawable, null);
        mNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | (mCanSeeNew
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Puts the cursor back at the end of the text after the input type changes.
        mNewPwd.setSelection(mNewPwd.getText().toString().length());
        mCanSeeNew = !mCanSeeNew;
    }
}
