/*
 * Robolectric tests of the settings screens: online status and auto-offline, privacy and bound
 * accounts, feedback and logout, refusals for a non-doctor and an expired session, and saving a
 * coupon's lowest cost. @Before logs out before each test, and each test then logs in its own
 * user. next() waits for the activity the app started and launches it itself. click and tapDialog
 * follow each tap with AppHost.pass(0) before the next assertion. find walks a view tree for a
 * visible TextView with exact text, optionally only clickable ones, and tapDialog uses it to press
 * dialog buttons.
 */
package com.lorriza.docchat.c.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.citypay.CouponSettingActivity;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.ui.MainTabActivity;
import com.lorriza.docchat.c.ui.feedback.FeedBackActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The unchecked suppression covers the cast of Class.forName's result in next().
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class SettingJobsTest {
    /** The stand-in server's doctor user (doctorRef, a bound WeChat account). */
    private static final String DOCTOR_PHONE = "13900000001";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void loggedOut() {
        // Logging out first keeps each test from starting as the user the previous test left
        // behind.
        UserManager.getInstance().logout();
    }

    private static Activity next() throws Exception {
        // The one-element array lets the lambda keep the intent it finds, since a lambda can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        // The wait's result is ignored. If nothing starts, next[0] stays null and next() returns
        // null.
        AppHost.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each poll takes the next started intent off the queue, and one without a component
            // is skipped and lost.
            if (i != null && i.getComponent() != null) next[0] = i;
            return next[0] != null;
        });
        // The activity class is loaded by the name in the intent, and that same intent is passed
        // in so its extras reach the new screen.
        return next[0] == null ? null : AppHost.launch((Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName()), next[0]);
    }

    private static void click(Activity a, int id) {
        AppHost.click(a, id);
        // Each tap is followed by a zero-length AppHost.pass before the caller checks the screen.
        AppHost.pass(0);
    }

    /** Taps the button with this text on the dialog shown last. */
    private static void tapDialog(String text) {
        // Throws if no dialog has been shown. Only a visible view with a click listener counts, so
        // a plain label with the same text is passed over.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, true);
        assertNotNull("no dialog button " + text, v);
        AppHost.tap(AppHost.activityOf(v), v);
        AppHost.pass(0);
    }

    private static View find(View v, String text, boolean button) {
        // Visibility is checked on the candidate itself and not on its ancestors. The first match
        // in depth-first child order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE
                && (!button || v.hasOnClickListeners())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, button);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void job40_switchesOnlineAndAutoOffline() throws Exception {
        AppHost.login(DOCTOR_PHONE);
        AppHost.me(R.id.setting);
        final Activity setting = next();
        assertTrue(setting instanceof SettingActivity);
        // The doctor user starts offline, and going online needs the confirm dialog tapped next.
        assertEquals(setting.getString(R.string.me_status_off), ((TextView) setting.findViewById(R.id.status)).getText().toString());
        click(setting, R.id.status_switch);
        tapDialog(setting.getString(R.string.ok));
        assertTrue(AppHost.waitFor(() -> setting.getString(R.string.me_status_on).equals(((TextView) setting.findViewById(R.id.status)).getText().toString())));
        // Going online must show in two places: the switch's selected state and the stored user's
        // doctorRef.
        assertTrue(setting.findViewById(R.id.status_switch).isSelected());
        assertTrue(UserManager.getInstance().getCurrentUser().getDoctorRef().isOnline());

        click(setting, R.id.auto_offline);
        final Activity auto = next();
        assertTrue(auto instanceof AutoOffLineActivity);
        // The time row stays hidden while auto-offline is off. Turning it on shows the row with
        // the default time "晚上10:00".
        assertEquals(View.GONE, auto.findViewById(R.id.off_time_layout).getVisibility());
        click(auto, R.id.status_switch);
        assertTrue(AppHost.waitFor(() -> auto.findViewById(R.id.status_switch).isSelected()));
        assertEquals(View.VISIBLE, auto.findViewById(R.id.off_time_layout).getVisibility());
        assertEquals("晚上10:00", ((TextView) auto.findViewById(R.id.off_time)).getText().toString());
        assertTrue(UserManager.getInstance().getCurrentUser().isAutoOffline());
    }

    @Test
    public void job40_privacyAndBoundAccounts() throws Exception {
        AppHost.login(DOCTOR_PHONE);
        SettingActivity setting = AppHost.launch(SettingActivity.class, new Intent());
        click(setting, R.id.set_private);
        final Activity privacy = next();
        assertTrue(privacy instanceof privatySetting);
        // Searching starts allowed; one tap must clear it both on the screen and on the stored
        // user.
        assertTrue(privacy.findViewById(R.id.allow_be_search).isSelected());
        click(privacy, R.id.allow_be_search);
        assertTrue(AppHost.waitFor(() -> !UserManager.getInstance().getCurrentUser().isCanSearched()));
        assertFalse(privacy.findViewById(R.id.allow_be_search).isSelected());

        // The click goes to setting, which is still alive behind the privacy screen.
        click(setting, R.id.rl_bind);
        final Activity bind = next();
        assertTrue(bind instanceof BindAccountActivity);
        assertTrue(AppHost.waitFor(() -> "刘医生的微信".equals(((TextView) bind.findViewById(R.id.tv_weixin)).getText().toString())));
        click(bind, R.id.rl_wei);
        // The unbind dialog's confirm button carries the unbind_account text, and after the unbind
        // the row shows the go_bind_account text.
        tapDialog(bind.getString(R.string.unbind_account));
        assertTrue(AppHost.waitFor(() -> bind.getString(R.string.go_bind_account).equals(((TextView) bind.findViewById(R.id.tv_weixin)).getText().toString())));
        click(bind, R.id.rl_qq);
        // The toast is read right after the tap with no wait, so the failure message must already
        // be shown.
        assertEquals("绑定失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job40_feedbackAndLogout() throws Exception {
        AppHost.login("13800000040");
        SettingActivity setting = AppHost.launch(SettingActivity.class, new Intent());
        click(setting, R.id.contact_us);
        final Activity feed = next();
        assertTrue(feed instanceof FeedBackActivity);
        // Send stays disabled until the feedback field has text.
        assertFalse(feed.findViewById(R.id.feed_send).isEnabled());
        ((TextView) feed.findViewById(R.id.feed_text)).setText("地图加载太慢了");
        assertTrue(feed.findViewById(R.id.feed_send).isEnabled());
        click(feed, R.id.feed_send);
        // find is called with button false so the confirmation message matches as plain text.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), feed.getString(R.string.feed_back_dialog_msg), false) != null));
        tapDialog(feed.getString(R.string.ok));
        // OK on the confirmation closes the feedback screen.
        assertTrue(feed.isFinishing());

        click(setting, R.id.logout);
        tapDialog(setting.getString(R.string.ok));
        // After logout no user is held, and the app must start MainTabActivity.
        assertFalse(UserManager.getInstance().hasLoginUser());
        assertTrue(next() instanceof MainTabActivity);
    }

    @Test
    public void onlineSwitchNeedsADoctorAndServerRefusals() throws Exception {
        AppHost.login("13800000041");
        SettingActivity setting = AppHost.launch(SettingActivity.class, new Intent());
        click(setting, R.id.status_switch);
        // A user who is not a doctor gets no confirm dialog from the online switch.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        com.lorriza.docchat.c.common.MyApplication.HTTPfailTime = 0;
        // With this token the next request is refused. The test expects the app to drop the user
        // and return to MainTabActivity.
        UserManager.getInstance().getCurrentUser().setSessionToken("stale");
        click(setting, R.id.rl_bind);
        // The bind screen is launched only so its request goes out; its contents are not checked.
        next();
        assertTrue(AppHost.waitFor(() -> !UserManager.getInstance().hasLoginUser()));
        assertTrue(next() instanceof MainTabActivity);
    }

    @Test
    public void lowestCostOfTheCouponIsSaved() throws Exception {
        AppHost.login(DOCTOR_PHONE);
        Activity a = AppHost.launch(CouponSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponSettingActivity.class));
        ((TextView) a.findViewById(R.id.lowest_cost)).setText("20");
        // Saving the lowest cost of 20 must close the screen and show "设置成功".
        click(a, R.id.save);
        assertTrue(AppHost.waitFor(a::isFinishing));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }
}
