/*
 * Sends a callback request for a doctor through AccountTask, passing the doctor id and this
 * device's id. A modal progress dialog shows from the task's start until it finishes. Success
 * opens CallDoctorWaitActivity. Failure shows a toast built from the error code and message.
 */
package com.lorriza.docchat.c.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.DocVoip;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.doctor.CallDoctorWaitActivity;
import com.lorriza.docchat.c.utils.DeviceInfo;
import com.lorriza.docchat.c.utils.ToastUtil;

/**
 * Asks the server to call a doctor back; while the call is set up the waiting screen shows.
 */
public class CallDoctor {
    /**
     * One dialog per CallDoctor, reused by each call on this instance.
     */
    private ProgressDialog mProgressDialog;

    public CallDoctor(Activity activity) {
        mProgressDialog = new ProgressDialog(activity);
        // Not cancelable, so the user cannot dismiss it while the request is running.
        mProgressDialog.setCancelable(false);
    }

    public void call(String doctorId, final Activity activity) {
        // "callback" is the fixed mode string sent with each request.
        new AccountTask().callDoctor(activity, doctorId, "callback", DeviceInfo.getDeviceId(activity), new AsyncTaskListener<DocVoip>() {
            @Override
            public void onStart() {
                mProgressDialog.setMessage(activity.getString(R.string.loading));
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(DocVoip bean) {
                activity.startActivity(new Intent(activity, CallDoctorWaitActivity.class));
            }

            @Override
            public void onFailure(FailureBean bean) {
                // The listener's base failure handling runs before the toast.
                super.onFailure(bean);
                ToastUtil.showToast(activity, FailureBean.getErrorTips(activity, bean.getCode(), bean.getMsg()));
            }

            @Override
            public void onFinish() {
                // The isShowing check keeps onFinish from dismissing a dialog that was never shown
                // or was already closed.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }
}
