package com.lorriza.docchat.c.ui.jsview;

import android.content.Context;
import android.content.Intent;

/**
 * Web page of a recharge / vip banner. The page pays through the bridge of CommonWebActivity;
 * isVip marks the pages of the senior ("lorriza") membership.
 */
public class VipRechargeWebViewActivity extends CommonWebActivity {

    public static Intent getStartIntent(Context context, String url, boolean isRecharge) {
        Intent intent = new Intent(context, VipRechargeWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isrecharge", isRecharge);
        return intent;
    }

    public static Intent getStartIntent(Context context, String url, boolean isRecharge, boolean isVip) {
        Intent intent = getStartIntent(context, url, isRecharge);
        if (isVip) {
            intent.putExtra("member_type", "lorriza");
        }
        return intent;
    }
}
