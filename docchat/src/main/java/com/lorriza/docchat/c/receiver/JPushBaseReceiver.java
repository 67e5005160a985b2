/*
 * Turns JPush broadcasts into three abstract callbacks that subclasses implement. onReceive
 * ignores intents without extras and then matches the action. A registration calls onBind with the
 * app key and registration id, a received custom message calls onMessage, and an opened
 * notification calls onNotificationClicked. Any other action is dropped.
 */
package com.lorriza.docchat.c.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

/**
 * 把极光推送的广播分发为 绑定 / 自定义消息 / 通知点击 三个回调
 */
public abstract class JPushBaseReceiver extends BroadcastReceiver {

    public abstract void onBind(Context context, String appkey, String registrationId);

    public abstract void onMessage(Context context, String title, String content);

    public abstract void onNotificationClicked(Context context, String title, String message, String extraJson);

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            onBind(context, bundle.getString(JPushInterface.EXTRA_APP_KEY),
                    bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // onMessage gets the message text as its title argument and the extra JSON as its
            // content argument.
            onMessage(context, bundle.getString(JPushInterface.EXTRA_MESSAGE),
                    bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // Passes the notification title, its alert text and the extra JSON string.
            onNotificationClicked(context, bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE),
                    bundle.getString(JPushInterface.EXTRA_ALERT), bundle.getString(JPushInterface.EXTRA_EXTRA));
        }
    }

    /**
     * Puts each key-value pair on its own line, so a key "a" holding 1 gives a newline followed by
     * "key:a, value:1"; a null bundle gives an empty string.
     */
    protected static String printBundle(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
        }
        return sb.toString();
    }
}
