/*
 * Holds the WeChat app id and signing key, plus one eagerly created instance each of the service,
 * share and pay helpers. retToWx creates and registers the IWXAPI only on the instance it is
 * called on, and getWxApi returns null until then.
 */
package com.lorriza.lorriza.wx;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXServiceHelper {

    public static final String APP_ID = "YOUR_WX_APP_ID";
    // API 密钥
    public static final String API_SECRET_KEY = "YOUR_API_SECRET_KEY";

    private IWXAPI mWxApi;

    private static final WXServiceHelper WX_SERVICE = new WXServiceHelper();
    private static final WXShareHelper WX_SHARE = new WXShareHelper();
    private static final WXPayHelper WX_PAY = new WXPayHelper();

    public static WXServiceHelper getWXService() {
        return WX_SERVICE;
    }

    public void retToWx(Context context) {
        mWxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        mWxApi.registerApp(APP_ID);
    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }

    public static WXShareHelper getWxShare() {
        return WX_SHARE;
    }

    public static WXPayHelper getWxPay() {
        return WX_PAY;
    }

}
