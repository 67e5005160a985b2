/*
 * Collects a recharge amount, keeps the chosen payment method in mPayType, and on the recharge
 * button checks the text before sending it down one of three payment paths. Alipay reports back
 * through a message to RechargeHandler. The WeChat Pay and UnionPay paths first ask the server for
 * payment data through OrderTask, with a progress dialog shown from onStart to onFinish. WeChat
 * Pay success arrives through a WXPayHelper listener. A payment result that comes back to
 * onActivityResult as a "pay_result" extra is handled there. WXPayHelper's broadcast receiver
 * stays registered for the lifetime of the screen.
 */
package com.lorriza.lorriza.ui.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.alipay.AlipayUtils;
import com.lorriza.lorriza.alipay.Result;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UnionPayPayHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.wx.WXPayHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Recharge screen. The user enters an amount and picks Alipay, WeChat Pay or UnionPay. All three
 * paths end with setResult(RESULT_OK) and finish() on success.
 */
public class RechargeActivity extends BaseTopActivity {

    /**
     * These are the only values mPayType takes. The payment switch in OnClick and
     * setSelectedStatus both compare against them.
     */
    public static final int PAY_ALI = 0;
    public static final int PAY_WX = 1;
    public static final int PAY_UNION = 2;
    @Bind(R.id.alipay_img)
    ImageView mAliPayImage;

    /**
     * Its text is read three times: once when the button handler checks it, and once more when
     * wxRecharge or unionRecharge parses it into the request.
     */
    @Bind(R.id.et_money)
    EditText mMoneyEditText;
    @Bind(R.id.unionpay_img)
    ImageView mUnionPayImage;
    @Bind(R.id.wxpay_img)
    ImageView mWXPayImage;

    /**
     * showWaitingProgressDialog creates it and dismissWaitingProgressDialog sets it back to null,
     * so null means no request dialog is up.
     */
    private ProgressDialog mProgressDialog;
    /**
     * It is built in onCreate together with the receiver and then reused for both registerReceiver
     * and unregisterReceiver.
     */
    private IntentFilter mIntentFilter;
    /**
     * The receiver is an inner class of the WXPayHelper singleton, so it is created through that
     * instance.
     */
    private WXPayHelper.actionBroadcastReceiver mBroadcastReceiver;
    /**
     * Alipay is the default, and setSelectedStatus shows it ticked when the screen opens.
     */
    private int mPayType = PAY_ALI;

    /**
     * The handler receives the Alipay result message; see RechargeHandler.
     */
    private RechargeHandler mHandler = new RechargeHandler(this);

