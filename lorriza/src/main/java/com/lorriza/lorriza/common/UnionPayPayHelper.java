/*
 * Starts a UnionPay payment for a transaction number through the UnionPay SDK's pay activity. An
 * empty number shows a toast instead and starts nothing. The public constants name the result key
 * and the success, fail and cancel values.
 */
package com.lorriza.lorriza.common;

import android.app.Activity;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.utils.ToastUtil;

/**
 * <p/> 用于银联支付的控制类
 */
public class UnionPayPayHelper {
    public static final String PAY_RESULT_KEY = "pay_result";

    public static final String R_SUCCESS = "success";
    public static final String R_FAIL = "fail";
    public static final String R_CANCEL = "cancel";

    private static final String MODE = "00";

    public static void pay(Activity activity, String unionPayTN) {
        // A null or empty transaction number stops here, so the SDK is never called without one.
        if (TextUtils.isEmpty(unionPayTN)) {
            ToastUtil.showToast(activity, R.string.appointment_pay_unionpay_invalid);
            return;
        }
        // The SDK gets the activity, its PayActivity class, two null arguments, the transaction
        // number and MODE.
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, unionPayTN, MODE);
    }
}
