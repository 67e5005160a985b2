/*
 * Robolectric tests of the message center. One test opens it from the user screen and checks the
 * order of two notices. The other deletes a notice by long press, then opens the screen again to
 * confirm the notice is gone. Each test logs in with a different phone number before touching the
 * screen. longClickable finds the view in a row that takes the long press.
 */
package com.lorriza.docchat.c.ui.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lorriza.docchat.c.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The message screens (job 36). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, before any test logs in, because every test talks to this
        // server.
        AppHost.startServer();
    }

    @Test
    public void job36_messageCenterListsTheNotices() throws Exception {
        AppHost.login("13900000036");
        AppHost.me(com.lorriza.docchat.c.R.id.rl_message_center);
        final Activity center = AppHost.next();
        assertTrue(center instanceof MessageCenterActivity);
        // The list fills in after loading, so the test polls until the notice shows before it
        // reads the screen text.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(center.getWindow().getDecorView()).contains("春季健康节开幕")));
        String screen = AppHost.texts(center.getWindow().getDecorView()).toString();
        // The order of the list is checked through where the two titles fall in the joined screen
        // text.
        assertTrue(screen.indexOf("会员服务升级") < screen.indexOf("春季健康节开幕"));
    }

    @Test
    public void aDeletedNoticeStaysDeleted() throws Exception {
        AppHost.login("13900000037");
        final Activity center = AppHost.launch(MessageCenterActivity.class, MessageCenterActivity.getStartIntent(RuntimeEnvironment.getApplication(), true));
        assertTrue(AppHost.shows(center, "春季健康节开幕"));
        // The long-press handler may sit on the row or on a view inside it, so longClickable
        // searches the row for it.
        longClickable(AppHost.rowWith(center.getWindow().getDecorView(), "春季健康节开幕")).performLongClick();
        // The long press opens a dialog, and tapping its "删除" entry sends the delete.
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertTrue(AppHost.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // A fresh launch loads the list again, so the absence checked below shows the delete was
        // kept and not only hidden on the old screen.
        Activity again = AppHost.launch(MessageCenterActivity.class, MessageCenterActivity.getStartIntent(RuntimeEnvironment.getApplication(), true));
        assertTrue(AppHost.shows(again, "会员服务升级"));
        assertFalse(AppHost.texts(again.getWindow().getDecorView()).contains("春季健康节开幕"));
    }

    /** The view in v that answers a long press. */
    private static View longClickable(View v) {
        // Searches depth first: v itself wins over its children, and the first match in child
        // order is returned. The result is null when no view in the tree is long-clickable.
        if (v.isLongClickable()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = longClickable(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
