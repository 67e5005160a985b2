/*
 * Shows and edits one contact's health details: height, weight, marriage status, habits, family
 * history, surgery and allergy history. onCreate reads the contact passed in the intent and
 * fetches its full record, while a loading view covers the detail area until the reply arrives.
 * Height, weight and marriage are edited in dialogs here, and each change is sent to the server at
 * once through updateInformation. The four text fields are instead edited in
 * ModifyOneInfoActivity, and the results come back through onActivityResult. mDetailContact is the
 * shared in-memory record that every editor mutates and that initDetailData renders.
 */
package com.lorriza.lorriza.ui.contact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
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
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.List;

public class AddContactPerfectInformationActivity extends BaseTopActivity {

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
    @Bind(R.id.info_detail)
    LinearLayout mInfoDetailLayout;

    /**
     * The sign codes HABIT to ALLERGY tell ModifyOneInfoActivity which field to edit and come back
     * in the "sign" result extra; HEIGHT and WEIGHT select the range in showNumberDialog.
     */
    public static final int HABIT = 1;
    public static final int MEDICAL_HISTORY = 2;
    public static final int SURGERY = 3;
    public static final int ALLERGY = 4;
    public static final int HEIGHT = 5;
    public static final int WEIGHT = 6;

    private LoadingHelper mLoadingHelper;
    /**
     * Full record from the server; stays null until getContactInfo succeeds, and is replaced by
     * the server's copy after each successful update.
     */
    private Contact mDetailContact;
    private ProgressDialog mProgressDialog;
    private Dialog mMarryDialog;
    /**
     * Contact passed in by the caller; only its isMe flag and contact id are used, to choose which
     * record to request.
     */
    private Contact mSimpleContact;

    /**
     * The "contact" key must match the one read with getSerializableExtra in onCreate.
     */
    public static Intent getStartActivity(Context context, Contact contact) {
        Intent intent = new Intent(context, AddContactPerfectInformationActivity.class);
        intent.putExtra("contact", contact);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfect_healthy_info_item);
        setMode(2);
        setTitleText(R.string.perfect_healthy_information);
        setRightBtnText(R.string.complete);

        // Read before getContactInfo, which dereferences it to build the request.
        mSimpleContact = (Contact) getIntent().getSerializableExtra("contact");

