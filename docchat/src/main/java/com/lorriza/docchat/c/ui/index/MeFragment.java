/*
 * Shows the user's profile tab. It fills the avatar, the name and an unread dot from UserManager
 * and a preferences flag, and it routes each tapped entry to another screen, asking the user to
 * log in first for most entries. ButterKnife binds the views and the click handler in
 * onCreateView. Each onResume reloads the profile, unless an AvatarEvent has just set a local
 * avatar, in which case that one reload is skipped. EventBus events, registered from onStart, can
 * show or hide the dot or swap the avatar, and onActivityResult refreshes the name after
 * UserInfoActivity returns OK.
 */
package com.lorriza.docchat.c.ui.index;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.eventbean.AvatarEvent;
import com.lorriza.docchat.c.eventbean.EventChangeTab;
import com.lorriza.docchat.c.eventbean.EventShowMe;
import com.lorriza.docchat.c.ui.account.LoginInputPhoneActivity;
import com.lorriza.docchat.c.ui.activitys.InviteActivity;
import com.lorriza.docchat.c.ui.allowance.MyAllowanceActivity;
import com.lorriza.docchat.c.ui.authentication.ApplyAuthActivity;
import com.lorriza.docchat.c.ui.authentication.MyExtendActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.ui.doctormessage.UserInfoActivity;
import com.lorriza.docchat.c.ui.exclusdoctor.ExclusDocActivity;
import com.lorriza.docchat.c.ui.extension.CustomerActivity;
import com.lorriza.docchat.c.ui.extension.ExtensionActivity;
import com.lorriza.docchat.c.ui.healthy.HealthVipWalletActivity;
import com.lorriza.docchat.c.ui.mecollecion.MyAttentionActivity;
import com.lorriza.docchat.c.ui.mecollecion.MyCollectionActivity;
import com.lorriza.docchat.c.ui.message.ListenDynamicActivity;
import com.lorriza.docchat.c.ui.message.MessageCenterActivity;
import com.lorriza.docchat.c.ui.money.MyPurseActivity;
import com.lorriza.docchat.c.ui.setting.SettingActivity;
import com.lorriza.docchat.c.ui.wallet.MyWalletActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.view.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends Fragment {


    /**
     * These fields are package-private, not private, because MeFragment$$ViewBinder in the same
     * package writes them directly.
     */
    @Bind(R.id.avatar)
    ImageView mAvatarImageView;

    @Bind(R.id.name)
    TextView mNameTextView;

    /**
     * Unread dot. It is shown from the stored preference or by an EventShowMe event, and hidden
     * when the message center is opened or tab index 2 is selected.
     */
    @Bind(R.id.fl_red_tip)
    FrameLayout mRedTip;


    /**
     * Circle image options, created in initViewData and reused by changeAvatar so that a locally
     * picked avatar is drawn with the same options.
     */
    private DisplayImageOptions mDisplayImageOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.me, container, false);
        // Binding must happen here, before onResume, because onResume goes on to read the bound
        // views.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override public void onResume() {
        super.onResume();
        mMeFragmentShow = true;
        // A pending avatar change consumes the flag and skips this one reload. The file avatar
        // just shown by changeAvatar is therefore not replaced by the stored avatar URL, and the
        // next resume reloads normally.
        if (mChangeImage) {
            mChangeImage = false;
        } else {
            initViewData();
        }

    }

    @Override public void onPause() {
        super.onPause();
        mMeFragmentShow = false;
    }

    private void initViewData() {
        // With no current user nothing is touched, so a logged-out user keeps whatever the layout
        // or an earlier load showed.
        if (UserManager.getInstance().getCurrentUser() != null) {
                String sex = UserManager.getInstance().getCurrentUser().getSex();

                mDisplayImageOptions =
                        ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
            if (UserManager.getInstance().getCurrentUser() != null) {
                // addCDN builds the load address from the activity context and the stored avatar
                // value before the image goes into the avatar view.
                ImageLoaderHelper.getInstance().displayImage(
                        ImageLoaderHelper.addCDN(getActivity(), UserManager.getInstance().getCurrentUser().getAvatar()), mAvatarImageView,
                        mDisplayImageOptions);

                mNameTextView.setText(UserManager.getInstance().getCurrentUser().getName());
            }
            // The dot is only ever made visible here. Hiding it is left to the message-center
            // click and the tab event, so a false preference leaves the current state as it is.
            if (UserManager.getInstance().getCurrentUser() != null && SharedPreferencesManager.getInstance().getMeRedCircle()) {
                mRedTip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every id listed here also gets a listener in the binder. card_share and chat have no case of
     * their own, fall to the default branch and do nothing.
     */
    @OnClick({ R.id.doc_info, R.id.member, R.id.card_share, R.id.chat, R.id.setting, R.id.wallet, R.id.me_attention,
            R.id.my_custom,R.id.my_info, R.id.rl_message_center, R.id.purse, R.id.me_collection,
            R.id.pay_extend, R.id.allowance, R.id.recharge, R.id.invite, R.id.message })
    void setOnClickListener(View v) {
        switch (v.getId()) {
            case R.id.doc_info:
                // Unlike the other gated entries, this one opens the login screen directly instead
                // of showing the dialog. When logged in, it opens UserInfoActivity with request
                // code 2, which onActivityResult answers by refreshing the name and the dot.
                if (!UserManager.getInstance().hasLoginUser()) {
                    startActivity(new Intent(getActivity(), LoginInputPhoneActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 2);
                }
                break;
            case R.id.recharge:
                if(!UserManager.getInstance().hasLoginUser()){
                    showLoginDialog();
                }else{
                    startActivity(HealthVipWalletActivity.getStartIntent(getActivity(), "lorriza"));
                }
                break;
            case R.id.message:
                // There is no login check: with no current user the tap is simply ignored. A
                // shop-authorized user's shop name and shop avatar are passed instead of the
                // personal ones.
                User mUser = UserManager.getInstance().getCurrentUser();
                if (mUser != null) {
                    startActivity(ListenDynamicActivity.getStartIntent(getActivity(), true, mUser.getId(),
                            mUser.isShopAuthorized() ?
                                    mUser.getShopName() : mUser.getName(),
                            mUser.isShopAuthorized() ? mUser.getShopAvatar() : mUser.getAvatar(),
                            mUser.isFavorite(), mUser.getDocChatNum()));
                }
                break;
            case R.id.pay_extend:
                payExtend();
                break;
            case R.id.my_info:
                // my_info and my_custom open their screens without a login check; my_info passes
                // whatever user id UserManager holds.
                startActivity(DoctorInfoActivity.getStartIntent(getActivity(),
                        UserManager.getInstance().getUserId()));
                break;
            case R.id.my_custom:
                startActivity(new Intent(getActivity(), CustomerActivity.class));
                break;
            case R.id.wallet:
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else {
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                }
                break;
            case R.id.member:
                // The analytics event is sent before the login check, so taps by logged-out users
                // are counted too.
                UmengHelper.onEvent(getActivity(), "e_301");
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else {
                    startActivity(new Intent(getActivity(), ExclusDocActivity.class));
                }
                break;
            case R.id.invite:
                // checkIsLogin makes the same test as the hasLoginUser calls in the other
                // branches.
                if (checkIsLogin()) {
                    startActivity(new Intent(getActivity(), InviteActivity.class));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.allowance:
                UmengHelper.onEvent(getActivity(), "e_306");
                if (checkIsLogin()) {
                    startActivity(new Intent(getActivity(), MyAllowanceActivity.class));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.purse:
                UmengHelper.onEvent(getActivity(), "e_310");
                if (checkIsLogin()) {
                    startActivity(new Intent(getActivity(), MyPurseActivity.class));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.me_attention:
                UmengHelper.onEvent(getActivity(), "e_314");
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else {
                    startActivity(new Intent(getActivity(), MyAttentionActivity.class));
                }
                break;
            case R.id.me_collection:
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else {
                    startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                }
                break;
            case R.id.rl_message_center:
                UmengHelper.onEvent(getActivity(), "e_315");
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else {
                    // Opening the message center clears the dot and stores false. Later
                    // initViewData calls then stop showing it until the preference is set to true
                    // again.
                    if (mRedTip.getVisibility() == View.VISIBLE) {
                        mRedTip.setVisibility(View.GONE);
                        SharedPreferencesManager.getInstance().setMeRedCircle(false);
                    }
                    startActivity(MessageCenterActivity.getStartIntent(getActivity(),true));
                }
                break;
            case R.id.setting:
                UmengHelper.onEvent(getActivity(), "e_316");
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            default:
                break;
        }
    }

    private boolean checkIsLogin() {
        return UserManager.getInstance().hasLoginUser();
    }

    /**
     * Routes by the user's shop vendor application status. Status 0 asks whether to apply, 1 and 2
     * open MyExtendActivity, and 3 to 5 open ExtensionActivity. For example, status 2 passes true
     * as the first flag, status 1 passes false, and status 4 opens ExtensionActivity. Any other
     * status, or a missing user, does nothing.
     */
    private void payExtend() {
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            switch (user.getShopVenderApplyStatus()) {
                case 0:
                    applyAuthDialog(user.getShopVenderApplyStatus());
                    break;
                case 1:
                case 2:
                    startActivity(MyExtendActivity.getStartIntent(getActivity(),
                            2 == user.getShopVenderApplyStatus(), false));
                    break;
                case 3:
                case 4:
                case 5:
                    startActivity(new Intent(getActivity(), ExtensionActivity.class));
                    break;
            }
        }

    }

    /**
     * status is final so that the anonymous listener can hand it to ApplyAuthActivity. Only
     * payExtend calls this method, and it always passes 0.
     */
    private void applyAuthDialog(final int status) {
        new CustomDialog(getActivity())
                .setMessage(getString(R.string.me_apply_dialog_message))
                .setPositiveButton(R.string.me_apply_dialog_yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                                startActivity(ApplyAuthActivity.getStartIntent(
                                        getActivity(), null, false, status));
                            }
                        }).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Only RESULT_OK is acted on. Code 2, from the doc_info entry, refreshes the name and the dot,
     * and code 31 asks UserManager to update the user info. Other codes and cancelled results are
     * ignored.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                initViewDataAfterAvatar();
            } else if (requestCode == 31) {
                UserManager.getInstance().updateUserInfo();
            }
        }
    }

    /**
     * Shared prompt for the gated entries. Touching outside does not close it, the positive button
     * opens the login screen, and cancel only dismisses the dialog.
     */
    private void showLoginDialog() {
        new CustomDialog(getActivity())
                .setTitle("您还未登录")
                .setMessage("需要登录才能获取此功能")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), LoginInputPhoneActivity.class));
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, and EventBus rejects a second
        // registration of the same subscriber, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering waits until onDestroy, so events still reach the fragment while it is
        // stopped and update its views then.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void showMessageCenterCircle(EventShowMe eventBean) {
        // The dot is raised only for a show event while a user is logged in. Unlike the
        // message-center click, this does not touch the stored preference.
        if (eventBean != null && eventBean.isShow() && UserManager.getInstance().getCurrentUser() !=
                null) {
            if (mRedTip.getVisibility() == View.GONE) {
                mRedTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void changeMainTabView(EventChangeTab eventChangeTab) {
        if (eventChangeTab != null ) {
            // Index 2 hides the dot; any other tab index leaves it as it is.
            int tabIndex = eventChangeTab.getTabNnum();
            Log.d("=======", eventChangeTab.getTabNnum()+"A");
            if (tabIndex == 2) {
                Log.d("=======", "B");
                mRedTip.setVisibility(View.GONE);
                if (mRedTip.getVisibility() == View.VISIBLE) {
                    mRedTip.setVisibility(View.GONE);
                }
            }
        }
    }

    // Set after a local avatar change so the next onResume skips reloading the view data.
    private boolean mChangeImage;

    /**
     * Shows the new avatar from its local path through getFileUri, then sets mChangeImage so that
     * onResume skips its reload once. An event with a null or empty avatar is ignored.
     */
    @Subscribe
    public void changeAvatar(AvatarEvent avatarEvent) {
        if (avatarEvent != null && !StringUtil.isNullOrEmpty(avatarEvent.getAvatar())) {
            ImageLoaderHelper.getInstance().displayImage(
                    ImageLoaderHelper.getFileUri(avatarEvent.getAvatar()), mAvatarImageView, mDisplayImageOptions);

            mChangeImage = true;
        }
    }

    /**
     * Unlike initViewData, this refreshes only the name and the dot and leaves the avatar alone,
     * because avatar changes arrive through changeAvatar.
     */
    private void initViewDataAfterAvatar() {
        if (UserManager.getInstance().getCurrentUser() != null) {
            if (UserManager.getInstance().getCurrentUser() != null) {
                mNameTextView.setText(UserManager.getInstance().getCurrentUser().getName());
            }
            if (UserManager.getInstance().getCurrentUser() != null && SharedPreferencesManager
                    .getInstance().getMeRedCircle()) {
                mRedTip.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The field is static, so all MeFragment instances share it. It is true between onResume and
     * onPause of whichever instance ran last.
     */
    private static  boolean mMeFragmentShow;

}
