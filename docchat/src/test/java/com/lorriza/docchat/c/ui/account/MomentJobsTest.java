/*
 * Drives the moment-publishing screen under Robolectric, against a local server that AppHost
 * starts once for the class. The first test walks a full publish. It types text, delivers a
 * location fix that switches map display on, and has the user switch it off again. It then returns
 * one photo from the picker, pays for a red packet in a second activity whose result is handed
 * back by hand, and publishes through the no-location dialog. The second test checks two refusals:
 * whitespace-only text gets a toast, and a wrong payment password keeps the red-packet screen
 * open. Both tests log in as the wallet user first, so they depend on that account's balance and
 * password on the server.
 */
package com.lorriza.docchat.c.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.service.UpLoadService;
import com.lorriza.docchat.c.ui.redpacket.DynamicRedPacketActivity;
import com.lorriza.docchat.c.ui.redpacket.MomentRedPaperActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.lorriza.docchat.c.AppHost.button;
import static com.lorriza.docchat.c.AppHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class MomentJobsTest {
    /** The stand-in server's user with a wallet balance and payment password 123456. */
    private static final String WALLET_PHONE = "13900000007";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private static Intent nextIntent() {
        Intent i;
        // Skips started-activity intents that name no component, such as implicit ones, and stops
        // at the first explicit intent. It returns null once the queue is empty. The loop body is
        // empty because all the work happens in the condition.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && i.getComponent() == null) {
        }
        return i;
    }

    /** A photo in the phone's storage, as the picker hands it back. */
    private static String photo() throws Exception {
        // Writes a 40x30 ARGB bitmap as a PNG into the app's cache directory and returns its
        // absolute path, so LocalMedia gets a real, decodable file. Each call overwrites the same
        // file name.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "moment.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    @Test
    public void job7_publishesAMomentWithPhotoAndRedPacket() throws Exception {
        AppHost.login(WALLET_PHONE);
        MessageActivity message = AppHost.launch(MessageActivity.class, new Intent());
        // Robolectric only records startService, so the service intent recorded during launch is
        // used to build UpLoadService, and its start command is run by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpLoadService.class, service).create().startCommand(0, 1);

        ((TextView) message.findViewById(R.id.message)).setText("今天义诊，欢迎来咨询");
        // the location SDK's fix turns "show on the map" on; the user turns it off again
        AMapLocation fix = new AMapLocation("gps");
        // A fix with error code 0 counts as a successful one. Delivering it through
        // onLocationChanged is what selects status_switch, as the next assertion checks.
        fix.setLatitude(39.91);
        fix.setLongitude(116.396);
        fix.setErrorCode(0);
        message.onLocationChanged(fix);
        assertTrue(message.findViewById(R.id.status_switch).isSelected());
        AppHost.click(message, R.id.status_switch);
        assertFalse(message.findViewById(R.id.status_switch).isSelected());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(photo()));
        android.widget.GridView grid = (android.widget.GridView) message.findViewById(R.id.my_gridview);
        // Tapping cell 0 opens the picker. The picker's answer is then injected with
        // CHOOSE_REQUEST, RESULT_OK and a one-item selection list, in the shape the picture
        // library returns.
        AppHost.tapRow(message, grid, 0);
        shadowOf(message).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // pass(0) runs the queued main-looper work so the grid adapter sees the picked photo;
        // after one pick the grid reports 2 cells.
        AppHost.pass(0);
        assertEquals(2, grid.getAdapter().getCount());

        AppHost.click(message, R.id.rl_publish_money);
        // The red-packet intent is kept because receiveResult later needs the same request intent
        // to route the result back to message.
        Intent redIntent = nextIntent();
        final DynamicRedPacketActivity red = (DynamicRedPacketActivity) AppHost.launch(DynamicRedPacketActivity.class, redIntent);
        ((TextView) red.findViewById(R.id.red_packet_num)).setText("5");
        ((TextView) red.findViewById(R.id.red_packet_money)).setText("10");
        AppHost.click(red, R.id.top_right);
        // find returns the dialog's EditText. Entering the six-digit password is the only step the
        // test takes, with no confirm tap, and red finishes once payment is accepted.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("123456");
        assertTrue(AppHost.waitFor(() -> red.isFinishing()));
        // The red-packet screen's result code and data are fed back to message by hand, as the
        // system would deliver them.
        shadowOf(message).receiveResult(redIntent, shadowOf(red).getResultCode(), shadowOf(red).getResultIntent());
        // An entry of 5 packets and 10 yuan is shown with the amount at two decimals, as 10.00.
        assertEquals("5个红包，共10.00元", ((TextView) message.findViewById(R.id.tv_is_red_packet_tip)).getText().toString());

        AppHost.click(message, R.id.message_top_right);
        // With the location display switched off, publishing raises a dialog first; tapping its
        // stuil_push button publishes anyway and finishes message.
        Dialog noLocation = ShadowDialog.getLatestDialog();
        AppHost.tap(message, button(noLocation.getWindow().getDecorView(), message.getString(R.string.stuil_push)));
        assertTrue(message.isFinishing());

        // A one-element array lets the lambda keep the intent it found, because waitFor polls
        // until an explicit intent has been started.
        final Intent[] shown = new Intent[1];
        assertTrue(AppHost.waitFor(() -> (shown[0] = nextIntent()) != null));
        assertEquals(MomentRedPaperActivity.class.getName(), shown[0].getComponent().getClassName());
        assertEquals(message.getString(R.string.message_empty_success), ShadowToast.getTextOfLatestToast());
        // The published text is stored on the current user as its current moment.
        assertEquals("今天义诊，欢迎来咨询", UserManager.getInstance().getCurrentUser().getCurrentMoment());
    }

    @Test
    public void emptyMomentAndWrongPayPasswordAreRefused() throws Exception {
        AppHost.login(WALLET_PHONE);
        MessageActivity message = AppHost.launch(MessageActivity.class, new Intent());
        ((TextView) message.findViewById(R.id.message)).setText(" ");
        AppHost.click(message, R.id.message_top_right);
        assertEquals(message.getString(R.string.message_toast), ShadowToast.getTextOfLatestToast());

        // Launched with a bare Intent, with no MessageActivity behind it, so that payment is
        // tested on its own.
        final DynamicRedPacketActivity red = AppHost.launch(DynamicRedPacketActivity.class, new Intent());
        ((TextView) red.findViewById(R.id.red_packet_num)).setText("3");
        ((TextView) red.findViewById(R.id.red_packet_money)).setText("6");
        AppHost.click(red, R.id.top_right);
        EditText pwd = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull(pwd);
        pwd.setText("654321");
        // The server's wrong-password message arrives asynchronously as a toast, and the screen
        // must stay open afterwards.
        assertTrue(AppHost.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!red.isFinishing());
    }
}
