/*
 * Lets the signed-in user view and edit their profile. initView fills the views from UserManager's
 * current user, and row clicks open a photo picker, a sub-screen for a result, or a selection
 * dialog. A picked avatar is previewed locally, uploaded to cloud storage, and the returned key is
 * passed to updateUserInfo; sex and birthday go straight to updateUserInfo. On success that method
 * writes the reply into UserManager, the matching Contact row in the database and the screen. One
 * progress-dialog field is shared by the upload and the update.
 */
package com.lorriza.lorriza.ui.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.QiniuException;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.UploadPhotoHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.image.PhotoSelect;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.BirthdaySelectDialog;
import com.lorriza.lorriza.view.SexSelectDialog;

import java.io.File;

import org.json.JSONObject;

public class MyInfoActivity extends BaseTopActivity {

    @Bind(R.id.avatar)
    ImageView mAvatarImage;
    @Bind(R.id.nickname)
    TextView mNicknameText;
    @Bind(R.id.name)
    TextView mNameText;
    @Bind(R.id.identity)
    TextView mIdentityTextView;
    @Bind(R.id.sex)
    TextView mSexText;
    @Bind(R.id.age)
    TextView mAgeText;

    private DisplayImageOptions mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.broker_avatar);
    private PhotoSelect mPhotoSelect;
    private String mNewPhotoPath;

    /**
     * Non-null exactly while a waiting dialog is on screen. The show and dismiss helpers use it as
     * their guard, so nested calls do not stack dialogs.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info);
        ButterKnife.bind(this);
        setMode(0);
        setTitleText(R.string.my_info_title);
        // PhotoSelect is given the saved bundle here and saves into it in onSaveInstanceState, so
        // its state round-trips across recreation. Width and height both use AVATAR_CROP_SIZE.
        mPhotoSelect = new PhotoSelect(this, savedInstanceState,AppConstants.AVATAR_CROP_SIZE, AppConstants.AVATAR_CROP_SIZE);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPhotoSelect.onSaveInstanceState(outState);
    }

    private void initView() {
        User user = UserManager.getInstance().getCurrentUser();
        // The avatar stored in UserManager is the upload key saved by updateUserInfo, so addCDN is
        // applied to it before loading.
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(user.getAvatar()), mAvatarImage, mDisplayImageOptions);
        mNicknameText.setText(user.getNickname());
        mNameText.setText(user.getName());
        mIdentityTextView.setText(user.getSid());
        mSexText.setText(user.getSex());
        mAgeText.setText(String.valueOf(user.getAge()));
    }

    @OnClick({R.id.avatar_view, R.id.nickname_view, R.id.name_view, R.id.identity_view, R.id.sex_view, R.id.age_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_view:
                mPhotoSelect.show();
                break;
            case R.id.nickname_view:
                // The request codes must stay equal to the checks in onActivityResult.
                startActivityForResult(NicknameActivity.getStartIntent(this,true), AppConstants.REQUEST_CODE_NICKNAME);
                break;
            case R.id.name_view:
                // The same NicknameActivity serves both name rows. The boolean is true for the
                // nickname row and false for the name row, and the distinct request code tells
                // their results apart.
                startActivityForResult(NicknameActivity.getStartIntent(this,false), AppConstants.REQUEST_CODE_USER_NAME);
                break;
            case R.id.identity_view:
                startActivityForResult(new Intent(this,ModifyIdentityActivity.class), AppConstants.REQUEST_CODE_USER_IDENTITY);
                break;
            case R.id.sex_view:
                showSexSelectDialog();
                break;
            case R.id.age_view:
                showBirthdaySelectDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Every OK result is offered to PhotoSelect first, whatever its request code. A photo
            // is acted on only if the file list is non-empty afterwards.
            mPhotoSelect.onActivityResult(requestCode, resultCode, data);
            if (mPhotoSelect.getPhotoFiles().size() != 0) {
                mNewPhotoPath = mPhotoSelect.getPhotoFiles().get(0);
                // Clearing the list after taking the first path keeps a later, unrelated result
                // from uploading the same photo again.
                mPhotoSelect.clearPhotoFiles();
                updateAvatar();
            }

            // These refreshes read the new values from UserManager, not from the result Intent, so
            // the sub-screen must update UserManager before returning OK.
            if(requestCode == AppConstants.REQUEST_CODE_NICKNAME){
                mNicknameText.setText(UserManager.getInstance().getNikeName());
            }else if (requestCode == AppConstants.REQUEST_CODE_USER_NAME) {
                mNameText.setText(UserManager.getInstance().getName());
            }else if (requestCode == AppConstants.REQUEST_CODE_USER_IDENTITY) {
                mIdentityTextView.setText(UserManager.getInstance().getCurrentUser().getSid());
            }
        }
    }

    private void updateAvatar() {
        if (!TextUtils.isEmpty(mNewPhotoPath)) {
            // The local file is previewed before the upload finishes. If the upload or the update
            // fails, the preview stays while UserManager keeps the old avatar.
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.getFileUri(mNewPhotoPath), mAvatarImage, mDisplayImageOptions);
            uploadPhoto(mNewPhotoPath);
        }
    }

    private void showSexSelectDialog() {
        try {
            new SexSelectDialog(this, UserManager.getInstance().getSex(), new SexSelectDialog.ConfirmClick() {
                @Override
                public void onClick(String checkedSex) {
                    if (!checkedSex.equals(UserManager.getInstance().getSex())) {
                        // Avatar is null and birthday is 0 here. onSuccess skips the avatar step
                        // because it is empty and applies only the sex.
                        updateUserInfo(null, checkedSex, 0);
                    }
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBirthdaySelectDialog() {
        try {
            new BirthdaySelectDialog(this, new BirthdaySelectDialog.ConfirmClick() {
                @Override
                public void onClick(long time) {
                    // Only the birthday is sent. The screen shows an age, so the new age is taken
                    // from the server's reply in onSuccess rather than computed here.
                    updateUserInfo(null, null, time);
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUserInfo(final String avatar, final String sex, long brithday) {
        showWaitingProgressDialog();
        new AccountTask().updateBasicInfo(this, UserManager.getInstance().getUserId(), null, null, avatar, sex, brithday, null, null,new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {

                JsonElement obj = jsonElement.getAsJsonObject().get("age");
                // Age is applied only when the reply has an age of zero or more. For example,
                // {"age": 34} sets the text to "34" and stores 34 in UserManager and the contact,
                // while a missing or negative age leaves all three unchanged.
                if (obj != null && obj.getAsInt() >= 0) {
                    mAgeText.setText(String.valueOf(obj.getAsInt()));
                    UserManager.getInstance().setAge(obj.getAsInt());
                    //修改数据库得contact 信息
                    Contact temp_contact = UserManager.getContactByUserInfo();
                    temp_contact.setAge(obj.getAsInt());
                    DBInstance.getInstance(MyInfoActivity.this).updateContact(temp_contact);
                }
                // The avatar here is the upload key and is stored as is; initView passes it
                // through addCDN when reading it back.
                if (!TextUtils.isEmpty(avatar)) {
                    UserManager.getInstance().setAvatar(avatar);
                }
                if (!TextUtils.isEmpty(sex)) {
                    UserManager.getInstance().setSex(sex);
                    mSexText.setText(sex);
                    //修改数据库 的contact 信息

                    Contact temp_contact = UserManager.getContactByUserInfo();
                    temp_contact.setGender(sex);
                    DBInstance.getInstance(MyInfoActivity.this).updateContact(temp_contact);

                }
                ToastUtil.showToast(MyInfoActivity.this, R.string.broker_info_edit_success);
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                 ToastUtil.showToast(MyInfoActivity.this, failureBean.getMsg());
            }

            @Override
            public void onFinish() {
                dismissWaitingProgressDialog();
            }
        });
    }

    private void showWaitingProgressDialog() {
        // Only the first caller creates and shows the dialog. In the avatar chain, uploadPhoto
        // shows it and the following updateUserInfo finds it already set, so one dialog covers
        // both steps.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.broker_info_edit_waiting));
            mProgressDialog.show();
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void dismissWaitingProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void uploadPhoto(String path) {
        showWaitingProgressDialog();
        // No key is chosen here (IO.UNDEFINED_KEY); onSuccess reads the stored file's key from the
        // reply's "key" field.
        UploadPhotoHelper.uploadphoto(UserManager.getInstance().getCDN().getToken(), IO.UNDEFINED_KEY
                , new File(path), new PutExtra(), new JSONObjectRet() {
                    @Override
                    public void onProcess(long current, long total) {
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        // optString gives an empty string when "key" is absent. updateUserInfo
                        // still runs in that case, and its onSuccess skips the avatar step because
                        // the key is empty.
                        String path = obj.optString("key");
                        updateUserInfo(path, null, 0);
                    }

                    @Override
                    public void onFailure(QiniuException ex) {
                        ToastUtil.showToast(MyInfoActivity.this, ex.getMessage());
                        // Only the failure path dismisses the dialog here. On success it stays up
                        // until updateUserInfo's onFinish closes it.
                        dismissWaitingProgressDialog();
                    }
                });
    }
}
