/*
 * Shows the broker's profile header and a menu whose entries open profile, wallet, doctor
 * management, channel, share and settings screens, but only once a user is logged in. The header
 * shows the avatar, the nickname or the phone formatted by HiderUtils, and a "me" or login label.
 * It is redrawn from UserManager in onCreate, on every onResume, and when a login or settings
 * screen returns OK. A return from settings also calls switchMode on the hosting MainTabActivity,
 * and back presses go to the parent activity, so the screen expects to run inside that host.
 */
package com.lorriza.lorriza.ui.broker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.ui.BaseActivity;
import com.lorriza.lorriza.ui.MainTabActivity;
import com.lorriza.lorriza.ui.account.BrokerInfoActivity;
import com.lorriza.lorriza.ui.account.LoginActivity;
import com.lorriza.lorriza.ui.broker.channel.MyChannelActivity;
import com.lorriza.lorriza.ui.broker.doctor.MyManagerDoctorActivity;
import com.lorriza.lorriza.ui.setting.SettingActivity;
import com.lorriza.lorriza.ui.setting.WXShareActivity;
import com.lorriza.lorriza.ui.wallet.MyWalletActivity;
import com.lorriza.lorriza.utils.HiderUtils;

public class BrokerCenterActivity extends BaseActivity {

    @Bind(R.id.avatar)
    ImageView mAvatarImageView;

    @Bind(R.id.phone)
    TextView mPhoneNumTextView;

    @Bind(R.id.tv_reward)
    TextView mRewardText;

    @Bind(R.id.tv_me)
    TextView mMyTv;

    /**
     * Circle options with broker_center_avatar as the image resource, built once per activity
     * instance and reused for every header redraw.
     */
    private DisplayImageOptions mDisplayImageOptions =
            ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.broker_center_avatar);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.broker_center);
        // Binding must follow setContentView so that the views exist, and must come before
        // initUserInfo, which writes to them.
        ButterKnife.bind(this);
        initUserInfo();
    }

    @OnClick({R.id.user_info, R.id.my_wallet, R.id.setting, R.id.rl_share,
            R.id.channel, R.id.manager})
    public void onClick(View v) {
        // While no user is logged in, every button opens login with REQUEST_CODE_LOGIN instead of
        // its target. onActivityResult then refreshes the header.
        if (!UserManager.getInstance().hasLoginUser()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, AppConstants.REQUEST_CODE_LOGIN);
            return;
        }

        // Each case opens one screen. Only settings uses startActivityForResult, so that its
        // return can refresh the header and the mode.
        switch (v.getId()) {
            case R.id.user_info:
                Intent intent = new Intent(this, BrokerInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.my_wallet:
                Intent walletIntent = new Intent(this, MyWalletActivity.class);
                startActivity(walletIntent);
                break;
            case R.id.manager:
                intent = new Intent(this, MyManagerDoctorActivity.class);
                startActivity(intent);
                break;
            case R.id.channel:
                Intent rewardIntent = new Intent(this, MyChannelActivity.class);
                startActivity(rewardIntent);
                break;
            case R.id.rl_share:
                intent = new Intent(this, WXShareActivity.class);
                startActivity(intent);
                break;
            case R.id.setting:
                intent = new Intent(this, SettingActivity.class);
                startActivityForResult(intent, AppConstants.REQUEST_CODE_SETTING);
                break;
            default:
                break;
        }
    }

    public void initUserInfo() {
        // A user with an empty nickname shows HiderUtils.formatPhone of the phone number; a user
        // with a nickname shows the nickname.
        if (UserManager.getInstance().hasLoginUser()) {
            User user = UserManager.getInstance().getCurrentUser();
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(user.getAvatar()),
                    mAvatarImageView, mDisplayImageOptions);
            mPhoneNumTextView.setText(TextUtils.isEmpty(user.getNickname()) ? HiderUtils
                    .formatPhone(user.getPhoneNum()) : user.getNickname());
            mMyTv.setText(R.string.me);
        } else {
            // When logged out, the name is blanked and the label switches to the login title.
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(""),
                    mAvatarImageView, mDisplayImageOptions);
            mPhoneNumTextView.setText("");
            mMyTv.setText(R.string.login_title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The share_tips preference is read on every resume. A non-empty value is appended to the
        // invite text; otherwise the invite text is shown alone.
        String tips = SharedPreferencesManager.getInstance(this).getString("share_tips");
        if (!TextUtils.isEmpty(tips)) {
            mRewardText.setText(getString(R.string.invaite_success) + tips);
        } else {
            mRewardText.setText(getString(R.string.invaite_success));
        }
        // Redrawing here also picks up changes made on screens started with plain startActivity,
        // which send no result back.
        initUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns are handled. REQUEST_CODE_LOGIN is the login request and
        // REQUEST_CODE_SETTING is the settings request.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_LOGIN || requestCode == AppConstants.REQUEST_CODE_SETTING) {
                initUserInfo();
            }
            // The cast assumes the parent activity is a MainTabActivity.
            if (requestCode == AppConstants.REQUEST_CODE_SETTING) {
                ((MainTabActivity) getParent()).switchMode();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With no parent, this method does nothing and the activity is not finished.
        if (getParent() != null) {
            getParent().onBackPressed();
        }
    }
}
