/*
 * Base activity that implements IBaseView with short toasts and one reusable progress dialog.
 * onCreate stores the activity in mActivity for use inside anonymous listeners. Pixel and screen
 * size helpers read the display metrics. onDestroy dismisses any showing dialog before the window
 * goes away.
 */
package com.lorriza.docchat.c.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public class BaseActivity extends FragmentActivity implements IBaseView {
    protected Activity mActivity;
    protected ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity stays null until this runs, so subclasses can use it only after calling
        // super.onCreate.
        mActivity = this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        // Created on first use and then reused. Later calls only replace the message and the
        // cancel setting.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Nothing is shown while the activity is finishing. A dialog that is already showing just
        // takes the new message.
        if (!isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected int getPixelByDIP(int dip) {
        // Rounds to the nearest pixel. At density 1.5, 10 dip gives 15.0 + 0.5, truncated to 15.
        // At density 2.75, 3 dip gives 8.25 + 0.5, truncated to 8.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    protected int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
