/*
 * Shows confirmation dialogs that either place a phone call at once or request a callback through
 * AppTask.callback while a waiting notice is shown. Each show method builds a new CustomDialog. On
 * confirm it starts an ACTION_CALL Intent or calls callback(). mIsContactBroker selects the dialog
 * texts, the number that showCallbackDialog dials, and the role string sent with the callback
 * request.
 */
package com.lorriza.lorriza.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AppTask;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

/**
 * Utils used for callback.
 */
public class CallbackUtil {

    /**
     * Role strings passed to AppTask.callback. callback() sends CUS when mIsContactBroker is true
     * and BRO otherwise.
     */
    public static final String BRO = "broker";
    public static final String CUS = "customer";

    private Context mContext;
    private String mFromId;
    private String mToId;

    private String mFromPhone;
    private String mToPhone;

    private boolean mIsContactBroker;

    public CallbackUtil(Context context, String fromId, String toId, String fromPhone,
            String toPhone, boolean isContactBroker) {
        this.mContext = context;
        this.mFromId = fromId;
        this.mToId = toId;
        this.mFromPhone = fromPhone;
        this.mToPhone = toPhone;
        this.mIsContactBroker = isContactBroker;
    }

    /**
     * Leaves mFromId, mToId and mFromPhone null, so this constructor fits showCallbackDialog and
     * the direct-dial branch. Here callback() would pass those nulls on, and String.format would
     * print "null" in the waiting text.
     */
    public CallbackUtil(Context context, String toPhone, boolean isContactBroker) {
        this.mContext = context;
        this.mToPhone = toPhone;
        this.mIsContactBroker = isContactBroker;
    }

    public void showCallbackDialog() {
        new CustomDialog(mContext)
                .setTitle(mIsContactBroker ? mContext.getString(R.string.callback_contact) : mContext.getString(R.string.callback_title_customer))
                .setMessage(mIsContactBroker ? mContext.getString(R.string.callback_consult_content) : mContext
                        .getString(R.string.callback_customer_content))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // When contacting a broker, the number stored in
                                // SharedPreferencesManager is used and mToPhone is ignored.
                                // ACTION_CALL dials at once and needs the CALL_PHONE permission;
                                // without it, startActivity throws a SecurityException.
                                String phoneNumber = mIsContactBroker ? SharedPreferencesManager.getInstance(mContext).getZlyPhoneNum() : mToPhone;
                                Intent intent = new Intent(
                                        Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                mContext.startActivity(intent);
                            }
                        }).show();
    }

    public void showContactDoctorDialog() {
        new CustomDialog(mContext)
                .setTitle(mContext.getString(R.string.callback_doctor_title))
                .setMessage(mContext.getString(R.string.callback_doctor_content))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(mContext.getString(R.string.contact_me), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 400 numbers are dialed directly, others go through the callback service
                        if (!TextUtils.isEmpty(mToPhone) && mToPhone.startsWith("400")) {
                            // Reached only for a non-empty number that starts with 400. A null or
                            // empty mToPhone goes to callback(), because isEmpty is checked before
                            // startsWith is called.
                            Intent intent = new Intent(
                                    Intent.ACTION_CALL, Uri.parse("tel:" + mToPhone));
                            mContext.startActivity(intent);
                        } else {
                            callback();
                        }
                    }
                }).show();
    }

    public void callback() {
        // The dialog is shown as soon as it is built, before the request starts. onStart shows it
        // again, and onFailure dismisses it.
        final CustomDialog dialog = new CustomDialog(mContext)
                .setTitle(mIsContactBroker ? mContext.getString(R.string.callback_title_broker) : mContext.getString(R.string.callback_title_customer))
                .setMessage(String.format(mContext.getString(R.string.callback_waiting), mFromPhone))
                .setNeutralButton(R.string.callback_ok, null)
                .show();

        AppTask.callback(mContext, mFromId, mToId, mIsContactBroker ? CUS : BRO, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            // Nothing happens on success, so the waiting dialog stays as it was shown.
            @Override
            public void onSuccess(JsonElement bean) {

            }

            @Override
            public void onFailure(FailureBean bean) {
                // The isShowing check avoids dismissing a dialog that is already closed. The
                // message carried by the FailureBean is then shown as a toast.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showToast(mContext, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
