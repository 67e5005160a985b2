/*
 * Collects a family contact's name, sex and age and submits it. Sex and age come from dialogs that
 * write both to the shared mContact and to the on-screen text views. The name is copied into
 * mContact only when the title-bar right button passes validation. addContact then posts mContact
 * for the current user. If the reply carries a contact id, the contact is stored locally,
 * EHRActivity is notified by broadcast, the information-completion screen opens, and mContact is
 * returned to the caller as the result.
 */
package com.lorriza.lorriza.ui.contact;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.lorriza.lorriza.ui.ehr.EHRActivity;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.BirthdaySelectDialog;
import com.lorriza.lorriza.view.SexSelectDialog;

public class AddContactActivity extends BaseTopActivity {

    @Bind(R.id.et_name)
    EditText mNameEt;
    @Bind(R.id.rl_clear_name)
    RelativeLayout mClearNameLayout;
    @Bind(R.id.tv_sex)
    TextView mSexTv;
    @Bind(R.id.tv_age)
    TextView mAgeTv;

    /**
     * Gathers the form's values across the dialogs; its current gender and birthday are passed
     * back into the dialogs each time they reopen.
     */
    private Contact mContact = new Contact();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_family_contact);
        setMode(2);
        setTitleText(R.string.add_family_contact);
        initViewListener();
    }

    @Override
    public void clickRightBtn() {
        // The checks run in order: name, sex, age, then network. Only the first one that fails
        // shows a toast, and any failure stops the submit. Sex and age count as empty until their
        // dialogs have set text.
        if (TextUtils.isEmpty(getNameText())) {
            ToastUtil.showToast(mActivity, R.string.name_error_null);
        } else if (TextUtils.isEmpty(getText(mSexTv))) {
            ToastUtil.showToast(mActivity, R.string.sex_error_null);
        } else if (TextUtils.isEmpty(getText(mAgeTv))) {
            ToastUtil.showToast(mActivity, R.string.age_error_null);
        } else if (NetworkUtils.NETWORK_TYPE == -1) {
            ToastUtil.showToast(mActivity, R.string.net_error);
        } else {
            // Only the name is copied here, because gender, birthday and age were already stored
            // by the dialogs.
            mContact.setName(getNameText());
            addContact();
        }
    }

    private void initViewListener() {
        mNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty after trimming, so the clear button hides.
                // Each branch changes visibility only from the opposite state, so an INVISIBLE
                // button is left alone.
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
                // Gaining focus shows the button only when there is text, and losing focus always
                // hides it. Typing can only show it while the field is focused.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(getText(mNameEt))) {
                        if (mClearNameLayout.getVisibility() == View.GONE) {
                            mClearNameLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mClearNameLayout.getVisibility() == View.VISIBLE) {
                        mClearNameLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 选择性别
     */
    private void showSexSelectDialog() {
        // A failure while building or showing the dialog is printed and swallowed, and the form
        // stays unchanged.
        try {
            new SexSelectDialog(this, mContact.getGender(), new SexSelectDialog.ConfirmClick() {
                @Override
                public void onClick(String sex) {
                    mSexTv.setTextColor(getResources().getColor(R.color.black));
                    mSexTv.setText(sex);
                    // The sex string from the dialog is stored as shown, both on screen and in
                    // mContact.
                    mContact.setGender(sex);
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择年龄
     */
    private void showBirthdaySelectDialog() {
        try {
            new BirthdaySelectDialog(this, mContact.getBirthday(), new BirthdaySelectDialog.ConfirmClick() {
                @Override
                public void onClick(long birthday) {
                    // 365 days in milliseconds
                    long age = (System.currentTimeMillis() - birthday) / 31536000000L;
                    if (age == 0) {
                        age = 1;
                    }
                    mAgeTv.setTextColor(getResources().getColor(R.color.black));
                    mAgeTv.setText(String.valueOf(age));
                    // Both the raw birthday and the derived age are stored, so reopening the
                    // dialog starts from this birthday.
                    mContact.setBirthday(birthday);
                    mContact.setAge((int) age);
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_clear_name, R.id.ll_age, R.id.ll_sex})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_clear_name:
                // Clearing the editable triggers afterTextChanged, which sees an empty name and
                // hides this button.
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
        // Trimmed so that a name of only spaces fails validation in clickRightBtn.
        return mNameEt.getText().toString().trim();
    }

    public String getText(TextView tv) {
        return tv.getText().toString().trim();
    }

    public void addContact() {
        // Shown in onStart and dismissed in onFinish; touches outside cannot cancel it while the
        // request runs.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        AccountTask.addFamilyContact(mActivity, UserManager.getInstance().getUserId(), mContact, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.adding_family_contact));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // The reply is parsed into a Contact only to read its id. Success needs a non-null
                // contact with a non-empty contactId; otherwise the generic error toast shows.
                Contact contact = GsonUtils.getInstance().fromJson(bean.toString(), new TypeToken<Contact>() {
                }.getType());
                if (contact != null && !TextUtils.isEmpty(contact.getContactId())) {
                    mContact.setContactId(contact.getContactId());
                    // The local database gets mContact with the server's id, while the next screen
                    // receives the parsed reply object.
                    DBInstance.getInstance(AddContactActivity.this).addContact(mContact);
                    EHRActivity.sendBroadCast(AddContactActivity.this, false);
                    ToastUtil.showToast(mActivity, R.string.add_family_contact_success);
                    startActivity(AddContactPerfectInformationActivity.getStartActivity(AddContactActivity.this, contact));

                    Intent intent = new Intent();
                    // The caller gets mContact under the key familycontactinfo with RESULT_OK
                    // before this screen closes.
                    intent.putExtra("familycontactinfo", mContact);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast(mActivity, R.string.add_family_contact_error);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // For code 2031 the server's message is shown as is. For any other code, an empty
                // message falls back to the add_family_contact_error string.
                if (bean.getCode() == 2031) {
                    ToastUtil.showToast(mActivity, bean.getMsg());
                } else {
                    ToastUtil.showToast(mActivity, TextUtils.isEmpty(bean.getMsg()) ? getString(R.string.add_family_contact_error) : bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // The check avoids dismissing a dialog that is no longer showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
