package com.lorriza.docchat.c.ui.message;

import android.app.Activity;

import com.lorriza.docchat.c.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The message screens (job 36). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void job36_messageCenterListsTheNotices() throws Exception {
        AppHost.login("13900000036");
        final Activity center = AppHost.launch(MessageCenterActivity.class,
                MessageCenterActivity.getStartIntent(RuntimeEnvironment.getApplication(), true));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(center.getWindow().getDecorView()).contains("春季健康节开幕")));
        String screen = AppHost.texts(center.getWindow().getDecorView()).toString();
        assertTrue(screen.indexOf("会员服务升级") < screen.indexOf("春季健康节开幕"));
    }
}
