/*
 * Robolectric checks of author pages, following and collections. Articles are reached through
 * openArticle, which picks a headline channel and taps a row that rowOnScreen finds on the visible
 * pager page. The app's WebView pages are driven with page() calls that stand in for the page's
 * script. Each test logs in as its own user, so the follows and collections it makes belong to
 * that user alone. Results are checked by reopening the lists that the server fills.
 */
package com.lorriza.docchat.c.ui.mecollecion;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.BrowsePicturesNativeActivity;
import com.lorriza.docchat.c.ui.MainTabActivity;
import com.lorriza.docchat.c.ui.WebViewHomePageActivity;
import com.lorriza.docchat.c.ui.WebViewShareActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.docchat.c.AppHost.click;
import static com.lorriza.docchat.c.AppHost.page;
import static com.lorriza.docchat.c.AppHost.rowWith;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the author's home page from an article, following the author from a picture article, my follows, my collections. */
@RunWith(RobolectricTestRunner.class)
public class MeCollectionJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void idle() {
        AppHost.pass(100);
    }

    @Test
    public void followsTheAuthorFromItsHomePage() throws Exception {
        AppHost.login("13900000016");
        WebViewShareActivity article = openArticle("养生", "失眠的中医调理");
        // goHomePage from the article's page opens the author's home page; the URL has to name
        // homePage.html and the article's author, author1.
        page((WebView) article.findViewById(R.id.web), "goHomePage", "");
        Activity home = AppHost.follow();
        WebView homeWeb = (WebView) home.findViewById(R.id.web);
        assertTrue(shadowOf(homeWeb).getLastLoadedUrl().contains("homePage.html") && shadowOf(homeWeb).getLastLoadedUrl().contains("authorId=author1"));

        final MainTabActivity main = AppHost.launch(MainTabActivity.class, new Intent());
        assertTrue(AppHost.waitFor(() -> AppHost.texts(main.getWindow().getDecorView()).contains("一图看懂合理膳食")));
        // Picture articles are opened through ll_content_advert, while ordinary rows use
        // ll_content.
        AppHost.tap(main, rowOnScreen(main.getWindow().getDecorView(), "一图看懂合理膳食").findViewById(R.id.ll_content_advert));
        final Activity pictures = AppHost.follow();
        assertTrue(pictures instanceof BrowsePicturesNativeActivity);
        final TextView follow = (TextView) pictures.findViewById(R.id.tv_attention);
        // Waits for the follow label to show its loaded state (关注, not followed) before tapping,
        // so the tap toggles a known state.
        assertTrue(AppHost.waitFor(() -> "关注".equals(follow.getText().toString())));
        AppHost.tap(pictures, follow);
        assertTrue(AppHost.waitFor(() -> "已关注".equals(follow.getText().toString())));

        // My follows must now list the author followed from the picture article, and its row opens
        // that author's home page with author2.
        final MyAttentionActivity follows = AppHost.launch(MyAttentionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(follows.getWindow().getDecorView()).contains("王建国")));
        AppHost.tap(follows, rowWith(follows.getWindow().getDecorView(), "王建国").findViewById(R.id.rl_item));
        Activity again = AppHost.follow();
        assertTrue(again instanceof WebViewHomePageActivity);
        assertTrue(shadowOf((WebView) again.findViewById(R.id.web)).getLastLoadedUrl().contains("authorId=author2"));
    }

    @Test
    public void collectsThenCancelsFromMyCollections() throws Exception {
        AppHost.login("13900000116");
        WebViewShareActivity article = openArticle("推荐", "体检报告怎么看");
        // The page reports the article as not collected, so the collect icon adds it rather than
        // removing it.
        page((WebView) article.findViewById(R.id.web), "pageStatisticals", "{\"commentNum\":\"0\",\"isCollected\":false}");
        AppHost.click(article, R.id.iv_collect);
        // The collect toast uses a custom view, so its text is read from the view instead of
        // through getTextOfLatestToast.
        assertTrue(AppHost.waitFor(() -> ShadowToast.getLatestToast() != null
                && AppHost.texts(ShadowToast.getLatestToast().getView()).contains(article.getString(R.string.collection_sucess))));

        final MyCollectionActivity mine = AppHost.launch(MyCollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(mine.getWindow().getDecorView()).contains("体检报告怎么看")));
        // A long click on the row asks for confirmation; 确定 in that dialog removes the collection.
        rowWith(mine.getWindow().getDecorView(), "体检报告怎么看").findViewById(R.id.rl_content).performLongClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(AppHost.waitFor(() -> !AppHost.texts(mine.getWindow().getDecorView()).contains("体检报告怎么看")));

        final MyCollectionActivity reopened = AppHost.launch(MyCollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        // Waits a fixed time and then asserts absence, since a waitFor on absence would pass at
        // once on the still-empty list.
        AppHost.pass(500);
        assertFalse(AppHost.texts(reopened.getWindow().getDecorView()).contains("体检报告怎么看"));
    }

    /** Opens the headline tab's channel and the article with this title in it. */
    private static WebViewShareActivity openArticle(String channel, String title) throws Exception {
        final MainTabActivity main = AppHost.launch(MainTabActivity.class, new Intent());
        assertTrue(AppHost.waitFor(() -> AppHost.texts(main.findViewById(R.id.tabs)).contains(channel)));
        // Selects the channel by clicking the tab's text.
        click(main.findViewById(R.id.tabs), channel);
        AppHost.pass(1000);
        AppHost.show(main); // a frame drawn: the pager's scroll to the channel's page ends
        // Rows of the target page appear asynchronously, so the test waits until one is found
        // inside the visible list.
        assertTrue(AppHost.waitFor(() -> rowOnScreen(main.getWindow().getDecorView(), title) != null));
        AppHost.tap(main, rowOnScreen(main.getWindow().getDecorView(), title).findViewById(R.id.ll_content));
        return (WebViewShareActivity) AppHost.follow();
    }

    /** The row showing text in a list that lies in the window (the headline pager keeps its other pages beside it). */
    private static View rowOnScreen(View v, String text) {
        int[] at = new int[2];
        // Only a list whose left edge lies within the window counts: with a width of 1080,
        // neighbouring pages at x = 1080 or x = -1080 are skipped.
        v.getLocationInWindow(at);
        if (v instanceof AbsListView && at[0] >= 0 && at[0] < v.getRootView().getWidth()) return rowWith(v, text);
        // Depth-first over the children; the first match wins, and null comes back when no visible
        // list shows the text.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View row = rowOnScreen(((ViewGroup) v).getChildAt(i), text);
            if (row != null) return row;
        }
        return null;
    }
}
