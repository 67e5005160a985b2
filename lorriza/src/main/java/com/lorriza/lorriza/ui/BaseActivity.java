/*
 * Shared base for FragmentActivity screens. onCreate stores the instance in mActivity, which
 * subclasses such as ListViewActivity use as a Context in their callbacks. onResume and onPause
 * report each page visit to Umeng as a pair. A single progress dialog is built on first use, and
 * every later show and dismiss call reuses it.
 */
package com.lorriza.lorriza.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorriza.lorriza.common.UmengHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.view.CustomProgressDialog;

/**
 * Base of the app's activities: keeps mActivity, reports page starts and stops to Umeng, and holds
 * the shared progress dialog and keyboard helpers.
 */
public class BaseActivity extends FragmentActivity {

    protected BaseActivity mActivity;
    private CustomProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengHelper.onPause(this);
    }

    public int getPixelByDIP(int dip) {
        // Converts dp to pixels and rounds to nearest by adding 0.5 before truncating: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public boolean isBrokerMode() {
        return UserManager.getInstance().isBrokerMode();
    }

    public void showProgressDialog(String text) {
        showProgressDialog(text, true);
    }

    public void showProgressDialog(int textResId) {
        showProgressDialog(getString(textResId), true);
    }

    /**
     * The dialog is created once, but cancelable and the message are reset on every call, so a
     * reused dialog takes the latest values. It is not shown again while it is already showing,
     * nor while the activity is finishing.
     */
    public void showProgressDialog(String text, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.createDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setMessage(text);
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing if no dialog was ever created or if it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it hides the keyboard whichever view has focus.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