        initSimpleData();
        // Must follow setContentView, since the helper attaches itself to mInfoDetailLayout.
        initLoadingHelper();
        getContactInfo();
    }

    @Override
    public void clickRightBtn() {
        finish();
    }

    /**
     * Creates the helper only once, so a retry does not attach a second set of views; the loading
     * view is shown on every call.
     */
    private void initLoadingHelper() {
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    getContactInfo();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mInfoDetailLayout);
        }
        mLoadingHelper.showLoadingView();
    }

    private void initDetailData() {
        if (mDetailContact != null) {
            // A stored height or weight of 0 is shown as empty text rather than formatted with the
            // unit string.
            mHeightText.setText(mDetailContact.getHeight() == 0 ? null : String.format(getString(R.string.healthy_information_height_text), mDetailContact.getHeight()));
            mWeightText.setText(mDetailContact.getWeight() == 0 ? null : String.format(getString(R.string.healthy_information_weight_text), mDetailContact.getWeight()));
            mMarryText.setText(mDetailContact.getMarriageStatus());
            mHabitText.setText(mDetailContact.getHabit());
            mMedicalHistoryText.setText(mDetailContact.getFamilyHistory());
            mSurgeryText.setText(mDetailContact.getSurgeryHistory());
            mAllergyText.setText(mDetailContact.getAllergyHistory());
        }
    }

    private void initSimpleData() {

    }

    @OnClick({R.id.ll_height, R.id.ll_weight, R.id.ll_marry,R.id.ll_habit,R.id.ll_medical_history,R.id.ll_surgery,R.id.ll_allergy})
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
        }
    }

    /**
     * The edited text comes back with its sign in onActivityResult.
     */
    public void startIntentActivity(Contact mContact, int sign) {
        // REQUEST_CODE_HEALTHY_INFORMATION must match the check in onActivityResult.
        startActivityForResult(ModifyOneInfoActivity.getStartIntent(this, mContact, sign), AppConstants.REQUEST_CODE_HEALTHY_INFORMATION);
    }

    /**
     * For HEIGHT the picker spans 10 to 250 and for WEIGHT 10 to 150. An unset value (0) starts
     * the picker at the default: height 0 shows 150, and confirming then saves 150 because it
     * differs from 0.
     */
    public void showNumberDialog(int sign) {
        NumberPicker numberPicker;
        EditText editText;
        int maxValue = 0;
        int initValue = 0;
        int value = 0;
        switch (sign) {
            case HEIGHT:
                maxValue = 250; // height
                initValue = 150;  // height default value
                value = mDetailContact.getHeight();
                break;
            case WEIGHT:
                maxValue = 150; // weight
                initValue = 40;  // weight default value
                value = mDetailContact.getWeight();
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.healthy_information_height, null);
        numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);
        editText = (EditText) view.findViewById(R.id.edit_dialog);
        // Older platforms get a plain text field pre-filled with the current value, including "0"
        // when unset, instead of a NumberPicker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            numberPicker.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            numberPicker.setMinValue(10);  // user Min value
            numberPicker.setMaxValue(maxValue);
            numberPicker.setValue(value == 0 ? initValue : value);
        } else {
            numberPicker.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.setText(String.valueOf(value));
            editText.setSelection(String.valueOf(value).length());
        }
        builder.setView(view);
        final NumberPicker finalNumberPicker = numberPicker;
        final EditText finalEditText = editText;
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int value;
                // The same version check as above decides which widget holds the answer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    value = finalNumberPicker.getValue();
                } else {
                    value = Integer.parseInt(finalEditText.getText().toString().trim());
                }
                switch (sign) {
                    case HEIGHT:
                        // A value is stored and sent only if it lies between 1 and 998 and differs
                        // from the current one, so confirming an unchanged value makes no request.
                        if (value > 0 && value < 999) {
                            if (value != mDetailContact.getHeight()) {
                                mDetailContact.setHeight(value);
                                updateInformation();
                            }
                        } else {
                            ToastUtil.showToast(mActivity, getString(R.string.healthy_information_error_height));
                        }
                        break;
                    case WEIGHT:
                        if (value > 0 && value < 999) {
                            if (value != mDetailContact.getWeight()) {
                                mDetailContact.setWeight(value);
                                updateInformation();
                            }
                        } else {
                            ToastUtil.showToast(mActivity, getString(R.string.healthy_information_error_weight));
                        }
                        break;
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    private void showMarryDialog() {
        // A bottom-anchored, untitled dialog with one choice per marriage status; tapping outside
        // it closes it.
        mMarryDialog = new Dialog(this, R.style.loading_dialog);
        View popView = LayoutInflater.from(this).inflate(R.layout.healthy_information_marry_dialog, null);
        mMarryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMarryDialog.setContentView(popView);
        mMarryDialog.setCanceledOnTouchOutside(true);
        Window window = mMarryDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.family_contact_anim_style);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the status code. Cancel carries 0 and only closes the dialog; for
                // example, choosing the tag-2 option while the stored status is 1 sets it to 2 and
                // sends an update.
                int status = (int) v.getTag();
                if (status != 0) {
                    if (mDetailContact.getMarriage() != status) {
                        mDetailContact.setMarriage(status);
                        updateInformation();
                    }
                }
                dismissDialog();
            }
        };
        TextView mUnMarried = (TextView) popView.findViewById(R.id.tv_unmarried);
        TextView mMarried = (TextView) popView.findViewById(R.id.tv_married);
        TextView mHaveBaby = (TextView) popView.findViewById(R.id.tv_havebaby);
        TextView mCancelBtn = (TextView) popView.findViewById(R.id.tv_cancel);

        // These codes are what setMarriage receives; 0 is kept for Cancel so it can never be
        // stored.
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

    private void dismissDialog() {
        // The isShowing check allows this to be called even after the dialog was closed by a touch
        // outside.
        if (mMarryDialog != null && mMarryDialog.isShowing()) {
            mMarryDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only OK results from the text editor. A missing sign defaults to 0, which
        // matches no case and changes nothing. This only updates the local record and the label
        // and sends no request from here.
        if (data != null && requestCode == AppConstants.REQUEST_CODE_HEALTHY_INFORMATION  && resultCode == RESULT_OK) {
            int sign = data.getIntExtra("sign", 0);
            String stringData = data.getStringExtra("healthydata");
            switch (sign) {
                case HABIT:
                    mDetailContact.setHabit(stringData);
                    mHabitText.setText(stringData);
                    break;
                case MEDICAL_HISTORY:
                    mDetailContact.setFamilyHistory(stringData);
                    mMedicalHistoryText.setText(stringData);
                    break;
                case SURGERY:
                    mDetailContact.setSurgeryHistory(stringData);
                    mSurgeryText.setText(stringData);
                    break;
                case ALLERGY:
                    mDetailContact.setAllergyHistory(stringData);
                    mAllergyText.setText(stringData);
                    break;
            }
        }
    }


    /**------------ http request operation ------------**/
    public void getContactInfo() {
        // For the user's own record no id is sent, and the reply is parsed as a single Contact;
        // for anyone else the contact id is sent, and the reply is parsed as a list whose first
        // element is used.
        AccountTask.getContactById(mActivity, mSimpleContact.isMe() ? null : mSimpleContact.getContactId(), new AsyncTaskListener<JsonElement>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonElement bean) {
                if (mSimpleContact.isMe()) {
                    mDetailContact = GsonUtils.getInstance().fromJson(bean.toString(), new TypeToken<Contact>() {
                    }.getType());
                } else {
                    List<Contact> contacts = GsonUtils.getInstance().fromJson(bean.toString(),
                            new TypeToken<List<Contact>>() {
                            }.getType());
                    if (contacts != null && contacts.size() > 0) {
                        mDetailContact = contacts.get(0);
                    }
                }
                // An empty or unparseable reply leaves the record null, so the retry view is shown
                // instead of blank fields.
                if (mDetailContact == null) {
                    if (mLoadingHelper != null) {
                        mLoadingHelper.showRetryView();
                    }
                    return;
                }
                // Copies the caller's isMe flag onto the record read from the server.
                mDetailContact.setIsMe(mSimpleContact.isMe());

                initDetailData();

                // The helper switches to content only once; later reloads leave it as it is.
                if (mLoadingHelper != null && !mLoadingHelper.isContentViewVisible()) {
                    mLoadingHelper.showContentView();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // The retry view replaces the content only when nothing has loaded yet. The toast
                // below appears only while the retry view is not visible, and a network type of -1
                // selects the offline message.
                if (mDetailContact == null && mLoadingHelper != null) {
                    mLoadingHelper.showRetryView();
                }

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
        // Sends the whole current mDetailContact, which the caller has already changed.
        AccountTask.updateFamilyContact(mActivity, mDetailContact, new AsyncTaskListener<JsonElement>() {

            @Override
            public void onStart() {
                // The dialog is created only when none exists; onFinish dismisses it and sets it
                // back to null, so the next update creates a fresh one.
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
                // If the reply cannot be parsed into a contact, the locally edited record is kept
                // and re-rendered instead.
                if (contact != null) {
                    mDetailContact = contact;
                }
                ToastUtil.showToast(mActivity, R.string.healthy_information_update_success);
                mDetailContact.setIsMe(mSimpleContact.isMe());
                initDetailData();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the change made before the call remains in mDetailContact, and the
                // labels are not re-rendered.
                ToastUtil.showToast(mActivity, R.string.healthy_information_update_error);
            }

            @Override
            public void onFinish() {
                dismissWaitingProgressDialog();
            }
        });
    }

    private void dismissWaitingProgressDialog() {
        // Setting the dialog to null here is what lets onStart create a new dialog for the next
        // request.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
