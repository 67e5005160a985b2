package com.lorriza.docchat.c.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.eventbean.EventB;
import com.lorriza.docchat.c.ui.MainTabActivity;
import com.lorriza.docchat.c.ui.message.ListenDynamicActivity;
import com.lorriza.docchat.c.ui.message.MessageNotifyActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Turns a JPush notification bundle into the screen to open. All three entry points read the same
 * JSON from EXTRA_EXTRA, using "type" to route and "contentType" to pick the message sub-page.
 */
public class GlobalNotifyAction {
    private static GlobalNotifyAction mInstance;

    public static final String PACKAGE_NAME = "com.lorriza.docchat.c";

    public static final String TYPE = "type";
    public static final String ROLE = "role";

    public static final String TYPE_BANNER = "banner";

    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_CONSULTATION = "consultation";
    public static final String TYPE_DOCTOR_INFO = "doctorInfo";
    public static final String TYPE_DOCCIR_SHARING = "doctorSharing";
    public static final String TYPE_COOPERATE = "cooperate";
    public static final String TYPE_EMR_COMMENT = "emrComment";

    public static final String ROLE_DOOCTOR = "doctor";
    public static final String ROLE_BANNER = "customer";
    public static final String ROLE_DOCCIR_SHARING = "sharer";
    public static final String ROLE_EMR_COMMENT = "receiver";
    public static final String ROLE_APPLICANT = "applicant";
    public static final String ROLE_APPROVAL = "approval";

    private GlobalNotifyAction() {
    }

    /**
     * Lazily created singleton. The lock is taken only while the instance is still null.
     */
    public static GlobalNotifyAction getInstance() {
        if (mInstance == null) {
            synchronized (GlobalNotifyAction.class) {
                if (mInstance == null) {
                    mInstance = new GlobalNotifyAction();
                }
            }
        }

        return mInstance;
    }

    /**
     * Opens the page for a tapped notification. Nothing happens when extras is null, and
     * notifications are not cleared in that case either.
     */
    public void openNotificationPage(Context context, Bundle extras) {

        if (extras != null) {

            String content = extras.getString(JPushInterface.EXTRA_EXTRA);
            int type = -1;
            String contentType = null;
            // Any parse failure, including a missing payload, leaves type at -1 and contentType
            // null, so the default branch opens the main tab. A payload without "type" gives 0
            // from optInt and also ends in the default branch.
            try {
                JSONObject jobj = new JSONObject(content);
                type = jobj.optInt("type");
                contentType = jobj.optString("contentType");
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (type) {
                case 1:
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(context, MainTabActivity.class);
                    intent.putExtra("myfans", true);
                    context.startActivity(intent);
                    break;
                case 3:
                    // Clears the moment or system unread flag on the current user before the page
                    // opens. This is skipped when no user or read status is loaded.
                    if (UserManager.getInstance().getCurrentUser() != null && UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                        if ("moment".equals(contentType)) {
                            UserManager.getInstance().getCurrentUser().getMsgReadStatus().setMoment(false);
                        } else {
                            UserManager.getInstance().getCurrentUser().getMsgReadStatus().setSys(false);
                        }
                    }
                    if ("moment".equals(contentType)) {
                        intent = new Intent();
                        intent.setClass(context, ListenDynamicActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("isMoment", true);
                        intent.putExtra("clickNotify", true);
                        intent.putExtra("notify_type", contentType);
                        // Type 4 is posted for moments. Type 2, carrying the content type, is
                        // posted for everything else, the same as in setMainTabActivityTab.
                        EventB b = new EventB();
                        b.setType(4);
                        EventBus.getDefault().post(b);
                        context.startActivity(intent);
                    } else {
                        EventB b = new EventB();
                        b.setType(2);
                        b.setContentType(contentType);
                        EventBus.getDefault().post(b);
                        intent = new Intent();
                        intent.setClass(context, MessageNotifyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("backtomain", true);
                        intent.putExtra("notify_type", contentType);
                        context.startActivity(intent);
                    }
                    break;
                default:
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(context, MainTabActivity.class);
                    context.startActivity(intent);
                    break;
            }

            // Runs after every branch and removes all of this app's notifications, not only the
            // tapped one.
            NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancelAll();
        }
    }

    /**
     * Always starts MainTabActivity in a fresh task, whatever the payload. For type 3 it also
     * clears the unread flag, posts the same event types as openNotificationPage, and adds the
     * "issue" and "contentType" extras. The whole push bundle travels as "args", which may be
     * null.
     */
    public void setMainTabActivityTab(Context context,Bundle extras) {
        Intent mainIntent = new Intent(context, MainTabActivity.class);
        if (extras != null) {

            String content = extras.getString(JPushInterface.EXTRA_EXTRA);
            int type = -1;
            String contentType = null;
            try {
                JSONObject jobj = new JSONObject(content);
                type = jobj.optInt("type");
                contentType = jobj.optString("contentType");
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (type) {
                case 3:
                    EventB b = new EventB();
                    if (UserManager.getInstance().getCurrentUser() != null && UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                        if ("moment".equals(contentType)) {
                            UserManager.getInstance().getCurrentUser().getMsgReadStatus().setMoment(false);
                            b.setType(4);
                        } else {
                            UserManager.getInstance().getCurrentUser().getMsgReadStatus().setSys(false);
                            b.setType(2);
                        }
                    }
                    EventBus.getDefault().post(b);
                    mainIntent.putExtra("issue", "message");
                    mainIntent.putExtra("contentType", contentType);
                    break;
            }
        }
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.putExtra("args", extras);
        context.startActivity(mainIntent);
    }

    /**
     * 启动一个新的app
     *
     * @param context
     * @param extras
     */
    public void startAppAndNotificationPage(Context context, Bundle extras) {
        PackageManager packageManager = context.getPackageManager();
        // Launches through the package's launcher intent with RESET_TASK_IF_NEEDED, so an existing
        // task is brought forward rather than cleared. Only type 3 adds routing extras. No unread
        // flags or events are touched here.
        Intent mainIntent = packageManager.getLaunchIntentForPackage(PACKAGE_NAME);
        if (extras != null) {

            String content = extras.getString(JPushInterface.EXTRA_EXTRA);
            int type = -1;
            String contentType = null;
            try {
                JSONObject jobj = new JSONObject(content);
                type = jobj.optInt("type");
                contentType = jobj.optString("contentType");
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (type) {
                case 3:
                    mainIntent.putExtra("issue", "message");
                    mainIntent.putExtra("contentType", contentType);
                    break;
            }
        }
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        mainIntent.putExtra("args", extras);
        context.startActivity(mainIntent);
    }
}
