/*
 * Builds a quoted key="value" order string joined by '&', adding fixed service, payment type,
 * charset and it_b_pay entries, then calls PayTask.pay on a new thread because that call blocks
 * until the payment screen returns.
 */
package com.lorriza.docchat.c.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 拼支付宝订单信息并在后台线程调起支付, 结果以 what=1, obj=结果字符串 发给handler
 */
public class AlipayUtils {

    public static final int SDK_PAY_FLAG = 1;

    public static void aliPay(final Activity activity, String outTradeNo, String price, String subject,
                              String body, String notifyUrl, final Handler handler) {
        final String orderInfo = "out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The raw result arrives on this worker thread; the handler carries it to its own
                // looper, so UI work belongs in the handler.
                String result = new PayTask(activity).pay(orderInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
