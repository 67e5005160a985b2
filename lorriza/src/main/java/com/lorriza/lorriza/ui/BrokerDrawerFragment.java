/*
 * Navigation drawer for broker mode: it inflates drawer_broker, binds annotated fields with
 * ViewMappingUtil, fills the header with the logged-in user's avatar and name, and wires each
 * entry to start a screen or call its MainActivity host. Every entry handler ends with closeDrawer
 * on the host, and the switch entry calls switchMode there. The host reference is set in onAttach,
 * so the handlers depend on the fragment being attached to a MainActivity.
 */
package com.lorriza.lorriza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.ui.broker.MyServiceActivity;
import com.lorriza.lorriza.ui.broker.channel.MyChannelActivity;
import com.lorriza.lorriza.ui.setting.SettingActivity;
import com.lorriza.lorriza.ui.wallet.MyWalletActivity;
import com.lorriza.lorriza.utils.HiderUtils;
import com.lorriza.lorriza.utils.ViewMappingUtil;

public class BrokerDrawerFragment extends BaseDrawerFrament {

    @ViewMapping(id = R.id.avatar)
    private ImageView mAvatarImageView;

    @ViewMapping(id = R.id.phone)
    private TextView mPhoneNumTextView;

    @ViewMapping(id = R.id.my_order)
    private TextView mMyOrderBtn;

    @ViewMapping(id = R.id.my_wallet)
    private TextView mMyWalletBtn;

    @ViewMapping(id = R.id.service)
    private TextView mMyServiceBtn;

    @ViewMapping(id = R.id.my_channel)
    private TextView mMyChannelBtn;

    @ViewMapping(id = R.id.setting)
    private TextView mSettingBtn;

    @ViewMapping(id = R.id.user_info)
    private View mUserInfoBtn;

    @ViewMapping(id = R.id.switch_broker)
    private View mBroderBtn;

    /**
     * Circle display options created when the fragment object is constructed, with my_avatar
     * passed as the drawable resource; used for every avatar load in updateUserData.
     */
    private DisplayImageOptions mDisplayImageOptions = ImageLoaderHelper.getInstance()
            .getCircleImageOptions(R.drawable.my_avatar);

    private MainActivity mMainActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity;
        // every click handler below dereferences this field.
        mMainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.drawer_broker, container, false);
        // Mapping must come first: updateUserData and setupViewActions read the annotated fields,
        // which stay null until mapView fills them from this view.
        ViewMappingUtil.mapView(this, view);
        updateUserData();
        setupViewActions();
        return view;
    }

    private void setupViewActions() {
        mUserInfoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToUserInfo();
                mMainActivity.closeDrawer();
            }
        });

        // The order entry starts no screen; it only closes the drawer.
        mMyOrderBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMainActivity.closeDrawer();
            }
        });

        mMyWalletBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                mMainActivity.closeDrawer();
            }
        });

        mMyServiceBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyServiceActivity.class));
                mMainActivity.closeDrawer();
            }
        });

        mMyChannelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyChannelActivity.class));
                mMainActivity.closeDrawer();
            }
        });

        mSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
                mMainActivity.closeDrawer();
            }
        });

        // Switching mode goes straight to the host, with no check of the user's broker status
        // here.
        mBroderBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMainActivity.switchMode();
                mMainActivity.closeDrawer();
            }
        });
    }

    /**
     * Refreshes the header only when a user is logged in; otherwise the views keep their inflated
     * state. The label prefers the nickname, and an empty or null nickname falls back to the phone
     * number passed through HiderUtils.formatPhone; the avatar path is run through addCDN before
     * loading.
     */
    @Override
    void updateUserData() {
        if (UserManager.getInstance().hasLoginUser()) {
            User user = UserManager.getInstance().getCurrentUser();
            ImageLoaderHelper.getInstance().displayImage(
                    ImageLoaderHelper.addCDN(user.getAvatar()), mAvatarImageView,
                    mDisplayImageOptions);
            mPhoneNumTextView.setText(TextUtils.isEmpty(user.getNickname()) ? HiderUtils.formatPhone(user.getPhoneNum()) : user.getNickname());
        }
    }
}
