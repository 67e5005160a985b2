/*
 * Changes the logged-in user's password. Text callbacks on the two fields strip CJK ideographs and
 * enable submit once both hold at least six characters. Two eye toggles switch each field between
 * hidden and visible input. Submit sends the user id and MD5 hashes of both passwords through
 * setOrChange; success shows a toast and finishes, and failure shows the server message.
 */
package com.lorriza.docchat.c.ui.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.MD5Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends BaseTopActivity {

    @Bind(R.id.et_old_pwd_change)
    EditText mOldPwd;
    @Bind(R.id.et_new_pwd_change)
    EditText mNewPwd;
    @Bind(R.id.tv_change_pwd_ok)
    TextView mSubmit;
    @Bind(R.id.tv_old_change_look)
    TextView mLookOld;
    @Bind(R.id.tv_new_change_look)
    TextView mLookNew;

    /**
     * Both flags start true, so the first tap on an eye reveals that field; each toggle flips its
     * own flag after acting.
     */
    private boolean mCanSeeOld = true;
    private boolean mCanSeeNew = true;

    private String mOldPassword;
    private String mNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.change_login_password);
        mSubmit.setEnabled(false);
    }

    @OnClick({R.id.tv_old_change_look, R.id.tv_new_change_look, R.id.tv_change_pwd_ok})
    public void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_old_change_look:
                setSeeOldPassword();
                break;
            case R.id.tv_new_change_look:
                setSeeNewPassword();
                break;
            case R.id.tv_change_pwd_ok:
                changePassword();
                break;
        }
    }

    @OnTextChanged(value = R.id.et_old_pwd_change, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void inputOldPassword(CharSequence s) {
        mOldPassword = s.toString().trim();
        // stringFilter strips ideographs, so typing "ab" followed by an ideograph gives "ab" here.
        String result = stringFilter(mOldPassword);
        if (!mOldPassword.equals(result)) {
            // setText fires this callback again with the filtered text, which then matches and
            // leaves the cleaned value in mOldPassword. setSelection moves the cursor to the end
            // instead of the start of the replaced text.
            mOldPwd.setText(result);
            mOldPwd.setSelection(result.length());
        }
        // Both lengths must exceed 5: six characters in each field enable submit, while five in
        // either leaves it off. Both callbacks run the same test because either field may change
        // last.
        if (!TextUtils.isEmpty(mOldPassword) && mOldPassword.length() > 5
                && !TextUtils.isEmpty(mNewPassword) && mNewPassword.length() > 5) {
            mSubmit.setEnabled(true);
        } else {
            mSubmit.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_new_pwd_change, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void inputNewPassword(CharSequence s) {
        mNewPassword = s.toString().trim();
        String result = stringFilter(mNewPassword);
        if (!mNewPassword.equals(result)) {
            mNewPwd.setText(result);
            mNewPwd.setSelection(result.length());
        }
        if (!TextUtils.isEmpty(mOldPassword) && mOldPassword.length() > 5
                && !TextUtils.isEmpty(mNewPassword) && mNewPassword.length() > 5) {
            mSubmit.setEnabled(true);
        } else {
            mSubmit.setEnabled(false);
        }
    }

    public static String stringFilter(String str) {
        // The class covers U+4E00 to U+9FA5, the main CJK Unified Ideographs block. Removing
        // matches and trimming turns " a中b " into "ab".
        String regex = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        String result = m.replaceAll("").trim();
        return result;
    }

    private void changePassword() {
        AccountTask accountTask = new AccountTask();
        // Both passwords are MD5-hashed before sending, and the user id comes from UserManager, so
        // a logged-in user is expected.
        accountTask.setOrChange(this, UserManager.getInstance().getUserId(),
                MD5Utils.md5(mOldPassword), MD5Utils.md5(mNewPassword),
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        showToast("修改成功");
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        showToast(bean.getMsg());
                    }
                });
    }

    private void setSeeOldPassword() {
        Drawable drawable = getResources().getDrawable(
                mCanSeeOld ? R.drawable.can_see_pwd : R.drawable.not_see_pwd);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (mCanSeeOld) {
            mLookOld.setCompoundDrawables(null, null, drawable, null);
            // Visible-password input shows the characters, and the else branch restores masking.
            // The icon is picked from the flag before it flips, so can_see_pwd shows while the
            // text is visible.
            mOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mLookOld.setCompoundDrawables(null, null, drawable, null);
            mOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        mOldPwd.setSelection(mOldPwd.getText().toString().length());
        mCanSeeOld = !mCanSeeOld;
    }

    private void setSeeNewPassword() {
        // Does the same as setSeeOldPassword for the new-password field, using its own mCanSeeNew
        // flag.
        Drawable drawable = getResources().getDrawable(
                mCanSeeNew ? R.drawable.can_see_pwd : R.drawable.not_see_pwd);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (mCanSeeNew) {
            mLookNew.setCompoundDrawables(null, null, drawable, null);
            mNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mLookNew.setCompoundDrawables(null, null, drawable, null);
            mNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        mNewPwd.setSelection(mNewPwd.getText().toString().length());
        mCanSeeNew = !mCanSeeNew;
    }
}
