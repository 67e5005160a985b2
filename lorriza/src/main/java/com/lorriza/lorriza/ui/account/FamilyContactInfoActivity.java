/*
 * Provides a screen for adding a family contact, or for editing one passed in the launch intent.
 * onCreate decides the mode, snapshots the original values into tempContact and then fills the
 * form. The sex and age dialogs and the default checkbox write straight into mContact.
 * clickRightBtn validates the form, copies name, phone and sex into mContact, and then sends a
 * create request, sends an update, or just finishes when nothing changed. Server replies are
 * parsed into a Contact, saved locally or mirrored into UserManager, and handed back as the
 * "familycontactinfo" result extra.
 */
package com.lorriza.lorriza.ui.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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

/**
 * Description: 添加/修改家庭成员界面
 */
public class FamilyContactInfoActivity extends BaseTopActivity {

    @Bind(R.id.et_name)
    EditText mNameEt;
    @Bind(R.id.et_phone)
    EditText mPhoneEt;
    @Bind(R.id.tv_sex)
    TextView mSexTv;
    @Bind(R.id.tv_age)
    TextView mAgeTv;
    @Bind(R.id.rl_clear_name)
    RelativeLayout mClearNameLayout;
    @Bind(R.id.rl_clear_phone)
    RelativeLayout mClearPhoneLayout;
    @Bind(R.id.cb_default)
    CheckBox mDefaultCb;
    @Bind(R.id.ll_def)
    LinearLayout mDefLayout;

    private DBInstance mDBInstance;
    private Contact mContact;
    /**
     * True only when no contact arrived in the intent; it makes clickRightBtn take addContact
     * instead of the update path.
     */
    private boolean isAdd;
    /**
     * False only for the preset contact (isMe) with a non-empty phone. initView reads it, so it
     * must be settled before initView runs.
     */
    private boolean isPhoneEditable = true;
    /**
     * Copy of the contact's original name, default flag, birthday, age, phone and sex.
     * clickRightBtn compares it with the edited mContact to decide whether an update request is
     * needed.
     */
    private Contact tempContact;
    private UserManager mUserManager = UserManager.getInstance();

    /**
     * Passing a null contact still adds the key, but onCreate then reads null and falls into add
     * mode.
     */
    public static Intent getStartActivity(Context context, Contact contact) {
        Intent intent = new Intent(context, FamilyContactInfoActivity.class);
        intent.putExtra("family_contact", contact);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_contact_info);
        setMode(2);
        setTitleText(R.string.family_contact_info);

