/*
 * Feeds hand-built JPush custom-message intents straight into JPushReceiver and checks which
 * screen, if any, the app then starts. Each test logs a user in, builds a MyWalletActivity and
 * drains the started-activity queue with next(). That way, the next() after each push sees only
 * what that push started. A checkin_success payload opens CollectTicketActivity with a dialog
 * leading to ReceiveRedPackageActivity, and lorriza_checkin_success opens
 * CollectTicketNewActivity. A payload without orderId, a paused wallet and non-JSON text are each
 * expected to open nothing.
 */
package com.lorriza.docchat.c.receiver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.citypay.CollectTicketActivity;
import com.lorriza.docchat.c.ui.citypay.CollectTicketNewActivity;
import com.lorriza.docchat.c.ui.citypay.ReceiveRedPackageActivity;
import com.lorriza.docchat.c.ui.wallet.MyWalletActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static com.lorriza.docchat.c.AppHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class PushJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** A JPush custom message as JPush delivers it: the text in EXTRA_MESSAGE, the JSON in EXTRA_EXTRA. */
    private static void push(String json) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "结账成功");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, json);
        // Calling onReceive directly with the application context skips broadcast registration;
        // anything the receiver starts then comes out of next().
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    /**
     * The view under the id is assumed to be a TextView; the cast fails otherwise.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void job42_checkInTicketsFromPushWhileWalletShowsTheCode() throws Exception {
        AppHost.login("13800000042");
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class).setup();
        // Setting up the wallet may start other screens, so these are discarded first.
        while (next() != null) {
        }

        // A payment of 58.5 must be shown with two decimals as "¥58.50"; price and customerReward
        // are sent but not asserted.
        push("{\"contentType\":\"checkin_success\",\"contentObj\":{\"orderId\":\"o42\",\"price\":60,\"payment\":58.5,"
                + "\"shopName\":\"仁和大药房\",\"shopAvatar\":\"\",\"customerReward\":2}}");
        Activity ticket = next();
        assertTrue(ticket instanceof CollectTicketActivity);
        assertEquals("¥58.50", text(ticket, R.id.money));
        assertEquals("支付成功", text(ticket, R.id.get_suc));
        assertEquals("仁和大药房", text(ticket, R.id.name));
        // The ticket screen shows a dialog whose open button leads to the red-packet screen.
        AppHost.tap(ticket, ShadowDialog.getLatestDialog().findViewById(R.id.open));
        assertTrue(next() instanceof ReceiveRedPackageActivity);

        push("{\"contentType\":\"lorriza_checkin_success\",\"contentObj\":{\"orderId\":\"o43\",\"payment\":120,"
                + "\"shopName\":\"康宁诊所\",\"productName\":\"老年体检套餐\"}}");
        Activity ticketNew = next();
        assertTrue(ticketNew instanceof CollectTicketNewActivity);
        assertEquals("老年体检套餐", text(ticketNew, R.id.top_title));
        assertEquals("报销成功", text(ticketNew, R.id.get_suc));
        // The new-style ticket keeps linearLayout's space but hides it with INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, ticketNew.findViewById(R.id.linearLayout).getVisibility());
        AppHost.click(ticketNew, R.id.ok);
        assertTrue(ticketNew.isFinishing());
        // Tears the wallet down so it does not carry into the next test.
        wallet.pause().stop().destroy();
    }

    @Test
    public void checkInPushOpensNothingWithoutOrderOrWhenWalletIsClosed() throws Exception {
        AppHost.login("13800000043");
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class).setup();
        while (next() != null) {
        }
        // Without orderId nothing opens, even with the wallet resumed.
        push("{\"contentType\":\"checkin_success\",\"contentObj\":{\"payment\":10,\"shopName\":\"康宁诊所\"}}");
        assertNull(next());
        // Once the wallet is paused, even a complete payload is expected to open nothing.
        wallet.pause();
        push("{\"contentType\":\"checkin_success\",\"contentObj\":{\"orderId\":\"o44\",\"payment\":10,\"shopName\":\"康宁诊所\"}}");
        assertNull(next());
        // A payload that is not JSON must neither start a screen nor throw, since an exception
        // here would fail the test.
        push("not json");
        assertNull(next());
    }
}
