/*
 * Exercises articles opened from the headline tab of MainTabActivity. Inside these tests,
 * page(web, name, json) delivers a named call with a JSON body to the WebView screen, and the
 * app's replies are read back from the WebView's last loaded URL. openArticle is the shared entry:
 * it launches the main tab, waits for the title, taps its ll_content row and follows into
 * WebViewShareActivity. The tests cover publishing and deleting a comment with its visible count,
 * collecting, the share dialog, the related-article jump, the picture-article screen and the
 * logged-out comment prompt. The stub server starts once for the class.
 */
package com.lorriza.docchat.c.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.UserManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.docchat.c.AppHost.answer;
import static com.lorriza.docchat.c.AppHost.click;
import static com.lorriza.docchat.c.AppHost.page;
import static com.lorriza.docchat.c.AppHost.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: an article opened from the headlines: comment (an empty one is not sent), delete the comment, collect, share, related articles, picture articles. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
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
    public void commentsDeletesAndCollects() throws Exception {
        AppHost.login("13900000015");
        WebViewShareActivity article = openArticle("体检报告怎么看");
        WebView web = (WebView) article.findViewById(R.id.web);
        // The loaded URL carries the article's page id; the related-article test expects the same
        // n3 id for this title.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("pageId=n3"));
        // Reports zero comments and not collected, giving the count a known starting value before
        // publishing.
        page(web, "pageStatisticals", "{\"commentNum\":\"0\",\"isCollected\":false}");

        click(article, R.id.rl_comment);
        // Tapping publish before typing anything must leave the input panel open; the pass lets
        // the click debounce reset before the real publish.
        click(article, R.id.tv_publish_comment);
        AppHost.pass(100);
        assertEquals(View.VISIBLE, article.findViewById(R.id.rl_input_comment).getVisibility());
        ((EditText) article.findViewById(R.id.et_comment)).setText("写得很清楚");
        click(article, R.id.tv_publish_comment);
        final TextView count = (TextView) article.findViewById(R.id.tv_comment_num);
        // The count goes from 0 to 1 and becomes visible once the comment is accepted.
        assertTrue(AppHost.waitFor(() -> "1".equals(count.getText().toString()) && count.getVisibility() == View.VISIBLE));
        // The app passes results to the page by loading a URL, so it is decoded to find
        // publishComment and the text. The regex skips non-digits after "commentId" and captures
        // the digits: for commentId":"57" it yields 57.
        String sent = Uri.decode(shadowOf(web).getLastLoadedUrl());
        assertTrue(sent.contains("publishComment") && sent.contains("写得很清楚"));
        Matcher id = Pattern.compile("commentId[^0-9]*([0-9]+)").matcher(sent);
        assertTrue(id.find());
        String commentId = id.group(1);

        page(web, "goDeleteComment", "{\"commentId\":\"" + commentId + "\"}");
        // Asking to delete opens a confirmation dialog; tapping its delete text sends the request.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertTrue(AppHost.waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("deleteCommentCompleted")));
        answer(web);
        // After deleting the only comment, the count is hidden rather than shown as 0.
        assertEquals(View.GONE, count.getVisibility());

        click(article, R.id.iv_collect);
        // The collect toast is matched by searching the texts of its view, not through
        // getTextOfLatestToast.
        assertTrue(AppHost.waitFor(() -> ShadowToast.getLatestToast() != null && AppHost.texts(ShadowToast.getLatestToast().getView()).contains(article.getString(R.string.collection_sucess))));
    }

    @Test
    public void relatedArticleOpensTheNextArticle() throws Exception {
        WebViewShareActivity article = openArticle("高血压患者的日常管理");
        WebView web = (WebView) article.findViewById(R.id.web);
        // A goPage call for another moment_id finishes this article and starts a new one loaded
        // with that id.
        page(web, "goPage", "{\"moment_id\":\"n3\",\"title\":\"体检报告怎么看\",\"authorId\":\"author1\"}");
        assertTrue(article.isFinishing());
        Activity next = AppHost.follow();
        assertTrue(shadowOf((WebView) next.findViewById(R.id.web)).getLastLoadedUrl().contains("pageId=n3"));
    }

    @Test
    public void pictureArticleShowsItsPicturesAndTexts() throws Exception {
        final MainTabActivity main = AppHost.launch(MainTabActivity.class, new Intent());
        assertTrue(AppHost.waitFor(() -> AppHost.texts(main.getWindow().getDecorView()).contains("一图看懂合理膳食")));
        // Picture articles are tapped through ll_content_advert, not the ll_content that
        // openArticle uses.
        AppHost.tap(main, rowWith(main.getWindow().getDecorView(), "一图看懂合理膳食").findViewById(R.id.ll_content_advert));
        final Activity pictures = AppHost.follow();
        assertTrue(pictures instanceof BrowsePicturesNativeActivity);
        final TextView text = (TextView) pictures.findViewById(R.id.tv_text);
        // The caption is prefixed with position over total: "1/2" is the first of two pictures.
        assertTrue(AppHost.waitFor(() -> text.getText().toString().equals("1/2 谷薯类是膳食的基础。")));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(pictures.getWindow().getDecorView()).contains("王建国 | 健康编辑")));
        // The view count is only checked to parse as a number above 100.
        assertTrue(Integer.parseInt(((TextView) pictures.findViewById(R.id.tv_look_num_yes)).getText().toString()) > 100);
    }

    @Test
    public void loggedOutCommentAsksToLogIn() throws Exception {
        // Nothing logs out between tests in this class, so this test clears any session left by an
        // earlier one itself.
        UserManager.getInstance().logout();
        WebViewShareActivity article = openArticle("高血压患者的日常管理");
        page((WebView) article.findViewById(R.id.web), "pageStatisticals", "{\"commentNum\":\"2\",\"isCollected\":false}");
        assertEquals("2", ((TextView) article.findViewById(R.id.tv_comment_num)).getText().toString());
        click(article, R.id.rl_comment);
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还未登录"));
        // While logged out, the comment tap shows the login prompt instead of opening the input
        // panel.
        assertEquals(View.GONE, article.findViewById(R.id.rl_input_comment).getVisibility());
    }

    @Test
    public void shareOffersWeChatWhichIsNotInstalledHere() throws Exception {
        final WebViewShareActivity article = openArticle("体检报告怎么看");
        page((WebView) article.findViewById(R.id.web), "pageStatisticals", "{\"commentNum\":\"0\",\"isCollected\":false}");
        click(article, R.id.iv_transmit);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        AppHost.tap(article, share.findViewById(R.id.share_timeline));
        // The share dialog closes on tap even though sharing then fails with wx_uninstalled, as no
        // such app is installed under Robolectric.
        assertFalse(share.isShowing());
        assertTrue(AppHost.waitFor(() -> article.getString(R.string.wx_uninstalled).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void tappingAHeadlineTitleOpensItsArticle() throws Exception {
        final MainTabActivity main = AppHost.launch(MainTabActivity.class, new Intent());
        assertTrue(AppHost.shows(main, "高血压患者的日常管理"));
        View row = rowWith(main.getWindow().getDecorView(), "高血压患者的日常管理");
        // A measured height above zero shows the row was laid out; tapping the title text itself
        // must also open the article.
        assertTrue(row.findViewById(R.id.ll_content).getHeight() > 0);
        assertTrue(AppHost.clickText(row, "高血压患者的日常管理"));
        assertTrue(AppHost.follow() instanceof WebViewShareActivity);
    }

    /** From the headline tab, as a reader taps an article row. */
    static WebViewShareActivity openArticle(String title) throws Exception {
        final MainTabActivity main = AppHost.launch(MainTabActivity.class, new Intent());
        // The headline list loads asynchronously, so the title is waited for before its row is
        // looked up.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(main.getWindow().getDecorView()).contains(title)));
        AppHost.tap(main, rowWith(main.getWindow().getDecorView(), title).findViewById(R.id.ll_content));
        return (WebViewShareActivity) AppHost.follow();
    }
}
