/*
 * Routes JPush broadcasts to JPushHelper: a registration-id broadcast passes on the id, an
 * opened-notification broadcast passes on its whole extras bundle, and any other action is
 * ignored.
 */
package com.lorriza.lorriza.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的广播: 注册id交给JPushHelper上传, 点击通知交给JPushHelper打开对应页面
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without extras are dropped before the action is checked, because both handled
        // cases read from the bundle.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            JPushHelper.getInstance().setRegistrationId(context, bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            JPushHelper.getInstance().setOpenNotificationAction(context, bundle);
        }
    }
}