    /**
     * initView reads msg back under the same "msg" key. Any non-empty value must parse as a
     * number.
     */
    public static Intent getStartIntent(Context context, String msg) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("msg", msg);
        return intent;
    }

    /**
     * The title and views are set up before the receiver is registered. The receiver is created
     * only when both fields are still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge);

        setTitleText(R.string.recharge_title);
        initView();
        if (mBroadcastReceiver == null && mIntentFilter == null) {
            // The inner-class constructor is bound to the WXPayHelper singleton instance.
            mBroadcastReceiver = WXPayHelper.getInstance().new actionBroadcastReceiver();
            mIntentFilter = new IntentFilter("com.pay.action");
        }
        // Registered here and unregistered in onDestroy. The two calls must stay paired.
        registerReceiver(mBroadcastReceiver, mIntentFilter);

    }

    @Override
    protected void onDestroy() {
        // This uses the same receiver object that onCreate registered.
        unregisterReceiver(mBroadcastReceiver);
        // Drops any Alipay result still queued so it is not delivered after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {

        // An empty or missing extra skips the prefill entirely, so the field stays as the layout
        // defines it.
        String msg = getIntent().getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            // Rounds the passed amount up to whole units, for example "12.3" becomes "13". A
            // non-numeric msg throws NumberFormatException.
            mMoneyEditText.setText(String.valueOf((int) Math.ceil(Double.parseDouble(msg))));
            // Puts the cursor after the prefilled digits so typing continues at the end.
            mMoneyEditText.setSelection(mMoneyEditText.length());
        }

        setSelectedStatus();

    }

    /**
     * The three method rows only change the selection and redraw the ticks. Only the recharge
     * button validates the amount and starts a payment.
     */
    @OnClick({R.id.recharge_alipay_layout, R.id.recharge_wxpay_layout, R.id.recharge_unionpay_layout, R.id.btn_recharge})
    public void OnClick(View v) {
        switch (v.getId()) {

            case R.id.recharge_alipay_layout:
                mPayType = PAY_ALI;
                setSelectedStatus();
                break;

            case R.id.recharge_wxpay_layout:
                mPayType = PAY_WX;
                setSelectedStatus();
                break;

            case R.id.recharge_unionpay_layout:
                mPayType = PAY_UNION;
                setSelectedStatus();
                break;


            case R.id.btn_recharge: {
                // The checks run in order: empty text, unparsable text, then zero. Each failure
                // shows a toast and returns before any request is made. For example "abc" fails
                // Float.parseFloat and gets the same recharge_money_null toast as an empty field.
                String money = mMoneyEditText.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToast(this, R.string.recharge_money_null);
                    return;
                }
                float price;
                try {
                    price = Float.parseFloat(money);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(this, R.string.recharge_money_null);
                    return;
                }
                // Blocks amounts such as "0" or "0.00" that parse to zero.
                if (price == 0) {
                    ToastUtil.showToast(this, R.string.recharge_money_zero);
                    return;
                }
                // mPayType is only ever set to one of the three constants, so one branch always
                // runs.
                switch (mPayType) {
                    case PAY_ALI:
                        // The raw text, not the parsed float, is passed on as the amount.
                        AlipayUtils.aliPay(this, getOutTradeNo(UserManager.getInstance().getUserId()), money, "充值", "充值", APIConstant.ALIPAY_NOTIFY_URL_RECHARGE, mHandler);
                        break;
                    case PAY_WX:
                        // The amount is read again inside wxRecharge from the current field text.
                        wxRecharge();
                        break;
                    case PAY_UNION:
                        unionRecharge();
                        break;
                }
                break;
            }

            default:
                break;
        }
    }


    /**
     * Each image gets either the selected or the unselected drawable. Because mPayType matches one
     * constant at a time, exactly one method appears ticked.
     */
    private void setSelectedStatus() {
        mAliPayImage.setBackgroundResource(mPayType == PAY_ALI ? R.drawable.selected : R.drawable.notsele);
        mWXPayImage.setBackgroundResource(mPayType == PAY_WX ? R.drawable.selected : R.drawable.notsele);
        mUnionPayImage.setBackgroundResource(mPayType == PAY_UNION ? R.drawable.selected : R.drawable.notsele);
    }

    /**
     * The server reply to getWxRecharge supplies every field that WXPayHelper.wxPay needs. The
     * dialog opens in onStart and closes in onFinish, which covers both the success and the
     * failure case.
     */
    private void wxRecharge() {
        OrderTask.getWxRecharge(this, Float.parseFloat(mMoneyEditText.getText().toString().trim()), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                showWaitingProgressDialog();
            }

            @Override
            public void onSuccess(JsonElement bean) {
                JsonObject jo = bean.getAsJsonObject();
                // Every field must be present in the server reply. A missing key makes get()
                // return null and the call below fail.
                WXPayHelper.getInstance().wxPay(mActivity,
                        jo.get("appid").getAsString(),
                        jo.get("mch_id").getAsString(),
                        jo.get("prepay_id").getAsString(),
                        jo.get("nonce_str").getAsString(),
                        jo.get("timestamp").getAsString().substring(0, 10),
                        jo.get("orderId").getAsString(), true,
                        new WXPayHelper.WXPayListener() {
                            // This runs only when WXPayHelper reports success. It closes the
                            // screen and passes RESULT_OK back to whoever opened it.
                            @Override
                            public void onSuccess() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }

            @Override
            public void onFailure(FailureBean bean) {
                // A server failure leaves the screen open so the user can try again.
                ToastUtil.showToast(RechargeActivity.this, getString(R.string.recharge_error));
            }

            @Override
            public void onFinish() {
                // This dismisses the dialog and clears it, so the next request starts with a fresh
                // one.
                dismissWaitingProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 支付返回数据
         */
        if (resultCode == RESULT_OK && data != null) {
            // The result string is compared case-insensitively, so "SUCCESS" also counts. A value
            // other than success, fail or cancel shows no toast and keeps the screen open.
            String str = data.getExtras().getString("pay_result");
            if ("success".equalsIgnoreCase(str)) {
                ToastUtil.showToast(this, R.string.pay_success);
                // The opener receives RESULT_OK only on "success". A fail or a cancel just shows a
                // toast.
                setResult(RESULT_OK);
                finish();
            } else if ("fail".equalsIgnoreCase(str)) {
                ToastUtil.showToast(this, R.string.pay_failed);
            } else if ("cancel".equalsIgnoreCase(str)) {
                ToastUtil.showToast(this, R.string.pay_cancel);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * The server reply must contain a "tn" string, which is handed to UnionPayPayHelper.pay. The
     * screen stays open after that call.
     */
    public void unionRecharge() {
        OrderTask.getUnionRecharge(this, Float.parseFloat(mMoneyEditText.getText().toString().trim()), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                showWaitingProgressDialog();
            }

            @Override
            public void onSuccess(JsonElement bean) {
                JsonObject jo = bean.getAsJsonObject();
                // A missing "tn" key makes get() return null, and the call on it fails.
                UnionPayPayHelper.pay(RechargeActivity.this, jo.get("tn").getAsString());
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(RechargeActivity.this, getString(R.string.recharge_error));
            }

            @Override
            public void onFinish() {
                dismissWaitingProgressDialog();
            }
        });
    }

    /**
     * Builds an order number of the form time-userId-suffix. The time has 14 digits, to the
     * second. The suffix always lies in 100..999: nextInt(999) gives 0..998, and for example 950 %
     * 900 + 100 = 150.
     */
    public static String getOutTradeNo(String userId) {
        // The fixed locale keeps the date digits independent of the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date = new Date();
        String key = format.format(date);
        int min = 100;
        int max = 999;
        Random r = new Random();
        // The bound is 999, which is exclusive, so x starts in 0..998 before the mapping below.
        int x = r.nextInt(max);
        x = x % 900 + min;
        return key + "-" + userId + "-" + x;
    }

    private void showWaitingProgressDialog() {
        // Only one dialog at a time. A second onStart before dismissal reuses the one already
        // shown.
        if (mProgressDialog == null) {
            // mActivity comes from the base activity and is used as the dialog's context.
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setMessage(getString(R.string.recharge_loading));
            mProgressDialog.show();
            // The dialog can only be closed by dismissWaitingProgressDialog or a back press, not
            // by touching outside it.
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void dismissWaitingProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared so the next request creates a fresh dialog.
        mProgressDialog = null;
    }

    /**
     * Static with a weak reference, so a queued message does not keep a finished activity alive.
     * Messages that arrive after collection are dropped.
     */
    static class RechargeHandler extends Handler {

        /**
         * The handler is created with the activity in a field initializer, so the reference is set
         * before onCreate runs.
         */
        private WeakReference<RechargeActivity> reference;

        public RechargeHandler(RechargeActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is null once the activity has been collected. In that case the message
            // is dropped.
            RechargeActivity activity = reference.get();
            if (activity == null) {
                return;
            }

            super.handleMessage(msg);
            switch (msg.what) {
                // msg.obj must be a String here. Other what values are ignored.
                case AlipayUtils.SDK_PAY_FLAG:
                    // Result parses the raw string from the SDK. Only its status is read here.
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success closes the screen and hands RESULT_OK back to the opener.
                        activity.setResult(RESULT_OK);
                        activity.finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast(activity, R.string.pay_pendding);
                        } else if (TextUtils.equals(resultStatus, "6001") || TextUtils.equals(resultStatus, "6002")) {
                            // Either of these two statuses is shown as a cancel rather than a
                            // failure.
                            ToastUtil.showToast(activity, R.string.pay_cancel);
                        } else {
                            // 其他值判断为支付失败
                            ToastUtil.showToast(activity, R.string.pay_failed);
                        }
                    }
                    break;
            }
        }

    }
}
