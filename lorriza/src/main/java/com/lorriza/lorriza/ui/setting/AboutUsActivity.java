/*
 * Shows the about screen: the current version, plus three actions. One dials a contact number kept
 * in shared preferences. One opens a licence page in a web view, chosen by broker or customer
 * mode. One checks for an app upgrade. The check goes through a single UpgradeHelper, created on
 * the first tap and reused after that. Its listener opens and closes one waiting dialog held in
 * mProgressDialog, and its forced-close callback ends the activity.
 */
package com.lorriza.lorriza.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.webview.WebViewActivity;
import com.lorriza.lorriza.upgrade.UpgradeHelper;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.SystemUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.view.CustomProgressDialog;

public class AboutUsActivity extends BaseTopActivity {

    @Bind(R.id.contact_us)
    TextView mContactUsBtn;

    @Bind(R.id.service_item)
    TextView mServiceItemBtn;
    
    @Bind(R.id.version)
    TextView mVersionTextView;
    
    @Bind(R.id.check_update)
    TextView mCheckUpdateBtn;

    /**
     * Created on the first update tap and kept, so later taps can ask whether the previous check
     * has finished.
     */
    private UpgradeHelper mHelper;

    /**
     * Non-null while the waiting dialog is in use; both show and dismiss test it, so at most one
     * waiting dialog is created at a time.
     */
    private CustomProgressDialog mProgressDialog;

    /**
     * Upgrade callbacks: the waiting dialog opens on start and closes on either version result,
     * with a toast added on failure.
     */
    private UpgradeHelper.UpgradeListener mListener = new UpgradeHelper.UpgradeListener() {
        @Override
        public void onStart() {
            showWaitingProgressDialog();
        }

        @Override
        public void onGetVersionSuccess() {
            dismissWaitingProgressDialog();
        }

        @Override
        public void onGetVersionFailure() {
            dismissWaitingProgressDialog();
            ToastUtil.showToast(AboutUsActivity.this, getResources().getString(R.string.about_us_checking_failure));
        }

        // Shows a cancelable dialog whose only button closes it.
        @Override
        public void isLatestVersion() {
            CustomDialog customDialog = new CustomDialog(AboutUsActivity.this);
            customDialog
                    .setTitle(AboutUsActivity.this.getString(R.string.about_us_new_version))
                    .setNeutralButton(R.string.confirm, null)
                    .setCancelable(true).show();
        }
    };

    /**
     * Passed to the helper so that a forced close in the upgrade flow also finishes this screen.
     */
    private UpgradeHelper.OnApkUpgradeChecked mOnApkUpgradeChecked = new UpgradeHelper.OnApkUpgradeChecked() {
        @Override
        public void onForceClose() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        setTitleText(R.string.about_us_title);
        // Runs after the layout is set, so the version label can be filled.
        initViewData();
    }

    @OnClick({ R.id.contact_us, R.id.service_item ,R.id.check_update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_us:
                // The stored number is called with contains directly, so it must not be null. A
                // number without a dash gets dividers for display only; the call intent below
                // reads the stored number again, unchanged.
                String phoneNum = SharedPreferencesManager.getInstance(this).getZlyPhoneNum();
                if (!phoneNum.contains("-")) {
                    phoneNum = StringUtil.addDividerForPhone(phoneNum);
                }
                new CustomDialog(this)
                        .setTitle(getString(R.string.about_us_dial_info))
                        .setMessage(phoneNum)
                        .setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // ACTION_CALL places the call directly instead of opening
                                        // the dialer, which Android allows only with the
                                        // CALL_PHONE permission.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                                .parse("tel:" + SharedPreferencesManager.getInstance(AboutUsActivity.this).getZlyPhoneNum()));
                                        startActivity(intent);
                                    }
                                })
                        .setNegativeButton(getString(R.string.cancel), null).show();
                break;
            case R.id.service_item:
                String url;
                // Broker mode picks the broker licence page; every other mode gets the customer
                // page.
                if (isBrokerMode()) {
                    url = "http://app.example/licence_broker.html";
                } else {
                    url = "http://app.example/licence_customer.html";
                }
                startActivity(
                        WebViewActivity.getStartIntent(this, getString(R.string.about_us_item), url)
                );
                break;
            case R.id.check_update:
                checkUpdate();
                break;
        }
    }

    /**
     * The first tap creates the helper and starts a check. A later tap starts a new check only if
     * the helper reports the last one finished; otherwise it shows a warning toast and requests
     * nothing.
     */
    private void checkUpdate() {
        if (mHelper == null) {
            mHelper = new UpgradeHelper(this, mOnApkUpgradeChecked, mListener);
            mHelper.checkUpgrade();
        } else {
            if (mHelper.isUpgradeFinished()) {
                mHelper.checkUpgrade();
            } else {
                ToastUtil.showToast(this, R.string.about_us_update_warning);
            }
        }
    }
    
    private void showWaitingProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.createDialog(this);
            mProgressDialog.setMessage(getString(R.string.about_us_checking_update));
            mProgressDialog.show();
            // Taps outside do not close the dialog, so it stays until the listener dismisses it.
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void dismissWaitingProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // Reset to null so the next onStart builds a fresh dialog. If the dialog exists but is
            // not showing, the reference is kept, and showWaitingProgressDialog will not create
            // another one.
            mProgressDialog = null;
        }
    }
    
    /**
     * 初始化视图数据
     */
    private void initViewData() {
        // The version string resource is a format pattern; the installed version name fills its
        // placeholder.
        mVersionTextView.setText(String.format(getString(R.string.about_us_current_version),SystemUtil.getVersionName(AboutUsActivity.this)));
    }
}
