/*
 * Sends JPush-style broadcasts to the application with its package name as category, then checks
 * their effects. The checks cover whether the registration id is stored and sent after login, and
 * which screen an opened notification starts with the app in front or in the background.
 * registered, opened and broadcast build those intents. addRecord creates a health record through
 * EhrTask, so a report notification carries a real id. SharedPreferencesManager and UserManager
 * are singletons that keep state between tests, so each test sets up its own login first.
 */
package com.lorriza.lorriza.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import android.widget.ListView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.HealthRecord;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.EhrTask;
import com.lorriza.lorriza.ui.MainTabActivity;
import com.lorriza.lorriza.ui.broker.BrokerJobsTest;
import com.lorriza.lorriza.ui.ehr.EHRActivity;
import com.lorriza.lorriza.ui.ehr.EHRDetailNewActivity;
import com.lorriza.lorriza.ui.webview.WebViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static com.lorriza.lorriza.AppHost.app;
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
        // Logging out and clearing the send flag first means the final assertions reflect only
        // this test.
        UserManager.getInstance().logout();
        prefs.setSendRegId(false);
        // With no user, a registration broadcast must leave the send flag false even after
        // pass(100).
        registered("1a0018970a92f");
        AppHost.pass(100);
        assertFalse(prefs.getSendRegId());

        // Logging in sends the stored id.
        AppHost.login("13800000016");
        // The flag turning true is what the test waits for, and the stored id must equal the one
        // broadcast before login.
        assertTrue(AppHost.waitFor(prefs::getSendRegId));
        assertEquals("1a0018970a92f", prefs.getRegistrationId());
    }

    @Test
    public void reportNotificationOpensTheRecord() throws Exception {
        AppHost.login("13800000017");
        registered("1a0018970a930");
        assertTrue(AppHost.waitFor(SharedPreferencesManager.getInstance(app())::getSendRegId));
        // The record's id goes into the notification JSON, so the opened screen can be checked for
        // this record's text.
        String id = addRecord("血压偏高复诊");

        // Opened while the app is in front: the record's detail opens and loads it.
        Bundle notification = new Bundle();
        // EXTRA_EXTRA carries the payload. Here type report, role customer and the record id must
        // lead to the record detail screen.
        notification.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":\"report\",\"role\":\"customer\",\"id\":\"" + id + "\"}");
        opened(notification);
        // With the process list left as is, the first start the application recorded must be the
        // detail screen.
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(EHRDetailNewActivity.class.getName(), opened.getComponent().getClassName());
        // Launching from the recorded intent hands the detail screen the same extras the receiver
        // set.
        final EHRDetailNewActivity detail = AppHost.launch(EHRDetailNewActivity.class, opened);
        final ListView comments = (ListView) detail.findViewById(R.id.lv);
        // Count minus footers must be exactly 1, for example 2 adapter items with 1 footer. That
        // one row's texts must also hold the record text.
        assertTrue(AppHost.waitFor(() -> comments.getAdapter().getCount() - comments.getFooterViewsCount() == 1
                && AppHost.texts(comments.getAdapter().getView(0, null, comments)).contains("血压偏高复诊")));
    }

    /**
     * TabViews replaces ShadowTabHost for this test only.
     */
    @Test
    @Config(shadows = TabViews.class)
    public void reportNotificationInBackgroundOpensTheRecordsTabThenTheRecord() throws Exception {
        // Clears any login left by earlier tests before logging in a different user.
        BrokerJobsTest.signOut();
        AppHost.login("13800000019");
        registered("1a0018970a931");
        assertTrue(AppHost.waitFor(SharedPreferencesManager.getInstance(app())::getSendRegId));
        String id = addRecord("心电图复查正常");

        // The app runs in the background: the main tabs come up on the records tab, then the record opens.
        ActivityManager.RunningAppProcessInfo bg = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 0, null);
        bg.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(bg));
        Bundle notification = new Bundle();
        notification.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":\"report\",\"role\":\"customer\",\"id\":\"" + id + "\"}");
        opened(notification);
        // The first follow must yield the main tabs, and a second follow later yields the record
        // detail.
        MainTabActivity main = (MainTabActivity) AppHost.follow();
        TabHost.TabSpec tab = shadowOf(main.getTabHost()).getCurrentTabSpec();
        // The current tab is identified by its tag, the health_record string, and its content
        // intent must name EHRActivity.
        assertEquals(main.getString(R.string.health_record), tab.getTag());
        assertEquals(EHRActivity.class.getName(), shadowOf(tab).getContentAsIntent().getComponent().getClassName());
        final EHRDetailNewActivity detail = (EHRDetailNewActivity) AppHost.follow();
        final ListView comments = (ListView) detail.findViewById(R.id.lv);
        assertTrue(AppHost.waitFor(() -> comments.getAdapter().getCount() - comments.getFooterViewsCount() == 1
                && AppHost.texts(comments.getAdapter().getView(0, null, comments)).contains("心电图复查正常")));
    }

    /** Robolectric's TabHost keeps the current tab in its shadow, which the real getCurrentTabView does not read. */
    @Implements(TabHost.class)
    public static class TabViews extends ShadowTabHost {
        @Implementation
        protected View getCurrentTabView() {
            // Returns the indicator view of the spec the shadow marks as current, so code asking
            // for the current tab view sees the tab chosen in the shadow.
            return Shadow.<ShadowTabSpec>extract(getCurrentTabSpec()).getIndicatorAsView();
        }
    }

    @Test
    public void activityNotificationOpensItsPage() throws Exception {
        Bundle notification = new Bundle();
        notification.putString(JPushInterface.EXTRA_EXTRA,
                "{\"type\":\"activity\",\"url\":\"http://127.0.0.1/web/activity/a2\",\"title\":\"儿科专家\"}");
        // An activity payload carries a url and a title. The started screen must be the web view,
        // with the payload's title passed as its title extra.
        opened(notification);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("儿科专家", opened.getStringExtra("title"));
    }

    /** JPush's broadcasts, as its SDK sends them to the app's receiver. */
    private static void registered(String id) {
        // Places the id under EXTRA_REGISTRATION_ID in an ACTION_REGISTRATION_ID broadcast.
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_REGISTRATION_ID, id);
        broadcast(JPushInterface.ACTION_REGISTRATION_ID, extras);
    }

    private static void opened(Bundle notification) {
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, notification);
    }

    private static void broadcast(String action, Bundle extras) {
        // The package name is added as the intent category. pass(10) follows every send so the
        // receiver acts before the caller checks anything.
        app().sendBroadcast(new Intent(action).addCategory(app().getPackageName()).putExtras(extras));
        AppHost.pass(10);
    }

    private static String addRecord(String text) throws Exception {
        // onSuccess fills this list from the callback. onFailure does nothing, so a failed create
        // leaves it empty and the waitFor assertion below fails.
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
        // Returns the server-assigned id of the one created record.
        return done.get(0).getId();
    }
}
