/*
 * Starts a WeChat Pay request and turns the reported result into a server-side order check. wxPay
 * stores the order, context and listener in the shared singleton's fields. It then checks that
 * WeChat is installed and supports the API, builds and signs a PayReq, and sends it. The result
 * comes back as a broadcast handled by actionBroadcastReceiver, whose status drives receiveResult.
 * On 0 the server is queried, and the listener is called only when that query succeeds.
 */
package com.lorriza.lorriza.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.BaseActivity;
import com.lorriza.lorriza.utils.MD5Utils;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WXPayHelper extends WXServiceHelper {

    private String mOrderId;
    private boolean mIsRecharge;
    private Context mContext;
    private WXPayListener mWXPayListener;

    public static WXPayHelper getInstance() {
        return getWxPay();
    }

    public void wxPay(final Context context, String appId, String partnerId, String prepayId, String nonceStr,
                      String timeStamp, String orderId, boolean isRecharge, WXPayListener wxPayListener) {

        // These fields live on the single shared instance, so a second wxPay call before a result
        // arrives replaces the order id, context and listener that the pending result will use.
        mContext = context;
        mOrderId = orderId;
        mIsRecharge = isRecharge;
        mWXPayListener = wxPayListener;

        // Reads the API from the base service instance, because this object's inherited mWxApi is
        // a separate field; retToWx must have been called on that service instance first or this
        // is null.
        IWXAPI wxApi = getWXService().getWxApi();
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(context, R.string.wx_uninstalled);
        } else if (!wxApi.isWXAppSupportAPI()) {
            ToastUtil.showToast(context, R.string.wx_pay_unsupported);
        } else {
            try {
                PayReq request = new PayReq();
                request.appId = appId;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.packageValue = "Sign=WXPay";
                request.nonceStr = nonceStr;
                request.timeStamp = timeStamp;

                // Keys are added in ascending name order and genAppSign joins them in list order,
                // so reordering them changes the signed string and therefore the sign.
                List<NameValuePair> signParams = new LinkedList<>();
                signParams.add(new BasicNameValuePair("appid", request.appId));
                signParams.add(new BasicNameValuePair("noncestr", request.nonceStr));
                signParams.add(new BasicNameValuePair("package", request.packageValue));
                signParams.add(new BasicNameValuePair("partnerid", request.partnerId));
                signParams.add(new BasicNameValuePair("prepayid", request.prepayId));
                signParams.add(new BasicNameValuePair("timestamp", request.timeStamp));
                request.sign = genAppSign(signParams);
                request.extData = "app data";

                wxApi.sendReq(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins each pair as name=value&, appends key= and the secret, then MD5s the string and
     * upper-cases the result, e.g. appid=A&noncestr=N&...&timestamp=T&key=S. A null or empty list
     * yields a null sign.
     */
    private String genAppSign(List<NameValuePair> params) {

        String appSign = null;

        if (params != null && params.size() > 0) {
            StringBuilder sb = new StringBuilder();

            for (NameValuePair param : params) {
                sb.append(param.getName());
                sb.append('=');
                sb.append(param.getValue());
                sb.append('&');
            }
            sb.append("key=");
            sb.append(API_SECRET_KEY);

            appSign = MD5Utils.md5(sb.toString()).toUpperCase(Locale.CHINA);
        }

        return appSign;
    }

    /**
     * Delivers a pay result code to actionBroadcastReceiver under its action, carried in the
     * status extra.
     */
    public static void sendBroadcast(Context context, int result) {
        Intent intent = new Intent();
        intent.putExtra("status", result);
        intent.setAction(WXPayHelper.actionBroadcastReceiver.ACTION);
        context.sendBroadcast(intent);
    }

    /**
     * A code of 0 is confirmed with the server before success is reported; -2 shows the cancel
     * toast; any other code, e.g. -1, shows the failure toast.
     */
    private void receiveResult(int result) {
        switch (result) {
            case 0:
                queryOrderStatus();
                break;
            case -2:
                ToastUtil.showToast(mContext, R.string.appointment_cancel);
                break;
            default:
                ToastUtil.showToast(mContext, R.string.appointment_failed);
                break;
        }
    }

    private void queryOrderStatus() {
        // Passes recharge as the type for top-ups and null otherwise; the waiting dialog is shown
        // on start and dismissed on finish whatever the outcome.
        OrderTask.queryOrderStatus(mContext, mOrderId, mIsRecharge ? "recharge" : null, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                showWaitingProgressDialog();
            }

            @Override
            public void onSuccess(JsonElement bean) {
                mWXPayListener.onSuccess();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // A null failure bean shows nothing; code 400 gets the fixed checking-failed text,
                // and other codes show the server's message.
                if (bean != null) {
                    if (String.valueOf(bean.getCode()).equals("400")) {
                        ToastUtil.showToast(mContext, R.string.appointment_checking_failed);
                    } else {
                        ToastUtil.showToast(mContext, bean.getMsg());
                    }
                }
            }

            @Override
            public void onFinish() {
                dismissWaitingProgressDialog();
            }
        });
    }

    private void showWaitingProgressDialog() {
        // The dialog appears only when the stored context is a BaseActivity; for other contexts it
        // is skipped.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showProgressDialog(mContext.getString(R.string.appointment_checking_status), false);
        }
    }

    private void dismissWaitingProgressDialog() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).dismissProgressDialog();
        }
    }

    /**
     * Non-static inner class, so an instance is tied to a WXPayHelper and reports into that
     * helper's stored order.
     */
    public class actionBroadcastReceiver extends BroadcastReceiver {
        public static final String ACTION = "com.pay.action";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                // A missing status extra defaults to 0, which is treated as success and triggers
                // the order query.
                int result = intent.getIntExtra("status", 0);
                receiveResult(result);
            }
        }
    }

    public interface WXPayListener {
        void onSuccess();
    }
}
