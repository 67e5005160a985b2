/*
 * Asks the server through AccountTask.freePhone to set up a free call, after stripping spaces from
 * the number, so "123 456" is sent as "123456". On success the caller's callback runs. On failure
 * the server message is shown as a toast and the callback is not run.
 */
package com.lorriza.docchat.c.ui.addresslist;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.utils.ToastUtil;

/**
 * 通讯录免费电话: 由服务器回拨双方
 */
public class PhoneListUtils {

    public interface CallBackByFreePhone {
        void callBack();
    }

    public void callFreePhone(final Activity activity, String name, String phoneNum, final CallBackByFreePhone callBack) {
        // The pattern " " removes only plain spaces, so other separators such as dashes stay in
        // the number.
        new AccountTask().freePhone(activity, name, phoneNum.replaceAll(" ", ""), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // callBack is dereferenced here, so callers must pass a non-null one.
                callBack.callBack();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(activity, bean.getMsg());
            }
        });
    }
}
