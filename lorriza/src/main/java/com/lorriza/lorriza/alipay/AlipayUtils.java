/*
 * Assembles an order as quoted key=value pairs and signs that exact string with RSA over SHA1. It
 * then URL-encodes the signature and appends it together with the sign type. The Alipay SDK's
 * PayTask.pay runs on a new thread, and its raw result is posted to the caller's handler, so the
 * calling thread is not held while the SDK works. Result parses that raw string.
 */
package com.lorriza.lorriza.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Builds, signs and sends an Alipay mobile-payment order; the result string reaches the handler
 * as message what 1, obj the raw result.
 */
public class AlipayUtils {

    public static final int SDK_PAY_FLAG = 1;

    // 商户PID
    public static final String PARTNER = "";
    // 商户收款账号
    public static final String SELLER = "";
    // 商户私钥，pkcs8格式
    public static final String RSA_PRIVATE = "";

    /**
     * The JCA algorithm name that Signature.getInstance resolves.
     */
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    public static void aliPay(final Activity activity, String outTradeNo, String price, String subject,
                              String body, String notifyUrl, final Handler handler) {
        // The signature covers orderInfo exactly as built, and that same string is sent, so
        // nothing may be added to or changed in it between signing and sending.
        String orderInfo = getOrderInfo(outTradeNo, price, notifyUrl, subject, body);
        String sign = sign(orderInfo);
        try {
            // Base64 output can contain '+', '/' and '=', which would be misread inside this
            // &-joined string unless they are encoded.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Result shape: orderInfo + &sign="<encoded signature>"&sign_type="RSA".
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // handler must not be null; the message is delivered on the handler's own looper
                // thread.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Each value goes between double quotes as given, with no escaping, so callers must pass
     * values without quotes; for example price "98.00" becomes total_fee="98.00".
     */
    public static String getOrderInfo(String outTradeNo, String price, String notifyUrl, String subject, String body) {
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
        orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }

    /**
     * RSA (SHA1) signature of content with RSA_PRIVATE, Base64; "" when it cannot be made.
     */
    public static String sign(String content) {
        try {
            // RSA_PRIVATE is read as Base64 of a PKCS#8 encoded key.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
            PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            // The content is encoded as UTF-8 to match the _input_charset stated in the order.
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps line breaks out of the signature, which is later placed inside a
            // single quoted value.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Names the key type that sign uses, and is appended after the signature.
     */
    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
