package com.lorriza.lorriza.push;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import android.widget.ListView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.HealthRecord;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.EhrTask;
import com.lorriza.lorriza.ui.ehr.EHRDetailNewActivity;
import com.lorriza.lorriza.ui.webview.WebViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: the registration id goes to the server, and opened notifications lead to their screens. */
@RunWith(RobolectricTestRunner.class)
public class JPushJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void clicks() throws Exception {
        AppHost.enableClicks();
    }

    @Test
    public void registrationIdIsSentOnlyWhenLoggedIn() throws Exception {
        // A fresh install with no user: the app's singletons outlive one test, so start from there.
        final SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(app());
        UserManager.getInstance().logout();
        prefs.setSendRegId(false);
        JPushHelper.getInstance().setRegistrationId(app(), "1a0018970a92f");
        AppHost.waitFor(() -> false);
        assertFalse(prefs.getSendRegId());

        // Logging in sends the stored id.
        AppHost.login("13800000016");
        assertTrue(AppHost.waitFor(prefs::getSendRegId));
        assertEquals("1a0018970a92f", prefs.getRegistrationId());
    }

    @Test
    public void reportNotificationOpensTheRecord() throws Exception {
        AppHost.login("13800000017");
        JPushHelper.getInstance().setRegistrationId(app(), "1a0018970a930");
        assertTrue(AppHost.waitFor(SharedPreferencesManager.getInstance(app())::getSendRegId));
        String id = addRecord("血压偏高复诊");

        // Opened while the app is in front: the record's detail opens and loads it.
        Bundle notification = new Bundle();
        notification.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":\"report\",\"role\":\"customer\",\"id\":\"" + id + "\"}");
        JPushHelper.getInstance().setOpenNotificationAction(app(), notification);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(EHRDetailNewActivity.class.getName(), opened.getComponent().getClassName());
        final EHRDetailNewActivity detail = AppHost.launch(EHRDetailNewActivity.class, opened);
        final ListView comments = (ListView) detail.findViewById(R.id.lv);
        assertTrue(AppHost.waitFor(() -> comments.getAdapter().getCount() == 1
                && AppHost.texts(comments.getAdapter().getView(0, null, comments)).contains("血压偏高复诊")));
    }

    @Test
    public void activityNotificationOpensItsPage() throws Exception {
        Bundle notification = new Bundle();
        notification.putString(JPushInterface.EXTRA_EXTRA,
                "{\"type\":\"activity\",\"url\":\"http://127.0.0.1/web/activity/a2\",\"title\":\"儿科专家\"}");
        JPushHelper.getInstance().setOpenNotificationAction(app(), notification);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("儿科专家", opened.getStringExtra("title"));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String addRecord(String text) throws Exception {
        final List<HealthRecord> done = new ArrayList<>();
        EhrTask.createRecord(app(), UserManager.getInstance().getUserPhoneNum(), text, new ArrayList<String>(),
                UserManager.getInstance().getUserId(), new AsyncTaskListener<HealthRecord>() {
                    public void onStart() {
                    }

                    public void onSuccess(HealthRecord bean) {
                        done.add(bean);
                    }

                    public void onFailure(FailureBean bean) {
                    }

                    public void onFinish() {
                    }
                });
        assertTrue(AppHost.waitFor(() -> !done.isEmpty()));
        return done.get(0).getId();
    }
}
