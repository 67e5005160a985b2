/*
 * Screen that creates a health record for a contact or, when started with a report id, adds a
 * comment to that record. mPhotoFiles holds the grid's entries as strings: local files from
 * PhotoSelect, or the whole list as edited and returned by BrowsePicturesActivity. Saving first
 * checks the network and that there is some input, then uploads the entries that exist as local
 * files and gathers the returned keys in mNewUploadPhotos. createRecordOrComment then sends the
 * description and getUploadPhoto's list through EhrTask, and on success it returns the result and
 * finishes. The contact and the photo list survive activity recreation through the saved instance
 * state.
 */
package com.lorriza.lorriza.ui.ehr;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.JsonElement;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.QiniuException;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.HealthRecord;
import com.lorriza.lorriza.bean.RecordComment;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UploadPhotoHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.image.PhotoSelect;
import com.lorriza.lorriza.task.EhrTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.contact.FamilyContactActivity;
import com.lorriza.lorriza.ui.service.BrowsePicturesActivity;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.view.CustomProgressDialog;
import com.lorriza.lorriza.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddEhrNewActivity extends BaseTopActivity {
    /**
     * onActivityResult routes by this code and REQUEST_CODE_ADD_PHOTO, and passes any other code
     * to PhotoSelect.
     */
    private static final int REQUEST_CODE_CONTACT = 112;
    /**
     * Used for the picture browser, which returns the complete edited list under "img_urls".
     */
    private static final int REQUEST_CODE_ADD_PHOTO = 37;

    @Bind(R.id.ehr_describe)
    EditText mEhrDescribeEdit;

    @Bind(R.id.photo_gridview)
    MyGridView mPhotoGridView;

    @Bind(R.id.tv_affiliation)
    TextView mContactNameTextView;

    @Bind(R.id.iv_arrow)
    ImageView mImgArrow;

    /**
     * Receives the saved Bundle when created and writes into outState, so its own state is
     * restored along with the activity's.
     */
    PhotoSelect mPhotoSelect;

    /**
     * Paths or keys shown in the grid, in order; the adapter is built from this list, so it is
     * only changed in place and then followed by notifyDataSetChanged.
     */
    private List<String> mPhotoFiles = new ArrayList<>();
    /**
     * Keys from the successful uploads of the current save attempt; uploadFiles clears it at the
     * start of each attempt.
     */
    private ArrayList<String> mNewUploadPhotos = new ArrayList<>();

    private CustomProgressDialog mProgressDialog;
    private GridViewAdapter mPhotoGridViewAdapter;
    private String mContactName;
    private String mContactId;
    /**
     * Non-empty only when started with the three-argument intent; it selects the title, hides the
     * arrow, locks the contact and sends a comment instead of a record.
     */
    private String mReportId;

    /**
     * No "reportId" extra is set, so mReportId stays null and the screen creates a new record.
     */
    public static Intent getStartIntent(Context context, String contactId) {
        Intent intent = new Intent(context, AddEhrNewActivity.class);
        intent.putExtra("id", contactId);
        return intent;
    }

    public static Intent getStartIntent(Context context, String mReportId, String contactId) {
        Intent intent = new Intent(context, AddEhrNewActivity.class);
        intent.putExtra("reportId", mReportId);
        intent.putExtra("id", contactId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehr_add_record_new);
        setRightBtnTextOrange();
        mPhotoSelect = new PhotoSelect(this, savedInstanceState);
        mContactId = getIntent().getStringExtra("id");
        mReportId=getIntent().getStringExtra("reportId");
        // A contact with an empty name is shown with the "me" string; if no contact is found,
        // mContactName stays null.
        Contact contact = DBInstance.getInstance(this).getContactByID(mContactId);
        if (contact != null) {
            mContactName = (TextUtils.isEmpty(contact.getName()) ? getString(R.string.me) : contact.getName());
        }
        // Saved values take precedence over the intent, so a contact picked before recreation is
        // kept; saved photos go into the still-empty list.
        if (savedInstanceState != null) {
            mContactId = savedInstanceState.getString("ehr_contact_id", mContactId);
            mContactName = savedInstanceState.getString("ehr_contact_name", mContactName);
            ArrayList<String> savedPhotos = savedInstanceState.getStringArrayList("ehr_photo_files");
            if (savedPhotos != null) {
                mPhotoFiles.addAll(savedPhotos);
            }
        }
        // Both steps read fields set above: initTopBar reads mReportId, and initView builds the
        // adapter from the restored list.
        initTopBar();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPhotoSelect.onSaveInstanceState(outState);
        outState.putStringArrayList("ehr_photo_files", new ArrayList<>(mPhotoFiles));
        outState.putString("ehr_contact_id", mContactId);
        outState.putString("ehr_contact_name", mContactName);
    }

    /**
     * 显示出Gridview
     */
    private void initView() {
        mPhotoGridViewAdapter = new GridViewAdapter(this, mPhotoFiles);
        mPhotoGridView.setAdapter(mPhotoGridViewAdapter);
        mContactNameTextView.setText(mContactName);
    }

    protected void initTopBar() {
        // An empty mReportId gives the "add record" title with the arrow visible; otherwise the
        // "edit record" title is shown without the arrow.
        setTitleText(TextUtils.isEmpty(mReportId)?R.string.ehr_add_record:R.string.edit_record);
        mImgArrow.setVisibility(TextUtils.isEmpty(mReportId) ? View.VISIBLE:View.GONE);
        setMode(2);
        setRightBtnText(R.string.save);
    }

    @Override
    public void clickRightBtn() {
        // A NETWORK_TYPE of -1 blocks the save here with a toast, and nothing is uploaded.
        if (NetworkUtils.NETWORK_TYPE == -1) {
            ToastUtil.showToast(mActivity, R.string.net_error);
        } else {
            // The text is trimmed, so "  " counts as empty: with no photos the warning dialog
            // appears, but with one photo the upload goes ahead.
            if (TextUtils.isEmpty(mEhrDescribeEdit.getText().toString().trim()) && mPhotoFiles.size() == 0) {
                showWarningDialog();
            } else {
                uploadFiles();
            }
        }
    }

    @OnClick({R.id.rl_affiliation})
    public void onClick(View view) {
        switch (view.getId()) {
            // In comment mode a click does nothing, so the contact stays the one the record
            // belongs to.
            case R.id.rl_affiliation:
                //点击某次条记录的评论框发送的时候,不允许切换联系人信息
                if(TextUtils.isEmpty(mReportId))startActivityForResult(FamilyContactActivity.getStartActivity(this, mContactId), REQUEST_CODE_CONTACT);
                break;
        }
    }

    @OnItemClick(R.id.photo_gridview)
    public void onItemClick(int position) {
        // Example with 3 photos: positions 0–2 open the browser on that photo with the whole list,
        // and position 3 or higher opens the photo picker.
        if (position < mPhotoFiles.size()) {
            startActivityForResult(BrowsePicturesActivity.getStartActivity(this, mPhotoFiles, mPhotoFiles.get(position), true), REQUEST_CODE_ADD_PHOTO);
        } else {
            mPhotoSelect.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code, including those meant for
        // PhotoSelect.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CONTACT) {
                Contact contact = (Contact) data.getSerializableExtra("contact");
                if (contact != null) {
                    mContactId = contact.getContactId();
                    mContactName = contact.getName();
                    mContactNameTextView.setText(mContactName);
                }
            } else if (requestCode == REQUEST_CODE_ADD_PHOTO) {
                // The browser returns the complete list, so it replaces the current one instead of
                // being appended.
                mPhotoFiles.clear();
                mPhotoFiles.addAll(data.getStringArrayListExtra("img_urls"));
                mPhotoGridViewAdapter.notifyDataSetChanged();
            } else {
                // Only the first file PhotoSelect reports is taken, and its list is then cleared
                // so the same photo is not added again by a later result.
                mPhotoSelect.onActivityResult(requestCode, resultCode, data);
                if (mPhotoSelect.getPhotoFiles().size() != 0) {
                    mPhotoFiles.add(mPhotoSelect.getPhotoFiles().get(0));
                    mPhotoSelect.clearPhotoFiles();
                    mPhotoGridViewAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Entries that exist as local files are uploaded; the others are kept as keys from earlier
     * uploads and are passed through later by getUploadPhoto.
     */
    private void uploadFiles() {
        mNewUploadPhotos.clear();
        List<File> needUpLoadFiles = new ArrayList<>();

        for (String filePath : mPhotoFiles) {
            File file = new File(filePath);
            if (file.exists()) {
                needUpLoadFiles.add(file);
            }
        }

        // With no local files, for example only existing keys or no photos at all, the record or
        // comment is sent straight away.
        if (needUpLoadFiles.size() > 0) {
            uploadPhotos(needUpLoadFiles);
        } else {
            createRecordOrComment();
        }
    }

    /**
     * Counts finished uploads, whether they succeeded or failed, so the last callback is the one
     * where the count equals the number of files.
     */
    private volatile int mUploadedPhotoImage;
    /**
     * Decides whether to save anyway once the last callback arrives, after some uploads have
     * failed.
     */
    private volatile boolean mHaveUploadedPhoto = false;


    private void uploadPhotos(final List<File> filePaths) {
        showWaitingProgressDialog();
        mUploadedPhotoImage = 0;
        mHaveUploadedPhoto = false;
        // The token comes from the stored CDN settings; no key is supplied, and each key is read
        // from the success response instead.
        UploadPhotoHelper.uploadphotos(SharedPreferencesManager.getInstance(this).getCdn().getToken(), IO.UNDEFINED_KEY, filePaths, new PutExtra(), new JSONObjectRet() {
            @Override
            public void onProcess(long current, long total) {
            }

            @Override
            public void onSuccess(JSONObject obj) {
                mUploadedPhotoImage++;
                mHaveUploadedPhoto = true;
                mNewUploadPhotos.add(obj.optString("key"));
                // Example with 3 files: success, failure, success; the third callback brings the
                // count to 3 and the save goes ahead with 2 new keys.
                if (mUploadedPhotoImage == filePaths.size()){
                    createRecordOrComment();
                }
            }

            @Override
            public void onFailure(QiniuException ex) {
                mUploadedPhotoImage++;
                ToastUtil.showToast(AddEhrNewActivity.this, ex.getMessage());
                // If every upload failed, for example 2 failures giving 2 toasts, the dialog is
                // closed and nothing is saved.
                if (mUploadedPhotoImage == filePaths.size()) {
                    if (mHaveUploadedPhoto) {
                        createRecordOrComment();
                    } else {
                        dismissWaitingProgressDialog();
                    }
                }
            }
        });
    }

    private void createRecordOrComment(){
        if(TextUtils.isEmpty(mReportId))createRecord();
        else createComment();
    }

    public void createComment(){
        final String describe = mEhrDescribeEdit.getText().toString();
        // onStart calls showWaitingProgressDialog, which creates a dialog only when none exists,
        // so the dialog from the upload stays up and is not doubled.
        EhrTask.createRecordComment(mActivity, mReportId, describe, getUploadPhoto(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                showWaitingProgressDialog();
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // The returned comment is built from local input with the device clock as its
                // creation time, not from the response.
                RecordComment recordComment = new RecordComment();
                recordComment.setCreatedAt(System.currentTimeMillis());
                recordComment.setImgs(getUploadPhoto());
                recordComment.setRecorderType(0);
                recordComment.setContent(describe);
                recordComment.setRecorderName(UserManager.getInstance().getName());
                Intent intent = new Intent();
                intent.putExtra("recordComment", recordComment);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(AddEhrNewActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                dismissWaitingProgressDialog();
            }
        });
    }

    public void createRecord() {
        final String describe = mEhrDescribeEdit.getText().toString();
        // The record is sent under the current user's phone number, for the selected mContactId.
        EhrTask.createRecord(this, UserManager.getInstance().getCurrentUser().getPhoneNum(), describe, getUploadPhoto(), mContactId, new AsyncTaskListener<HealthRecord>() {
            @Override
            public void onStart() {
                showWaitingProgressDialog();
            }

            @Override
            public void onSuccess(HealthRecord bean) {
                // Id and description time come from the server's bean; images and text come from
                // local state.
                List<String> images = getUploadPhoto();
                HealthRecord healthRecord = new HealthRecord();
                healthRecord.setImages(images);
                healthRecord.setSelfDescribe(mEhrDescribeEdit.getText().toString());
                healthRecord.setSelfDescribeTime(bean.getSelfDescribeTime());
                healthRecord.setId(bean.getId());
                Intent intent = new Intent();
                intent.putExtra("add_health_record", healthRecord);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(AddEhrNewActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                dismissWaitingProgressDialog();
            }
        });
    }

    /**
     * Non-file entries come first in their original order, then the new keys; for example ["k1",
     * "/sdcard/a.jpg"] with an upload returning "k2" gives ["k1", "k2"].
     */
    private ArrayList<String> getUploadPhoto() {
        ArrayList<String> photos = new ArrayList<>();
        for (String filePath : mPhotoFiles) {
            File file = new File(filePath);
            if (!file.exists()) {
                photos.add(filePath);
            }
        }
        for (String filePath : mNewUploadPhotos) {
            photos.add(filePath);
        }
        return photos;
    }

    /**
     * 当 edittextview 什么也没输入的时候点击了发送没法我们进行提示
     */
    private void showWarningDialog() {
        // Any exception while building or showing the dialog is printed rather than allowed to
        // crash the screen.
        try {
            new CustomDialog(this).setMessage(getString(R.string.ehr_describe_tips_content_null))
                    .setPositiveButton(R.string.ehr_describe_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button only closes the dialog, so the user can keep
                            // editing.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.ehr_describe_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The negative button leaves the screen without saving anything.
                            finish();
                        }
                    })
                    .setCancelable(true)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWaitingProgressDialog() {
        // Only one dialog exists at a time, so repeated calls during the upload and the request
        // just keep it shown.
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.createDialog(this);
            mProgressDialog.setMessage(getString(R.string.record_edit_waiting));
            mProgressDialog.show();
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void dismissWaitingProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // Clearing the reference lets the next showWaitingProgressDialog create a new dialog.
            mProgressDialog = null;
        }
    }
}
