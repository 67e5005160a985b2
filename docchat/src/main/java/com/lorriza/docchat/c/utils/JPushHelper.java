/*
 * Handles a tap on a push notification by starting the app's launch activity, with the
 * notification bundle attached as extras.
 */
package com.lorriza.docchat.c.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 点开推送通知时打开应用, 通知内容随Intent带过去
 */
public class JPushHelper {

    private static JPushHelper INSTANCE;

    public static synchronized JPushHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JPushHelper();
        }
        return INSTANCE;
    }

    public void setOpenNotificationAction(Context context, Bundle bundle) {
        // Returns null when the package has no launcher activity, in which case nothing is
        // started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.putExtras(bundle);
        // NEW_TASK is required to start an activity from a non-Activity context. SINGLE_TOP sends
        // the intent to an existing top instance instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
