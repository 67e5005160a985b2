/*
 * Links JPush to the app: it keeps the push registration ID and uploads it to the server once a
 * user is logged in, and turns a tapped notification into navigation. On a tap, the notification's
 * JSON extras are flattened into a string Bundle; then, depending on whether the app's process is
 * absent, in the background or in the foreground, the app is relaunched, MainTabActivity is
 * brought up with the Bundle as "args", or the target screen opens straight away.
 * progressIntentData, called with a MainTabActivity, sets the user mode and tab from those args
 * and runs the same routing. Order, report and doctor screens open only after the ID upload has
 * succeeded, a flag kept in preferences.
 */
package com.lorriza.lorriza.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.MainTabActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentDetailActivity;
import com.lorriza.lorriza.ui.ehr.EHRDetailNewActivity;
import com.lorriza.lorriza.ui.service.AppointDoctorIndexActivity;
import com.lorriza.lorriza.ui.webview.WebViewActivity;
import com.lorriza.lorriza.utils.StringUtil;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushHelper {

    /**
     * Used to fetch the launch intent in startAppAndNotificationPage, so it must match the
     * installed package; getAppStatus reads the package name from the context instead.
     */
    public static final String PACKAGE_NAME = "com.lorriza.lorriza";

    /**
     * Created lazily by getInstance; the public constructor still allows separate instances.
     */
    private static JPushHelper INSTANCE;

    /**
     * Reloaded from preferences by isValid on each sendPushId call.
     */
    private String mRegistrationId;

    /**
     * Values of the "type" extra that openNotificationPage routes on.
     */
    final String TYPE_ORDER = "order";
    final String TYPE_REPORT = "report";
    final String TYPE_DOCTOR = "doctor";
    final String TYPE_ACTIVITY = "activity";

    /**
     * Values of the "role" extra; USER_DOCTOR and TYPE_DOCTOR share the text "doctor".
     */
    final String USER_CUSTOMER = "customer";
    final String USER_BROKER = "broker";
    final String USER_DOCTOR = "doctor";

    /**
     * Results of getAppStatus, which choose the branch in setOpenNotificationAction.
     */
    final int APP_NOT_OPENED = 0;
    final int APP_BACKGROUND = 1;
    final int APP_FOREGROUND = 2;

    public JPushHelper() {
    }

    public static JPushHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JPushHelper();
        }
        return INSTANCE;
    }

    public void setRegistrationId(Context context, String registrationId) {
        // Saved first because sendPushId reads the ID back from preferences rather than taking it
        // as an argument.
        SharedPreferencesManager.getInstance(context).setRegistrationId(registrationId);
        sendPushId(context);
    }

    public void sendPushId(final Context context) {
        // With no ID or no logged-in user no request is made; the ID stays stored for a later
        // call. Only onSuccess sets the sent flag, which later gates order, report and doctor
        // navigation; a failure leaves the flag as it was.
        if (isValid(context)) {
            AccountTask.sendRegId(context, mRegistrationId, new AsyncTaskListener<JsonElement>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(JsonElement result) {
                    SharedPreferencesManager.getInstance(context).setSendRegId(true);
                }

                @Override
                public void onFailure(FailureBean failureBean) {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    private boolean isValid(Context context) {
        // Loads mRegistrationId as a side effect, and the request then sends that field.
        mRegistrationId = SharedPreferencesManager.getInstance(context).getRegistrationId();
        return !StringUtil.isNullOrEmpty(mRegistrationId) && UserManager.getInstance().hasLoginUser();
    }

    public void setOpenNotificationAction(Context context, Bundle bundle) {
        // Removes the tapped notification, found by its ID in the bundle, before routing.
        JPushInterface.clearNotificationById(context, bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
        Bundle param = setBundle(bundle);
        try {
            int status = getAppStatus(context);

            // Not opened: relaunch through the launcher intent; background: bring MainTabActivity
            // forward; foreground: open the target screen now. Both relaunch paths carry param as
            // "args".
            switch (status) {
                case APP_NOT_OPENED:
                    startAppAndNotificationPage(context, param);
                    break;
                case APP_BACKGROUND:
                    setMainTabActivityMode(context, param);
                    break;
                case APP_FOREGROUND:
                    openNotificationPage(context, param);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each top-level key of the EXTRA_EXTRA JSON as a string via optString, e.g.
     * {"type":"order","id":12} gives "order" and "12". If parsing fails the Bundle stays empty,
     * and with no "type" key the routing then does nothing.
     */
    private Bundle setBundle(Bundle bundle) {
        Bundle param = new Bundle();
        try{
            JSONObject extrasJson = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            Iterator<String> it =  extrasJson.keys();
            while (it.hasNext()) {
                String myKey = it.next();
                param.putString(myKey, extrasJson.optString(myKey));
            }
        } catch (JSONException e) {
            Log.e("JPush", "Get message extra JSON error!");
        }
        return param;
    }

    private void openNotificationPage(Context context, Bundle param) {
        try {
            if (param != null && param.containsKey("type")) {
                String type = param.getString("type");
                if (!StringUtil.isNullOrEmpty(type)) {

                    // Read once for the order, report and doctor handlers; the activity type
                    // ignores it.
                    boolean isRegIdSend = SharedPreferencesManager.getInstance(context).getSendRegId();

                    // Any other type opens nothing.
                    switch (type) {
                        case TYPE_ORDER:
                            setOrderAction(context, isRegIdSend, param);
                            break;
                        case TYPE_REPORT:
                            setReportAction(context, isRegIdSend, param);
                            break;
                        case TYPE_DOCTOR:
                            setDoctorAction(context, isRegIdSend, param);
                            break;
                        case TYPE_ACTIVITY:
                            setActivityAction(context, param);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOrderAction(Context context, boolean isRegIdSend, Bundle param) {
        if (isRegIdSend && param != null && param.containsKey("id") && param.containsKey("role")) {
            String role = param.getString("role");
            String id = param.getString("id");
            if (!StringUtil.isNullOrEmpty(role) && !StringUtil.isNullOrEmpty(id)) {
                Intent intent;
                // Only the customer role opens a screen; orders for other roles produce no
                // navigation.
                switch (role) {
                    case USER_CUSTOMER:
                        intent = AppointmentDetailActivity.getStartIntent(context, id);
                        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                }
            }
        }
    }

    private void setReportAction(Context context, boolean isRegIdSend, Bundle param) {
        if (isRegIdSend && param != null && param.containsKey("id")) {
            String id = param.getString("id");
            if (!StringUtil.isNullOrEmpty(id)) {
                Intent intent = EHRDetailNewActivity.getStartIntent(context, id, true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    private void setDoctorAction(Context context, boolean isRegIdSend, Bundle param) {
        // All nine keys must be present or the tap is dropped; the Doctor is built wholly from the
        // extras and marked as signed.
        if (isRegIdSend && param != null && param.containsKey("id") && param.containsKey("name")
                && param.containsKey("isApproved") && param.containsKey("avatar")
                && param.containsKey("position") && param.containsKey("hospitalName")
                && param.containsKey("departmentName") && param.containsKey("specialize")
                && param.containsKey("doctorIntro")) {

            Doctor doctor = new Doctor();
            doctor.setId(param.getString("id"));
            doctor.setName(param.getString("name"));
            // setBundle stores every extra as a string
            doctor.setIsApproved(Boolean.parseBoolean(param.getString("isApproved")));
            doctor.setAvatar(param.getString("avatar"));
            doctor.setPosition(param.getString("position"));
            doctor.setHospital(param.getString("hospitalName"));
            doctor.setDepartment(param.getString("departmentName"));
            doctor.setSpecialize(param.getString("specialize"));
            doctor.setDoctorIntro(param.getString("doctorIntro"));
            doctor.setIsSigned(true);

            Intent intent = AppointDoctorIndexActivity.getStartIntent(context, doctor);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void setActivityAction(Context context, Bundle param) {
        // Does not need the sent flag, so these links open even before the ID upload has
        // succeeded.
        if (param != null && param.containsKey("type") && param.containsKey("url") && param.containsKey("title")) {
            String url = param.getString("url");
            String title = param.getString("title");
            if (!StringUtil.isNullOrEmpty(url) && !StringUtil.isNullOrEmpty(title)) {
                Intent intent = WebViewActivity.getStartIntent(context, title, url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Looks for a running process named like the app's package; the first match decides:
     * IMPORTANCE_FOREGROUND gives foreground, any other importance gives background, and no match
     * or a null list gives not opened.
     */
    private int getAppStatus(Context context) {
        int status = APP_NOT_OPENED;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName)) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        status = APP_FOREGROUND;
                    } else {
                        status = APP_BACKGROUND;
                    }
                    break;
                }
            }
        }
        return status;
    }

    private void setMainTabActivityMode(Context context, Bundle param) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("args", param);
        context.startActivity(intent);
    }

    private void startAppAndNotificationPage(Context context, Bundle param) {
        // Launch intent of this package; the flags start a new task or reset the existing one to
        // its root.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("args", param);
        context.startActivity(intent);
    }

    //app首页跳转通知页面处理
    public void progressIntentData(Context context, Bundle param) {
        try {
            MainTabActivity mainTab = (MainTabActivity) context;

            if (param != null && param.containsKey("type") && param.containsKey("role")) {
                String type = param.getString("type");
                String role = param.getString("role");

                if (!StringUtil.isNullOrEmpty(type) && !StringUtil.isNullOrEmpty(role)) {
                    // A role of "broker" turns on broker mode and "doctor" turns on doctor mode;
                    // any other role, e.g. "customer", turns both off before switchMode applies
                    // them.
                    UserManager.getInstance().setBrokerMode(role.equals(USER_BROKER));
                    UserManager.getInstance().setDoctorMode(role.equals(USER_DOCTOR));

                    mainTab.switchMode();

                    // Report pushes land on tab 1 and all others on tab 0, before the target
                    // screen opens on top.
                    mainTab.getTabHost().setCurrentTab(type.equals(TYPE_REPORT) ? 1 : 0);

                    openNotificationPage(context, param);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
