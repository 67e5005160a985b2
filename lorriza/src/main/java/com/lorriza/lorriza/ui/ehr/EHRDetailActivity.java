/*
 * Shows one health record, made of a consultation part with text and images and a self-description
 * part with text and images. It also lets the user revise, delete, add to or archive that record,
 * and reports the outcome to the screen that opened it. A record arrives in one of two ways: it is
 * passed in the intent, which makes it editable, or it is fetched by id, which makes it read-only.
 * Both paths end in initView, which sets each section's visibility from the record. Edits, deletes
 * and archiving set flags that goBack turns into an activity result when the screen closes.
 */
package com.lorriza.lorriza.ui.ehr;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.HealthRecord;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.image.ImageViewPagerAdapter;
import com.lorriza.lorriza.task.EhrTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.AutoScrollViewPager;
import com.lorriza.lorriza.view.CirclePageIndicator;
import com.lorriza.lorriza.view.ContactPopWindow;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class EHRDetailActivity extends BaseTopActivity {

    /**
     * This value is passed as the auto-scroll interval to both image pagers.
     */
    private static final int SHOW_TIME = 3000;

    @Bind(R.id.consult_record)
    TextView mConsultRecordText;

    @Bind(R.id.view_consult_record)
    LinearLayout mConsultRecordLayout;

    @Bind(R.id.self_describe)
    TextView mSelfDescribeText;

    @Bind(R.id.describe_view_pager)
    AutoScrollViewPager mDescribeViewPager;

    @Bind(R.id.describe_indicator)
    CirclePageIndicator mDescribeIndicator;

    @Bind(R.id.describe_image)
    FrameLayout mDescribeImageLayout;

    @Bind(R.id.view_self_describe)
    LinearLayout mSelfDescribeLayout;

    @Bind(R.id.revise)
    TextView mReviseTextView;

    @Bind(R.id.delete)
    TextView mDeleteTextView;

    @Bind(R.id.edit_view)
    LinearLayout mEditView;

    @Bind(R.id.archive)
    LinearLayout mArchiveLayout;

    @Bind(R.id.add_record)
    LinearLayout mAddRecordLayout;

    @Bind(R.id.consult_view_pager)
    AutoScrollViewPager mConsultViewPager;

    @Bind(R.id.consult_indicator)
    CirclePageIndicator mConsultIndicator;

    @Bind(R.id.consult_image)
    FrameLayout mConsultImageLayout;

    @Bind(R.id.content_view)
    LinearLayout mContentView;

    @Bind(R.id.info_view)
    ScrollView mInfoView;

    @Bind(R.id.empty_view)
    RelativeLayout mEmptyView;

    @Bind(R.id.no_data_image)
    ImageView mNoDataImage;

    /**
     * The record being displayed; it stays null until the intent supplies it or the fetch
     * succeeds.
     */
    private HealthRecord mHealthRecord;

    private LoadingHelper mLoadingHelper;

    /**
     * The record's position in the caller's list, echoed back in results so the caller can update
     * that row; it is -1 when the intent gives none.
     */
    private int mPosition;

    /**
     * When this is non-null, the screen was opened by id, and initView hides all editing controls.
     */
    private String mHealthRecordId;

    /**
     * When this is null, the archive action is offered.
     */
    private String mContactId;

    private Contact mContact;

    /**
     * Set after a successful edit or delete, so that goBack returns the updated record and its
     * position.
     */
    private boolean mHaveChanged = false;

    /**
     * Set after a successful archive, so that goBack returns the chosen contact and mIsBackList
     * instead.
     */
    private boolean mHaveArchived = false;

    private boolean mIsBackList = false;

    /**
     * Opens the screen in editable mode with the full record, its list position and a contact id,
     * which may be null.
     */
    public static Intent getStartIntent(Context context, HealthRecord healthRecord, int position, String contactId) {
        Intent intent = new Intent(context, EHRDetailActivity.class);
        intent.putExtra("add_health_record", healthRecord);
        intent.putExtra("position", position);
        intent.putExtra("id", contactId);
        return intent;
    }

    /**
     * Opens the screen in read-only mode; only the id is passed, and the record is loaded from the
     * server.
     */
    public static Intent getStartIntent(Context context, String healthRecordId) {
        Intent intent = new Intent(context, EHRDetailActivity.class);
        intent.putExtra("healthydata", healthRecordId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehr_item_detail);
        setTitleText(R.string.record_detail);
        setMode(0);
        // The record extra takes priority over the id extra. If neither is present, nothing is
        // bound or loaded and the sections keep their layout defaults.
        if (getIntent().hasExtra("add_health_record")) {
            mHealthRecord = (HealthRecord) getIntent().getSerializableExtra("add_health_record");
            mPosition = getIntent().getIntExtra("position", -1);
            mContactId = getIntent().getStringExtra("id");
            initView();
        } else if (getIntent().hasExtra("healthydata")) {
            mHealthRecordId = getIntent().getStringExtra("healthydata");
            initLoadingHelper();
            getHealthRecord();
        }
    }

    /**
     * Can be called again at any time; each call sets every section from the current record. After
     * a delete that clears the self part, for example, the self layout and image pager become
     * hidden.
     */
    private void initView() {
        if (mHealthRecord != null) {
            if (mHealthRecordId != null) {
                mAddRecordLayout.setVisibility(View.GONE);
                mArchiveLayout.setVisibility(View.GONE);
                mEditView.setVisibility(View.GONE);
            } else {
                // Adding is offered only when the record has a consultation part but no self part.
                // A record that has both parts shows revise rather than add.
                mAddRecordLayout.setVisibility(mHealthRecord.haveZlyRecord() && !mHealthRecord.haveSelfRecord() ? View.VISIBLE : View.GONE);
                mArchiveLayout.setVisibility(mContactId == null ? View.VISIBLE : View.GONE);
            }

            // The consultation layout follows the consultation part as a whole. Its text and
            // images are switched on their own, so the part can show images without text.
            mConsultRecordLayout.setVisibility(mHealthRecord.haveZlyRecord() ? View.VISIBLE : View.GONE);
            mConsultRecordText.setVisibility(mHealthRecord.haveConsultRecord() ? View.VISIBLE : View.GONE);
            mConsultRecordText.setText(mHealthRecord.haveConsultRecord() ? mHealthRecord.getZlyRecord().getConsultRecord() : null);

            mConsultImageLayout.setVisibility(mHealthRecord.haveConsultImages() ? View.VISIBLE : View.GONE);
            // An adapter and indicator are built only when there are images. With none, the pager
            // keeps any earlier adapter but its frame is hidden.
            if (mHealthRecord.haveConsultImages()) {
                ImageViewPagerAdapter mConsultAdapter = new ImageViewPagerAdapter(this, mHealthRecord.getZlyRecord().getZlyImgs(), true, null);
                mConsultViewPager.setAdapter(mConsultAdapter);
                mConsultIndicator.setViewPager(mConsultViewPager);
                mConsultViewPager.setInterval(SHOW_TIME);
            }

            mSelfDescribeLayout.setVisibility(mHealthRecord.haveSelfRecord() ? View.VISIBLE : View.GONE);
            mSelfDescribeText.setVisibility(mHealthRecord.haveSelfDescribe() ? View.VISIBLE : View.GONE);
            mSelfDescribeText.setText(mHealthRecord.haveSelfDescribe() ? mHealthRecord.getSelfDescribe() : null);

            mDescribeImageLayout.setVisibility(mHealthRecord.haveDescribeImages() ? View.VISIBLE : View.GONE);
            if (mHealthRecord.haveDescribeImages()) {
                ImageViewPagerAdapter mDescribeAdapter = new ImageViewPagerAdapter(this, mHealthRecord.getImages(), true, null);
                mDescribeViewPager.setAdapter(mDescribeAdapter);
                mDescribeIndicator.setViewPager(mDescribeViewPager);
                mDescribeViewPager.setInterval(SHOW_TIME);
            }

        }
    }

    /**
     * The helper is created once and placed over mContentView; later calls only show the loading
     * state again. Its retry callback re-runs the fetch, so a failed load can be retried without
     * recreating the screen.
     */
    private void initLoadingHelper() {
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    getHealthRecord();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mContentView);
        }
        mLoadingHelper.showLoadingView();
    }

    /**
     * The server call takes a list of ids, so the single id is wrapped in a one-element list and
     * only the first result is used.
     */
    private void getHealthRecord() {
        List<String> ids = new ArrayList<>();
        ids.add(mHealthRecordId);
        EhrTask.getHealthRecord(this, ids, new AsyncTaskListener<List<HealthRecord>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<HealthRecord> bean) {
                // A result counts as data only if its first record has a self part or a
                // consultation part. An empty list, a null list or an empty record falls through
                // to the empty view.
                if (bean != null && bean.size() > 0 && (bean.get(0).haveSelfRecord() || bean.get(0).haveZlyRecord())) {
                    mHealthRecord = bean.get(0);
                    initView();
                } else {
                    mInfoView.setVisibility(View.GONE);
                    mNoDataImage.setImageDrawable(UserManager.getInstance().isBrokerMode() ? getResources().getDrawable(R.drawable.owl_adv_nodata) : getResources().getDrawable(R.drawable.owl_adv_nodata));
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                // The content is revealed on both branches, so the empty view is visible too; on
                // failure, retry is shown instead.
                if (mLoadingHelper != null && !mLoadingHelper.isContentViewVisible()) {
                    mLoadingHelper.showContentView();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                if (mLoadingHelper != null) {
                    mLoadingHelper.showRetryView();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void clickLeftBtn() {
        goBack();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * setResult replaces any earlier result. If the record was both edited and archived, the
     * archive extras (status and contact) are what the caller receives.
     */
    private void goBack() {
        if (mHaveChanged) {
            Intent intent = new Intent();
            intent.putExtra("add_health_record", mHealthRecord);
            intent.putExtra("position", mPosition);
            setResult(RESULT_OK, intent);
        }
        if (mHaveArchived) {
            Intent intent = new Intent();
            intent.putExtra("status", mIsBackList);
            intent.putExtra("contact", mContact);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Revise and add go to the editor, delete asks for confirmation first, and archive opens a
     * contact picker whose choice is handled by mOnItemClickListener.
     */
    @OnClick({R.id.revise, R.id.delete, R.id.add_record, R.id.archive})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.revise:
                // Revise and add both open the same editor with REQUEST_PARAM_RECORD_CODE. The
                // returned record is merged in onActivityResult.
                startActivityForResult(AddEHRActivity.getStartIntent(this, mHealthRecord, mPosition, mContactId), AppConstants.REQUEST_PARAM_RECORD_CODE);
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.add_record:
                startActivityForResult(AddEHRActivity.getStartIntent(this, mHealthRecord, mPosition, mContactId), AppConstants.REQUEST_PARAM_RECORD_CODE);
                break;
            case R.id.archive:
                new ContactPopWindow(this, mOnItemClickListener).show();
                break;
        }
    }

    private ContactPopWindow.OnItemClickListener mOnItemClickListener = new ContactPopWindow.OnItemClickListener() {

        @Override
        public void addContact() {

        }

        @Override
        public void onItemClick(Contact contact) {
            // A null selection is ignored. Otherwise the contact is kept for goBack's result and
            // the record is archived to it.
            if (contact != null) {
                mContact = contact;
                archiveEHR(contact);
            }
        }
    };

    /**
     * The positive button closes the screen at once, with the archive result. The negative button
     * only records mIsBackList = true, which goBack later sends as "status". Any exception from
     * building or showing the dialog is printed and not rethrown.
     */
    private void showArchiveCompleteDialog(final Contact contact) {
        try {
            new CustomDialog(this).setMessage(String.format(getString(R.string.ehr_archive_success), contact.getName()))
                    .setPositiveButton(R.string.ehr_to_check, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goBack();
                        }
                    })
                    .setNegativeButton(com.lorriza.lorriza.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mIsBackList = true;
                        }
                    })
                    .setCancelable(true)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are checked one after the other, and each needs RESULT_OK and
        // non-null extras before it changes anything.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_FAMILYCONTACTINFO) {
                // A contact returned here is archived the same way as a pick from the pop-up
                // window.
                Contact contact = (Contact) data.getSerializableExtra("familycontactinfo");
                if (contact != null) {
                    mContact = contact;
                    archiveEHR(contact);
                }
            }
            if (requestCode == AppConstants.REQUEST_PARAM_RECORD_CODE) {
                HealthRecord healthRecord = (HealthRecord) data.getSerializableExtra("add_health_record");
                if (healthRecord != null) {
                    // Only the self-description fields are copied from the editor's record. The
                    // consultation part and the record id of mHealthRecord stay as they were.
                    mHealthRecord.setImages(healthRecord.getImages());
                    mHealthRecord.setSelfDescribe(healthRecord.getSelfDescribe());
                    mHealthRecord.setSelfDescribeTime(healthRecord.getSelfDescribeTime());
                    mHaveChanged = true;
                    // The editor's returned position replaces the stored one; it becomes -1 if the
                    // editor sends none.
                    mPosition = data.getIntExtra("position", -1);
                    initView();
                }
            }
        }
    }

    /**
     * Deletion runs only after the user confirms, and both buttons dismiss the dialog. Any
     * exception from the dialog is printed.
     */
    private void showDeleteDialog() {
        try {
            new CustomDialog(this).setMessage(getString(R.string.record_delete_tips))
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteSelfDescribe();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Archives the current record under the contact's id. The progress dialog is shown in onStart
     * and dismissed in onFinish, so it closes after both success and failure.
     */
    private void archiveEHR(final Contact contact) {
        final CustomProgressDialog progressDialog = CustomProgressDialog.createDialog(this);
        EhrTask.archiveHealthRecord(this, mHealthRecord.getId(), contact.getContactId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.ehr_archive_progress));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // Archiving can only succeed once per screen, so the archive action is hidden
                // after success.
                mHaveArchived = true;
                mArchiveLayout.setVisibility(View.GONE);
                showArchiveCompleteDialog(contact);
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure, the server's message is shown and no state changes; the user can try
                // to archive again.
                ToastUtil.showToast(EHRDetailActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Deletes the self-description part on the server using the record id. What happens next
     * depends on whether a consultation part remains.
     */
    private void deleteSelfDescribe() {
        final CustomProgressDialog progressDialog = CustomProgressDialog.createDialog(this);
        EhrTask.deleteRecord(this, mHealthRecord.getId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.record_delete_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                mHaveChanged = true;
                // With no consultation part, nothing is left to show. The screen closes at once
                // with a null record and the position, which bypasses goBack.
                if (!mHealthRecord.haveZlyRecord()) {
                    mHealthRecord = null;
                    Intent intent = new Intent();
                    intent.putExtra("add_health_record", mHealthRecord);
                    intent.putExtra("position", mPosition);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // With a consultation part, only the self fields are cleared. Redrawing then
                    // hides the self section and shows the add action again.
                    mHealthRecord.setSelfDescribe(null);
                    mHealthRecord.getImages().clear();
                    initView();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(EHRDetailActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                // The dialog is checked first because onFinish also runs after the screen may have
                // finished in onSuccess.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

}
