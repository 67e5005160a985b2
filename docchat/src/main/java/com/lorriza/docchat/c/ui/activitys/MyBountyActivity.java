/*
 * Shows the user's rewards page in a WebView with JavaScript and DOM storage enabled. The URL is
 * APIConstant.WEB_URL_INVITE_MY_BOUNDTY with the current user id appended. The back key walks back
 * through page history and leaves the screen only when no history is left.
 */
package com.lorriza.docchat.c.ui.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

/**
 * 我的奖励
 */
public class MyBountyActivity extends BaseTopActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bounty_activity);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.my_bounty_title);
        mWebView = (WebView) findViewById(R.id.web_bounty);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(APIConstant.WEB_URL_INVITE_MY_BOUNDTY + UserManager.getInstance().getUserId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while the WebView still has
        // pages to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
