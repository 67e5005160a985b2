/*
 * Shows one health record as a time-ordered list of entries. A list footer offers deletion, and a
 * popup menu on the title bar's right button adds an entry or moves the record to another contact.
 * onCreate reads the record id, an optional list position and an optional HealthRecord from the
 * intent, resolves the contact name from the local database, wires up the adapter and footer, and
 * then loads the details through EhrTask. Child screens started for a result report back through
 * onActivityResult, which updates mList or the contact label. A successful delete finishes with
 * RESULT_OK and the position the screen was opened with.
 */
package com.lorriza.lorriza.ui.ehr;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.HealthRecord;
import com.lorriza.lorriza.bean.RecordComment;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.task.EhrTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.contact.FamilyContactActivity;
import com.lorriza.lorriza.ui.contact.HealthyInformationActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EHRDetailNewActivity extends BaseTopActivity {
    /**
     * Request code for the contact information screen; onActivityResult answers it by changing
     * only local state.
     */
    public static final int REQUEST_HealthyInformationActivity = 2;

    @Bind(R.id.lv)
    ListView mListView;

    private LoadingHelper mLoadingHelper;

    /**
     * Shared with mAdapter and changed in place, each time followed by notifyDataSetChanged, so
     * the field must keep pointing at the same list object.
     */
    private List<RecordComment> mList = new ArrayList<>();

    private RecordCommentAdapter mAdapter;

    private String mHealthRecordId;

    private String mContentName;

    private HealthRecord mHealthRecord;

    /**
     * Stays 0 unless the intent carries "position"; it is sent back to the caller after a
     * successful delete.
     */
    private int mPosition;

    @Bind(R.id.rl_Their)
    RelativeLayout mTheir_rl;
    @Bind(R.id.tv_Their)
    TextView mTheir_tv;
    /**
     * Id of the contact the record is filed under. It comes from the record's archived contact or
     * from the default contact, and it is replaced after either contact screen returns one.
     */
    private String mContantID;

    /**
     * Starter without a position or record: mPosition stays 0 and the relationship row keeps its
     * layout visibility. This class puts the "FromWhere" extra but never reads it.
     */
    public static Intent getStartIntent(Context context, String id, boolean isFrom) {
        Intent intent = new Intent(context, EHRDetailNewActivity.class);
        intent.putExtra("healthydata", id);
        intent.putExtra("FromWhere", isFrom);
        return intent;
    }

    /**
     * Starter carrying a HealthRecord, which makes the relationship row visible and supplies the
     * archived contact id.
     */
    public static Intent getStartIntent(Context context, String id, int position, HealthRecord healthRecord) {
        Intent intent = new Intent(context, EHRDetailNewActivity.class);
        intent.putExtra("healthydata", id);
        intent.putExtra("position", position);
        intent.putExtra("HealthRecord", healthRecord);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ehr_detail);

        setTitleText(R.string.record_detail);
        setMode(2);
        setRightBtnBg(R.drawable.ehr_detail_add);

        if (getIntent().hasExtra("healthydata")) {
            mHealthRecordId = getIntent().getStringExtra("healthydata");
            // The position is read only when a record id is also present.
            if (getIntent().hasExtra("position")) {
                mPosition = getIntent().getIntExtra("position", -1);
            }
        }

        if (getIntent().hasExtra("HealthRecord")) {
            mHealthRecord = (HealthRecord) getIntent().getSerializableExtra("HealthRecord");
            mTheir_rl.setVisibility(View.VISIBLE);
        }


        if (mHealthRecord != null && (mHealthRecord.getArchivedContact() != null)&&(mHealthRecord.getArchivedContact().getId() != null)) {
            mContantID = mHealthRecord.getArchivedContact().getId();
            // If the archived contact id is not found in the local database, mContentName stays
            // null and the fallback below takes over.
            if (DBInstance.getInstance(this).getContactByID(mContantID) != null) {
                mContentName = DBInstance.getInstance(this).getContactByID(mContantID).getName();
            }

        }
        // The fallback also overwrites mContantID with the default contact's id, so a record whose
        // contact is missing locally is shown and edited as the default contact's.
        if(mContentName == null){
            mContentName = DBInstance.getInstance(this).getDefaultContactWithUserInfo().getName();
            mContantID = DBInstance.getInstance(this).getDefaultContactWithUserInfo().getContactId();
        }

        // An empty name shows the "me" string instead.
        mTheir_tv.setText(TextUtils.isEmpty(mContentName) ? getString(R.string.me) : mContentName);

        mAdapter = new RecordCommentAdapter(this, mList);
        // The footer is added before setAdapter, because older Android versions of ListView reject
        // addFooterView after an adapter is set.
        addFooterView();
        mListView.setAdapter(mAdapter);
        // The loading view is shown before the request starts; the request's callbacks then switch
        // to the content view or the retry view.
        initLoadingHelper();
        getHealthRecordDetail();
    }

    @Override
    public void clickRightBtn() {
        showPopupWindow(mRightBtn);
    }

    @OnClick({R.id.rl_Their})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_Their:
                // The lookup can return null when the id is not stored locally; the contact is
                // passed on as it is.
                Contact contact = DBInstance.getInstance(this).getContactByID(mContantID);
                startActivityForResult(HealthyInformationActivity.getStartActivity(this, contact), REQUEST_HealthyInformationActivity);
                break;
            default:
                break;
        }
    }

    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.ehrd_popu_item, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, getPixelByDIP(145), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置可触摸
        popupWindow.setTouchable(true);

        contentView.findViewById(R.id.tv_additional).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // REQUEST_PARAM_RECORD_CODE: the returned comment is appended to the list in
                // onActivityResult.
                startActivityForResult(AddEhrNewActivity.getStartIntent(mActivity, mHealthRecordId, mContantID), AppConstants.REQUEST_PARAM_RECORD_CODE);
            }
        });

        contentView.findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // REQUEST_FAMILYCONTANCACTIVITY: the chosen contact is sent to the server through
                // changeContact.
                startActivityForResult(FamilyContactActivity.getStartActivity(EHRDetailNewActivity.this, mContantID), AppConstants.REQUEST_FAMILYCONTANCACTIVITY);
            }
        });

        // 设置popupwindow显示的背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_popu_bg));
        // The x offset is the screen width less getPixelByDIP(135) and getPixelByDIP(12), which
        // pushes the popup, getPixelByDIP(145) wide, toward the right side of mTopLayout.
        popupWindow.showAsDropDown(mTopLayout, getScreenWidth() - getPixelByDIP(135) - getPixelByDIP(12), 0);
    }

    /**
     * LoadingHelper is created and attached to mListView only once. Every later call just shows
     * the loading view again, and the retry listener reloads the details.
     */
    private void initLoadingHelper() {
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    getHealthRecordDetail();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mListView);
        }
        mLoadingHelper.showLoadingView();
    }


    public void getHealthRecordDetail() {
        EhrTask.getHealthRecordDetail(mActivity, mHealthRecordId, new AsyncTaskListener<List<HealthRecord>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<HealthRecord> healthRecords) {
                // A null or empty result, or a null first record, changes nothing, so whatever
                // loading state is showing stays on screen.
                if (null != healthRecords && healthRecords.size() > 0) {
                    HealthRecord healthRecord = healthRecords.get(0);
                    if (null != healthRecord) {
                        // The list is cleared before it is refilled, so a reload after a retry
                        // does not duplicate entries.
                        mList.clear();
                        if (healthRecord.getComments() != null && healthRecord.getComments().size() > 0) {
                            mList.addAll(healthRecord.getComments());
                        }

                        // The self-description and the zly record are put at the front, but the
                        // sort below reorders everything by creation time anyway.
                        if (healthRecord.getSelfDescribeAsComment() != null) {
                            mList.add(0, healthRecord.getSelfDescribeAsComment());
                        }

                        if (healthRecord.getZlyRecordAsComment() != null) {
                            mList.add(0, healthRecord.getZlyRecordAsComment());
                        }


                        // Ascending by getCreatedAt. Collections.sort is stable, so entries with
                        // equal times keep their insertion order: zly record, then
                        // self-description, then comments. For example, times 300, 100 and 200 end
                        // up as 100, 200, 300.
                        Collections.sort(mList, new Comparator<RecordComment>() {
                            @Override
                            public int compare(RecordComment rh1, RecordComment rh2) {
                                return rh1.getCreatedAt() < rh2.getCreatedAt() ? -1
                                        : (rh1.getCreatedAt() > rh2.getCreatedAt() ? 1 : 0);
                            }
                        });

                        mAdapter.notifyDataSetChanged();

                        // showContentView is called only when the content view is not already
                        // visible.
                        if (null != mLoadingHelper) {
                            if (!mLoadingHelper.isContentViewVisible()) {
                                mLoadingHelper.showContentView();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                // The retry view's click calls getHealthRecordDetail again through the listener
                // set in initLoadingHelper.
                if (null != mLoadingHelper) {
                    mLoadingHelper.showRetryView();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    private void addFooterView() {
        View footerView = View.inflate(mActivity, R.layout.ehr_detail_listview_footer, null);

        TextView deleteTv = (TextView) footerView.findViewById(R.id.tv_delete);
        TextView commentTv = (TextView) footerView.findViewById(R.id.tv_comment);
        // Tapping delete opens a confirmation dialog first; the record is deleted only from its
        // positive button.
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mListView.addFooterView(footerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_FAMILYCONTANCACTIVITY) {
                Contact contact = (Contact) data.getSerializableExtra("contact");
                if (contact != null) {
                    // The chosen contact is sent to the server. The record id comes from
                    // mHealthRecord when present, otherwise from the intent's id.
                    changeContact(mHealthRecord != null ? mHealthRecord.getId() : mHealthRecordId, contact);
                }
            } else if (requestCode == REQUEST_HealthyInformationActivity) {
                Contact contact = (Contact) data.getSerializableExtra("contact");
                if (contact != null) {
                    // Only local state changes here. No server call is made, unlike
                    // REQUEST_FAMILYCONTANCACTIVITY.
                    mContantID = contact.getContactId();
                    mTheir_tv.setText(contact.getName());
                }
            } else if (requestCode == AppConstants.REQUEST_PARAM_RECORD_CODE) {
                if (data != null) {
                    RecordComment recordComment = (RecordComment) data.getSerializableExtra("recordComment");
                    if (recordComment != null) {
                        // The new entry is appended without sorting, so it shows last, whatever
                        // its creation time, until the next full reload.
                        mList.add(recordComment);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    private void showDeleteDialog() {
        // Any exception while building or showing the dialog is printed and swallowed, so the
        // screen just shows no dialog.
        try {
            new CustomDialog(this).setMessage(getString(R.string.record_delete_tips))
                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteHealthRecord();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteHealthRecord() {
        // The dialog is shown in onStart and dismissed in both onSuccess and onFinish; the
        // isShowing checks make the second dismissal do nothing.
        final CustomProgressDialog progressDialog = CustomProgressDialog.createDialog(this);
        EhrTask.deleteHealthRecord(this, mHealthRecordId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.record_delete_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Intent intent = new Intent();
                // The caller gets mPosition back, which is 0 when the screen was started without a
                // position.
                intent.putExtra("position", mPosition);

                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                // On failure only a toast appears, and the screen stays open.
                ToastUtil.showToast(mActivity, failureBean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void changeContact(String recordId, final Contact contact) {
        // A plain ProgressDialog with no message, shown while the change request runs.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        AccountTask.changeFamilyContact(this, recordId, contact.getContactId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {

                // EHRActivity's broadcast is sent with false before the local id and label are
                // updated; all of this happens only on success.
                EHRActivity.sendBroadCast(EHRDetailNewActivity.this, false);
                mContantID = contact.getContactId();
                mTheir_tv.setText(contact.getName());
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                ToastUtil.showToast(mActivity, failureBean.getMsg());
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
