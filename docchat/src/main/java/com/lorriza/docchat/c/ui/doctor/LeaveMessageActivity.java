/*
 * Lets the user write a message with optional photos to another user, who is named in the header,
 * and then send it. On send, each picked photo that exists on disk is uploaded through Qiniu with
 * the CDN token from SharedPreferencesManager. The returned keys are collected in
 * mNewUploadPhotos, and the message is posted through AccountTask.leaveMessage only after every
 * upload callback has returned; with no photos it is posted at once. mPhotoFiles is shared by the
 * grid adapter, the picture browser result and the send path, and is replaced wholesale after each
 * picker or browser result. The top-left button and the back key both ask for confirmation when
 * there is unsent content.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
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
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.AppConstants;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UploadPhotoHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.BrowsePicturesActivity;
import com.lorriza.docchat.c.ui.account.MessageImgAdapter;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.photoPicker.PhotoPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LeaveMessageActivity extends BaseTopActivity {

    @Bind(R.id.et_leave_message)
    EditText mInputMessage;
    @Bind(R.id.tv_top_name)
    TextView mName;
    @Bind(R.id.message_layout)
    LinearLayout mLayout;

    @Bind(R.id.gv_leave_photo)
    GridView mGridView;

    private PhotoPicker mPhotoPicker;
    /**
     * This holds the local paths of the chosen photos. The adapter holds this same list instance,
     * so the list must be changed in place for notifyDataSetChanged to show the change.
     */
    private ArrayList<String> mPhotoFiles = new ArrayList<>();
    /**
     * This holds the keys returned by successful uploads, which are sent with the message. It is
     * cleared before each send so that a retry does not carry keys from an earlier attempt.
     */
    private ArrayList<String> mNewUploadPhotos = new ArrayList<>();
    private MessageImgAdapter messageImgAdapter;

    /**
     * This counts the upload callbacks that have returned, successes and failures alike. When it
     * equals the number of files, the batch is finished.
     */
    private volatile int mUploadedPhotoImage;
    /**
     * This is true once at least one upload in the current batch has succeeded.
     */
    private volatile boolean mHaveUploadedPhoto = false;

    private String mToMessageId;
    private String userName;
    private String userId;
    private String message;

    public static final String USER_NAME = "name";
    public static final String USER_TO_ID = "user_id";
    public static final String TO_MESSAGE_ID = "toMessageId";
    public static final String CARD_BITMAP = "card_bitmap";
    public static final String USER_IS_RECOMMEND = "recommend";
    public static final String USER_PHONE_NUMBER = "phone_number";

    public static Intent getStartIntent(Context context, String userName, String userId,
                                        String toMessageId) {
        Intent intent = new Intent(context, LeaveMessageActivity.class);
        intent.putExtra(USER_NAME, userName);
        intent.putExtra(USER_TO_ID, userId);
        intent.putExtra(TO_MESSAGE_ID, toMessageId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_message_activity);
        setMode(MODE_NONE);
        userName = getIntent().getStringExtra(USER_NAME);
        userId = getIntent().getStringExtra(USER_TO_ID);
        mToMessageId = getIntent().getStringExtra(TO_MESSAGE_ID);

        // A name longer than 6 characters is cut down. A 7-character name shows its first 5
        // characters followed by "...", a 6-character name is shown whole, and a missing or empty
        // name becomes "Ta".
        if (!TextUtils.isEmpty(userName)) {
            if (userName.length() > 6) {
                mName.setText("给" + userName.substring(0, 5) + "...留言");
            } else {
                mName.setText("给" + userName + "留言");
            }
        } else {
            mName.setText("给Ta留言");
        }

        // The picker receives savedInstanceState so that it can restore its own state after
        // recreation.
        mPhotoPicker = new PhotoPicker(this, savedInstanceState);
        messageImgAdapter = new MessageImgAdapter(this, mPhotoFiles);
        mGridView.setAdapter(messageImgAdapter);
    }

    @OnItemClick(R.id.gv_leave_photo)
    public void onItemClick(int position) {
        // The keyboard is hidden before another screen or the picker covers the input.
        collapseSoftInputMethod(mInputMessage);

        // Positions below the photo count are photos and open the browser at that index. Any later
        // position opens the picker; with two photos, for example, positions 0 and 1 browse and
        // position 2 picks.
        if (position < mPhotoFiles.size()) {
            this.startActivityForResult(BrowsePicturesActivity.getStartActivity(
                    this, mPhotoFiles, position, true), AppConstants.REQUEST_PARAM_PHOTO_VIEWPAGER);
        } else {
            mPhotoPicker.show(mPhotoFiles);
        }
    }

    @OnClick({R.id.message_top_left, R.id.message_top_right})
    public void setOnClickListener(View v) {

        switch (v.getId()) {

            case R.id.message_top_left:
                checkContent();
                break;
            case R.id.message_top_right:

                // The text is kept in a field because the upload callbacks send it later.
                message = mInputMessage.getText().toString().trim();

                // Blank text with no photos sends nothing and only shows a toast.
                if (StringUtil.isNullOrEmpty(message) && mPhotoFiles.size() == 0) {

                    ToastUtil.showToast(mActivity, getString(R.string.message_toast));

                } else {
                    if (mPhotoFiles.size() > 0) {
                        showProgressDialog("正在留言...");
                        uploadFiles();
                    } else {
                        showProgressDialog("正在留言...");
                        // Keys left from an earlier upload attempt are dropped, so a text-only
                        // message carries no photo keys.
                        mNewUploadPhotos.clear();
                        updateMessage(message);
                    }
                }
                break;
        }
    }

    private void updateMessage(String message) {
        // On success the user sees a toast and the screen closes. On failure the server's message
        // is shown and the screen stays open. onFinish dismisses the progress dialog in both
        // cases.
        new AccountTask().leaveMessage(this, userId, "personal", message,
                mToMessageId, null, null, mNewUploadPhotos, new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement bean) {
                        showToast("留言成功");
                        finishActivity();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        showToast(bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgressDialog();
                    }
                });
    }

    private void uploadFiles() {

        // The keys from a previous batch are cleared before this batch collects new ones.
        mNewUploadPhotos.clear();
        List<File> needUpLoadFiles = new ArrayList<>();

        for (String filePath : mPhotoFiles) {

            File file = new File(filePath);

            // Paths whose file no longer exists are skipped. If none remain, the message is sent
            // without photos.
            if (file.exists()) {

                needUpLoadFiles.add(file);

            }
        }

        if (needUpLoadFiles.size() > 0) {
            uploadPhotos(needUpLoadFiles);
        } else {
            updateMessage(message);
        }
    }

    private void uploadPhotos(final List<File> filePaths) {

        // The counters are reset for each batch, because the callbacks compare them against this
        // batch's file count.
        mUploadedPhotoImage = 0;
        mHaveUploadedPhoto = false;

        UploadPhotoHelper.uploadphotos(SharedPreferencesManager.getInstance().getCdn().getToken(),
                IO.UNDEFINED_KEY, filePaths, new PutExtra(), new JSONObjectRet() {
                    @Override
                    public void onProcess(long current, long total) {

                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        // Each success is counted and its "key" is recorded. Trace with 3 files
                        // that succeed, fail, then succeed: the third callback brings the count to
                        // 3, so the message is sent with two keys.
                        mUploadedPhotoImage++;
                        mHaveUploadedPhoto = true;
                        try {
                            mNewUploadPhotos.add(obj.optString("key"));

                        } catch (Exception ex) {
                        }

                        if (mUploadedPhotoImage == filePaths.size()) {

                            updateMessage(message);
                        }
                    }

                    @Override
                    public void onFailure(QiniuException ex) {

                        // A failure still counts toward the total so that the batch can finish. If
                        // it is the last callback and any upload succeeded, the message is sent.
                        // If every upload failed, only the dialog is closed and the user stays on
                        // the screen.
                        mUploadedPhotoImage++;
                        ToastUtil.showToast(LeaveMessageActivity.this, ex.getMessage());

                        if (mUploadedPhotoImage == filePaths.size() && mHaveUploadedPhoto) {
                            updateMessage(message);
                        } else if (mUploadedPhotoImage == filePaths.size()) {
                            dismissProgressDialog();
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. The browser returns the remaining paths under
        // "img_urls", and these replace the whole list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_PARAM_PHOTO_VIEWPAGER) {
                mPhotoFiles.clear();
                mPhotoFiles.addAll(data.getStringArrayListExtra("img_urls"));
                messageImgAdapter.notifyDataSetChanged();

            } else {
                // Every other request code goes to the picker, and its file list replaces the
                // current one only when the picker returns a non-null list.
                mPhotoPicker.onActivityResult(requestCode, resultCode, data);
                if (mPhotoPicker.getPhotoFiles() != null) {
                    mPhotoFiles.clear();
                    mPhotoFiles.addAll(mPhotoPicker.getPhotoFiles());
                    messageImgAdapter.notifyDataSetChanged();
                }
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first requested permission decides the follow-up. CAMERA goes to
        // doNextForCamera, READ_EXTERNAL_STORAGE to doNextForAlbum, and anything else is ignored.
        if (permissions.length > 0
                && Manifest.permission.CAMERA.equals(permissions[0])) {
            if (mPhotoPicker != null) {
                mPhotoPicker.doNextForCamera(requestCode, grantResults);
            }
        } else if (permissions.length > 0
                && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0])) {
            if (mPhotoPicker != null) {
                mPhotoPicker.doNextForAlbum(requestCode, grantResults);
            }
        }
    }


    private void finishActivity() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is hidden against the layout's window before finishing, so it does not
        // stay on screen over the previous activity.
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
        this.finish();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed, returning true, and goes through the same content check as the
        // top-left button; all other keys use the default handling.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                checkContent();
                break;
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }

        return result;
    }

    /**
     * 判断内容是否为空
     */
    public void checkContent() {

        // Any photo or non-blank text counts as content. The positive button, labelled cancel,
        // only closes the dialog, and "退出" leaves through onBackPressed. With no content the
        // screen is left at once.
        if (mPhotoFiles.size() > 0 || !StringUtil.isNullOrEmpty(mInputMessage.getText().toString().trim())) {

            new CustomDialog(mActivity).setMessage("退出此次编辑？")
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    })
                    .show();
        } else {
            onBackPressed();
        }

    }

}
