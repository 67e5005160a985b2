/*
 * Shows the settings screen and dispatches its rows: inviter, payment password, about, feedback
 * and logout, each reached through onClick by view id. onCreate fetches UserManager, and
 * initViewData adjusts the screen for broker mode and shows the inviter nickname or an unset
 * label. The inviter screen is started for a result so onActivityResult can refresh that label.
 * userDoctorLogin requests doctor account info for the current profile; on success,
 * switchToDoctorMode finishes with a doctor_mode extra. logout confirms in a dialog, calls
 * UserManager.logout and finishes with RESULT_OK.
 */
package com.lorriza.lorriza.ui.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.UserDoctorInfo;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.account.SetPaymentPwdActivity;
import com.lorriza.lorriza.ui.ehr.EHRActivity;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

public class SettingActivity extends BaseTopActivity {

    @Bind(R.id.inviter) TextView mInviterTextView;

    @Bind(R.id.change_password) TextView mChangePasswordBtn;

    @Bind(R.id.logout) TextView mLogoutBtn;


    @Bind(R.id.password_layout) LinearLayout mPasswordLayout;

    @Bind(R.id.switch_doctor_layout) LinearLayout mSwitchDoctorLayout;

    /**
     * Fetched in onCreate before initViewData runs, because initViewData and every handler read
     * the current user through it.
     */
    private UserManager mUserManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        mUserManager = UserManager.getInstance();
        setTitleText(R.string.setting_title);

        initViewData();
    }

    private void initViewData() {
        // In broker mode the logout text turns blue and the password row is hidden.
        if (mUserManager.isBrokerMode()) {
            mLogoutBtn.setTextColor(getResources().getColor(R.color.text_blue));
            mPasswordLayout.setVisibility(View.GONE);
        }
        mChangePasswordBtn.setText(getString(R.string.setting_password));
        String inviterNickname = mUserManager.getCurrentUser().getInviterNickname();
        // A null or empty nickname shows the unset text instead.
        mInviterTextView.setText(TextUtils.isEmpty(inviterNickname)
                ? getString(R.string.setting_unset)
                : inviterNickname);
    }

    @OnClick({R.id.inviter_layout,
              R.id.change_password,
              R.id.about_us,
              R.id.user_feedback,
              R.id.logout}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inviter_layout:
                // REQUEST_CODE_INVITER has to match the check in onActivityResult, or the inviter
                // label is not refreshed.
                startActivityForResult(new Intent(mActivity, InviterActivity.class), AppConstants.REQUEST_CODE_INVITER);
                break;
            case R.id.change_password:
                // Users who already have a payment password go to the change screen; others are
                // sent to set one first.
                if (mUserManager.getCurrentUser().isSetPaymentPWD()) {
                    startActivity(new Intent(mActivity, ChangePaymentPwdActivity.class));
                } else {
                    startActivity(new Intent(mActivity, SetPaymentPwdActivity.class));
                }
                break;
            case R.id.about_us:
                startActivity(new Intent(mActivity, AboutUsActivity.class));
                break;
            case R.id.user_feedback:
                startActivity(new Intent(mActivity, FeedbackActivity.class));
                break;
            case R.id.logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 切换到用户的医生账户
     */
    public void userDoctorLogin() {
        // A NETWORK_TYPE of -1 is treated as no network, so no request is made and only the
        // network error toast is shown.
        if (NetworkUtils.NETWORK_TYPE == -1) {
            ToastUtil.showToast(mActivity, R.string.net_error);
        } else {
            // Built before the request so onStart shows it and onFinish dismisses the same
            // instance.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            AccountTask.userDoctorLogin(mActivity, mUserManager.getCurrentUser().getProfileId(),
                    new AsyncTaskListener<UserDoctorInfo>() {

                        @Override public void onStart() {
                            progressDialog.setMessage(
                                    getString(R.string.setting_switching_doctor_mode));
                            progressDialog.show();
                            progressDialog.setCanceledOnTouchOutside(false);
                        }

                        @Override public void onSuccess(UserDoctorInfo bean) {

                            // A null result ends the request without switching modes or showing
                            // any message.
                            if (bean != null) {
                                mUserManager.setUserDoctorInfo(bean);
                                mUserManager.setDoctorMode(true);
                                switchToDoctorMode();
                            }
                        }

                        @Override public void onFailure(FailureBean bean) {
                            // Falls back to a generic load error text when there is no failure
                            // object or it has no message.
                            if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                                ToastUtil.showToast(mActivity, bean.getMsg());
                            } else {
                                ToastUtil.showToast(mActivity, R.string.load_data_error);
                            }
                        }

                        @Override public void onFinish() {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * 切换到医生模式
     */
    public void switchToDoctorMode() {
        // Sets the flag even though userDoctorLogin has already set it, so a direct call to this
        // method also switches modes.
        mUserManager.setDoctorMode(true);
        Intent intent = new Intent();
        // The caller can read the doctor_mode extra from this RESULT_OK intent; logout returns
        // RESULT_OK with no intent, which tells the two apart.
        intent.putExtra("doctor_mode", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from REQUEST_CODE_INVITER refreshes the inviter label.
        if (resultCode == RESULT_OK && requestCode == AppConstants.REQUEST_CODE_INVITER) {

            // Unlike initViewData, this sets the nickname as is, without the unset fallback.
            mInviterTextView.setText(mUserManager.getCurrentUser().getInviterNickname());
        }
    }

    private void logout() {
        new CustomDialog(this).setTitle(getString(R.string.main_logout))
                              .setMessage(getString(R.string.main_logout_info))
                              .setNegativeButton(R.string.cancel, null)
                              .setPositiveButton(R.string.ok,
                                      new DialogInterface.OnClickListener() {
                                          @Override
                                          public void onClick(DialogInterface dialog, int which) {
                                              // The EHRActivity broadcast is sent only outside
                                              // broker mode, and before mUserManager.logout, while
                                              // the user is still logged in.
                                              if (!mUserManager.isBrokerMode()) {
                                                  EHRActivity.sendBroadCast(mActivity, false);
                                              }
                                              mUserManager.logout();
                                              setResult(RESULT_OK);
                                              finish();
                                          }
                                      })
                              .show();
    }
}
