/*
 * Edits the logged-in user's nickname and avatar. onCreate fills the form from the current user.
 * Tapping the avatar opens PhotoSelect, and a returned photo is previewed locally and remembered
 * by path. The right button validates the nickname and finishes with no request if nothing
 * changed. Otherwise it uploads the new photo first and passes the returned key on, or sends the
 * existing avatar straight away. On success, the profile update is saved to UserManager and the
 * screen closes.
 */
package com.lorriza.lorriza.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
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
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.image.PhotoSelect;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;

import java.io.File;

import org.json.JSONObject;

@Deprecated
public class EditBrokerInfoActivity extends BaseTopActivity {
    @Bind(R.id.avatar)
    ImageView mAvatarImageView;
    @Bind(R.id.nickname_et)
    EditText mNicknameEditText;
    @Bind(R.id.phone)
    TextView mPhoneTextView;
    /**
     * Created in onCreate with the saved state and written back in onSaveInstanceState, so an
     * in-progress photo pick survives activity recreation.
     */
    private PhotoSelect mPhotoSelect;
    /**
     * Null until a photo is picked. A non-empty path on save triggers the upload branch.
     */
    private String mNewPhotoPath;
    private DisplayImageOptions mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(
            R.drawable.broker_avatar);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_brokerinfo);
        setTitleText(R.string.edit_brokerinfo_title);
        setMode(2);
        // The right button is styled blue only for a logged-in user in broker mode.
        if (UserManager.getInstance().hasLoginUser()
                && UserManager.getInstance().getCurrentUser().isBrokerMode()) {
            setRightBtnTextBlue();
        }
        mPhotoSelect = new PhotoSelect(this, savedInstanceState, AppConstants.AVATAR_CROP_SIZE, AppConstants.AVATAR_CROP_SIZE);
        // initViewData reads getCurrentUser directly, so this screen expects a logged-in user when
        // opened.
        initViewData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPhotoSelect.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_save_menu, menu);
        return true;
    }

    @Override
    public void clickRightBtn() {
        // The nickname is trimmed, so a value of only spaces counts as empty and shows the error
        // toast.
        final String nickname = mNicknameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToast(this, R.string.nickname_error_null);
        } else {
            // Compares against UserManager's stored nickname. For example, an unchanged nickname
            // with mNewPhotoPath still null closes the screen without any network call.
            if (nickname.equals(UserManager.getInstance().getNikeName())
                    && TextUtils.isEmpty(mNewPhotoPath)) {
                finish();
            } else {
                if (!TextUtils.isEmpty(mNewPhotoPath)) {
                    // The nickname is carried through the upload callback and sent together with
                    // the new avatar key once the upload succeeds.
                    uploadPhoto(mNewPhotoPath, nickname);
                } else {
                    updateUserInfo(UserManager.getInstance().getUserId(),
                            nickname,
                            UserManager.getInstance().getCurrentUser().getAvatar());
                }
            }
        }
    }

    private void initViewData() {
        User user = UserManager.getInstance().getCurrentUser();
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(user.getAvatar()),
                mAvatarImageView,
                mDisplayImageOptions);
        mNicknameEditText.setText(user.getNickname());
        mNicknameEditText.setSelection(mNicknameEditText.length());
        mPhoneTextView.setText(user.getPhoneNum());
    }

    @OnClick(R.id.avatar)
    public void onClick(View v) {
        mPhotoSelect.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // PhotoSelect only sees OK results. The first file is taken and the list cleared, so a
            // later result does not reuse a stale photo.
            mPhotoSelect.onActivityResult(requestCode, resultCode, data);
            if (mPhotoSelect.getPhotoFiles().size() != 0) {
                mNewPhotoPath = mPhotoSelect.getPhotoFiles().get(0);
                mPhotoSelect.clearPhotoFiles();
                updateAvatar();
            }
        }
    }

    private void updateAvatar() {
        if (!TextUtils.isEmpty(mNewPhotoPath)) {
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.getFileUri(mNewPhotoPath),
                    mAvatarImageView,
                    mDisplayImageOptions);
        }
    }

    private void uploadPhoto(String filePath, final String nickname) {
        showWaitingProgressDialog();
        UploadPhotoHelper.uploadphoto(UserManager.getInstance().getCDN().getToken(),
                IO.UNDEFINED_KEY, new File(filePath), new PutExtra(), new JSONObjectRet() {
                    @Override
                    public void onProcess(long current, long total) {

                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        // The upload response's "key" becomes the stored avatar value. Displays
                        // add the CDN prefix through addCDN when loading it.
                        String avatarUri = obj.optString("key");
                        // The progress dialog shown by uploadPhoto stays up through this call
                        // until updateUserInfo's onFinish dismisses it.
                        updateUserInfo(UserManager.getInstance().getUserId(), nickname, avatarUri);
                    }

                    @Override
                    public void onFailure(QiniuException ex) {
                        // On upload failure mNewPhotoPath is kept, so pressing save again retries
                        // the upload with the same file.
                        ToastUtil.showToast(EditBrokerInfoActivity.this, ex.getMessage());
                        dismissWaitingProgressDialog();
                    }
                });
    }

    private void updateUserInfo(String userId, final String nickname, final String avatar) {
        showWaitingProgressDialog();
        // Only the user id, nickname and avatar carry values here; the remaining parameters are
        // passed as null or 0.
        AccountTask.updateBasicInfo(this, userId, nickname, null, avatar, null, 0, null, null,
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        ToastUtil.showToast(EditBrokerInfoActivity.this, R.string.broker_info_edit_success);
                        // The local user record is updated only after the server accepts the
                        // change, so a failed request leaves the cached nickname and avatar
                        // untouched.
                        UserManager.getInstance().setNicknameAndAvatar(nickname, avatar);
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        ToastUtil.showToast(EditBrokerInfoActivity.this, bean.getMsg());
                    }

                    // Dismissal lives here rather than in onSuccess or onFailure, so both outcomes
                    // share one place that closes the dialog.
                    @Override
                    public void onFinish() {
                        dismissWaitingProgressDialog();
                    }
                });
    }

    private void showWaitingProgressDialog() {
        // mActivity comes from the base activity, which owns the progress dialog shown and
        // dismissed by these two helpers.
        mActivity.showProgressDialog(getString(R.string.broker_info_edit_waiting), false);
    }

    private void dismissWaitingProgressDialog() {
        mActivity.dismissProgressDialog();
    }
}
