/*
 * Robolectric checks of the health headline tab against the stub server that AppHost starts once
 * for the class. Most tests launch MainTabActivity and first wait until an article title from the
 * stub appears, because the channel lists arrive asynchronously. From there each test drives one
 * path: search through a hot word, picking a channel in the category page and feeding its result
 * back, hiding an article through the not-interested popup, recreating the screen, and reading
 * channels from the local DB once the server is stopped. The cached helper reads the DB under the
 * same lock its writer takes.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.db.DBInstance;
import com.lorriza.docchat.c.ui.MainTabActivity;
import com.lorriza.docchat.c.ui.index.TopLineClassifyActivity;
import com.lorriza.docchat.c.ui.index.TopLineSearchActivity;
import com.lorriza.stubs.server.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.lorriza.docchat.c.AppHost.rowWith;
import static com.lorriza.docchat.c.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: health headlines: channels and articles, the channel picker, search by a hot word, not interested, cached pages. */
@RunWith(RobolectricTestRunner.class)
public class HealthTopJobsTest {
    /**
     * Runs once before every test in the class, so all tests share one stub server; the offline
     * test has to leave it running on its old port.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Lets posted work finish (butterknife re-enables clicks with a post). */
    @After
    public void idle() {
        AppHost.pass(100);
    }

    @Test
    public void readsChannelArticlesAndSearches() throws Exception {
        final MainTabActivity main = AppHost.launch(MainTabActivity.class, new Intent());
        assertTrue(AppHost.waitFor(() -> texts(main).contains("体检报告怎么看")));
        // Asserted without waiting, so this text must already be on screen once the first article
        // has appeared.
        assertTrue(texts(main).contains("高血压 | 糖尿病 | 儿童感冒"));
        AppHost.click(main, R.id.top_title_layout);
        // follow hands back the activity that the title click started, here the search screen.
        final TopLineSearchActivity search = (TopLineSearchActivity) AppHost.follow();
        GridView hot = (GridView) search.findViewById(R.id.gv_like);
        // Taps the fourth hot word (index 3); the test expects it to fill the search box with 体检
        // and to run a search on that word.
        AppHost.tapRow(search, hot, 3);
        assertEquals("体检", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
        assertTrue(AppHost.waitFor(() -> texts(search).contains("体检报告怎么看")));
        // The search result must be narrowed to matching titles: an article without the word is
        // left out.
        assertFalse(texts(search).contains("失眠的中医调理"));
    }

    @Test
    public void picksAChannelFromTheCategoryPage() throws Exception {
        final MainTabActivity main = AppHost.launch(MainTabActivity.class, new Intent());
        assertTrue(AppHost.waitFor(() -> texts(main).contains("体检报告怎么看")));
        AppHost.click(main, R.id.iv_more_classify);
        // The category page is started for a result, so the test takes the requested intent and
        // launches the page itself with it.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        TopLineClassifyActivity classify = AppHost.launch(TopLineClassifyActivity.class, asked.intent);
        assertTrue(texts(classify).contains("育儿"));
        AppHost.tapRow(classify, (GridView) classify.findViewById(R.id.gv_classify), 1);
        // Picking a row ends the category page at once; its result code and intent are then handed
        // back to the main screen by hand.
        assertTrue(classify.isFinishing());
        shadowOf(main).receiveResult(asked.intent, shadowOf(classify).getResultCode(), shadowOf(classify).getResultIntent());
        // Row 1 in the category grid has to select tab 1 and move the pager to page 1 as well, so
        // the two stay in step.
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void notInterestedRemovesTheArticle() throws Exception {
        final MainTabActivity main = AppHost.launch(MainTabActivity.class, new Intent());
        assertTrue(AppHost.waitFor(() -> texts(main).contains("高血压患者的日常管理")));
        View row = rowWith(main.getWindow().getDecorView(), "高血压患者的日常管理");
        // The no-interest icon is looked up inside the row that holds this title, so the popup
        // belongs to that article.
        AppHost.tap(main, row.findViewById(R.id.iv_no_interest));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.tap(main, pop.getContentView().findViewById(R.id.tv_dynamic_delete));
        assertTrue(AppHost.waitFor(() -> !texts(main).contains("高血压患者的日常管理")));
        // Only the chosen article goes; the other titles in the list remain.
        assertTrue(texts(main).contains("体检报告怎么看"));
    }

    @Test
    public void articlesShowAgainWhenTheScreenIsRecreated() throws Exception {
        AppHost.enableClicks();
        // Built through Robolectric's controller rather than AppHost.launch, because recreate()
        // needs the controller.
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup();
        assertTrue(AppHost.waitFor(() -> texts(main.get()).contains("体检报告怎么看")));
        // After recreate, main.get() returns the new instance, which is why the wait below reads
        // through main.get() again rather than through a saved reference.
        main.recreate();
        assertTrue(AppHost.waitFor(() -> texts(main.get()).contains("体检报告怎么看")));
    }

    @Test
    public void pagesLoadedOnceShowFromTheCacheWhenOffline() throws Exception {
        final MainTabActivity online = AppHost.launch(MainTabActivity.class, new Intent());
        assertTrue(AppHost.waitFor(() -> texts(online).contains("体检报告怎么看")));
        // Waits for both channels' rows to be written to the DB, since the offline run that
        // follows can only show what was stored.
        assertTrue(AppHost.waitFor(() -> cached("推荐", "体检报告怎么看") && cached("养生", "失眠的中医调理")));
        int port = Integer.parseInt(System.getProperty(AppHost.HOST_PROPERTY).replaceAll(".*:", ""));
        StubServer.stop();
        try {
            final MainTabActivity offline = AppHost.launch(MainTabActivity.class, new Intent());
            assertTrue(AppHost.waitFor(() -> texts(offline).contains("体检报告怎么看") && texts(offline).contains("高血压患者的日常管理")));
        } finally {
            // Restarted in finally on the same port, so later tests in the class still reach the
            // server even when the offline assertion fails.
            StubServer.start(port);
        }
    }

    /** Whether the channel's rows, with this title, were written to the local DB (the writer holds this lock while it writes). */
    private static boolean cached(String channel, String title) {
        synchronized (DBInstance.class) {
            // Scans the channel's stored rows for an exact title match and returns false when the
            // channel has no rows.
            for (HealthNews.HealthNewsBean n : DBInstance.getInstance().queryHealthTypeDist(channel)) {
                if (title.equals(n.getTitle())) return true;
            }
            return false;
        }
    }
}
