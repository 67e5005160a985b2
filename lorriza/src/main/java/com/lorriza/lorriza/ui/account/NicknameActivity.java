/*
 * Lets the user edit either their nickname or their real name, chosen by the "status" extra, and
 * saves the value through AccountTask. onCreate reads the extras, picks the hint and title for the
 * mode, and prefills the field from UserManager. Edits and the clear button keep the clear
 * button's visibility in step with the text. The top-bar save button validates the input, closes
 * without a request when nothing changed, and otherwise calls setNickname, whose listener updates
 * UserManager (and for a real name the stored contact) before returning RESULT_OK.
 */
package com.lorriza.lorriza.ui.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.ehr.EHRActivity;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

public class NicknameActivity extends BaseTopActivity{
    /**
     * "status" true edits the nickname and false the real name; "type" true shows the tips line.
     */
    public static Intent getStartIntent(Context context, boolean nickname, boolean wantTips) {
        Intent intent = new Intent(context, NicknameActivity.class);
        intent.putExtra("status", nickname);
        intent.putExtra("type", wantTips);
        return intent;
    }

    /**
     * Without the "type" extra the tips line stays hidden.
     */
    public static Intent getStartIntent(Context context, boolean nickname) {
        Intent intent = new Intent(context, NicknameActivity.class);
        intent.putExtra("status", nickname);
        return intent;
    }

    @Bind(R.id.edit)
    EditText mNameEdit;
    @Bind(R.id.edit_clear)
    ImageView mNameClearBtn;
    @Bind(R.id.tips)
    TextView mTipsText;
    private boolean mIsNickname;
    /**
     * Stays false unless the starting intent carried "type".
     */
    private boolean mShowTips = false;

    @Override
    public void clickLeftBtn() {
        // Hides the keyboard before the base handler leaves the screen, so it does not linger over
        // the next one.
        collapseSoftInputMethod();
        super.clickLeftBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nickname_identity);
        setMode(2);
        mIsNickname = getIntent().getBooleanExtra("status", false);
        if (getIntent().hasExtra("type")) {
            mShowTips = getIntent().getBooleanExtra("type", false);
        }

        mTipsText.setVisibility(mShowTips ? View.VISIBLE : View.GONE);

        mNameEdit.setHint(mIsNickname ? R.string.nickname_input_tips : R.string.name_input_tips);

        setTitleText(mIsNickname ? R.string.nickname : R.string.name);
        setRightBtnText(R.string.save);
        initView();
    }

    protected void initView() {
        // Prefills with the stored value for the current mode, then puts the cursor after the last
        // character so typing appends.
        mNameEdit.setText(mIsNickname ? UserManager.getInstance().getNikeName()
                : UserManager.getInstance().getName());
        // 光标放在文字末尾
        mNameEdit.setSelection(mNameEdit.getText().length());
        // The button shows only when the stored value for the current mode is non-empty; this
        // tests the untrimmed stored value, while later edits test the trimmed text.
        mNameClearBtn.setVisibility(
                (mIsNickname && !TextUtils.isEmpty(UserManager.getInstance().getNikeName()))
                        || (!mIsNickname && !TextUtils
                                .isEmpty(UserManager.getInstance().getName())) ? View.VISIBLE
                        : View.GONE);
    }

    @Override
    public void clickRightBtn() {
        // A network type of -1 is handled as offline: a toast and no request.
        if(NetworkUtils.NETWORK_TYPE==-1){
            ToastUtil.showToast(mActivity, R.string.net_error);
            return;
        }
        // Trimming makes "  " count as empty, and " Amy " is compared and saved as "Amy".
        String nickname = mNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToast(this, mIsNickname ? R.string.nickname_error_null
                            : R.string.name_error_null);
            return;
        }
        // If the trimmed input equals the stored value, e.g. stored "Amy" and typed "Amy ", the
        // screen closes with RESULT_OK and no request is sent.
        if (mIsNickname ? nickname.equals(UserManager.getInstance()
                        .getNikeName()) : nickname.equals(UserManager
                        .getInstance().getName())) {
            // 资料没有修改，直接返回
            setResult(RESULT_OK);
            finish();
            return;
        }

        setNickname(UserManager.getInstance().getUserId(), nickname);
    }

    @OnTextChanged(value = R.id.edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable text) {
        // Uses the trimmed text, so a field holding only spaces shows no clear button.
        mNameClearBtn
                .setVisibility(TextUtils.isEmpty(mNameEdit.getText().toString()
                        .trim()) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.edit_clear)
    public void onClick(View v) {
        // Empties the field and reopens the keyboard on it so the replacement can be typed at
        // once.
        mNameEdit.getText().clear();
        showSoftInputMethod(mNameEdit);
        mNameClearBtn.setVisibility(View.GONE);
    }

    private void showErrorDialog(String msg) {
        // Any exception while building or showing the dialog is printed and dropped, so a failure
        // message cannot crash the screen.
        try {
            new CustomDialog(this).setTitle(getString(R.string.dialog_error_title))
                    .setMessage(msg).setNeutralButton(R.string.ok, null).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setNickname(String userId, final String nickname) {
        collapseSoftInputMethod();
        final ProgressDialog progressDialog = new ProgressDialog(NicknameActivity.this);
        // The value goes into the nickname slot or the name slot depending on the mode, with the
        // other slot null; the remaining arguments are null or 0L.
        AccountTask.updateBasicInfo(this, userId, mIsNickname ? nickname : null,
                null, null, null, 0L, mIsNickname ? null : nickname, null,
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(mIsNickname ? R.string.nickname_waiting
                                : R.string.name_waiting));
                        progressDialog.show();
                        // Touches outside do not dismiss the progress dialog while the request
                        // runs.
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        ToastUtil
                                .showToast(NicknameActivity.this,
                                        mIsNickname ? R.string.nickname_success
                                                : R.string.name_success);
                        // The cached user is updated first; for a real-name change the matching
                        // contact row is also rewritten in the database and
                        // EHRActivity.sendBroadCast is called with false.
                        if (mIsNickname) {
                            UserManager.getInstance().setNickname(nickname);
                        } else {
                            UserManager.getInstance().setName(nickname);
                            Contact contact= UserManager.getContactByUserInfo();
                            contact.setName(nickname);
                            DBInstance.getInstance(NicknameActivity.this).updateContact(contact);
                            EHRActivity.sendBroadCast(NicknameActivity.this, false);
                        }
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        // The server message is shown in a dialog and the screen stays open so the
                        // user can retry.
                        showErrorDialog(bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        // Runs after either outcome; the isShowing check skips a dialog that is
                        // already gone.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

}
