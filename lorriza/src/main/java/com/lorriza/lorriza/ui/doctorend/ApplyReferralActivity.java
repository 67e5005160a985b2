/*
 * Lets a doctor fill in a patient's name, sex, age, description and photos, then send a referral
 * request to the doctor passed in the start intent. Submitting runs verify, then a confirm dialog,
 * then uploadFiles. Photos that exist as local files are uploaded first. The returned keys are
 * merged in getUploadPhoto with entries that are not local files, and uploadCustomerInfo then
 * posts the TreatmentsBean and finishes with RESULT_OK on success. mPhotoFiles is shared by the
 * grid adapter, the browse-screen result and both upload steps. A global layout listener hides the
 * submit button while the soft keyboard is open.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.TreatmentsBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UploadPhotoHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.image.PhotoSelect;
import com.lorriza.lorriza.task.DoctorEndTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.appointment.DoctorSimpleInfoFragment;
import com.lorriza.lorriza.ui.ehr.GridViewAdapter;
import com.lorriza.lorriza.ui.service.BrowsePicturesActivity;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.view.CustomProgressDialog;
import com.lorriza.lorriza.view.MyGridView;
import com.lorriza.lorriza.view.SexSelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApplyReferralActivity extends BaseTopActivity {

    @Bind(R.id.et_name)
    EditText mNameEdit;
    @Bind(R.id.tv_sex)
    TextView mSexText;
    @Bind(R.id.et_age)
    EditText mAgeEdit;
    @Bind(R.id.ehr_describe)
    EditText mEhrDescribeEdit;
    @Bind(R.id.photo_gridview)
    MyGridView mPhotoGridView;
    @Bind(R.id.ll_content)
    LinearLayout mRootView;
    @Bind(R.id.todo)
    TextView mTodoBtn;

    /**
     * Lets the closed-keyboard branch restore the submit button once after a keyboard was seen,
     * rather than on every layout pass.
     */
    private boolean wasKeyboardOpen = false;

    /**
     * Smallest gap seen between the window and its visible frame at the current window height,
     * taken as the height of the system bars alone.
     */
    private int mBarsHeight = Integer.MAX_VALUE;
    /**
     * Root height that mBarsHeight belongs to; -1 forces a baseline reset on the first layout
     * pass.
     */
    private int mLayoutScreenHeight = -1;

    private Doctor mDoctor;

    private CustomProgressDialog mProgressDialog;

    /**
     * Holds both local file paths and entries that are not files. The adapter was built on this
     * same list, so it is changed in place and then notified.
     */
    private List<String> mPhotoFiles = new ArrayList<String>();
    private GridViewAdapter mPhotoGridViewAdapter;
    private PhotoSelect mPhotoSelect;
    /**
     * Counts upload callbacks, success or failure, in the current batch; the batch is done when it
     * equals the number of files.
     */
    private volatile int mUploadedPhotoImage;
    /**
     * Keys returned by successful uploads in the current batch.
     */
    private ArrayList<String> mNewUploadPhotos = new ArrayList<String>();
    /**
     * True once any file in the current batch has uploaded.
     */
    private volatile boolean mHaveUploadedPhoto = false;

    /**
     * initViewData reads the doctor back with getSerializableExtra under the same "doctor" key.
     */
    public static Intent getStartIntent(Context context, Doctor doctor) {
        Intent intent = new Intent(context, ApplyReferralActivity.class);
        intent.putExtra("doctor", doctor);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_referral);
        // PhotoSelect gets the saved bundle here and writes into the outgoing one in
        // onSaveInstanceState, so picker state survives recreation.
        mPhotoSelect = new PhotoSelect(this, savedInstanceState);
        initViewData();
        try {
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    mRootView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = mRootView.getRootView().getHeight();

                    // rect.bottom is the position above soft keypad or device
                    // button.
                    // if keypad is shown, the rect.bottom is smaller than that
                    // before.
                    int keypadHeight = screenHeight - (r.bottom - r.top);
                    // A new root height, such as after rotation, makes the old bar baseline
                    // meaningless, so it is reset to the current gap.
                    if (screenHeight != mLayoutScreenHeight) {
                        mLayoutScreenHeight = screenHeight;
                        mBarsHeight = keypadHeight;
                    }
                    mBarsHeight = Math.min(mBarsHeight, keypadHeight);
                    // A 100 px margin above the baseline keeps small frame changes from counting
                    // as a keyboard.
                    if (keypadHeight - mBarsHeight > 100) {
                        // keyboard is opened
                        wasKeyboardOpen = true;
                        mTodoBtn.setVisibility(View.GONE);
                    } else {
                        // keyboard is closed
                        if (wasKeyboardOpen) {
                            wasKeyboardOpen = false;
                            mTodoBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPhotoSelect.onSaveInstanceState(outState);
    }

    private void initViewData() {
        setTitleText(R.string.referral_apply_referral_title);
        setMode(0);
        mDoctor = (Doctor) getIntent().getSerializableExtra("doctor");
        mPhotoGridViewAdapter = new GridViewAdapter(this, mPhotoFiles, false);
        mPhotoGridView.setAdapter(mPhotoGridViewAdapter);
        initContent();
    }

    private void initContent() {
        // The fragment check stops a second doctor card being added when the activity is recreated
        // with the old fragment restored. commitAllowingStateLoss lets the commit go through even
        // after state has been saved.
        if (mDoctor != null && getSupportFragmentManager().findFragmentById(R.id.doctor_container) == null) {
            DoctorSimpleInfoFragment fragment = new DoctorSimpleInfoFragment();
            fragment.setClickable(false);
            fragment.setArguments(DoctorSimpleInfoFragment.getBundle(mDoctor));
            getSupportFragmentManager().beginTransaction().add(R.id.doctor_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @OnItemClick(R.id.photo_gridview)
    public void onItemClick(int position) {
        // A position at or past the end of mPhotoFiles opens the photo picker instead of the
        // browser.
        if (position < mPhotoFiles.size()) {
            // REQUEST_PARAM_PHOTO_VIEWPAGER marks the browse result, which replaces the whole list
            // in onActivityResult.
            startActivityForResult(BrowsePicturesActivity.getStartActivity(this, mPhotoFiles, mPhotoFiles.get(position), true), AppConstants.REQUEST_PARAM_PHOTO_VIEWPAGER);
        } else {
            mPhotoSelect.show();
        }
    }

    @OnClick({R.id.todo, R.id.ll_sex})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sex:
                showSexSelectDialog();
                break;
            case R.id.todo:
                // The confirm dialog appears only when every check in verify passes.
                if (verify()) {
                    showConfirmDialog();
                }
                break;
        }
    }

    private void showSexSelectDialog() {
        // The keyboard is closed before the dialog opens. The text is then only rewritten when the
        // chosen value differs from the current one.
        collapseSoftInputMethod();
        try {
            SexSelectDialog dialog = new SexSelectDialog(this, getText(mSexText), new SexSelectDialog.ConfirmClick() {
                @Override
                public void onClick(String which) {
                    if (!which.equals(getText(mSexText))) {
                        mSexText.setText(which);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order, and only the first failure is toasted. Age must parse as an int and be
     * at most 120, so "121" fails. A description or at least one photo is required, and a network
     * type of -1 counts as offline.
     */
    private boolean verify() {
        boolean isPassed = false;
        if (TextUtils.isEmpty(getText(mNameEdit))) {
            ToastUtil.showToast(mActivity, R.string.referral_enter_name);
        } else if (TextUtils.isEmpty(getText(mSexText))) {
            ToastUtil.showToast(mActivity, R.string.referral_enter_sex);
        } else if (TextUtils.isEmpty(getText(mAgeEdit))) {
            ToastUtil.showToast(mActivity, R.string.referral_enter_age);
        } else if (Integer.parseInt(getText(mAgeEdit)) > 120) {
            ToastUtil.showToast(mActivity, R.string.referral_age_error);
        } else if (TextUtils.isEmpty(getText(mEhrDescribeEdit)) && (mPhotoFiles == null || mPhotoFiles.size() <= 0)) {
            ToastUtil.showToast(mActivity, R.string.referral_describe_warning);
        } else if (NetworkUtils.NETWORK_TYPE == -1) {
            ToastUtil.showToast(mActivity, R.string.net_error);
        } else {
            isPassed = true;
        }
        return isPassed;
    }

    private void showConfirmDialog() {
        try {
            new CustomDialog(this).setTitle(getString(R.string.referral_confirm))
                    .setMessage(getString(R.string.referral_confirm_tips))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            uploadFiles();
                        }
                    }).setMessageCenter(true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // The browse screen returns the whole edited list under "img_urls", and it replaces
            // mPhotoFiles.
            if (requestCode == AppConstants.REQUEST_PARAM_PHOTO_VIEWPAGER) {
                mPhotoFiles.clear();
                mPhotoFiles.addAll(data.getStringArrayListExtra("img_urls"));
                mPhotoGridViewAdapter.notifyDataSetChanged();
            } else {
                // Every other request code goes to PhotoSelect. Only its first photo is added, and
                // its list is then cleared so the next pick does not add it again.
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
     * Only paths that exist as files are uploaded; the rest are passed through as they are by
     * getUploadPhoto. With no local files, the form is sent straight away.
     */
    private void uploadFiles() {
        // Keys from an earlier attempt are dropped so that a retry does not send them twice.
        mNewUploadPhotos.clear();
        List<File> needUpLoadFiles = new ArrayList<File>();
        for (String path : mPhotoFiles) {
            File dir = new File(path);
            if (dir.exists()) {
                needUpLoadFiles.add(dir);
            }
        }
        if (needUpLoadFiles.size() > 0) {
            uploadPhotos(needUpLoadFiles);
        } else {
            uploadCustomerInfo();
        }
    }

    /**
     * The final callback, success or failure, decides what happens. Example: with 3 files, 2
     * successes and a failing last callback, the count reaches 3, mHaveUploadedPhoto is true, and
     * the form is sent with 2 keys. If all 3 fail, the dialog is dismissed and nothing is sent.
     */
    private void uploadPhotos(List<File> filePaths) {
        showWaitingProgressDialog();
        // Counters are reset per batch because the callbacks compare against this batch's file
        // count.
        mUploadedPhotoImage = 0;
        mHaveUploadedPhoto = false;
        String upload_token = SharedPreferencesManager
                .getInstance(ApplyReferralActivity.this).getCdn().getToken();
        UploadPhotoHelper.uploadphotos(upload_token, IO.UNDEFINED_KEY, filePaths,
                new PutExtra(), new JSONObjectRet() {

                    @Override
                    public void onSuccess(JSONObject obj) {
                        mUploadedPhotoImage++;
                        mHaveUploadedPhoto = true;
                        // The upload response's "key" is what the server later receives as the
                        // image reference.
                        mNewUploadPhotos.add(obj.optString("key"));
                        if (mUploadedPhotoImage == filePaths.size()) {
                            uploadCustomerInfo();
                        }
                    }

                    @Override
                    public void onProcess(long current, long total) {
                    }

                    @Override
                    public void onFailure(QiniuException ex) {
                        mUploadedPhotoImage++;
                        ToastUtil.showToast(ApplyReferralActivity.this, ex.getMessage());
                        if (mUploadedPhotoImage == filePaths.size()) {
                            if (mHaveUploadedPhoto) {
                                uploadCustomerInfo();
                            } else {
                                dismissWaitingProgressDialog();
                            }
                        }
                    }
                });
    }

    private void uploadCustomerInfo() {
        // If uploadPhotos already opened the waiting dialog, this call is a no-op because the
        // dialog is only created when null.
        showWaitingProgressDialog();
        DoctorEndTask.applyReferral(ApplyReferralActivity.this, getTreatmentBean(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(ApplyReferralActivity.this, getString(R.string.referral_upload_success));
                // RESULT_OK tells the calling screen that the referral was accepted by the server.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(ApplyReferralActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                // The waiting dialog is dismissed in onFinish, which covers both the success and
                // failure paths.
                dismissWaitingProgressDialog();
            }
        });
    }

    /**
     * Age comes from Integer.valueOf on the trimmed text that verify already checked. Images come
     * from getUploadPhoto, so this must run after the upload batch has finished.
     */
    private TreatmentsBean getTreatmentBean() {
        TreatmentsBean treatmentsBean = new TreatmentsBean();
        treatmentsBean.setApplicantId(UserManager.getInstance().getUserDoctorInfo().getId());
        treatmentsBean.setApprovalId(mDoctor.getDoctorId());
        treatmentsBean.setPatientName(getText(mNameEdit));
        treatmentsBean.setPatientAge(Integer.valueOf(getText(mAgeEdit)));
        treatmentsBean.setPatientSex(getText(mSexText));
        treatmentsBean.setDiseaseDescription(getText(mEhrDescribeEdit));
        treatmentsBean.setImages(getUploadPhoto());
        return treatmentsBean;
    }

    /**
     * Entries that are not local files come first, in list order, then the new upload keys in
     * callback order. Example: [local a.jpg, x] with a.jpg uploaded as key y gives [x, y].
     */
    private ArrayList<String> getUploadPhoto() {
        ArrayList<String> photos = new ArrayList<String>();
        for (String path : mPhotoFiles) {
            File file = new File(path);
            if (!file.exists()) {
                photos.add(path);
            }
        }
        for (String path : mNewUploadPhotos) {
            photos.add(path);
        }
        return photos;
    }

    /**
     * The null check keeps repeated calls to a single dialog. Dismissing nulls the field, so the
     * next call creates a fresh one.
     */
    private void showWaitingProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.createDialog(ApplyReferralActivity.this);
            mProgressDialog.setMessage(getString(R.string.referral_upload_waiting));
            mProgressDialog.show();
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void dismissWaitingProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Trimmed, so text of only spaces counts as empty in verify.
     */
    public String getText(TextView v) {
        return v.getText().toString().trim();
    }

}
