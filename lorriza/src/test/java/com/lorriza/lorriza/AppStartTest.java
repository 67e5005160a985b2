package com.lorriza.lorriza;

import android.app.Activity;
import android.content.Intent;

import com.lorriza.lorriza.ui.GuideActivity;
import com.lorriza.lorriza.ui.MainTabActivity;
import com.lorriza.lorriza.ui.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** The start command: launcher → guide (first run of this version) → main tabs, with the home feed from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void startsFromLauncherThroughGuideToMainTabs() throws Exception {
        AppHost.launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.pass(2000);
        Activity guide = AppHost.follow();
        assertTrue(guide instanceof GuideActivity);

        guide.findViewById(R.id.start).performClick();
        Activity main = AppHost.follow();
        assertTrue(main instanceof MainTabActivity);
        AppHost.show(main);
    }
}
