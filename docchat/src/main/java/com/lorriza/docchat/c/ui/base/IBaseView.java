/*
 * Operations a presenter can ask of its screen: short toasts and a progress dialog.
 */
package com.lorriza.docchat.c.ui.base;

public interface IBaseView {
    void showToast(String msg);

    void showToast(int resId);

    void showProgressDialog(String msg);

    void dismissProgressDialog();
}
