/*
 * Shows and edits a contact's health profile: name, sex, age, height, weight, marriage status,
 * habits and several histories. On creation it first renders the contact passed in the intent, or
 * the user's own contact if none was passed. It then covers the detail area with a loading view
 * and fetches the full record into mDetailContact, which every later edit mutates. Edits come from
 * a number dialog, a marriage sheet, sex and birthday dialogs, or a separate one-field editor
 * activity whose reply arrives in onActivityResult. All but the editor path send mDetailContact to
 * the server through updateInformation, and leaving the screen returns mDetailContact to the
 * caller.
 */
package com.lorriza.lorriza.ui.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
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

import java.util.List;

/**
 * The activity keeps two copies of the contact: mSimpleContact, received from the caller and never
 * replaced, and mDetailContact, which is loaded from the server and edited.
 */
public class HealthyInformationActivity extends BaseTopActivity {

    /**
     * The sign codes 1 to 7 select which field is edited. HABIT, MEDICAL_HISTORY, SURGERY, ALLERGY
     * and NAME travel to ModifyOneInfoActivity and come back in the "sign" extra, while HEIGHT and
     * WEIGHT only pick the number dialog's settings.
     */
    public static final int HABIT = 1;
    public static final int MEDICAL_HISTORY = 2;
    public static final int SURGERY = 3;
    public static final int ALLERGY = 4;
    public static final int HEIGHT = 5;
    public static final int WEIGHT = 6;
    public static final int NAME = 7;
    @Bind(R.id.tv_name)
    TextView mNameText;
    @Bind(R.id.tv_sex)
    TextView mSexText;
    @Bind(R.id.tv_age)
    TextView mAgeText;

    @Bind(R.id.tv_height)
    TextView mHeightText;

    @Bind(R.id.tv_weight)
    TextView mWeightText;

    @Bind(R.id.tv_habit)
    TextView mHabitText;

    @Bind(R.id.tv_medical_history)
    TextView mMedicalHistoryText;

    @Bind(R.id.tv_marry)
    TextView mMarryText;

    @Bind(R.id.tv_surgery)
    TextView mSurgeryText;

    @Bind(R.id.tv_allergy)
    TextView mAllergyText;

    /**
     * This is the container the loading helper covers while the contact is fetched.
     */
    @Bind(R.id.info_detail)
    LinearLayout mInfoDetailLayout;

    private LoadingHelper mLoadingHelper;
    /**
     * This holds the caller's contact from the "contact" extra. Its isMe flag, ids, gender and
     * birthday are read throughout, but it is never updated after an edit.
     */
    private Contact mSimpleContact;
    /**
     * This stays null until the first fetch succeeds. Edit handlers write into it directly, and it
     * is what clickLeftBtn hands back.
     */
    private Contact mDetailContact;
    /**
     * This is non-null only while an update request is in flight. It is set back to null on
     * dismissal so the next update creates a fresh dialog.
     */
    private ProgressDialog mProgressDialog;
    private Dialog mMarryDialog;

    /**
     * Callers start the screen with this intent. The contact is sent as a serializable extra under
     * "contact", the same key onCreate reads back.
     */
    public static Intent getStartActivity(Context context, Contact contact) {
        Intent intent = new Intent(context, HealthyInformationActivity.class);
        intent.putExtra("contact", contact);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthyinformation);
        setMode(0);
        setTitleText(R.string.healthy_information_title);

        // The extra can be absent, which leaves this null. initSimpleData covers that for display
        // by falling back to the user's own contact.
        mSimpleContact = (Contact) getIntent().getSerializableExtra("contact");
        // The passed contact is shown before the network call, so fields have values while the
        // loading view is up. The fetched record replaces them on success.
        initSimpleData();

