package com.lorriza.docchat.c.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

/**
 * 通用网页：标题为空时使用网页自己的标题；从通知栏打开时返回主界面
 */
public class WebViewActivity extends BaseTopActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_FROM_PUSH = "fromPush";

    private WebView mWebView;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setMode(MODE_LEFT_TITLE);
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitleText(title == null ? "" : title);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    setTitleText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            clickLeftBtn();
        }
    }

    @Override
    public void clickLeftBtn() {
        if (getIntent().getBooleanExtra(EXTRA_FROM_PUSH, false) && isTaskRoot()) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        finish();
    }
}
