/*
 * Shared base for in-app web pages: a subclass supplies the layout and WebView, and this class
 * titles the page from the intent, turns on JavaScript and loads the url extra. Back walks the
 * page history before leaving the screen.
 */
package com.lorriza.docchat.c.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.lorriza.docchat.c.ui.base.BaseTopActivity;

/**
 * 网页页面的共用部分：标题取自intent，打开JavaScript后加载intent中的url；返回键先后退网页
 */
public abstract class BaseWebActivity extends BaseTopActivity {
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_URL = "url";

    protected WebView mWebView;

    /** Sets the layout and returns its web view with its clients set; title is the intent's (may be null). */
    protected abstract WebView createWebView(String title);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Called first, since the subclass sets the content view inside createWebView.
        mWebView = createWebView(title);
        setMode(MODE_LEFT_TITLE);
        // A missing title extra shows as an empty title rather than null.
        setTitleText(title == null ? "" : title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no url extra the view is left blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // Only when the web history is empty does back fall through to the top bar's
            // left-button action.
            clickLeftBtn();
        }
    }
}