        initLoadingHelper();
        getContactInfo();
    }

    private void initLoadingHelper() {
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    getContactInfo();
                }
            });

            // The helper is built only once. Its retry callback simply repeats getContactInfo, so
            // a retry tap re-fetches with the same id.
            mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mInfoDetailLayout);
        }
        // This runs even when the helper already exists, so every call puts the loading view back
        // over the details.
        mLoadingHelper.showLoadingView();
    }

    /**
     * A null contact leaves every field as it was. updateInformation relies on this when the
     * server reply does not parse.
     */
    private void initDetailData(Contact contact) {
        if (contact != null) {
            mNameText.setText(contact.getName());
            mSexText.setText(contact.getGender());
            // The age is always shown as a number, so an unset age of 0 displays as "0", unlike
            // height and weight.
            mAgeText.setText("" + contact.getAge());

            int height = contact.getHeight();
            // A height of 0 is treated as unset and clears the text. Otherwise the value fills the
            // healthy_information_height_text format, for example 172 passed as its argument.
            mHeightText.setText(height == 0 ? null : String.format(getString(R.string.healthy_information_height_text), height));

            int weight = contact.getWeight();
            mWeightText.setText(weight == 0 ? null : String.format(getString(R.string.healthy_information_weight_text), weight));

            mMarryText.setText(contact.getMarriageStatus());

            mHabitText.setText(contact.getHabit());
            mMedicalHistoryText.setText(contact.getFamilyHistory());
            mSurgeryText.setText(contact.getSurgeryHistory());
            mAllergyText.setText(contact.getAllergyHistory());
        }
    }

    private void initSimpleData() {
        if (mSimpleContact != null) {
            initDetailData(mSimpleContact);
        } else {
            // With no contact passed in, the user's own contact from UserManager is shown instead.
            initDetailData(UserManager.getContactByUserInfo());
        }
    }


    /**
     * Each row id listed here must also be wired in the view binder. Clicking any row before the
     * fetch has filled mDetailContact passes or reads a null contact.
     */
    @OnClick({R.id.ll_height, R.id.ll_weight, R.id.ll_habit, R.id.ll_medical_history,
            R.id.ll_marry, R.id.ll_surgery, R.id.ll_allergy,R.id.ll_cont_name,
            R.id.ll_cont_age,R.id.ll_cont_sex})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_height:
                showNumberDialog(HEIGHT);
                break;
            case R.id.ll_weight:
                showNumberDialog(WEIGHT);
                break;
            case R.id.ll_habit:
                startIntentActivity(mDetailContact, HABIT);
                break;
            case R.id.ll_medical_history:
                startIntentActivity(mDetailContact, MEDICAL_HISTORY);
                break;
            case R.id.ll_marry:
                showMarryDialog();
                break;
            case R.id.ll_surgery:
                startIntentActivity(mDetailContact, SURGERY);
                break;
            case R.id.ll_allergy:
                startIntentActivity(mDetailContact, ALLERGY);
                break;
            case R.id.ll_cont_name:
                startIntentActivity(mDetailContact,NAME);
                break;
            case R.id.ll_cont_sex:
                showSexSelectDialog();
                break;
            case R.id.ll_cont_age:
                showBirthdaySelectDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog starts on the caller's gender, not the fetched one. Any exception while building
     * or showing it is printed and swallowed, so the tap then does nothing.
     */
    private void showSexSelectDialog() {
        try {
            new SexSelectDialog(this, mSimpleContact.getGender(), new SexSelectDialog.ConfirmClick() {
                @Override
                public void onClick(String value) {
                    // The chosen value is sent even if it matches the current gender. Unlike
                    // height, weight and marriage, there is no unchanged-value check here.
                    mDetailContact.setGender(value);
                    updateInformation();
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker starts from mSimpleContact's birthday. The selected time is in epoch
     * milliseconds, matching System.currentTimeMillis in the age calculation.
     */
    private void showBirthdaySelectDialog(){
        try {
            new BirthdaySelectDialog(this, mSimpleContact.getBirthday(), new BirthdaySelectDialog.ConfirmClick() {
                @Override
                public void onClick(long time) {
                    // age in whole years of 365 days, at least 1
                    long myAge = (System.currentTimeMillis() - time) / 31536000000L;
                    // For example, a birthday 200 days ago gives 17280000000 / 31536000000 = 0, so
                    // the age is raised to 1. A birth exactly 3652 days ago gives 10, since leap
                    // days are ignored.
                    if (myAge == 0)
                        myAge = 1;
                    // The birthday and the derived age are stored together so the server receives
                    // consistent values in one update.
                    mDetailContact.setBirthday(time);
                    mDetailContact.setAge((int) myAge);
                    updateInformation();

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * REQUEST_CODE_HEALTHY_INFORMATION must match the check in onActivityResult.
     */
    public void startIntentActivity(Contact mContact, int sign) {
        // The editor receives the whole contact plus the sign. Its reply is applied only locally
        // in onActivityResult and is not sent through updateInformation.
        startActivityForResult(ModifyOneInfoActivity.getStartIntent(this, mContact, sign), AppConstants.REQUEST_CODE_HEALTHY_INFORMATION);
    }

    /**
     * Height uses a 10–250 range with a default of 150, and weight uses 10–150 with a default of
     * 40. Devices at API 11 or higher get a NumberPicker, while older ones get a free-text field.
     */
    public void showNumberDialog(final int sign) {
        // All three values stay 0 for a sign other than HEIGHT or WEIGHT, but the click handler
        // only ever passes those two.
        int maxValue = 0, initValue = 0, value = 0;
        switch (sign) {
            case HEIGHT:
                maxValue = 250;
                initValue = 150;
                value = mDetailContact.getHeight();
                break;
            case WEIGHT:
                maxValue = 150;
                initValue = 40;
                value = mDetailContact.getWeight();
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.healthy_information_height, null);
        final NumberPicker numberPicker = (NumberPicker) view
                .findViewById(R.id.number_picker);
        final EditText editText = (EditText) view
                .findViewById(R.id.edit_dialog);
        if (Build.VERSION.SDK_INT >= 11) {
            numberPicker.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            numberPicker.setMinValue(10);
            numberPicker.setMaxValue(maxValue);
            // A stored 0 means unset, so the picker opens on the default instead. For example, an
            // empty height opens at 150.
            if (value == 0)
                value = initValue;
            numberPicker.setValue(value);
        } else {
            numberPicker.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            // On the text path no default is substituted, so an unset value shows "0". The cursor
            // is placed after the last digit.
            editText.setText(String.valueOf(value));
            editText.setSelection(String.valueOf(value).length());
        }
        builder.setView(view);
        builder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int value;
                        if (Build.VERSION.SDK_INT >= 11) {
                            // The picker already limits choices to 10 through maxValue, so the
                            // range check below only ever rejects text input.
                            value = numberPicker.getValue();
                        } else {
                            try {
                                value = Integer.parseInt(editText.getText().toString().trim());
                            } catch (NumberFormatException e) {
                                // Text that does not parse, such as an empty field, becomes 0,
                                // which the range check then rejects with an error toast.
                                value = 0;
                            }
                        }
                        switch (sign) {
                            case HEIGHT:
                                // Only values from 1 to 998 are accepted. For example, typing 180
                                // passes, while 0 or 1000 shows the height error and changes
                                // nothing.
                                if (value <= 0 || value >= 999) {
                                    ToastUtil.showToast(mActivity, getString(R.string.healthy_information_error_height));
                                } else {
                                    // An unchanged value is not sent, so confirming the pre-filled
                                    // number costs no request.
                                    if (value != mDetailContact.getHeight()) {
                                        mDetailContact.setHeight(value);
                                        updateInformation();
                                    }
                                }
                                break;
                            case WEIGHT:
                                if (value <= 0 || value >= 999) {
                                    ToastUtil.showToast(mActivity, getString(R.string.healthy_information_error_weight));
                                } else {
                                    if (value != mDetailContact.getWeight()) {
                                        mDetailContact.setWeight(value);
                                        updateInformation();
                                    }
                                }
                                break;
                        }
                    }
                });
        // A null listener lets Cancel simply close the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    private void showMarryDialog() {
        // A new dialog is built on every tap and stored in mMarryDialog so that dismissDialog can
        // close the one currently showing.
        mMarryDialog = new Dialog(this, R.style.loading_dialog);

        View popView = LayoutInflater.from(this).inflate(R.layout.healthy_information_marry_dialog, null);
        mMarryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMarryDialog.setContentView(popView);
        mMarryDialog.setCanceledOnTouchOutside(true);
        Window window = mMarryDialog.getWindow();
        // The sheet is pinned to the bottom of the window and uses the family_contact_anim_style
        // animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.family_contact_anim_style);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag set below is read back as the marriage code: 1 unmarried, 2 married, 3
                // has a baby, and 0 for cancel.
                int status = (int) view.getTag();
                // Cancel (0) and the current status are both ignored. For example, with status 2,
                // tapping tv_havebaby sets 3 and updates, while tapping tv_married only closes the
                // sheet.
                if (status != 0 && mDetailContact.getMarriage() != status) {
                    mDetailContact.setMarriage(status);
                    updateInformation();
                }
                dismissDialog();
            }
        };

        TextView mUnMarried = (TextView) popView.findViewById(R.id.tv_unmarried);
        TextView mMarried = (TextView) popView.findViewById(R.id.tv_married);
        TextView mHaveBaby = (TextView) popView.findViewById(R.id.tv_havebaby);
        TextView mCancelBtn = (TextView) popView.findViewById(R.id.tv_cancel);

        mUnMarried.setTag(1);
        mMarried.setTag(2);
        mHaveBaby.setTag(3);
        mCancelBtn.setTag(0);

        mUnMarried.setOnClickListener(onClickListener);
        mMarried.setOnClickListener(onClickListener);
        mHaveBaby.setOnClickListener(onClickListener);
        mCancelBtn.setOnClickListener(onClickListener);

        mMarryDialog.show();
    }


    /**
     * This only dismisses the dialog and leaves the field pointing at it. The next showMarryDialog
     * call overwrites it.
     */
    private void dismissDialog() {
        if (mMarryDialog != null && mMarryDialog.isShowing()) {
            mMarryDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, a missing reply, or another request code leaves everything
        // untouched.
        if (data != null && requestCode == AppConstants.REQUEST_CODE_HEALTHY_INFORMATION && resultCode == Activity.RESULT_OK) {
            // A missing "sign" extra yields 0, which matches no case, so the reply is ignored.
            int sign = data.getIntExtra("sign", 0);
            String stringData = data.getStringExtra("healthydata");

            switch (sign) {
                case HABIT:
                    mDetailContact.setHabit(stringData);
                    mHabitText.setText(stringData);
                    // Re-rendering from mDetailContact after setting the single text redraws every
                    // field, including any derived text, from the updated record.
                    initDetailData(mDetailContact);
                    break;
                case MEDICAL_HISTORY:
                    mDetailContact.setFamilyHistory(stringData);
                    mMedicalHistoryText.setText(stringData);
                    initDetailData(mDetailContact);
                    break;
                case SURGERY:
                    mDetailContact.setSurgeryHistory(stringData);
                    mSurgeryText.setText(stringData);
                    initDetailData(mDetailContact);
                    break;
                case ALLERGY:
                    mDetailContact.setAllergyHistory(stringData);
                    mAllergyText.setText(stringData);
                    initDetailData(mDetailContact);
                    break;
                case NAME:
                    mDetailContact.setName(stringData);
                    mNameText.setText(stringData);
                    initDetailData(mDetailContact);
                    break;
            }
        }
    }

    /**
     * 获取联系人信息
     */
    public void getContactInfo() {
        // For the user's own contact a null id is sent; otherwise the contact's contactId is used.
        // The shape of the reply differs accordingly.
        AccountTask.getContactById(mActivity, mSimpleContact.isMe() ? null : mSimpleContact.getContactId(), new AsyncTaskListener<JsonElement>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonElement bean) {
                // Own contact: the reply is a single contact object. Other contacts: the reply is
                // a list.
                if (mSimpleContact.isMe()) {
                    mDetailContact = GsonUtils.getInstance().fromJson(bean.toString(), new TypeToken<Contact>() {
                    }.getType());
                } else {
                    List<Contact> contactList = GsonUtils.getInstance().fromJson(bean.toString(), new TypeToken<List<Contact>>() {
                    }.getType());
                    // An empty or unparsable list leaves mDetailContact as it was. After a first
                    // successful load, that means the earlier record stays on screen.
                    if (contactList != null && contactList.size() > 0) {
                        mDetailContact = contactList.get(0);
                    }
                }
                // Nothing loaded yet: offer a retry instead of showing empty content.
                if (mDetailContact == null) {
                    if (mLoadingHelper != null) {
                        mLoadingHelper.showRetryView();
                    }
                    return;
                }
                // The isMe flag is copied from the caller's contact, because later branches in
                // updateInformation and getContactInfo depend on it.
                mDetailContact.setIsMe(mSimpleContact.isMe());
                initDetailData(mDetailContact);

                // The content view is shown only if it is not already up, so a repeated success
                // does not re-trigger the switch.
                if (mLoadingHelper != null && !mLoadingHelper.isContentViewVisible()) {
                    mLoadingHelper.showContentView();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // Before any successful load, a failure swaps in the retry view.
                if (mDetailContact == null && mLoadingHelper != null) {
                    mLoadingHelper.showRetryView();
                }

                // A toast is shown only when the retry view is not up, that is when earlier
                // content is still visible. If NetworkUtils.NETWORK_TYPE is -1, net_error is
                // shown; otherwise load_data_error.
                if (mLoadingHelper != null && !mLoadingHelper.isRetryViewVisible()) {
                    if (NetworkUtils.NETWORK_TYPE == -1) {
                        ToastUtil.showToast(mActivity, R.string.net_error);
                    } else {
                        ToastUtil.showToast(mActivity, R.string.load_data_error);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void updateInformation() {
        // The whole mDetailContact is sent, not just the changed field, so every edit path must
        // mutate this object before calling here.
        AccountTask.updateFamilyContact(mActivity, mDetailContact, new AsyncTaskListener<JsonElement>() {

            @Override
            public void onStart() {
                // The progress dialog is created only when none exists, so overlapping updates
                // share one dialog.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mActivity);
                    mProgressDialog.setMessage(getString(R.string.broker_info_edit_waiting));
                    mProgressDialog.show();
                    mProgressDialog.setCanceledOnTouchOutside(false);
                }
            }

            @Override
            public void onSuccess(JsonElement bean) {
                Contact contact = GsonUtils.getInstance().fromJson(bean.toString(), new TypeToken<Contact>() {
                }.getType());
                if (contact != null) {
                    // The reply's id and contactId are overwritten with those of the caller's
                    // contact before it replaces mDetailContact.
                    contact.setId(mSimpleContact.getId());
                    contact.setContactId(mSimpleContact.getContactId());
                    mDetailContact = contact;
                }

                // If the reply does not parse, the locally edited mDetailContact is kept and still
                // saved, broadcast and reported as a success.
                ToastUtil.showToast(mActivity, R.string.healthy_information_update_success);
                mDetailContact.setIsMe(mSimpleContact.isMe());
                // The contact is saved locally by contactId, then EHRActivity.sendBroadCast is
                // called with false.
                DBInstance.getInstance(HealthyInformationActivity.this).updateContactByContactId(mDetailContact);
                EHRActivity.sendBroadCast(HealthyInformationActivity.this, false);
                if (mSimpleContact.isMe()) {
                    // For the user's own contact, the profile held by UserManager is replaced too,
                    // so initSimpleData's fallback shows the edit next time.
                    UserManager.getInstance().setContactByUserInfo(mDetailContact);
                }
                // A null reply renders nothing here, leaving the screen as it was.
                initDetailData(contact);
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(mActivity, R.string.healthy_information_update_error);
            }

            @Override
            public void onFinish() {
                // This runs after success or failure alike, so the progress dialog never outlives
                // a request.
                dismissWaitingProgressDialog();
            }
        });

    }

    private void dismissWaitingProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // The field is cleared only when the dialog was showing, so the guard in onStart stays
            // in step with what is on screen.
            mProgressDialog = null;
        }
    }


    @Override
    public void clickLeftBtn() {
        Intent intent = new Intent();
        // mDetailContact is returned under the same "contact" key used to start the screen, with
        // RESULT_OK even if the fetch never succeeded and the value is null.
        intent.putExtra("contact", mDetailContact);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is routed to clickLeftBtn. Repeats from a held key, and any
        // other key, fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            clickLeftBtn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
