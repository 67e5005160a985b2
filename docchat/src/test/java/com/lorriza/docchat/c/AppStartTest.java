/*
 * Robolectric tests for app start. One test launches the welcome screen with a MAIN intent, moves
 * the clock past the splash delay, and checks that MainTabActivity loads its headline content from
 * the server and lays out its tabs. The other presses back on the splash and checks that no screen
 * is started afterwards. Both tests move time on the main looper with AppHost.pass before reading
 * results.
 */
package com.lorriza.docchat.c;

import android.app.Activity;
import android.content.Intent;

import com.lorriza.docchat.c.ui.MainTabActivity;
import com.lorriza.docchat.c.ui.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start command: launcher → (logged out) main tabs, the headline tab filled from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Starts the server once for the class, before any test runs, because the main tabs load their
     * content from it.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void startsFromLauncherToMainTabs() throws Exception {
        AppHost.launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        // Moves the clock 1.5 s so that the splash's delayed start of the next screen runs; follow
        // then returns the activity that was started.
        AppHost.pass(1500);
        Activity main = AppHost.follow();
        assertTrue(main instanceof MainTabActivity);
        // Polls until the collected text of the whole window contains the headline keyword, which
        // means the content request has returned and its data is bound to views.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(main.getWindow().getDecorView()).toString().contains("养生")));
        AppHost.show(main);
        // the ten tab labels form one row under the tab's content, the last one reached by scrolling the row
        AppHost.click(main, R.id.tab_zly_health_new);
        // getLocationInWindow fills [x, y]; comparing index 1 checks that the first and last tab
        // labels have the same top edge, so they sit in one row.
        int[] first = new int[2], last = new int[2];
        main.findViewById(R.id.tab_health_top).getLocationInWindow(first);
        main.findViewById(R.id.tab_zly_health_new).getLocationInWindow(last);
        assertEquals(first[1], last[1]);
        // The content area must be taller than three quarters of the window, for example more than
        // 1500 px of a 2000 px decor view.
        assertTrue(main.findViewById(R.id.main_content).getHeight() > main.getWindow().getDecorView().getHeight() * 3 / 4);
    }

    @Test
    public void backDuringSplashOpensNoScreenLater() throws Exception {
        // setup() runs create, start and resume, so the splash schedules its next screen before
        // back is pressed.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        // Destroys the splash before the clock moves, so the delayed work it scheduled runs after
        // the screen is gone.
        splash.pause().stop().destroy();
        AppHost.pass(1500);
        // After the 1.5 s pass no start intent may be recorded, which shows that back cancelled
        // the pending launch.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
