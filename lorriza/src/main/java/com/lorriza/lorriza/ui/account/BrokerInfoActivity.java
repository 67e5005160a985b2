/*
 * Shows the signed-in broker's own profile (avatar, nickname, star level, phone and description)
 * and links to the screens that edit the profile and the description. The views are refilled from
 * the locally stored current user on every resume, so edits saved in those screens show on return.
 * On creation it also requests the user once from the server and stores and redraws the result
 * only when the rank differs.
 */
package com.lorriza.lorriza.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;

@Deprecated
public class BrokerInfoActivity extends BaseTopActivity {

    @Bind(R.id.avatar)
    ImageView mAvatarImageView;

    @Bind(R.id.nickname)
    TextView mNicknameTextView;

    @Bind(R.id.broker_level)
    TextView mBrokerLevelTextView;

    @Bind(R.id.phone)
    TextView mPhoneTextView;

    @Bind(R.id.edit_btn)
    TextView mEditBtn;

    @Bind(R.id.broker_description_btn)
    TextView mDescriptionBtn;

    @Bind(R.id.broker_description)
    TextView mDescriptionTextView;

    private DisplayImageOptions mDisplayImageOptions;

    /**
     * The round image options get the broker avatar drawable and are built here so they exist
     * before any resume draws the avatar.
     */
    public BrokerInfoActivity() {
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.broker_avatar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broker_info);
        setTitleText(R.string.broker_info_title);

        // The result comes back through the listener, not as a return value, so onResume's drawing
        // from the stored user is shown first and may be redrawn later.
        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading from UserManager on each resume, rather than keeping a User field, picks up
        // changes the edit screens saved while this screen was paused.
        User user = UserManager.getInstance().getCurrentUser();
        updateViewData(user);
    }

    private void updateViewData(User user) {
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(user.getAvatar()),
                mAvatarImageView, mDisplayImageOptions);
        mNicknameTextView.setText(user.getNickname());
        mBrokerLevelTextView.setText(User.getBrokerStart(this, user.getRank()));
        mPhoneTextView.setText(user.getPhoneNum());
        // A null or empty description shows the placeholder string instead of a blank field.
        mDescriptionTextView.setText(TextUtils.isEmpty(user.getDescription())
                ? getString(R.string.broker_info_none) : user.getDescription());
    }

    @OnClick({R.id.edit_btn, R.id.broker_description_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_btn:
                startActivity(new Intent(this, EditBrokerInfoActivity.class));
                break;
            case R.id.broker_description_btn:
                startActivity(new Intent(this, ModifyDescriptionActivity.class));
                break;
        }
    }

    private void getUserInfo() {
        new AccountTask().getUserInfo(this, UserManager.getInstance().getUserId(),
                new AsyncTaskListener<User>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(User data) {
                        User currentUser = UserManager.getInstance().getCurrentUser();
                        // Only a rank difference causes saving and redrawing; other fields that
                        // differ in the server data are neither stored nor shown by this callback.
                        if (data.getRank() != currentUser.getRank()) {
                            UserManager.getInstance().updateUserInfo(data);
                            updateViewData(data);
                        }
                    }

                    @Override
                    public void onFailure(FailureBean failureBean) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
