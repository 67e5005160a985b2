/*
 * Hands each intent from WeChat to the SDK, which calls back onReq or onResp. Both callbacks
 * finish the activity at once, and only pay responses pass their errCode on.
 */
package com.lorriza.lorriza.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.lorriza.lorriza.wx.WXPayHelper;
import com.lorriza.lorriza.wx.WXServiceHelper;

/**
 * 微信支付结果页: 微信SDK带着支付结果打开它, 结果以"com.pay.action"广播交给WXPayHelper
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    // 5: 支付结果
    private static final int COMMAND_PAY_BY_WX = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent decodes the result and calls back into this activity.
        WXServiceHelper.getWXService().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This keeps getIntent in step with the newest intent.
        setIntent(intent);
        WXServiceHelper.getWXService().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types just close the page.
        if (resp.getType() == COMMAND_PAY_BY_WX) {
            WXPayHelper.sendBroadcast(this, resp.errCode);
        }
        finish();
    }
}
