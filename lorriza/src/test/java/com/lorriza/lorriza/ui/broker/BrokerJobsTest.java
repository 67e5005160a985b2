/*
 * Robolectric tests of becoming a broker, the broker centre, a push that opens the main tabs in
 * broker mode, and the broker's order list, plus the static helpers the other broker test classes
 * import. Login state lives in the process-wide UserManager, so loginBroker signs out before
 * logging in, and tests assert on that singleton directly. The list helpers find the screen's
 * first ListView with an adapter and shift row numbers past its headers, so callers count data
 * rows from 0. The server starts once per class, and each test ends by letting queued main-looper
 * work run.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.ui.MainTabActivity;
import com.lorriza.lorriza.ui.broker.channel.MyChannelActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.lorriza.AppHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Broker jobs 47-49: becoming a broker, the broker centre and the broker's orders. */
@RunWith(RobolectricTestRunner.class)
public class BrokerJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Runs what the last clicks left on the main looper (butterknife re-enables clicks there). */
    @After
    public void settle() {
        AppHost.pass(100);
    }

    @Test
    public void job47_becomeBrokerWithInvitationCode() throws Exception {
        AppHost.login("13700000047");
        BrokerVerifyActivity a = AppHost.launch(BrokerVerifyActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrokerVerifyActivity.class));
        ((EditText) a.findViewById(R.id.broker_name)).setText("李顾问");
        ((EditText) a.findViewById(R.id.invitation_code)).setText("LZ2026");
        AppHost.click(a.findViewById(R.id.submit));
        // The screen finishing marks the request as done; only then are the singleton and the
        // started intent checked.
        AppHost.waitFor(() -> a.isFinishing());

        assertTrue(UserManager.getInstance().isBrokerMode());
        assertEquals("李顾问", UserManager.getInstance().getCurrentUser().getNickname());
        // The next started intent must reopen the main tabs with switch_mode 1. The default of -1
        // makes a missing extra fail the check.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("switch_mode", -1));
    }

    @Test
    public void job47_refusesEmptyAndWrongInvitationCode() throws Exception {
        AppHost.login("13700000147");
        BrokerVerifyActivity a = AppHost.launch(BrokerVerifyActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrokerVerifyActivity.class));
        ((EditText) a.findViewById(R.id.broker_name)).setText("张顾问");
        ((EditText) a.findViewById(R.id.invitation_code)).setText("");
        AppHost.click(a.findViewById(R.id.submit));
        // The empty code is refused before any request, so the toast is there at once without a
        // wait.
        assertEquals(a.getString(R.string.broker_verify_invitation_null), ShadowToast.getTextOfLatestToast());

        // pass(0) runs what the first click left on the looper, so the second click is taken.
        AppHost.pass(0);
        ((EditText) a.findViewById(R.id.invitation_code)).setText("WRONG1");
        AppHost.click(a.findViewById(R.id.submit));
        // The wrong code needs the server's answer, so the test waits for its message. After that
        // the screen is still open and the user is still not a broker.
        AppHost.waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(UserManager.getInstance().getCurrentUser().isBroker());
    }

    @Test
    public void job48_brokerCentreShowsBrokerAndOpensChannels() throws Exception {
        loginBroker();
        BrokerCenterActivity a = AppHost.launch(BrokerCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrokerCenterActivity.class));
        assertTrue(shows(a, "王顾问"));
        AppHost.click(a.findViewById(R.id.channel));
        // The channel click starts the channel list; getNextStartedActivity takes that intent off
        // the activity's record.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyChannelActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void job48_pushInBrokerRoleOpensTabsInBrokerMode() throws Exception {
        loginBroker();
        // Broker mode is cleared first, so the assertion below proves the push arguments turned it
        // back on.
        UserManager.getInstance().setBrokerMode(false);
        Bundle args = new Bundle();
        args.putString("type", "order");
        args.putString("role", "broker");
        args.putString("id", "o1");
        MainTabActivity main = AppHost.launch(MainTabActivity.class,
                MainTabActivity.getStartIntent(RuntimeEnvironment.getApplication()).putExtra("args", args));
        assertTrue(UserManager.getInstance().isBrokerMode());
        // Every tab name the screen reports must have a spec in its tab host, so no tab is missing
        // after the switch to broker mode.
        for (String name : main.getTabNames()) assertTrue(shadowOf(main.getTabHost()).getSpecByTag(name) != null);
    }

    @Test
    public void job49_brokerOrdersListAndCompleteOne() throws Exception {
        loginBroker();
        BrokerOrderActivity a = AppHost.launch(BrokerOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrokerOrderActivity.class));
        assertTrue(AppHost.waitFor(() -> rows(a).contains("李四")));
        assertTrue(rows(a).containsAll(Arrays.asList("张三", "服务中", "已完成", "周敏", "吴刚")));

        tapIn(a, 1, R.id.todo);
        confirm();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(row(a, 1)).contains("已完成")));
        assertEquals(a.getString(R.string.broker_detail_complete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job49_brokerAcceptsAPaidOrderWithDateAndNotes() throws Exception {
        loginBroker();
        BrokerOrderActivity a = AppHost.launch(BrokerOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrokerOrderActivity.class));
        assertTrue(AppHost.waitFor(() -> rows(a).contains("张三")));
        tapIn(a, 0, R.id.todo);
        Activity confirm = AppHost.follow();
        assertTrue(confirm instanceof OrderConfirmActivity);

        ((EditText) confirm.findViewById(R.id.announcements)).setText("请提前半小时到门诊三楼");
        AppHost.click(confirm.findViewById(R.id.submit));
        // Submitting with notes but no time is refused with the time warning toast.
        assertEquals(confirm.getString(R.string.order_confirm_time_warning), ShadowToast.getTextOfLatestToast());

        AppHost.pass(10);
        AppHost.click(confirm.findViewById(R.id.select_time));
        // select_time raises a dialog whose OK sets the time; the second confirm answers the
        // dialog that submit raises.
        confirm();
        AppHost.click(confirm.findViewById(R.id.submit));
        confirm();
        assertTrue(AppHost.waitFor(confirm::isFinishing));
        assertEquals(confirm.getString(R.string.broker_detail_accept_success), ShadowToast.getTextOfLatestToast());
        // The finished screen's result carries the accepted order; its step and the notes typed
        // earlier are checked.
        Order accepted = (Order) shadowOf(confirm).getResultIntent().getSerializableExtra("order");
        assertEquals(25, accepted.getStep());
        assertEquals("请提前半小时到门诊三楼", accepted.getNotes());
    }

    /** Logs in the seeded broker 王顾问 and turns broker mode on, as the app does after broker verification. */
    public static void loginBroker() throws Exception {
        // Order matters: signing out after login would drop the new session.
        signOut();
        AppHost.login("13800138001");
        UserManager.getInstance().setBrokerMode(true);
    }

    /** Clears the session a previous test left in the process-wide UserManager, as the app's logout does. */
    public static void signOut() {
        // initContext hands the singleton the current test's application before logout uses it.
        UserManager.getInstance().initContext(RuntimeEnvironment.getApplication());
        UserManager.getInstance().logout();
    }

    public static ListView list(View v) {
        // Depth-first search for the first ListView that already has an adapter. A list without
        // one is passed over, and null comes back when none is found. The helpers below call it on
        // the decor view without a null check.
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View withText(View v, String text) {
        // Depth-first search for a visible TextView whose whole text equals the given text. Only
        // the view's own visibility is checked, not its parents'. Null comes back when nothing
        // matches.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of every row the list's adapter holds, whether scrolled into view or not. */
    public static List<String> rows(Activity a) {
        List<String> out = new ArrayList<>();
        ListView lv = list(a.getWindow().getDecorView());
        // ListView.getAdapter wraps the adapter when headers or footers exist, so its count
        // includes them and the loop skips both. With 1 header, 3 data rows and 1 footer the count
        // is 5, and positions 1 to 3 are read.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            // getView with no convertView builds a fresh row each time, so rows outside the
            // viewport are read too.
            out.addAll(AppHost.texts(lv.getAdapter().getView(i, null, lv)));
        }
        return out;
    }

    /** Row i of the list (not counting headers), as its adapter draws it. */
    public static View row(Activity a, int i) {
        ListView lv = list(a.getWindow().getDecorView());
        // With one header, row(a, 0) asks the adapter for position 1.
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    /** Taps row i of the list (not counting headers), or presses it long, where the list draws it. */
    public static void tapRow(Activity a, int i, boolean longPress) {
        ListView lv = list(a.getWindow().getDecorView());
        // A long press needs the row as drawn on screen, so it goes through shownRow. A tap goes
        // to AppHost.tapRow with the header-shifted position.
        if (longPress) AppHost.longPress(a, shownRow(a, i));
        else AppHost.tapRow(a, lv, i + lv.getHeaderViewsCount());
    }

    /** Scrolls the list to row i (not counting headers) and returns the row as the list draws it. */
    public static View shownRow(Activity a, int i) {
        ListView lv = list(a.getWindow().getDecorView());
        return AppHost.shownRow(lv, i + lv.getHeaderViewsCount());
    }

    /** Lets millis of frames pass: the window is drawn every 16 ms, which runs scroll animations such as a pager's page change. */
    public static void frames(Activity a, long millis) {
        View root = a.getWindow().getDecorView();
        // The bitmap matches the root's size. Bitmap.createBitmap throws when either side is 0, so
        // the window must be laid out first.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // One draw follows each 16 ms step. For millis 50 the steps start at 0, 16, 32 and 48, so
        // 64 ms pass in four draws.
        for (long t = 0; t < millis; t += 16) {
            AppHost.pass(16);
            root.draw(canvas);
        }
    }

    /** Taps the view id in row i of the list (not counting headers) where the list draws it. */
    public static void tapIn(Activity a, int i, int id) {
        // The tap goes to the view inside the drawn row; pass(0) then runs what the tap queued.
        AppHost.tap(a, shownRow(a, i).findViewById(id));
        AppHost.pass(0);
    }

    /** Lets the screen lay out what it was given, then looks for the text on it. */
    public static boolean shows(Activity a, String text) {
        AppHost.pass(20);
        return AppHost.texts(a.getWindow().getDecorView()).contains(text);
    }

    /** The edit box of the dialog the screen showed last. */
    public static EditText dialogEdit() {
        // Searches the latest alert dialog's window for its edit box; callers set its text before
        // calling confirm.
        return find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    /** Taps OK on the dialog the screen showed last. */
    public static void confirm() {
        // pass(10) lets the button's handler, and anything it posts, run before the caller checks
        // results.
        AppHost.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.pass(10);
    }
}
