/*
 * Web screen built on a JsBridge BridgeWebView. Its start intents carry url, title and a flag for
 * phone links. The client catches every "tel:" link so the WebView never tries to load it. The
 * dialer opens only when the flag is set. Every other URL goes to BridgeWebViewClient's own
 * handling.
 */
package com.lorriza.docchat.c.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.lorriza.docchat.c.R;

/**
 * 带JsBridge的网页(banner、备用医生介绍等)；canCallPhone时网页中的电话链接可拨打
 */
public class BridgeWebViewActivity extends BaseWebActivity {
    private static final String EXTRA_CALL_PHONE = "callphonetype";

    public static Intent getStartIntent(Context context, String url, String title) {
        // Phone links default to off, so they are swallowed with no dial.
        return getStartIntent(context, url, title, false);
    }

    public static Intent getStartIntent(Context context, String url, String title, boolean canCallPhone) {
        Intent intent = new Intent(context, BridgeWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CALL_PHONE, canCallPhone);
        return intent;
    }

    /**
     * Adds doctorId, mainDocId and doctorName under plain keys on top of the no-phone intent.
     */
    public static Intent getStartIntent(Context context, String url, String title, String doctorId, String mainDocId, String doctorName) {
        Intent intent = getStartIntent(context, url, title, false);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("mainDocId", mainDocId);
        intent.putExtra("doctorName", doctorName);
        return intent;
    }

    @Override
    protected WebView createWebView(String title) {
        setContentView(R.layout.activity_bridge_web_view);
        // Read once and captured by the client below; defaults to false when the extra is absent.
        final boolean canCallPhone = getIntent().getBooleanExtra(EXTRA_CALL_PHONE, false);
        BridgeWebView webView = (BridgeWebView) findViewById(R.id.bridge_web_view);
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The null check comes first because startsWith would throw on a null url.
                if (url != null && url.startsWith("tel:")) {
                    if (canCallPhone) {
                        // ACTION_DIAL only fills in the number in the dialer; the user still
                        // places the call.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    }
                    // Returns true even when dialing is off, so the tel link is consumed and never
                    // loaded as a page.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        return webView;
    }
}
