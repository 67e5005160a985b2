/*
 * Shows the account page: a header with avatar and name (or a login prompt), an invite-reward line
 * read from shared preferences, and rows that open account screens. A row tap first checks for a
 * logged-in user, and without one opens login instead of the row's screen. Login and settings are
 * started for a result, and onActivityResult redraws the header when either returns RESULT_OK.
 * onResume also redraws the header and reward line each time the page comes back to the front.
 */
package com.lorriza.lorriza.ui.account;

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
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.appointment.MyAppointmentActivity;
import com.lorriza.lorriza.ui.contact.FamilyContactActivity;
import com.lorriza.lorriza.ui.setting.SettingActivity;
import com.lorriza.lorriza.ui.setting.WXShareActivity;
import com.lorriza.lorriza.ui.wallet.CouponActivity;
import com.lorriza.lorriza.ui.wallet.MyWalletActivity;
import com.lorriza.lorriza.utils.HiderUtils;

public class CustomerCenterActivity extends BaseTopActivity {

    @Bind(R.id.avatar)
    ImageView mAvatarImageView;

    @Bind(R.id.phone)
    TextView mPhoneNumTextView;
    @Bind(R.id.tv_reward)
    TextView mRewardText;
    @Bind(R.id.tv_me)
    TextView mMyTv;

    /**
     * Built once when the activity is constructed. It gives circular avatars with my_avatar as the
     * configured default image, and is used by both branches of initUserInfo.
     */
    private DisplayImageOptions mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.my_avatar);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_center);
        // Binding must follow setContentView, because the @Bind ids only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        setMode(1);
        setTitleText("我");
        mTopLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @OnClick(
            {R.id.user_info, R.id.my_family_doctor, R.id.my_appointment, R.id.my_wallet, R.id.coupon, R.id.setting,
                    R.id.rl_share, R.id.my_family_contatc})
    public void onClick(View v) {
        // When logged out, every bound row opens login regardless of which row was tapped. The
        // tapped destination is not opened after login completes.
        if (!UserManager.getInstance().hasLoginUser()) {
            // REQUEST_CODE_LOGIN must match the check in onActivityResult so the header refreshes
            // after login.
            startActivityForResult(new Intent(this, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
        } else {
            switch (v.getId()) {
                case R.id.coupon:
                    startActivity(new Intent(this, CouponActivity.class));
                    break;
                case R.id.user_info:
                    startActivity(new Intent(this, MyInfoActivity.class));
                    break;
                case R.id.my_family_doctor:
                    startActivity(new Intent(this, MyDoctorActivity.class));
                    break;

                case R.id.my_family_contatc:
                    startActivity(FamilyContactActivity.getStartActivity(this, null));
                    break;
                case R.id.my_appointment:
                    startActivity(new Intent(this, MyAppointmentActivity.class));
                    break;
                case R.id.my_wallet:
                    startActivity(new Intent(this, MyWalletActivity.class));
                    break;
                case R.id.rl_share:
                    startActivity(new Intent(this, WXShareActivity.class));
                    break;
                case R.id.setting:
                    // REQUEST_CODE_SETTING must match the check in onActivityResult; the header is
                    // redrawn when settings returns RESULT_OK.
                    startActivityForResult(new Intent(this, SettingActivity.class),
                            AppConstants.REQUEST_CODE_SETTING);
                    break;
                // Only ids listed in the @OnClick annotation reach this switch, so this branch
                // does nothing for any other id.
                default:
                    break;
            }
        }
    }


    /**
     * Refreshes the header from UserManager. A logged-in user shows their name, or the formatted
     * phone number when the name is empty. For example, an empty name with a stored phone displays
     * HiderUtils.formatPhone of that phone. The login prompt is hidden for a logged-in user and
     * shown with login_title otherwise.
     */
    public void initUserInfo() {
        if (UserManager.getInstance().hasLoginUser()) {
            User user = UserManager.getInstance().getCurrentUser();
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(user.getAvatar()),
                    mAvatarImageView,
                    mDisplayImageOptions);
            mPhoneNumTextView.setText(TextUtils.isEmpty(user.getName()) ? HiderUtils.formatPhone(user.getPhoneNum())
                    : user.getName());

            mMyTv.setVisibility(View.GONE);
        } else {
            // With no user, the name text is cleared so a previous user's name does not linger
            // after logout.
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(""), mAvatarImageView,
                    mDisplayImageOptions);
            mPhoneNumTextView.setText("");
            mMyTv.setVisibility(View.VISIBLE);
            mMyTv.setText(R.string.login_title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Despite its name, this local holds the "share_tips" preference. When it is non-empty it
        // is appended to the invite text; a stored "5" shows invite_success followed by "5". A
        // missing or empty value hides the line.
        String mLastWalletNum = SharedPreferencesManager.getInstance(this).getString("share_tips");
        if (!TextUtils.isEmpty(mLastWalletNum)) {
            mRewardText.setVisibility(View.VISIBLE);
            mRewardText.setText(getString(R.string.invaite_success) + mLastWalletNum);
        } else {
            mRewardText.setVisibility(View.GONE);
        }

        // Running on every resume means the header also reflects changes made in screens started
        // with plain startActivity.
        initUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results skip both the redraw and the superclass call.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_LOGIN ||
                    requestCode == AppConstants.REQUEST_CODE_SETTING) {
                initUserInfo();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * When the activity is hosted in a parent, back is handed to that parent. With no parent, this
     * override does nothing and does not call super.
     */
    @Override
    public void onBackPressed() {
        if (getParent() != null) {
            getParent().onBackPressed();
        }
    }

}
