/*
 * Lets the user fill in their own contact details (name, sex and age) and submits them as a family
 * contact marked as themselves. Sex and birthday come from dialogs whose confirm callbacks write
 * straight into the shared mContact and into the labels. The name is read from the text field only
 * when the title bar's right button is pressed. clickRightBtn validates the form, then
 * updateInformation sends mContact. On success the returned contact is saved locally, a broadcast
 * is sent, the cached user contact is replaced and the page closes.
 */
package com.lorriza.lorriza.ui.ehr;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.BirthdaySelectDialog;
import com.lorriza.lorriza.view.SexSelectDialog;

/**
 * 完善个人信息页面
 */

public class PerfectContactInfoctivity extends BaseTopActivity {

    @Bind(R.id.et_name)
    EditText mNameEt;

    @Bind(R.id.rl_clear_name)
    RelativeLayout mClearNameLayout;

    @Bind(R.id.tv_sex)
    TextView mSexTv;

    @Bind(R.id.tv_age)
    TextView mAgeTv;

    /**
     * Collects the form's values across the dialog callbacks and the final submit, and also
     * supplies the values each dialog opens with.
     */
    private Contact mContact = new Contact();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_family_contact);
        setMode(2);
        setTitleText(R.string.my_info_title);
        initViewListener();
    }

    @Override
    public void clickRightBtn() {
        // Checks run in the order name, sex, age, network and stop at the first failure, so each
        // press shows at most one toast.
        if (TextUtils.isEmpty(getNameText())) {
            ToastUtil.showToast(mActivity, R.string.name_error_null);
            return;
        }

        if (TextUtils.isEmpty(getText(mSexTv))) {
            ToastUtil.showToast(mActivity, R.string.sex_error_null);
            return;
        }

        if (TextUtils.isEmpty(getText(mAgeTv))) {
            ToastUtil.showToast(mActivity, R.string.age_error_null);
            return;
        }
        // A network type of -1 is treated as offline and stops the request before it is sent.
        if (NetworkUtils.NETWORK_TYPE == -1) {
            ToastUtil.showToast(mActivity, R.string.net_error);
            return;
        }
        // Only the name is copied here, because gender, birthday and age were already stored by
        // the dialog callbacks.
        mContact.setName(getNameText());
        updateInformation();
    }

    private void initViewListener() {
        mNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the clear button whenever the trimmed name is non-empty and hides it
            // otherwise, so clearing the field through the button also hides the button.
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(getNameText())) {
                    if (mClearNameLayout.getVisibility() == View.VISIBLE) {
                        mClearNameLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (mClearNameLayout.getVisibility() == View.GONE) {
                        mClearNameLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the button reappears only for a non-empty name, and losing
                // focus hides it whatever the text is.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(getText(mNameEt)) && mClearNameLayout.getVisibility() == View.GONE) {
                        mClearNameLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mClearNameLayout.getVisibility() == View.VISIBLE) {
                        mClearNameLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void showSexSelectDialog() {
        // Any exception while building or showing the dialog is printed and swallowed, which
        // leaves the form unchanged.
        try {
            SexSelectDialog sexSelectDialog = new SexSelectDialog(this, mContact.getGender(), new SexSelectDialog.ConfirmClick() {
                @Override
                public void onClick(String sex) {
                    mSexTv.setTextColor(getResources().getColor(R.color.black));
                    mSexTv.setText(sex);
                    mContact.setGender(sex);
                }
            });
            sexSelectDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBirthdaySelectDialog() {
        try {
            BirthdaySelectDialog birthdaySelectDialog = new BirthdaySelectDialog(this, mContact.getBirthday(), new BirthdaySelectDialog.ConfirmClick() {
                @Override
                public void onClick(long date) {
                    // 365 days in milliseconds
                    long years = (System.currentTimeMillis() - date) / 31536000000L;
                    // Elapsed milliseconds are divided by a 365-day year and truncated, so a
                    // birthday 800 days ago gives 69,120,000,000 / 31,536,000,000 = 2. Less than a
                    // full year gives 0, which is raised to 1, so any past date yields an age of
                    // at least 1.
                    if (years == 0) {
                        years = 1;
                    }
                    mAgeTv.setTextColor(getResources().getColor(R.color.black));
                    mAgeTv.setText(String.valueOf(years));
                    // The birthday is stored along with the derived age, so reopening the dialog
                    // starts from the chosen date.
                    mContact.setBirthday(date);
                    mContact.setAge((int) years);
                }
            });
            birthdaySelectDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_age, R.id.ll_sex, R.id.rl_clear_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_clear_name:
                // Clearing the editable fires afterTextChanged, which then hides this button.
                mNameEt.getEditableText().clear();
                break;
            case R.id.ll_sex:
                showSexSelectDialog();
                break;
            case R.id.ll_age:
                showBirthdaySelectDialog();
                break;

        }
    }

    public String getNameText() {
        // The name is trimmed, so a name of only spaces fails the empty check.
        return mNameEt.getText().toString().trim();
    }

    public String getText(TextView tv) {
        return tv.getText().toString().trim();
    }

    public void updateInformation() {
        // Marks the contact as the user's own before it is sent.
        mContact.setIsMe(true);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        AccountTask.updateFamilyContact(mActivity, mContact, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.broker_info_edit_waiting));
                progressDialog.show();
                // Touching outside the dialog does not dismiss it while the request runs.
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement asyncBean) {
                // The response is parsed back into a Contact and given the current user's id as
                // its contact id, and that id selects the local row to update.
                Contact contact = GsonUtils.getInstance().fromJson(asyncBean.toString(), new TypeToken<Contact>() {
                }.getType());
                contact.setContactId(UserManager.getInstance().getUserId());
                DBInstance.getInstance(PerfectContactInfoctivity.this).updateContactByContactId(contact);
                // The local row is updated before the broadcast and before UserManager's cached
                // contact is replaced, and finish() runs last.
                EHRActivity.sendBroadCast(PerfectContactInfoctivity.this, false);
                UserManager.getInstance().setContactByUserInfo(contact);
                finish();
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                ToastUtil.showToast(mActivity, failureBean.getMsg());
            }

            @Override
            public void onFinish() {
                // Dismisses only if the dialog is still showing, so it does not matter which
                // callback ran before.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
