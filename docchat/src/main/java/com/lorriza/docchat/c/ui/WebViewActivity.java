/*
 * Opens a general web page in a WebView, with the title, URL and a from-notification flag carried
 * as intent extras. When the supplied title is empty, each page title the WebView receives is
 * written into the title bar. The left button closes the screen, first starting MainTabActivity
 * when the page came from a notification and is alone in its task.
 */
package com.lorriza.docchat.c.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorriza.docchat.c.R;

/**
 * 通用网页：标题为空时使用网页自己的标题；从通知栏打开时返回主界面
 */
public class WebViewActivity extends BaseWebActivity {
    private static final String EXTRA_FROM_PUSH = "fromPush";

    /**
     * Same as the four-argument form with fromPush false, so the left button only finishes.
     */
    public static Intent getStartIntent(Context context, String title, String url) {
        return getStartIntent(context, title, url, false);
    }

    public static Intent getStartIntent(Context context, String title, String url, boolean fromPush) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FROM_PUSH, fromPush);
        return intent;
    }

    @Override
    protected WebView createWebView(final String title) {
        setContentView(R.layout.activity_web_view);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the value handed to createWebView and captured here; when it is null or
                // empty, every later page title replaces the bar text, including titles of pages
                // reached by links.
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    setTitleText(pageTitle);
                }
            }
        });
        return webView;
    }

    @Override
    public void clickLeftBtn() {
        // Both checks are needed: only a notification launch with nothing else in the task first
        // opens the main screen, so finishing does not leave the app with no screen behind it.
        if (getIntent().getBooleanExtra(EXTRA_FROM_PUSH, false) && isTaskRoot()) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        finish();
    }
}