        mDBInstance = DBInstance.getInstance(this);
        if (getIntent() != null && getIntent().getExtras().containsKey("family_contact")) {
            mContact = (Contact) getIntent().getExtras().get("family_contact");
            if (mContact != null && mContact.isMe() && !TextUtils.isEmpty(mContact.getTel())) {
                //是预设联系人并且手机号码非空才不能修改
                isPhoneEditable = false;
            }
        }
        // initView runs after isPhoneEditable is decided and before initViewData, so the texts set
        // there already pass through the watchers registered here.
        initView();
        if (mContact != null) {
            // A field-by-field copy into a fresh Contact, so later edits to mContact leave the
            // snapshot untouched; the ids are not copied.
            tempContact = new Contact();
            tempContact.setName(mContact.getName());
            tempContact.setDef(mContact.isDef());
            tempContact.setBirthday(mContact.getBirthday());
            tempContact.setAge(mContact.getAge());
            tempContact.setTel(mContact.getTel());
            tempContact.setGender(mContact.getGender());


            initViewData();
            //如果是默认联系人把默认选择布局隐藏
            if (mContact.isDef()) {
                // With this row gone, the current default contact cannot be unchecked on this
                // screen.
                mDefLayout.setVisibility(View.GONE);
            }
            setTitleText(R.string.family_contact_info);
        } else {
            // In add mode this empty Contact collects birthday, age, sex and the default flag from
            // the dialogs and checkbox before the form text is copied in on save.
            isAdd = true;
            mContact = new Contact();
            setTitleText(R.string.add_family_contact);
        }
    }

    @Override
    public void clickRightBtn() {
        // Checks stop at the first failure, in this order: name, phone, sex, age, phone length,
        // then network. A whitespace-only field counts as empty because the getters trim.
        if (TextUtils.isEmpty(getNameText())) {
            ToastUtil.showToast(mActivity, R.string.name_error_null);
            return;
        } else if (TextUtils.isEmpty(getPhoneText())) {
            ToastUtil.showToast(mActivity, R.string.tel_error_null);
            return;
        } else if (TextUtils.isEmpty(getText(mSexTv))) {
            ToastUtil.showToast(mActivity, R.string.sex_error_null);
            return;
        } else if (TextUtils.isEmpty(getText(mAgeTv))) {
            ToastUtil.showToast(mActivity, R.string.age_error_null);
            return;
        } else if (getPhoneText().length() != 11) {
            ToastUtil.showToast(mActivity, R.string.tel_error);
            return;
        } else if (NetworkUtils.NETWORK_TYPE == -1) {
            ToastUtil.showToast(mActivity, R.string.net_error);
            return;
        }
        // Name, phone and sex are read from the widgets only now. Birthday, age and the default
        // flag were already written into mContact by the dialogs and checkbox.
        if (isAdd) {
            mContact.setName(getNameText());
            mContact.setTel(getPhoneText());
            mContact.setGender(getText(mSexTv));
            addContact();
        } else {
            mContact.setName(getNameText());
            mContact.setTel(getPhoneText());
            mContact.setGender(getText(mSexTv));
            if (mContact.isMe()) {
                //修改的是预设联系人
                if (!mContact.equals(tempContact)) {
                    //预设联系人的资料更改过
                    modifyContactInfo();

                } else {
                    // With the data unchanged, newly switching this contact to default is still
                    // recorded: setDefaultContactFalse runs and RESULT_OK is returned without any
                    // request.
                    if (mContact.isDef() && !tempContact.isDef()) {
                        mDBInstance.setDefaultContactFalse();
                        setResult(RESULT_OK);
                    }
                    finish();
                }
            } else {
                //修改的不是预设联系人
                if (mContact.equals(tempContact) && mContact.isDef() == tempContact.isDef() && mContact.getBirthday() == tempContact.getBirthday())
                //判断资料是否有过更改，如果有修改，保存数据，反之，关闭当前页面
                {
                    finish();
                } else {
                    modifyContactInfo();
                }
            }
        }
    }

    /**
     * 初始化view
     */

    private void initView() {
        // Shows the name clear button while the trimmed name is non-empty and hides it when the
        // name is empty.
        mNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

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
        // On focus the phone clear button is hidden, and the name one is shown only if the name
        // has text; losing focus hides it. The clear buttons thus follow the focused field.
        mNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mClearPhoneLayout.getVisibility() == View.VISIBLE) {
                        mClearPhoneLayout.setVisibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(getText(mNameEt))) {
                        return;
                    }

                    if (mClearNameLayout.getVisibility() == View.GONE) {
                        mClearNameLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mClearNameLayout.getVisibility() == View.VISIBLE) {
                        mClearNameLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The watcher and focus listener are attached to the phone field only when it is editable,
        // so a locked phone never shows its clear button through them.
        if (isPhoneEditable) {
            mPhoneEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(getPhoneText())) {
                        if (mClearPhoneLayout.getVisibility() == View.VISIBLE) {
                            mClearPhoneLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (mClearPhoneLayout.getVisibility() == View.GONE) {
                            mClearPhoneLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
        if (!isPhoneEditable) {
            // A null key listener stops keyboard input while the preset number stays displayed.
            mPhoneEt.setKeyListener(null);
        }
        if (isPhoneEditable) {
            mPhoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (mClearNameLayout.getVisibility() == View.VISIBLE) {
                            mClearNameLayout.setVisibility(View.GONE);
                        }

                        if (TextUtils.isEmpty(getText(mPhoneEt))) {
                            return;
                        }

                        if (mClearPhoneLayout.getVisibility() == View.GONE) {
                            mClearPhoneLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mClearPhoneLayout.getVisibility() == View.VISIBLE) {
                            mClearPhoneLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        mDefaultCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag goes straight into mContact; clickRightBtn compares it with
                // tempContact.isDef() to detect a change.
                mContact.setDef(isChecked);
            }
        });
    }

    /**
     * 添加界面信息
     */
    private void initViewData() {
        mNameEt.setText(mContact.getName());
        // Places the cursor after the last character of the name.
        mNameEt.setSelection(mContact.getName().length());
        mPhoneEt.setText(mContact.getTel());
        mSexTv.setTextColor(getResources().getColor(R.color.black));
        mSexTv.setText(mContact.getGender());
        mAgeTv.setTextColor(getResources().getColor(R.color.black));
        // For the preset contact an age of 0 or less shows blank, so the age check in
        // clickRightBtn asks for one. For others 0 shows as 1: age 0 gives "" for the preset
        // contact and "1" for anyone else.
        if (mContact.isMe()) {
            mAgeTv.setText(mContact.getAge() > 0 ? String.valueOf(mContact.getAge()) : "");
        } else {
            mAgeTv.setText(String.valueOf(mContact.getAge() == 0 ? 1 : mContact.getAge()));
        }
        // The checkbox listener is already attached, so this also writes the same value back into
        // mContact.
        if (mContact.isDef()) {
            mDefaultCb.setChecked(true);
        } else {
            mDefaultCb.setChecked(false);
        }

    }

    /**
     * 显示性别选择对话框
     */
    private void showSexSelectDialog() {
        try {
            // The dialog receives the current gender. The confirmed choice updates both the label
            // and mContact, which clickRightBtn later overwrites from the label anyway.
            new SexSelectDialog(this, mContact.getGender(), new SexSelectDialog.ConfirmClick() {
                @Override
                public void onClick(String sex) {
                    mSexTv.setTextColor(getResources().getColor(R.color.black));
                    mSexTv.setText(sex);
                    mContact.setGender(sex);
                }
            }).show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is printed, and the screen stays
            // as it was.
            e.printStackTrace();
        }
    }

    /**
     * 显示年龄选择对话框
     */
    private void showBirthdaySelectDialog() {
        try {
            new BirthdaySelectDialog(this, mContact.getBirthday(), new BirthdaySelectDialog.ConfirmClick() {
                @Override
                public void onClick(long birthday) {
                    // The age counts whole 365-day years, truncated. The divisor of 31,536,000,000
                    // ms exceeds the int range, so the L suffix keeps the product long. A birthday
                    // 400 days ago gives 1; one 100 days ago gives 0, which is raised to 1.
                    long birthdayDiff = System.currentTimeMillis() - birthday;
                    long age = birthdayDiff / (365 * 24 * 60 * 60 * 1000L);
                    if (age == 0) {
                        age = 1; //最小值是1
                    }
                    mAgeTv.setTextColor(getResources().getColor(R.color.black));
                    mAgeTv.setText(String.valueOf(age));
                    // Both birthday and age are stored, so the birthday comparison in
                    // clickRightBtn and the request both see the new choice.
                    mContact.setBirthday(birthday);
                    mContact.setAge((int) age);
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing goes through the Editable, so the text watchers fire and hide the matching clear
     * button again.
     */
    @OnClick({R.id.ll_sex, R.id.rl_clear_name, R.id.rl_clear_phone, R.id.ll_age})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sex: //性别
                showSexSelectDialog();
                break;

            case R.id.rl_clear_name: //清除输入框
                mNameEt.getEditableText().clear();
                break;

            case R.id.rl_clear_phone: //清除输入框
                mPhoneEt.getEditableText().clear();
                break;

            case R.id.ll_age: //年龄
                showBirthdaySelectDialog();
                break;
        }
    }

    /**
     * The value is trimmed, so surrounding spaces are neither validated nor sent.
     */
    public String getPhoneText() {
        return mPhoneEt.getText().toString().trim();
    }

    public String getNameText() {
        return mNameEt.getText().toString().trim();
    }

    public String getText(TextView tv) {
        return tv.getText().toString().trim();
    }

    /**
     * 添加家庭成员
     */
    public void addContact() {

        final ProgressDialog progressDialog = new ProgressDialog(this);

        // The request carries the user id from UserManager along with mContact. onStart shows a
        // progress dialog that outside touches cannot cancel, and onFinish dismisses it if it is
        // still showing.
        AccountTask.addFamilyContact(mActivity, mUserManager.getUserId(), mContact, new AsyncTaskListener<JsonElement>() {

            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.adding_family_contact));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                Contact contact = GsonUtils.getInstance().fromJson(bean.toString(), new TypeToken<Contact>() {
                }.getType());

                if (contact != null) {
                    // Only the server's contactId is taken from the reply. The locally entered
                    // mContact is what gets stored and returned.
                    mContact.setContactId(contact.getContactId());
                    mDBInstance.addContact(mContact);
                    EHRActivity.sendBroadCast(FamilyContactInfoActivity.this, false);
                    ToastUtil.showToast(mActivity, R.string.add_family_contact_success);
                    Intent intent = new Intent();
                    intent.putExtra("familycontactinfo", mContact);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // A reply that parses to null leaves the screen open with an error toast.
                    ToastUtil.showToast(mActivity, R.string.add_family_contact_error);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // Code 2031 shows the server message as is. Any other code falls back to
                // add_family_contact_error when the message is empty.
                if (bean.getCode() == 2031) {
                    ToastUtil.showToast(mActivity, bean.getMsg());
                } else {
                    ToastUtil.showToast(mActivity, TextUtils.isEmpty(bean.getMsg()) ? getString(R.string.add_family_contact_error) : bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void modifyContactInfo() {

        final ProgressDialog progressDialog = new ProgressDialog(this);

        // Unlike addContact, no user id is passed; mContact alone is sent.
        AccountTask.updateFamilyContact(mActivity, mContact, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.updating_family_contact));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                Contact contact = GsonUtils.getInstance().fromJson(bean.toString(), new TypeToken<Contact>() {
                }.getType());
                if (!mContact.isMe()) {
                    //非预设联系人，修改的数据更新到数据库
                    if (contact != null) {
                        // The local id from mContact is set on the reply before the reply replaces
                        // mContact, so the stored record keeps the same id.
                        contact.setId(mContact.getId());
                        mContact = contact;
                        mDBInstance.updateContact(mContact);
                    }

                } else {
                    //预设联系人
                    if (contact != null) {
                        // For the preset contact the reply replaces mContact, and its age, sex and
                        // name are mirrored into UserManager; only the default flag touches the
                        // database here.
                        mContact = contact;
                        mUserManager.setAge(contact.getAge());
                        mUserManager.setSex(contact.getGender());
                        mUserManager.setName(contact.getName());
                    }
                    // This check reads mContact after the replacement, so whenever a reply was
                    // parsed, the server's default flag decides.
                    if (mContact.isDef() && !tempContact.isDef()) {
                        //如果设置为默认选中，则之前的默认选中设为非选择
                        mDBInstance.setDefaultContactFalse();
                    }
                }
                // The success toast and result are sent even when the reply parsed to null; the
                // result then carries the locally edited mContact.
                ToastUtil.showToast(mActivity, R.string.update_family_contact_success);
                Intent intent = new Intent();
                intent.putExtra("familycontactinfo", mContact);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(mActivity, TextUtils.isEmpty(bean.getMsg()) ? getString(R.string.update_family_contact_error) : bean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
