package com.lorriza.docchat.c.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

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
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && i.getComponent() == null) {
        }
        return i;
    }

    /** A photo in the phone's storage, as the picker hands it back. */
    private static String photo() throws Exception {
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
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpLoadService.class, service).create().startCommand(0, 1);

        ((TextView) message.findViewById(R.id.message)).setText("今天义诊，欢迎来咨询");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(photo()));
        android.widget.GridView grid = (android.widget.GridView) message.findViewById(R.id.my_gridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(message).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        AppHost.pass(0);
        assertEquals(2, grid.getAdapter().getCount());

        message.findViewById(R.id.rl_publish_money).performClick();
        AppHost.pass(0);
        Intent redIntent = nextIntent();
        final DynamicRedPacketActivity red = (DynamicRedPacketActivity) AppHost.launch(DynamicRedPacketActivity.class, redIntent);
        ((TextView) red.findViewById(R.id.red_packet_num)).setText("5");
        ((TextView) red.findViewById(R.id.red_packet_money)).setText("10");
        red.findViewById(R.id.top_right).performClick();
        AppHost.pass(0);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("123456");
        assertTrue(AppHost.waitFor(() -> red.isFinishing()));
        shadowOf(message).receiveResult(redIntent, shadowOf(red).getResultCode(), shadowOf(red).getResultIntent());
        assertEquals("5个红包，共10.00元", ((TextView) message.findViewById(R.id.tv_is_red_packet_tip)).getText().toString());

        message.findViewById(R.id.message_top_right).performClick();
        AppHost.pass(0);
        Dialog noLocation = ShadowDialog.getLatestDialog();
        button(noLocation.getWindow().getDecorView(), message.getString(R.string.stuil_push)).performClick();
        AppHost.pass(0);
        assertTrue(message.isFinishing());

        final Intent[] shown = new Intent[1];
        assertTrue(AppHost.waitFor(() -> (shown[0] = nextIntent()) != null));
        assertEquals(MomentRedPaperActivity.class.getName(), shown[0].getComponent().getClassName());
        assertEquals(message.getString(R.string.message_empty_success), ShadowToast.getTextOfLatestToast());
        assertEquals("今天义诊，欢迎来咨询", UserManager.getInstance().getCurrentUser().getCurrentMoment());
    }

    @Test
    public void emptyMomentAndWrongPayPasswordAreRefused() throws Exception {
        AppHost.login(WALLET_PHONE);
        MessageActivity message = AppHost.launch(MessageActivity.class, new Intent());
        ((TextView) message.findViewById(R.id.message)).setText(" ");
        message.findViewById(R.id.message_top_right).performClick();
        AppHost.pass(0);
        assertEquals(message.getString(R.string.message_toast), ShadowToast.getTextOfLatestToast());

        final DynamicRedPacketActivity red = AppHost.launch(DynamicRedPacketActivity.class, new Intent());
        ((TextView) red.findViewById(R.id.red_packet_num)).setText("3");
        ((TextView) red.findViewById(R.id.red_packet_money)).setText("6");
        red.findViewById(R.id.top_right).performClick();
        AppHost.pass(0);
        EditText pwd = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull(pwd);
        pwd.setText("654321");
        assertTrue(AppHost.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!red.isFinishing());
    }
}
