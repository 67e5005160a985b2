/*
 * Drives app start-up in Robolectric, using the server AppHost starts once for the class. One test
 * walks from the welcome screen through the guide to the main tabs, then waits for the home tab's
 * text. The other presses back on the welcome screen and checks that no later activity start is
 * recorded. Both tests reach the server and app state through AppHost, so the server must be up
 * before either runs.
 */
package com.lorriza.lorriza;

import android.app.Activity;
import android.content.Intent;

import com.lorriza.lorriza.ui.GuideActivity;
import com.lorriza.lorriza.ui.MainActivity;
import com.lorriza.lorriza.ui.MainTabActivity;
import com.lorriza.lorriza.ui.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTabHost;

import java.util.Arrays;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start command: launcher → guide (first run of this version) → main tabs, the home tab filled from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Runs once before both tests, because every AppHost step that reaches the server needs it
     * started.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void startsFromLauncherThroughGuideToMainTabs() throws Exception {
        AppHost.launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        // The guide is looked for only after AppHost.pass(2000). follow must then yield the
        // activity the welcome screen started, and it has to be a GuideActivity.
        AppHost.pass(2000);
        Activity guide = AppHost.follow();
        assertTrue(guide instanceof GuideActivity);

        // the start button comes with the last page
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        AppHost.click(guide.findViewById(R.id.start));
        MainTabActivity main = (MainTabActivity) AppHost.follow();
        ShadowTabHost tabs = shadowOf(main.getTabHost());
        // Each name from getTabNames must have a spec in the tab host. The name is used as the
        // assertion message, so a failure names the missing tab.
        for (String name : main.getTabNames()) {
            assertNotNull(name, tabs.getSpecByTag(name));
        }
        System.out.println("Tabs: " + Arrays.toString(main.getTabNames()));

        // The home tab's activity, started from the intent the tab host holds for it.
        Intent homeIntent = shadowOf(tabs.getSpecByTag(main.getTabNames()[0])).getContentAsIntent();
        // The tab's own intent starts a separate MainActivity whose view tree the test can search.
        final Activity home = AppHost.launch(MainActivity.class, homeIntent);
        // waitFor polls until the decor view's texts include 专家门诊, and the assertion fails if they
        // never do.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home.getWindow().getDecorView()).contains("专家门诊")));
        AppHost.show(home);
    }

    @Test
    public void backDuringSplashOpensNoScreenLater() throws Exception {
        // setup() brings the welcome screen to resumed before back is pressed.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        // The activity is torn down before any time passes. The following pass(2000) matches the
        // first test's wait, so any start still pending would fall inside it.
        splash.pause().stop().destroy();
        AppHost.pass(2000);
        // Null means the application recorded no activity start after the back press.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
