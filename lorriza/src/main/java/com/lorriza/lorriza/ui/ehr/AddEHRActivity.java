/*
 * A screen for adding or editing a health record: a free-text description plus a photo grid, with
 * an optional read-only consult section whose text collapses to three lines behind an expand
 * arrow. The photo list mixes local file paths (picked or captured) with already-stored keys, and
 * a path's existence on disk is what tells them apart. Saving first uploads every local file via
 * the upload helper, counting callbacks until all have reported, and then creates a new record or
 * updates the given one through EhrTask. On success the resulting record, plus the list position
 * when editing, is returned to the caller with RESULT_OK.
 */
package com.lorriza.lorriza.ui.ehr;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.QiniuException;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.HealthRecord;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UploadPhotoHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.image.ImageViewPagerAdapter;
import com.lorriza.lorriza.image.PhotoSelect;
import com.lorriza.lorriza.task.EhrTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.service.BrowsePicturesActivity;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CirclePageIndicator;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.view.CustomProgressDialog;
import com.lorriza.lorriza.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class AddEHRActivity extends BaseTopActivity {

    /**
     * Number of consult-record lines shown while collapsed; longer text gets the expand arrow.
     */
    public static final int LIMITED_LINES = 3;

    @Bind(R.id.consult_view)
    LinearLayout mConsultViewLayout;
    @Bind(R.id.consult_record)
    TextView mConsultRecordText;
    @Bind(R.id.context_control)
    ImageView mContextControlImage;
    @Bind(R.id.consult_image)
    FrameLayout mConsultImageLayout;
    @Bind(R.id.consult_view_pager)
    ViewPager mConsultViewPager;
    @Bind(R.id.consult_indicator)
    CirclePageIndicator mConsultIndicator;
    @Bind(R.id.ehr_describe)
    EditText mEhrDescribeEdit;
    @Bind(R.id.photo_gridview)
    MyGridView mPhotoGridView;
    /**
     * Holds both local file paths and stored image keys; uploadFiles and getUploadPhoto split them
     * by whether the path exists as a file.
     */
    private List<String> mPhotoFiles = new ArrayList<>();
    private GridViewAdapter mPhotoGridViewAdapter;
    @Bind(R.id.context_control_view)
    FrameLayout mContextControlFrame;
    PhotoSelect mPhotoSelect;
    private CustomProgressDialog mProgressDialog;
    /**
     * Counts finished upload callbacks, successes and failures alike, so the last one to report
     * can trigger the save step.
     */
    private volatile int mUploadedPhotoImage;
    /**
     * Keys returned by successful uploads during the current save; cleared at the start of each
     * uploadFiles.
     */
    private ArrayList<String> mNewUploadPhotos = new ArrayList<>();
    /**
     * Set once any upload in the current batch succeeds, so a batch with a failure still saves
     * when at least one photo made it.
     */
    private volatile boolean mHaveUploadedPhoto = false;
    private HealthRecord mHealthRecord;
    private String mContactId;
    /**
     * List position of the edited record in the caller, defaulting to -1; it is sent back only
     * after an update.
     */
    private int mPosition;
    /**
     * Full line count of the consult text, measured before it is collapsed, so expanding can
     * restore every line.
     */
    private int mMaxLines;
    private boolean mIsExpand;

    /**
     * The extras keys written here are the ones onCreate reads; a null record opens the screen in
     * add mode.
     */
    public static Intent getStartIntent(Context context, HealthRecord healthRecord, int position, String id) {
        Intent intent = new Intent(context, AddEHRActivity.class);
        intent.putExtra("add_health_record", healthRecord);
        intent.putExtra("position", position);
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Guards the pre-draw measurement so it runs only once, even though the listener fires on
     * every frame.
     */
    private boolean mHasMeasure = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehr_add_record);
        setRightBtnTextOrange();
        // PhotoSelect receives the saved state so a pick started before the activity was recreated
        // can still deliver its result.
        mPhotoSelect = new PhotoSelect(this, savedInstanceState);
        mHealthRecord = (HealthRecord) getIntent().getSerializableExtra("add_health_record");
        mPosition = getIntent().getIntExtra("position", -1);
        mContactId = getIntent().getStringExtra("id");
        // Both initTopBar and initView read mHealthRecord, so the extras have to be read before
        // either of them is called.
        initTopBar();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets PhotoSelect store its own state so that its constructor in onCreate can restore it.
        mPhotoSelect.onSaveInstanceState(outState);
    }

    private void initView() {
        mPhotoGridViewAdapter = new GridViewAdapter(this, mPhotoFiles);
        mPhotoGridView.setAdapter(mPhotoGridViewAdapter);
        if (mHealthRecord == null) {
            mConsultViewLayout.setVisibility(View.GONE);
        } else {
            // The consult section as a whole depends on haveZlyRecord, while its text and image
            // parts each have their own check below.
            mConsultViewLayout.setVisibility(mHealthRecord.haveZlyRecord() ? View.VISIBLE : View.GONE);
            mConsultRecordText.setVisibility(mHealthRecord.haveConsultRecord() ? View.VISIBLE : View.GONE);
            mConsultRecordText.setText(mHealthRecord.haveConsultRecord() ? mHealthRecord.getZlyRecord().getConsultRecord() : null);
            mConsultImageLayout.setVisibility(mHealthRecord.haveConsultImages() ? View.VISIBLE : View.GONE);
            if (mHealthRecord.haveConsultImages()) {
                ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(this,
                        mHealthRecord.getZlyRecord().getZlyImgs(), true, null);
                mConsultViewPager.setAdapter(imageViewPagerAdapter);
                mConsultIndicator.setViewPager(mConsultViewPager);
            }
            if (!TextUtils.isEmpty(mHealthRecord.getSelfDescribe())) {
                // The description is trimmed before display and the cursor is placed at the end of
                // the trimmed text.
                mEhrDescribeEdit.setText(mHealthRecord.getSelfDescribe().trim());
                mEhrDescribeEdit.setSelection(mHealthRecord.getSelfDescribe().trim().length());
            }
            if (mHealthRecord.getImages() != null && mHealthRecord.getImages().size() != 0) {
                // Images already on the record are stored keys, not local files, so the save step
                // passes them through without uploading.
                mPhotoFiles.addAll(mHealthRecord.getImages());
                mPhotoGridViewAdapter.notifyDataSetChanged();
            }
            ViewTreeObserver vto = mConsultRecordText.getViewTreeObserver();  // getViewTreeObserver检测到视图结束绘制回调
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    // 监听之后会回调多次
                    if (!mHasMeasure) {
                        // Read before setMaxLines is applied, so this is the uncollapsed count;
                        // for example, five lines here collapse to three and re-expand to five.
                        mMaxLines = mConsultRecordText.getLineCount();
                        if (mMaxLines > LIMITED_LINES) {
                            mIsExpand = false;
                            mConsultRecordText.setMaxLines(LIMITED_LINES);
                            mContextControlImage.setVisibility(View.VISIBLE);
                            mContextControlImage.setImageDrawable(getResources().getDrawable(R.drawable.down_orange));
                            // The click handler is attached only when the text was actually
                            // collapsed, so short text has no toggle.
                            mContextControlFrame.setOnClickListener(onClickListener);
                        } else {
                            mContextControlImage.setVisibility(View.GONE);
                        }
                        mHasMeasure = true;
                    }
                    // Returning true lets the current draw proceed.
                    return true;
                }
            });
        }
    }

    /**
     * Toggles between LIMITED_LINES and the full measured count, switching the arrow drawable to
     * match the new state.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIsExpand) {
                mIsExpand = false;
                mContextControlImage.setImageDrawable(getResources().getDrawable(R.drawable.down_orange));
                mConsultRecordText.setMaxLines(LIMITED_LINES);
            } else {
                mIsExpand = true;
                mContextControlImage.setImageDrawable(getResources().getDrawable(R.drawable.up_orange));
                mConsultRecordText.setMaxLines(mMaxLines);
            }
        }
    };

    protected void initTopBar() {
        // The title reads as add when there is no record, or when the record has an empty
        // description and no images; otherwise it reads as edit.
        setTitleText(mHealthRecord == null || (TextUtils.isEmpty(mHealthRecord.getSelfDescribe()) && (mHealthRecord.getImages() == null || mHealthRecord.getImages().size() == 0)) ? R.string.ehr_add_record : R.string.edit_record);
        setMode(2);
        setRightBtnText(R.string.save);
    }

    @Override
    public void clickRightBtn() {
        // With no network the save is refused up front, before any upload or request starts.
        if (NetworkUtils.NETWORK_TYPE == -1) {
            ToastUtil.showToast(mActivity, R.string.net_error);
            return;
        }
        // Blank means empty after trimming; if there are also no photos, a dialog offers to leave
        // instead of saving an empty record.
        if (TextUtils.isEmpty(mEhrDescribeEdit.getText().toString().trim()) && mPhotoFiles.size() == 0)
            showWarningDialog();
        else
            uploadFiles();
    }

    @OnItemClick(R.id.photo_gridview)
    public void onItemClick(int position) {
        // A position at or past the end of the photo list is treated as the add cell and opens the
        // photo picker instead of the browser.
        if (position < mPhotoFiles.size()) {
            // REQUEST_PARAM_PHOTO_VIEWPAGER is the picture browser. Its result replaces the whole
            // photo list.
            startActivityForResult(BrowsePicturesActivity.getStartActivity(this, mPhotoFiles, mPhotoFiles.get(position), true), AppConstants.REQUEST_PARAM_PHOTO_VIEWPAGER);
        } else {
            mPhotoSelect.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_PARAM_PHOTO_VIEWPAGER) {
                // The list is cleared first so that photos deleted in the browser do not remain.
                mPhotoFiles.clear();
                mPhotoFiles.addAll(data.getStringArrayListExtra("img_urls"));
                mPhotoGridViewAdapter.notifyDataSetChanged();
            } else {
                // Any other result is handed to PhotoSelect; only its first photo is added, and
                // its list is then cleared so the next pick starts empty.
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
     * Only paths that exist as files are uploaded; entries that are not local files are already
     * stored keys and go straight to the save step.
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
        if (needUpLoadFiles.size() > 0) {
            uploadPhotos(needUpLoadFiles);
        } else {
            // With nothing to upload, the record is saved at once using the existing keys.
            createOrUpdateRecord();
        }
    }

    private void uploadPhotos(final List<File> filePaths) {
        showWaitingProgressDialog();
        // The counter and the success flag are reset per batch, since the completion test compares
        // the counter with this batch's file count.
        mUploadedPhotoImage = 0;
        mHaveUploadedPhoto = false;
        String token = SharedPreferencesManager.getInstance(this).getCdn().getToken();
        UploadPhotoHelper.uploadphotos(token, IO.UNDEFINED_KEY, filePaths, new PutExtra(), new JSONObjectRet() {
            @Override
            public void onProcess(long current, long total) {
            }

            @Override
            public void onSuccess(JSONObject obj) {
                mUploadedPhotoImage++;
                mHaveUploadedPhoto = true;
                // The key from the upload response is what the record stores in place of the local
                // path.
                mNewUploadPhotos.add(obj.optString("key"));
                // The last callback triggers the save; for example, with three files, two
                // successes and one failure, the third callback saves with two new keys.
                if (mUploadedPhotoImage == filePaths.size()) {
                    createOrUpdateRecord();
                }
            }

            @Override
            public void onFailure(QiniuException ex) {
                mUploadedPhotoImage++;
                ToastUtil.showToast(AddEHRActivity.this, ex.getMessage());
                if (mUploadedPhotoImage == filePaths.size()) {
                    // A partly failed batch still saves; the failed file's path still exists
                    // locally, so getUploadPhoto leaves it out of the saved list.
                    if (mHaveUploadedPhoto) {
                        createOrUpdateRecord();
                    } else {
                        dismissWaitingProgressDialog();
                    }
                }
            }
        });
    }

    private void createOrUpdateRecord() {
        String describe = mEhrDescribeEdit.getText().toString();
        //指的是添加记录
        if (mHealthRecord == null) {
            // The progress dialog may already be showing from the upload;
            // showWaitingProgressDialog reuses an existing one rather than opening a second.
            EhrTask.createRecord(this, UserManager.getInstance().getCurrentUser().getPhoneNum(), describe, getUploadPhoto(), mContactId, new AsyncTaskListener<HealthRecord>() {
                @Override
                public void onStart() {
                    showWaitingProgressDialog();
                }

                @Override
                public void onSuccess(HealthRecord bean) {
                    List<String> images = getUploadPhoto();
                    // The returned record is assembled locally from the edit text and the sent
                    // photo keys, with only the time and id taken from the server bean.
                    mHealthRecord = new HealthRecord();
                    mHealthRecord.setImages(images);
                    mHealthRecord.setSelfDescribe(mEhrDescribeEdit.getText().toString());
                    mHealthRecord.setSelfDescribeTime(bean.getSelfDescribeTime());
                    mHealthRecord.setId(bean.getId());
                    Intent intent = new Intent();
                    intent.putExtra("add_health_record", mHealthRecord);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(FailureBean bean) {
                    ToastUtil.showToast(AddEHRActivity.this, bean.getMsg());
                }

                @Override
                public void onFinish() {
                    dismissWaitingProgressDialog();
                }
            });
        } else {
            //指的是更新记录
            if (describe.equals(mHealthRecord.getSelfDescribe())
                    && getUploadPhoto().equals(mHealthRecord.getImages())) {
                finish();
            } else {
                EhrTask.updateRecord(this, mHealthRecord.getId(), mEhrDescribeEdit.getText().toString(), getUploadPhoto(), new AsyncTaskListener<HealthRecord>() {
                    @Override
                    public void onStart() {
                        showWaitingProgressDialog();
                    }

                    @Override
                    public void onSuccess(HealthRecord bean) {
                        mHealthRecord.setSelfDescribe(mEhrDescribeEdit.getText().toString());
                        mHealthRecord.setImages(getUploadPhoto());
                        mHealthRecord.setId(bean.getId());
                        mHealthRecord.setSelfDescribeTime(bean.getSelfDescribeTime());
                        Intent intent = new Intent();
                        intent.putExtra("add_health_record", mHealthRecord);
                        // Only the update result carries the position, so the caller can replace
                        // the item at that index.
                        intent.putExtra("position", mPosition);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        ToastUtil.showToast(AddEHRActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        dismissWaitingProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * Builds the saved image list as the existing stored keys first, in grid order, followed by
     * the keys uploaded in this save.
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

    private void showWarningDialog() {
        try {
            new CustomDialog(this)
                    .setMessage(getString(R.string.ehr_describe_tips_content_null))
                    .setPositiveButton(R.string.ehr_describe_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button just closes the dialog, leaving the user on the
                            // screen to keep editing.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.ehr_describe_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The negative button closes the dialog and the screen without saving.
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
        // A dialog is created only when none is held, so repeated calls during upload and then the
        // request keep a single dialog on screen.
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
            // The reference is cleared so the next show call builds a new dialog.
            mProgressDialog = null;
        }
    }
}
