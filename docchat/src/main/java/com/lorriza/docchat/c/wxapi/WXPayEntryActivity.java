/*
 * Receives WeChat SDK callbacks: the starting or re-delivered intent goes to the WXHelper API
 * handler, which calls onReq or onResp here. A pay response is either broadcast onward through
 * WXHelper when MyApplication.isOldPay is set, or turned into a toast, a pay-status check flag
 * and, on success, a launch of the activity class whose name SharedPreferencesManager stores.
 */
package com.lorriza.docchat.c.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.MyApplication;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.utils.ToastUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXHelper.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("test", "WXPayEntryActivity onNewIntent");
        // setIntent makes later getIntent calls return this newest intent rather than the one that
        // created the activity.
        setIntent(intent);
        WXHelper.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i("test", "WXPayEntryActivity onReq");
        // Requests are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("NIRVANA", "WXPayEntryActivity onPayFinish, errCode = " + resp.errCode);
        // 5: pay response type
        if (resp.getType() == 5) {
            if (MyApplication.isOldPay) {
                Log.e("NIRVANA", "isOldPay");
                WXHelper.sendBroadcast(this, resp.errCode);
            } else {
                int result = R.string.recharge_cancel;
                // The flag is reset first, so only codes 0 and -1 leave it true; for example, -2
                // keeps the cancel text and false.
                APIConstant.needCheckPayStatus = false;
                switch (resp.errCode) {
                    case 0:
                        result = R.string.recharge_success;
                        APIConstant.needCheckPayStatus = true;
                        break;
                    case -1:
                        result = R.string.recharge_failed;
                        APIConstant.needCheckPayStatus = true;
                        break;
                    default:
                        break;
                }
                Log.e("NIRVANA", "resp.errCode" + resp.errCode);
                ToastUtil.showToast(this, result);
                // The activity finishes before the target starts, so going back does not return to
                // it.
                finish();
                if (resp.errCode == 0) {
                    Log.e("NIRVANA", "resp.errCode===OK");
                    try {
                        // The stored value must be a fully qualified class name; if it cannot be
                        // loaded, the stack trace is printed and nothing starts.
                        Intent intent = new Intent(this, Class.forName(SharedPreferencesManager.getInstance().getPayIntentActivity()));
                        // This extra tells the started activity that the recharge succeeded.
                        intent.putExtra("wxRechargeSuccess", true);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
