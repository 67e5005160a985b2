/*
 * Presenter base that holds its view and forwards toast and progress dialog calls to it.
 * getContext casts the view to Activity, so the view must be an Activity such as a BaseActivity
 * subclass. Otherwise getContext and showProgressDialog throw ClassCastException.
 */
package com.lorriza.docchat.c.ui.base;

import android.app.Activity;

public class BasePresenter<V extends IBaseView> {
    protected V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    public Activity getContext() {
        return (Activity) mView;
    }

    public void showToast(String msg) {
        mView.showToast(msg);
    }

    public void showToast(int resId) {
        mView.showToast(resId);
    }

    public void showProgressDialog(int resId) {
        mView.showProgressDialog(getContext().getString(resId));
    }

    public void dismissProgressDialog() {
        mView.dismissProgressDialog();
    }
}
