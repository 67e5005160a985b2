/*
 * Settings screen for the signed-in doctor, showing the app version, the online status with its
 * switch, and a password row labelled by whether a password exists. All taps go through one
 * onClick switch, and most actions read the current user from UserManager each time and do nothing
 * when it is null. Changing the online status runs from a confirmation dialog through the
 * switchOnline request and updates UserManager and the view only on success. Calling support may
 * need a CALL_PHONE permission request, whose answer is handled in onRequestPermissionsResult, and
 * logout ends the session and restarts the main screen in a new task.
 */
package com.lorriza.docchat.c.ui.setting;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonElement;
import com.hyphenate.chat.EMClient;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.MainTabActivity;
import com.lorriza.docchat.c.ui.account.ChangePasswordActivity;
import com.lorriza.docchat.c.ui.account.SetPasswordActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.feedback.FeedBackActivity;
import com.lorriza.docchat.c.utils.PhoneUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.SystemUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;

/**
 * 设置。
 */
public class SettingActivity extends BaseTopActivity {

    @Bind(R.id.current_version)
    TextView mVersionTextView;

    @Bind(R.id.status)
    TextView mStatusTextView;

    /**
     * The selected state of this view mirrors the doctor's online status, so it always changes
     * together with mStatusTextView.
     */
    @Bind(R.id.status_switch)
    TextView mStatusSwitchTextView;
    /**
     * The text of this row switches between a change-password and a set-password label.
     */
    @Bind(R.id.tv_set_change_pwd)
    TextView mSetChangeShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.setting_title);
        // setData fills views from the layout, so it has to come after setContentView.
        setData();

        // When no user is signed in, the password row keeps the text given in the layout.
        if (UserManager.getInstance().getCurrentUser() != null) {
            mSetChangeShow.setText(UserManager.getInstance().getCurrentUser().isHasPwd() ? R.string.change_login_password : R.string.setting_login_password);
        }
    }

    private void setData() {
        // The version name from SystemUtil is placed into the localized format string.
        mVersionTextView.setText(String.format(getString(R.string.setting_current_version), SystemUtil.getVersionName(this)));
        if (UserManager.getInstance().getCurrentUser() != null && UserManager.getInstance().getCurrentUser().getDoctorRef() != null) {
            // Without a user or doctor record, the status views keep their layout defaults.
            updateOnlineView(UserManager.getInstance().getCurrentUser().getDoctorRef().isOnline());
        }
    }

    private void updateOnlineView(boolean isOnline) {
        if (isOnline) {
            mStatusTextView.setText(getString(R.string.me_status_on));
            mStatusSwitchTextView.setSelected(true);
        } else {
            mStatusTextView.setText(getString(R.string.me_status_off));
            mStatusSwitchTextView.setSelected(false);
        }
    }

    @OnClick({R.id.status_switch, R.id.tv_set_change_pwd, R.id.rl_bind,
            R.id.contact_call_us, R.id.contact_us, R.id.logout, R.id.set_private, R.id.auto_offline})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.status_switch: {
                if (UserManager.getInstance().getCurrentUser() != null &&
                        UserManager.getInstance().getCurrentUser().getDoctorRef() != null) {
                    // The dialog is given the opposite of the current status. For example, a
                    // doctor who is online gets false here and sees the going-offline message.
                    showSwitchOnlineDialog(!UserManager.getInstance().getCurrentUser()
                            .getDoctorRef().isOnline());
                }
            }
            break;
            case R.id.tv_set_change_pwd: {//设置或修改密码
                UmengHelper.onEvent(this, "e_317");
                if (UserManager.getInstance().getCurrentUser() != null) {
                    // The target screen follows the same hasPwd flag that picked the row label in
                    // onCreate, so the label and the screen agree.
                    if (UserManager.getInstance().getCurrentUser().isHasPwd()) {
                        startActivity(new Intent(this, ChangePasswordActivity.class));
                    } else {
                        startActivity(new Intent(this, SetPasswordActivity.class));
                    }
                }
            }
            break;
            case R.id.rl_bind: {//账户绑定
                UmengHelper.onEvent(this, "e_318");
                startActivity(new Intent(this, BindAccountActivity.class));
            }
            break;
            case R.id.auto_offline: {//自动下班
                startActivity(new Intent(this, AutoOffLineActivity.class));

            }
            break;
            case R.id.set_private: {//隐私设置
                startActivity(new Intent(this, privatySetting.class));
            }
            break;
            case R.id.contact_us://联系客服
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                break;
            case R.id.contact_call_us:
                UmengHelper.onEvent(this, "e_319");
                showCallUsDialog();
                break;
            case R.id.logout: {//退出登陆
                showLogoutDialog();
            }
            break;
        }
    }


    private void showCallUsDialog() {
        // The dialog appears only when the user has a non-empty contact string; otherwise the tap
        // does nothing.
        if (UserManager.getInstance().getCurrentUser() != null && !TextUtils.isEmpty(UserManager.getInstance().getCurrentUser().getContactUs())) {
            new CustomDialog(mActivity)
                    .setMessage(UserManager.getInstance().getCurrentUser().getContactUs())
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (null != dialog && null != mActivity) {
                                dialog.dismiss();
                            }
                        }
                    }).setPositiveButton(R.string.call_contact, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // If the permission is missing, it is requested with code 1, and dialing moves
                    // to onRequestPermissionsResult once the user answers.
                    if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mActivity,
                                new String[]{Manifest.permission.CALL_PHONE},
                                1);
                    } else {
                        PhoneUtils phone = new PhoneUtils();
                        // The contact text goes through onlyNum before it is handed to the dialer.
                        String strPhone = phone.onlyNum(UserManager.getInstance().getCurrentUser().getContactUs());
                        phone.CallNativePhone(strPhone);
                    }
                }
            }).show();
        }
    }

    /**
     * isOnline is the requested new status, not the current one.
     */
    private void showSwitchOnlineDialog(final boolean isOnline) {
        new CustomDialog(mActivity)
                .setMessage(isOnline ? getString(R.string.main_online_tips)
                        : getString(R.string.main_offline_tips))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The server request is sent only when the user confirms; the cancel
                        // button has no listener of its own.
                        switchOnline(isOnline);
                    }
                }).setPositiveButtonColor(getResources().getColor(R.color.text_blue)).
                setNegativeButton(R.string.cancel, null).setNegativeButtonColor(getResources().getColor(R.color.black)).show();
    }

    private void switchOnline(final boolean isOnline) {
        // A new progress dialog is made for each request. The listener shows it in onStart and
        // hides it in onFinish.
        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        new AccountTask().switchOnline(mActivity, UserManager
                .getInstance().getDoctorId(), isOnline,
                new AsyncTaskListener<JsonElement>() {

                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.main_switch_online_waiting));
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        // Local state and the view change only after the server accepts, so a
                        // failed request leaves the old status shown.
                        UserManager.getInstance().updateOnlineStatus(isOnline);
                        updateOnlineView(isOnline);
                        if (isOnline) {
                            ToastUtil.showToast(mActivity, R.string.main_online_success);
                        } else {
                            ToastUtil.showToast(mActivity, R.string.main_offline_success);
                        }
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        // The failure message from the server is shown as it is.
                        ToastUtil.showToast(mActivity, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        // The isShowing check keeps onFinish from dismissing a dialog that was
                        // never shown.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    private void showLogoutDialog() {
        new CustomDialog(mActivity)
                .setMessage(getString(R.string.me_logout_tips))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void logout() {
        // The session is cleared and push is stopped before the main screen starts, so the new
        // screen finds no signed-in user.
        UserManager.getInstance().logout();
        JPushInterface.stopPush(getApplicationContext());
        try {
            Intent intent = new Intent(getApplicationContext(),
                    MainTabActivity.class);
            // Together these flags clear the whole back stack, so pressing back after logout
            // cannot return to signed-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Picks the logout prompt. It returns an empty string with no user, the plain tip when the
     * user has no DocChat number, the hotline variant when the doctor is online, and otherwise the
     * plain tip.
     */
    public String getLogoutString() {
        if (UserManager.getInstance().getCurrentUser() == null)
            return "";
        if (StringUtil.isNullOrEmpty(UserManager.getInstance().getCurrentUser()
                .getDocChatNum())) {
            return getString(R.string.me_logout_tips);
        }
        if (UserManager.getInstance().getCurrentUser() != null
                && UserManager.getInstance().getCurrentUser().getDoctorRef() != null
                && UserManager.getInstance().getCurrentUser().getDoctorRef().isOnline()) {
            return getString(R.string.me_hashotline_logout_tips);
        }
        return getString(R.string.me_logout_tips);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first permission name is checked, matching the single-permission request made
        // with code 1 in showCallUsDialog.
        if (permissions.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0])) {
            // The user may have signed out while the permission prompt was open, so this reads the
            // user again before using the contact number.
            if (UserManager.getInstance().getCurrentUser() == null) {
                return;
            }
            PhoneUtils phone = new PhoneUtils();
            String strPhone = phone.onlyNum(UserManager.getInstance().getCurrentUser().getContactUs());
            phone.CallNativePhone(strPhone);
        }

        EMClient.getInstance().chatManager().importMessages(null);
    }
}
